/*
 * Builds a fixed set of 61 editor tool types once, when the class loads, reading each one from the
 * EditorToolTypes companion. It also exposes a lazily created tools value beside that set. The
 * static block fills an array so that slot i holds the result of getToolType(678 + i), then turns
 * the array into a read-only set. Neither field is reassigned after initialization.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.core_common.model.ToolTypeLookup;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Abstract and made only of static members, so it is never instantiated and acts purely as a
 * holder.
 */
public abstract class EditorToolSets2 {

    /**
     * Static initializers run in textual order, so this is set before the static block below runs.
     * It does not read toolTypes.
     */
    public static final LazyValue2 lazyTools = LazyFactory2.lazy(new ToolDataSupplier(16));

    /**
     * Raw Set of EditorToolTypes. It iterates in array order because Kotlin's setOf keeps
     * insertion order. Equal entries collapse, so the set has 61 elements only if every getter
     * returns a distinct value.
     */
    public static final Set toolTypes;

    static {
        // All 61 slots are assigned below, so no null element reaches the set.
        EditorToolTypes[] types = new EditorToolTypes[61];
        ToolTypeLookup companion = EditorToolTypes.Companion;
        // Slot i takes getToolType(678 + i), so slot 0 gets 678 and slot 60 gets 738. To add a
        // type, grow the array length to match.
        types[0] = companion.getToolType678();
        types[1] = companion.getToolType679();
        types[2] = companion.getToolType680();
        types[3] = companion.getToolType681();
        types[4] = companion.getToolType682();
        types[5] = companion.getToolType683();
        types[6] = companion.getToolType684();
        types[7] = companion.getToolType685();
        types[8] = companion.getToolType686();
        types[9] = companion.getToolType687();
        types[10] = companion.getToolType688();
        types[11] = companion.getToolType689();
        types[12] = companion.getToolType690();
        types[13] = companion.getToolType691();
        types[14] = companion.getToolType692();
        types[15] = companion.getToolType693();
        types[16] = companion.getToolType694();
        types[17] = companion.getToolType695();
        types[18] = companion.getToolType696();
        types[19] = companion.getToolType697();
        types[20] = companion.getToolType698();
        types[21] = companion.getToolType699();
        types[22] = companion.getToolType700();
        types[23] = companion.getToolType701();
        types[24] = companion.getToolType702();
        types[25] = companion.getToolType703();
        types[26] = companion.getToolType704();
        types[27] = companion.getToolType705();
        types[28] = companion.getToolType706();
        types[29] = companion.getToolType707();
        types[30] = companion.getToolType708();
        types[31] = companion.getToolType709();
        types[32] = companion.getToolType710();
        types[33] = companion.getToolType711();
        types[34] = companion.getToolType712();
        types[35] = companion.getToolType713();
        types[36] = companion.getToolType714();
        types[37] = companion.getToolType715();
        types[38] = companion.getToolType716();
        types[39] = companion.getToolType717();
        types[40] = companion.getToolType718();
        types[41] = companion.getToolType719();
        types[42] = companion.getToolType720();
        types[43] = companion.getToolType721();
        types[44] = companion.getToolType722();
        types[45] = companion.getToolType723();
        types[46] = companion.getToolType724();
        types[47] = companion.getToolType725();
        types[48] = companion.getToolType726();
        types[49] = companion.getToolType727();
        types[50] = companion.getToolType728();
        types[51] = companion.getToolType729();
        types[52] = companion.getToolType730();
        types[53] = companion.getToolType731();
        types[54] = companion.getToolType732();
        types[55] = companion.getToolType733();
        types[56] = companion.getToolType734();
        types[57] = companion.getToolType735();
        types[58] = companion.getToolType736();
        types[59] = companion.getToolType737();
        types[60] = companion.getToolType738();
        // setOf copies the elements into a new set, so later writes to types would not change
        // toolTypes.
        toolTypes = SetsKt.setOf(types);
    }
}
