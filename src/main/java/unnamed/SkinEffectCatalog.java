/*
 * Builds a fixed table of nine skin-effect entries once, when the class is initialized. Each entry
 * pairs an icon config with three drawables for the enabled, disabled and selected states, a
 * string label, a new effect instance, and an editor tool type. Because the array is built once,
 * every reader shares the same effect instances.
 */
package unnamed;

import com.telvivo.m2.R;
import com.telvivo.m2.core_common.model.EditorToolTypes;

public abstract class SkinEffectCatalog {
    static {
        // Reading SharedDefaults.instance makes sure SharedDefaults is initialized, and since
        // static initializers run in textual order this happens before SKIN_EFFECTS is built.
        SharedDefault sharedDefault = SharedDefaults.instance;
    }

    /**
     * Entry order: Smooth, AntiRedness, SoftLight, Tan, EvenSkin, Undertone, EvenTone, Saturation,
     * Matte; each drawable triple is in enabled, disabled, selected order.
     */
    public static final SkinEffectEntry[] SKIN_EFFECTS = {new SkinEffectEntry(new IconResConfig(R.drawable.ic_skin_smooth_enabled, R.drawable.ic_skin_smooth_disabled, R.drawable.ic_skin_smooth_selected), R.string.Smooth, new SmoothEffect(), EditorToolTypes.Companion.getSkinSmooth()), new SkinEffectEntry(new IconResConfig(R.drawable.ic_skin_anti_redness_enabled, R.drawable.ic_skin_anti_redness_disabled, R.drawable.ic_skin_anti_redness_selected), R.string.Anti_Redness, new AntiRedness(), EditorToolTypes.Companion.getSkinAntiRedness()), new SkinEffectEntry(new IconResConfig(R.drawable.ic_skin_soft_light_enabled, R.drawable.ic_skin_soft_light_disabled, R.drawable.ic_skin_soft_light_selected), R.string.SoftLight, new SoftLightEffect(), EditorToolTypes.Companion.getSkinSoftLight()), new SkinEffectEntry(new IconResConfig(R.drawable.ic_skin_tan_enabled, R.drawable.ic_skin_tan_disabled, R.drawable.ic_skin_tan_selected), R.string.Tan, new TanEffect(), EditorToolTypes.Companion.getSkinTan()), new SkinEffectEntry(new IconResConfig(R.drawable.ic_skin_even_skin_enabled, R.drawable.ic_skin_even_skin_disabled, R.drawable.ic_skin_even_skin_selected), R.string.EvenSkin, new EvenSkinEffect(), EditorToolTypes.Companion.getSkinEvenSkin()), new SkinEffectEntry(new IconResConfig(R.drawable.ic_skin_undertone_enabled, R.drawable.ic_skin_undertone_disabled, R.drawable.ic_skin_undertone_selected), R.string.Undertone, new UndertoneEffect(), EditorToolTypes.Companion.getSkinUndertone()), new SkinEffectEntry(new IconResConfig(R.drawable.ic_skin_even_tone_enabled, R.drawable.ic_skin_even_tone_disabled, R.drawable.ic_skin_even_tone_selected), R.string.EvenTone, new EvenToneEffect(), EditorToolTypes.Companion.getSkinEvenTone()), new SkinEffectEntry(new IconResConfig(R.drawable.ic_skin_saturation_enabled, R.drawable.ic_skin_saturation_disabled, R.drawable.ic_skin_saturation_selected), R.string.SaturationSkin, new SaturationEffect(), EditorToolTypes.Companion.getSkinSaturation()), new SkinEffectEntry(new IconResConfig(R.drawable.ic_skin_matte_enabled, R.drawable.ic_skin_matte_disabled, R.drawable.ic_skin_matte_selected), R.string.Matte, new MatteSkin(), EditorToolTypes.Companion.getSkinMatte())};
}
