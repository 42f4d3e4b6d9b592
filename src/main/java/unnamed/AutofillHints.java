/*
 * Holds autofill type values built by CoroutineScopes.autofillType from fixed hint strings; it
 * exposes a shared singleton instance and keeps only the password type in a field.
 */
package unnamed;

public final class AutofillHints {

    /**
     * Single shared instance; the class keeps no instance state.
     */
    public static final AutofillHints INSTANCE = new AutofillHints();

    /**
     * Assigned once in the static initializer, so it is set before any code can read it through
     * the class.
     */
    public static final AutofillType PASSWORD_KEY;

    static {
        // Every hint string is passed to autofillType when the class initializes, but all results
        // except the password one are dropped, so these calls matter only for whatever
        // autofillType does as it runs; removing one changes nothing stored here.
        CoroutineScopes.autofillType("username");
        PASSWORD_KEY = CoroutineScopes.autofillType("password");
        CoroutineScopes.autofillType("emailAddress");
        CoroutineScopes.autofillType("newUsername");
        CoroutineScopes.autofillType("newPassword");
        CoroutineScopes.autofillType("postalAddress");
        CoroutineScopes.autofillType("postalCode");
        CoroutineScopes.autofillType("creditCardNumber");
        CoroutineScopes.autofillType("creditCardSecurityCode");
        CoroutineScopes.autofillType("creditCardExpirationDate");
        CoroutineScopes.autofillType("creditCardExpirationMonth");
        CoroutineScopes.autofillType("creditCardExpirationYear");
        CoroutineScopes.autofillType("creditCardExpirationDay");
        CoroutineScopes.autofillType("addressCountry");
        CoroutineScopes.autofillType("addressRegion");
        CoroutineScopes.autofillType("addressLocality");
        CoroutineScopes.autofillType("streetAddress");
        CoroutineScopes.autofillType("extendedAddress");
        CoroutineScopes.autofillType("extendedPostalCode");
        CoroutineScopes.autofillType("personName");
        CoroutineScopes.autofillType("personGivenName");
        CoroutineScopes.autofillType("personFamilyName");
        CoroutineScopes.autofillType("personMiddleName");
        CoroutineScopes.autofillType("personMiddleInitial");
        CoroutineScopes.autofillType("personNamePrefix");
        CoroutineScopes.autofillType("personNameSuffix");
        CoroutineScopes.autofillType("phoneNumber");
        CoroutineScopes.autofillType("phoneNumberDevice");
        CoroutineScopes.autofillType("phoneCountryCode");
        CoroutineScopes.autofillType("phoneNational");
        CoroutineScopes.autofillType("gender");
        CoroutineScopes.autofillType("birthDateFull");
        CoroutineScopes.autofillType("birthDateDay");
        CoroutineScopes.autofillType("birthDateMonth");
        CoroutineScopes.autofillType("birthDateYear");
        CoroutineScopes.autofillType("smsOTPCode");
    }
}
