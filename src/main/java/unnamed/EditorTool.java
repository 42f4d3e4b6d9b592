/*
 * Base for editor tools that keep a fixed name and report their tool type.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;

public abstract class EditorTool {
    public final String toolName;

    public abstract EditorToolTypes getToolType();

    public EditorTool(String name) {
        this.toolName = name;
    }
}
