/*
 * Holds two static tool collections: a value built by LazyFactory2 from a PresetSupplier, and a
 * fixed set of fourteen EditorToolTypes. Each set member is read from a delegated property on
 * EditorToolTypes by calling its getValue with the Companion as receiver and the matching metadata
 * entry from ToolTypeLookup.toolProperties. The class is abstract and has only static fields, so
 * it is used without instances.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.core_common.model.ToolTypeLookup;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class EditorToolSets3 {
    public static final LazyValue2 lazyTools = LazyFactory2.create(new PresetSupplier(7));
    /**
     * All fourteen lookups run once, during class initialization. SetsKt.setOf keeps the listed
     * order and drops duplicates, so the set has at most fourteen members.
     */
    public static final Set defaultTools = SetsKt.setOf(new EditorToolTypes[]{
       (EditorToolTypes)EditorToolTypes.toolType0.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[459]),
       (EditorToolTypes)EditorToolTypes.toolType1.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[460]),
       (EditorToolTypes)EditorToolTypes.toolType2.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[461]),
       (EditorToolTypes)EditorToolTypes.toolType3.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[463]),
       (EditorToolTypes)EditorToolTypes.toolType4.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[464]),
       (EditorToolTypes)EditorToolTypes.toolType5.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[465]),
       (EditorToolTypes)EditorToolTypes.toolType6.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[466]),
       (EditorToolTypes)EditorToolTypes.toolType7.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[470]),
       (EditorToolTypes)EditorToolTypes.toolType8.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[471]),
       (EditorToolTypes)EditorToolTypes.toolType9.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[472]),
       (EditorToolTypes)EditorToolTypes.toolType10.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[474]),
       (EditorToolTypes)EditorToolTypes.toolType11.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[475]),
       (EditorToolTypes)EditorToolTypes.toolType12.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[476]),
       (EditorToolTypes)EditorToolTypes.toolType13.getValue(EditorToolTypes.Companion, ToolTypeLookup.toolProperties[477])
    });
}
