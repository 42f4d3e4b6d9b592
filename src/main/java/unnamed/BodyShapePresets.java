/*
 * Builds two fixed arrays of body-shape presets once, in the static initializer, when the class is
 * first loaded. Each preset pairs a drawable, a string resource, a newly created config object, a
 * boolean flag and an editor tool type. The default array and the male array share the same base
 * preset objects. The male array passes them through withMaleIcon with a male drawable, and it
 * also holds one preset that the default array lacks.
 */
package unnamed;

import com.telvivo.m2.R;
import com.telvivo.m2.core_common.model.EditorToolTypes;

public abstract class BodyShapePresets {

	/**
	 * Thirteen presets in this order: slim, waist, belly, chest, shoulders, arms, hips, glutes,
	 * legs, calves, ankles, head, neck.
	 */
	public static final BodyShapePreset[] defaultPresets;
	/**
	 * Fourteen presets. These are the thirteen default ones plus bulk, so any index from 4 onward
	 * is one higher than in defaultPresets. For example, index 4 is bulk here but shoulders in
	 * defaultPresets.
	 */
	public static final BodyShapePreset[] malePresets;

	static {
		// Base presets
		BodyShapePreset waist       = new BodyShapePreset(R.drawable.ic_shape_body_waist, R.string.Waist, new WaistConfig(), false, EditorToolTypes.Companion.getWaist());
		BodyShapePreset belly       = new BodyShapePreset(R.drawable.ic_shape_body_belly, R.string.Belly, new BellyConfig(), false, EditorToolTypes.Companion.getBelly());
		BodyShapePreset chest       = new BodyShapePreset(R.drawable.ic_shape_body_chest, R.string.Chest, new ChestConfig(), false, EditorToolTypes.Companion.getChest());
		BodyShapePreset shoulders   = new BodyShapePreset(R.drawable.ic_shape_body_shoulders, R.string.Shoulders, new ShouldersConfig(), false, EditorToolTypes.Companion.getShoulders());
		BodyShapePreset arms        = new BodyShapePreset(R.drawable.ic_shape_body_arms, R.string.Arms, new ArmsParams(), false, EditorToolTypes.Companion.getArms());
		BodyShapePreset hips        = new BodyShapePreset(R.drawable.ic_shape_body_hips, R.string.Hips, new HipsConfig(), false, EditorToolTypes.Companion.getHips());
		BodyShapePreset legs        = new BodyShapePreset(R.drawable.ic_shape_body_legs, R.string.Legs, new Legs(), false, EditorToolTypes.Companion.getLegs());
		BodyShapePreset calves      = new BodyShapePreset(R.drawable.ic_shape_body_calves, R.string.Calves, new CalvesConfig(), false, EditorToolTypes.Companion.getCalves());
		BodyShapePreset ankles      = new BodyShapePreset(R.drawable.ic_shape_body_ankles, R.string.Ankles, new AnklesConfig(), false, EditorToolTypes.Companion.getAnkles());
		BodyShapePreset head        = new BodyShapePreset(R.drawable.ic_shape_body_head, R.string.HeadNew, new HeadConfig(), false, EditorToolTypes.Companion.getHead());
		BodyShapePreset neck        = new BodyShapePreset(R.drawable.ic_shape_body_neck, R.string.Neck, new NeckConfig(), false, EditorToolTypes.Companion.getNeck());
		BodyShapePreset slim        = new BodyShapePreset(R.drawable.ic_shape_body_slim, R.string.Slim_Body, new SlimConfig(), false, EditorToolTypes.Companion.getSlimBody());
		// Glutes and bulk are the only presets built with true as the fourth argument; every other
		// preset passes false.
		GlutesConfig glutesEffect = new GlutesConfig();
		EditorToolTypes glutesTool = EditorToolTypes.Companion.getGlutes();
		BodyShapePreset glutes = new BodyShapePreset(R.drawable.ic_shape_body_glutes, R.string.Glutes, glutesEffect, true, glutesTool);
		
		BulkConfig bulkEffect = new BulkConfig();
		EditorToolTypes bulkTool = EditorToolTypes.Companion.getBulk();
		// Bulk is placed only in malePresets and never in defaultPresets.
		BodyShapePreset bulk = new BodyShapePreset(R.drawable.ic_shape_body_bulk, R.string.Bulk, bulkEffect, true, bulkTool);
		
		// This order differs from the declaration order above: slim comes first and glutes sits
		// between hips and legs.
		defaultPresets = new BodyShapePreset[]{ slim, waist, belly, chest, shoulders, arms, hips, glutes, legs, calves, ankles, head, neck };

		// Each entry except bulk is passed through withMaleIcon together with its male drawable.
		// Bulk is inserted as is, right after chest.
		malePresets = new BodyShapePreset[] {
			BodyShapePreset.withMaleIcon(slim, R.drawable.ic_shape_body_slim_male),
			BodyShapePreset.withMaleIcon(waist, R.drawable.ic_shape_body_waist_male),
			BodyShapePreset.withMaleIcon(belly, R.drawable.ic_shape_body_belly_male),
			BodyShapePreset.withMaleIcon(chest, R.drawable.ic_shape_body_chest_male),
			bulk,
			BodyShapePreset.withMaleIcon(shoulders, R.drawable.ic_shape_body_shoulders_male),
			BodyShapePreset.withMaleIcon(arms, R.drawable.ic_shape_body_arms_male),
			BodyShapePreset.withMaleIcon(hips, R.drawable.ic_shape_body_hips_male),
			BodyShapePreset.withMaleIcon(glutes, R.drawable.ic_shape_body_glutes_male),
			BodyShapePreset.withMaleIcon(legs, R.drawable.ic_shape_body_legs_male),
			BodyShapePreset.withMaleIcon(calves, R.drawable.ic_shape_body_calves_male),
			BodyShapePreset.withMaleIcon(ankles, R.drawable.ic_shape_body_ankles_male),
			BodyShapePreset.withMaleIcon(head, R.drawable.ic_shape_body_head_male),
			BodyShapePreset.withMaleIcon(neck, R.drawable.ic_shape_body_neck_male),
		};
	}
}
