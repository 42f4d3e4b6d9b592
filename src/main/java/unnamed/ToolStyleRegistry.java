package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry of tool style configurations. Provides a mapping from tool types
 * to their [DiffusionRequest] (style parameters).
 */
public final class ToolStyleRegistry {

    /**
     * Returned for every unregistered tool type; one instance shared by all callers.
     */
    public static final DiffusionRequest DEFAULT_STYLE = new DiffusionRequest(
            "", "", 0.0f, 0, 0.0f, 65532);

    public final LinkedHashMap styles;

    public ToolStyleRegistry() {
        styles = new LinkedHashMap();

        // Later putAll calls overwrite earlier entries for the same tool type, so the last group
        // added wins.
        styles.putAll((Map) MainToolStyles.lazyStyles.getValue());

        styles.putAll((Map) OmbreToolStyles.lazyStyles.getValue());

        styles.putAll((Map) IconicToolStyles.lazyStyles.getValue());

        styles.putAll((Map) ResultToolStyles.lazyStyles.getValue());
    }

    /**
     * Returns the [DiffusionRequest] for the given tool type.
     * Falls back to [DEFAULT_STYLE] if the tool type is not registered.
     */
    public final DiffusionRequest getStyle(EditorToolTypes toolType) {
        // Throws NullPointerException for a null tool type instead of falling back to the default.
        toolType.getClass();
        DiffusionRequest style = (DiffusionRequest) this.styles.get(toolType);
        return style != null ? style : DEFAULT_STYLE;
    }
}
