/*
 * Builds a fixed set of editor tool types once, when the class initializes. Each member is fetched
 * through a property delegate on EditorToolTypes, paired with the matching entry of the
 * delegated-property array. A lazily created value built from a MakeupCatalog sits beside the set
 * and is initialized first, because static fields run in textual order. Nothing is recomputed
 * after class loading: callers read toolTypes directly, and the first access to the class pays for
 * every delegate lookup. Which tool types belong to the set depends only on which delegate indices
 * appear in the initializer below.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.core_common.model.ToolTypeLookup;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Declared abstract and holding only static state, so it cannot be instantiated directly and every
 * use goes through its two static fields.
 */
public abstract class EditorToolTypeSet {
    /**
     * Created during class initialization, before the static block below runs, because Java
     * executes static field initializers and static blocks in source order. When the lazy value
     * computes its result, and what that result is, depend on LazyFactory and MakeupCatalog. This
     * class only holds the reference and passes the constructor argument through as written.
     */
    public static final LazyValue toolTypesLazy = LazyFactory.create(new MakeupCatalog(7));

    /**
     * Assigned exactly once by the static block, so it is non-null for any code that runs after
     * class initialization completes. The declared type is raw, so callers receive Object elements
     * and must cast them to EditorToolTypes themselves. Kotlin's setOf over an array keeps the
     * array's order for iteration and collapses equal elements. If two delegates returned the same
     * tool type, the set would hold it once and be smaller than the 98 reads in the initializer.
     */
    public static final Set toolTypes;

    static {
        // Each tool type is read from its delegate together with its delegated property slot.
        ToolTypeLookup lookup = EditorToolTypes.lookup;
        // Reading EditorToolTypes.lookup on the line above initializes EditorToolTypes before any
        // getValue call is made. Every index used below must be in bounds for this array. The
        // largest index is 636, so the array needs at least 637 entries. Otherwise class
        // initialization fails with an ExceptionInInitializerError wrapping the index exception,
        // and later uses of this class in the same process fail with NoClassDefFoundError.
        PropertyRef[] properties = ToolTypeLookup.delegatedProperties;
        // Each element pairs delegate N with properties[N] for the same N, and a new entry must
        // keep that pairing, since the property slot is passed to the delegate alongside the
        // lookup object. The indices are not contiguous: 482, 483 and 496, for example, have no
        // entry, so those tool types are left out. The cast on each result means a delegate
        // returning any other type throws ClassCastException during initialization. Listing order
        // decides only iteration order: 517 is listed before 514, and the set yields them in that
        // order.
        toolTypes = SetsKt.setOf(
                new EditorToolTypes[]{
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate480.getValue(lookup, properties[480]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate481.getValue(lookup, properties[481]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate484.getValue(lookup, properties[484]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate485.getValue(lookup, properties[485]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate486.getValue(lookup, properties[486]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate487.getValue(lookup, properties[487]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate488.getValue(lookup, properties[488]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate489.getValue(lookup, properties[489]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate490.getValue(lookup, properties[490]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate491.getValue(lookup, properties[491]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate492.getValue(lookup, properties[492]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate493.getValue(lookup, properties[493]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate494.getValue(lookup, properties[494]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate495.getValue(lookup, properties[495]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate497.getValue(lookup, properties[497]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate498.getValue(lookup, properties[498]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate499.getValue(lookup, properties[499]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate500.getValue(lookup, properties[500]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate501.getValue(lookup, properties[501]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate503.getValue(lookup, properties[503]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate504.getValue(lookup, properties[504]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate505.getValue(lookup, properties[505]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate506.getValue(lookup, properties[506]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate507.getValue(lookup, properties[507]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate512.getValue(lookup, properties[512]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate513.getValue(lookup, properties[513]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate517.getValue(lookup, properties[517]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate514.getValue(lookup, properties[514]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate515.getValue(lookup, properties[515]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate516.getValue(lookup, properties[516]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate519.getValue(lookup, properties[519]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate520.getValue(lookup, properties[520]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate521.getValue(lookup, properties[521]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate522.getValue(lookup, properties[522]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate523.getValue(lookup, properties[523]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate526.getValue(lookup, properties[526]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate527.getValue(lookup, properties[527]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate535.getValue(lookup, properties[535]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate536.getValue(lookup, properties[536]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate538.getValue(lookup, properties[538]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate541.getValue(lookup, properties[541]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate544.getValue(lookup, properties[544]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate545.getValue(lookup, properties[545]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate549.getValue(lookup, properties[549]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate551.getValue(lookup, properties[551]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate554.getValue(lookup, properties[554]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate556.getValue(lookup, properties[556]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate557.getValue(lookup, properties[557]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate558.getValue(lookup, properties[558]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate559.getValue(lookup, properties[559]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate562.getValue(lookup, properties[562]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate564.getValue(lookup, properties[564]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate565.getValue(lookup, properties[565]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate566.getValue(lookup, properties[566]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate570.getValue(lookup, properties[570]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate571.getValue(lookup, properties[571]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate573.getValue(lookup, properties[573]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate574.getValue(lookup, properties[574]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate575.getValue(lookup, properties[575]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate577.getValue(lookup, properties[577]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate578.getValue(lookup, properties[578]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate580.getValue(lookup, properties[580]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate581.getValue(lookup, properties[581]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate583.getValue(lookup, properties[583]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate584.getValue(lookup, properties[584]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate585.getValue(lookup, properties[585]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate587.getValue(lookup, properties[587]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate588.getValue(lookup, properties[588]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate591.getValue(lookup, properties[591]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate592.getValue(lookup, properties[592]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate596.getValue(lookup, properties[596]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate597.getValue(lookup, properties[597]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate598.getValue(lookup, properties[598]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate599.getValue(lookup, properties[599]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate600.getValue(lookup, properties[600]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate601.getValue(lookup, properties[601]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate604.getValue(lookup, properties[604]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate606.getValue(lookup, properties[606]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate607.getValue(lookup, properties[607]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate608.getValue(lookup, properties[608]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate609.getValue(lookup, properties[609]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate612.getValue(lookup, properties[612]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate613.getValue(lookup, properties[613]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate614.getValue(lookup, properties[614]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate616.getValue(lookup, properties[616]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate617.getValue(lookup, properties[617]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate618.getValue(lookup, properties[618]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate620.getValue(lookup, properties[620]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate621.getValue(lookup, properties[621]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate622.getValue(lookup, properties[622]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate623.getValue(lookup, properties[623]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate624.getValue(lookup, properties[624]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate627.getValue(lookup, properties[627]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate628.getValue(lookup, properties[628]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate629.getValue(lookup, properties[629]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate630.getValue(lookup, properties[630]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate631.getValue(lookup, properties[631]),
                        (EditorToolTypes) EditorToolTypes.toolTypeDelegate636.getValue(lookup, properties[636]),
                });
    }
}
