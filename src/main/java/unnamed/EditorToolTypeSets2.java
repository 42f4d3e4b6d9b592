/*
 * Static holder for two editor tool-type values, both built when the class is first initialized.
 * defaultLazy wraps a ToolDataSupplier in a LazyValue2, and editorToolTypes is a read-only set of
 * EditorToolTypes resolved from property delegates on the shared EditorToolTypes.lookup object.
 * Reading editorToolTypes for the first time therefore runs all 29 delegate lookups at once, so
 * EditorToolTypes and ToolTypeLookup must be usable by then.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.core_common.model.ToolTypeLookup;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class EditorToolTypeSets2 {
    /**
     * Built from a ToolDataSupplier constructed with argument 6; the supplier object exists from
     * class initialization, while producing the value is left to LazyValue2.
     */
    public static final LazyValue2 defaultLazy = LazyFactory2.create(new ToolDataSupplier(6));

    /**
     * Assigned once in the static block below and never changed afterwards.
     */
    public static final Set editorToolTypes;

    static {
        // Each delegate's getValue receives the shared lookup and the property entry with the same
        // index, for example delegate97 with properties[97], so properties must hold at least 98
        // entries or initialization throws ArrayIndexOutOfBoundsException.
        ToolTypeLookup lookup = EditorToolTypes.lookup;
        PropertyReference[] properties = ToolTypeLookup.properties;
        // setOf keeps the listed order when iterating and collapses equal values, so the set holds
        // 29 tools only if every delegate returns a distinct value.
        editorToolTypes = SetsKt.setOf(new EditorToolTypes[]{
                (EditorToolTypes) EditorToolTypes.delegate97.getValue(lookup, properties[97]),
                (EditorToolTypes) EditorToolTypes.delegate83.getValue(lookup, properties[83]),
                (EditorToolTypes) EditorToolTypes.delegate82.getValue(lookup, properties[82]),
                (EditorToolTypes) EditorToolTypes.delegate77.getValue(lookup, properties[77]),
                (EditorToolTypes) EditorToolTypes.delegate78.getValue(lookup, properties[78]),
                (EditorToolTypes) EditorToolTypes.delegate68.getValue(lookup, properties[68]),
                (EditorToolTypes) EditorToolTypes.delegate69.getValue(lookup, properties[69]),
                (EditorToolTypes) EditorToolTypes.delegate70.getValue(lookup, properties[70]),
                (EditorToolTypes) EditorToolTypes.delegate71.getValue(lookup, properties[71]),
                (EditorToolTypes) EditorToolTypes.delegate76.getValue(lookup, properties[76]),
                (EditorToolTypes) EditorToolTypes.delegate74.getValue(lookup, properties[74]),
                (EditorToolTypes) EditorToolTypes.delegate75.getValue(lookup, properties[75]),
                (EditorToolTypes) EditorToolTypes.delegate87.getValue(lookup, properties[87]),
                (EditorToolTypes) EditorToolTypes.delegate88.getValue(lookup, properties[88]),
                (EditorToolTypes) EditorToolTypes.delegate86.getValue(lookup, properties[86]),
                (EditorToolTypes) EditorToolTypes.delegate89.getValue(lookup, properties[89]),
                (EditorToolTypes) EditorToolTypes.delegate58.getValue(lookup, properties[58]),
                (EditorToolTypes) EditorToolTypes.delegate59.getValue(lookup, properties[59]),
                (EditorToolTypes) EditorToolTypes.delegate60.getValue(lookup, properties[60]),
                (EditorToolTypes) EditorToolTypes.delegate61.getValue(lookup, properties[61]),
                (EditorToolTypes) EditorToolTypes.delegate63.getValue(lookup, properties[63]),
                (EditorToolTypes) EditorToolTypes.delegate65.getValue(lookup, properties[65]),
                (EditorToolTypes) EditorToolTypes.delegate62.getValue(lookup, properties[62]),
                (EditorToolTypes) EditorToolTypes.delegate64.getValue(lookup, properties[64]),
                (EditorToolTypes) EditorToolTypes.delegate92.getValue(lookup, properties[92]),
                (EditorToolTypes) EditorToolTypes.delegate93.getValue(lookup, properties[93]),
                (EditorToolTypes) EditorToolTypes.delegate94.getValue(lookup, properties[94]),
                (EditorToolTypes) EditorToolTypes.delegate95.getValue(lookup, properties[95]),
                (EditorToolTypes) EditorToolTypes.delegate96.getValue(lookup, properties[96])});
    }

}
