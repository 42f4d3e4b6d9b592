/*
 * Immutable value that holds three consent flags: whether GDPR applies, whether purpose-one
 * consent is present and whether the user opted out under CCPA. Equality, hashing and the string
 * form all use all three flags, so instances with the same flags behave as the same key in hashed
 * collections.
 */
package com.appodeal.ads.privacy;

import unnamed.HashUtils;

public final class TcfData {
    public final boolean ccpaOptOut;
    public final boolean gdprApplies;
    public final boolean hasPurposeOneConsent;

    public TcfData(boolean gdporApplies, boolean hasOneConsent, boolean ccpaOptOut) {
        this.gdprApplies = gdporApplies;
        this.hasPurposeOneConsent = hasOneConsent;
        this.ccpaOptOut = ccpaOptOut;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns early; null or any other type fails the instanceof check and
        // is unequal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof TcfData)) {
            return false;
        }
        TcfData otherData = (TcfData) other;
        if (this.gdprApplies != otherData.gdprApplies) {
            return false;
        }
        if (this.hasPurposeOneConsent != otherData.hasPurposeOneConsent) {
            return false;
        }
        if (this.ccpaOptOut != otherData.ccpaOptOut) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes all three flags so that equal instances always get equal hashes; adding a field to
        // equals without adding it here would break that link.
        return Boolean.hashCode(this.ccpaOptOut) + HashUtils.combineHash(Boolean.hashCode(this.gdprApplies) * 31, 31, this.hasPurposeOneConsent);
    }

    @Override
    public final String toString() {
        // Produces, for example, TcfData(gdprApplies=true, hasPurposeOneConsent=false,
        // ccpaOptOut=false).
        StringBuilder sb = new StringBuilder();
        sb.append("TcfData");
        sb.append("(gdprApplies=");
        sb.append(this.gdprApplies);
        sb.append(", ");
        sb.append("hasPurposeOneConsent=");
        sb.append(this.hasPurposeOneConsent);
        sb.append(", ");
        sb.append("ccpaOptOut=");
        sb.append(this.ccpaOptOut);
        sb.append(")");
        return sb.toString();
    }
}
