/*
 * ToolEntry3 with undefined category and tool types, used through the shared ORIGINAL instance;
 * all OriginalTool instances compare equal and share a fixed hash and name.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorCategoryTypes;
import com.telvivo.m2.core_common.model.EditorToolTypes;

public final class OriginalTool extends ToolEntry3 {

    /**
     * Shared instance built with the UNDEFINED category and tool type.
     */
    public static final OriginalTool ORIGINAL = new OriginalTool(EditorCategoryTypes.UNDEFINED, EditorToolTypes.Companion.getUNDEFINED());

    public OriginalTool(EditorCategoryTypes toolCategory, EditorToolTypes toolTypes) {
        super(toolCategory, toolTypes);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Any OriginalTool counts as equal whatever category or type it was built with, so the
        // constant hashCode keeps equal objects hashing alike.
        if (!(o instanceof OriginalTool)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 64321097;
    }

    @Override
    public final String toString() {
        return "OriginalTool";
    }
}
