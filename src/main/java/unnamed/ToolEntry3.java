/*
 * Abstract immutable pair of an editor category and a tool type, set once in the constructor and
 * exposed through overridable getters.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorCategoryTypes;
import com.telvivo.m2.core_common.model.EditorToolTypes;

public abstract class ToolEntry3 {
    public final EditorCategoryTypes model;
    public final EditorToolTypes toolType;

    public ToolEntry3(EditorCategoryTypes model, EditorToolTypes toolType) {
        this.model = model;
        this.toolType = toolType;
    }

    public EditorCategoryTypes getModel() {
        return this.model;
    }

    public EditorToolTypes getToolType() {
        return this.toolType;
    }
}
