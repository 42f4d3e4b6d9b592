/*
 * Drawing tools, each carrying the string resource id of its label.
 */
package unnamed;

import com.telvivo.m2.R;

public enum ToolType {
    BRUSH(R.string.Brush),
    ERASER(R.string.Eraser);

    public final int labelRes;

    ToolType(int labelRes) {
        this.labelRes = labelRes;
    }
}
