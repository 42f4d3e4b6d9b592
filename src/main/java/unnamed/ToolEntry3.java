package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;

/**
 * Pairs a category with a tool type; both are fixed at construction.
 */
public abstract class ToolEntry3 {
    public final ToolCategory model;
    public final EditorToolTypes toolType;

    public ToolEntry3(ToolCategory model, EditorToolTypes toolType) {
        this.model = model;
        this.toolType = toolType;
    }

    public ToolCategory getModel() {
        return this.model;
    }

    public EditorToolTypes getToolType() {
        return this.toolType;
    }
}
