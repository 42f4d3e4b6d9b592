/*
 * Fills a parsed template by joining literal text with up to four kinds of value. For each index
 * i, literals[i] is appended, followed by the value chosen by kinds[i]: 1 the text argument, 2
 * firstNumber, 3 number, 4 secondNumber. Numbers are formatted with the pattern in formats[i], and
 * any other kind appends nothing. A last literal closes the result, so literals needs one more
 * entry than kinds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;

public final class TemplateFormatter {
    /**
     * Both branches of the switch on mode build the result the same way, so mode does not change
     * the output.
     */
    public final int mode;
    public final ArrayList literals;
    public final ArrayList kinds;
    public final ArrayList formats;

    public TemplateFormatter(ArrayList literals, ArrayList kinds, ArrayList formats, int mode) {
        this.mode = mode;
        this.literals = literals;
        this.kinds = kinds;
        this.formats = formats;
    }

    public final String format(String text, long firstNumber, int number, long secondNumber) {
        switch (this.mode) {
            case 0:
                StringBuilder builder = new StringBuilder();
                // formats is read at the same index as kinds, so any index whose kind is 2, 3 or 4
                // needs a pattern; entries for kind 1 are never read.
                for (int index = 0; index < this.kinds.size(); index++) {
                    builder.append((String) this.literals.get(index));
                    if (((Integer) this.kinds.get(index)).intValue() == 1) {
                        builder.append(text);
                    } else if (((Integer) this.kinds.get(index)).intValue() == 2) {
                        // Locale.US keeps the digits and separators fixed whatever the device
                        // locale is.
                        builder.append(String.format(Locale.US, (String) this.formats.get(index), Long.valueOf(firstNumber)));
                    } else if (((Integer) this.kinds.get(index)).intValue() == 3) {
                        builder.append(String.format(Locale.US, (String) this.formats.get(index), Integer.valueOf(number)));
                    } else if (((Integer) this.kinds.get(index)).intValue() == 4) {
                        builder.append(String.format(Locale.US, (String) this.formats.get(index), Long.valueOf(secondNumber)));
                    }
                }
                // Example: literals ["Saved ", " of ", ""], kinds [3, 2], formats ["%d", "%d"],
                // number 2 and firstNumber 5 give "Saved 2 of 5".
                builder.append((String) this.literals.get(this.kinds.size()));
                return builder.toString();
            default:
                StringBuilder otherBuilder = new StringBuilder();
                for (int index = 0; index < this.kinds.size(); index++) {
                    otherBuilder.append((String) this.literals.get(index));
                    if (((Integer) this.kinds.get(index)).intValue() == 1) {
                        otherBuilder.append(text);
                    } else if (((Integer) this.kinds.get(index)).intValue() == 2) {
                        otherBuilder.append(String.format(Locale.US, (String) this.formats.get(index), Long.valueOf(firstNumber)));
                    } else if (((Integer) this.kinds.get(index)).intValue() == 3) {
                        otherBuilder.append(String.format(Locale.US, (String) this.formats.get(index), Integer.valueOf(number)));
                    } else if (((Integer) this.kinds.get(index)).intValue() == 4) {
                        otherBuilder.append(String.format(Locale.US, (String) this.formats.get(index), Long.valueOf(secondNumber)));
                    }
                }
                otherBuilder.append((String) this.literals.get(this.kinds.size()));
                return otherBuilder.toString();
        }
    }
}
