/*
 * Parses a comma-separated "Format:" header into the column positions of the start time, end time,
 * style and text fields plus the column count, and tests those positions against a bit mask held
 * in startTimeIndex.
 */
package unnamed;

import android.text.TextUtils;

public final class AssDialogueFormat {
    public int startTimeIndex;
    public int endTimeIndex;
    public int styleIndex;
    public int textIndex;
    public int length;

    /**
     * Throws if the line lacks the Format: prefix. Column names are trimmed and compared
     * case-insensitively, a repeated name keeps its last position, and unknown columns only count
     * toward length. For "Format: Layer, Start, End, Style, Text" this gives start 1, end 2, style
     * 3, text 4, length 5.
     */
    public static AssDialogueFormat fromFormatLine(String formatLine) {
        androidx.media3.common.util.Assertions.checkArgument(formatLine.startsWith("Format:"));
        String[] split = TextUtils.split(formatLine.substring(7), ",");
        int startIndex = -1;
        int endIndex = -1;
        int textIndex = -1;
        int styleIndex = -1;
        for (int index = 0; index < split.length; index++) {
            String key = com.google.common.base.Ascii.toLowerCase(split[index].trim());
            key.getClass();
            switch (key) {
                case "end":
                    endIndex = index;
                    break;
                case "text":
                    textIndex = index;
                    break;
                case "start":
                    startIndex = index;
                    break;
                case "style":
                    styleIndex = index;
                    break;
                default:
                    break;
            }
        }
        // Start, end and text are required and give null when missing; style may stay -1.
        if (startIndex == -1 || endIndex == -1 || textIndex == -1) {
            return null;
        }
        AssDialogueFormat format = new AssDialogueFormat();
        format.startTimeIndex = startIndex;
        format.endTimeIndex = endIndex;
        format.styleIndex = styleIndex;
        format.textIndex = textIndex;
        format.length = split.length;
        return format;
    }

    // Compares textIndex and length against endTimeIndex and styleIndex; each 3-bit group of
    // startTimeIndex lists the accepted results (1 greater, 2 equal, 4 less).
    public boolean matchesFlags() {
        // A zero mask skips all four groups and returns true; with the example above and a mask of
        // 1, text 4 is greater than end 2, so the first group passes.
        int flags = this.startTimeIndex;
        int result = 2;
        if ((flags & 7) != 0) {
            int text = this.textIndex;
            int end = this.endTimeIndex;
            if (((text > end ? 1 : text == end ? 2 : 4) & flags) == 0) {
                return false;
            }
        }
        if ((flags & 0x70) != 0) {
            int text = this.textIndex;
            int style = this.styleIndex;
            if (((text > style ? 1 : text == style ? 2 : 4) << 4 & flags) == 0) {
                return false;
            }
        }
        if ((flags & 0x700) != 0) {
            int count = this.length;
            int end = this.endTimeIndex;
            if (((count > end ? 1 : count == end ? 2 : 4) << 8 & flags) == 0) {
                return false;
            }
        }
        if ((flags & 0x7000) != 0) {
            int count = this.length;
            int style = this.styleIndex;
            // result starts at 2, so equal values keep the equality bit.
            if (count > style) {
                result = 1;
            } else if (count != style) {
                result = 4;
            }
            if ((result << 12 & flags) == 0) {
                return false;
            }
        }
        return true;
    }
}
