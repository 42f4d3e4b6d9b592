/*
 * Builds a separator-joined string from a list, applying an optional transform to each element.
 * Also provides a helper that always throws UnsupportedOperationException carrying the given
 * method name.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class ListJoiner {
    /**
     * Joins the string forms of the list's elements with the separator. Bit 0x1 of the mask selects
     * the default separator ", ", bit 0x20 drops the element transform.
     */
    public static String joinToString(
            List list,
            String separator,
            Function1 transform,
            int mask
    ) {
        String appliedSeparator;
        Function1 appliedTransform;
        if ((mask & 1) != 0) {
            appliedSeparator = ", ";
        } else {
            appliedSeparator = separator;
        }
        if ((mask & 0x20) != 0) {
            appliedTransform = null;
        } else {
            appliedTransform = transform;
        }
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("");
        int count = 0;
        for (Object e : (Iterable<?>) list) {
            count++;
            // The separator goes before every element except the first, so an empty list yields an
            // empty string.
            if (count > 1) stringBuilder.append((CharSequence) appliedSeparator);

            // Without a transform, null and CharSequence elements are appended directly (null as
            // "null"). Characters are appended as a char and anything else by toString. For
            // example, [a, 'b', 3] with mask 1 gives "a, b, 3".
            if (appliedTransform != null) { stringBuilder.append((CharSequence) appliedTransform.invoke(e));} else if ((e == null) || (e instanceof CharSequence)) {
                stringBuilder.append((CharSequence) e);

            } else if (e instanceof Character) {
                stringBuilder.append(((Character) e).charValue());
            } else {
                stringBuilder.append((CharSequence) e.toString());
            }}
        stringBuilder.append("");
        return stringBuilder.toString();
    }

    public static final void throwUnsupported(String methodName) {
        throw new UnsupportedOperationException(methodName);
    }
}
