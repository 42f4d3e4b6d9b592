package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Static helpers; throwUnsupported never returns normally.
 */
public abstract class ListJoiner {
    /**
     * Joins the string forms of the list's elements with the separator. Bit 0x1 of the mask selects
     * the default separator ", ", bit 0x20 drops the element transform.
     */
    public static String joinToString(
            List list,
            String separator,
            Function1 suffix,
            int useNamedParams
    ) {
        String separator2;
        Function1 suffix2;
        // Bit 0x1 ignores the separator argument, and bit 0x20 ignores the transform argument.
        if ((useNamedParams & 1) != 0) {
            separator2 = ", ";
        } else {
            separator2 = separator;
        }
        if ((useNamedParams & 0x20) != 0) {
            suffix2 = null;
        } else {
            suffix2 = suffix;
        }
        StringBuilder sS = new StringBuilder();

        StringBuilder stringBuilder = sS;

        stringBuilder.append("");
        int iter1 = 0;
        // The separator goes before every element but the first, so an empty list gives "". For
        // example, [1, "a", null] with mask 1 gives "1, a, null".
        for (Object e : (Iterable<?>) list) {
            iter1++;
            if (iter1 > 1) stringBuilder.append((CharSequence) separator2);

            // A transform must return a CharSequence, or the cast throws. A null element appends
            // "null".
            if (suffix2 != null) { stringBuilder.append((CharSequence) suffix2.invoke(e));} else if ((e == null) || (e instanceof CharSequence)) {
                stringBuilder.append((CharSequence) e);

            } else if (e instanceof Character) {
                // Characters are appended as a single char, not by their toString.
                stringBuilder.append(((Character) e).charValue());
            } else {
                stringBuilder.append((CharSequence) e.toString());
            }}
        stringBuilder.append("");
        String jT = sS.toString();

        String result = jT;
        return result;
    }

    public static final void throwUnsupported(String methodName) {
        throw new UnsupportedOperationException(methodName);
    }
}
