/*
 * Supplies static configuration for an editor's makeup and editing tools through one Kotlin
 * Function0, where the integer given to the constructor chooses what invoke() returns. The results
 * include effect packs of makeup tool configs for each face category, a list of 160 default tool
 * entries, vertex and fragment shader pairs, editor tool arrays, direct GL vertex and index
 * buffers, and values taken from small holder classes. Each makeup config joins a label resource,
 * a list of layer assets, a thumbnail path, a category and a tool type. The tool type is read
 * through a Kotlin delegated property with an index into ToolTypeLookup.delegatedProperties. The
 * pack builders and the default-entry branch read the same delegate and index pairs, so a tool
 * type added or renumbered in one place must be matched in the other. The selector is the only
 * state kept, and branches that construct objects build them again on every call.
 */
package unnamed;

import com.telvivo.m2.R;
import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.core_common.model.ToolTypeLookup;
import com.inmobi.media.Mc;
import com.inmobi.media.Mh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Implements the raw Kotlin Function0 type, so an instance can be passed wherever a no-argument
 * function is expected. Because the type is raw, invoke() is declared to return Object, and every
 * caller has to cast the result to the type that belongs to the kind it constructed with: an
 * EffectPack for kind 11, a List for kind 7, an array for kind 2, and so on. A wrong cast fails in
 * the caller, not here.
 */
public final class MakeupCatalog implements Function0 {
    /**
     * Selects the branch of invoke(). It is final and set once, so a given instance produces the
     * same kind of result on every call. Values 0 to 28 have their own branches. Any other value,
     * negative ones included, falls through to the default branch, which returns a String.
     */
    public final int kind;
    /**
     * Stores the selector without checking its range. An unsupported value therefore goes
     * unnoticed until invoke() runs, and then the caller receives the default branch's message
     * string instead of the object it expected.
     */
    public MakeupCatalog(int kind) {
        this.kind = kind;
    }

    /**
     * Builds the lips pack with 37 tool configs in a fixed order. Fourteen shades (Honey Rose,
     * Candied, Rose Nude, Tan, Beige, Pale Nude, Blush, Euphoria, Cranberry, Red Gloss, Glossy,
     * Orange Satin, Plastic, Crush) pair a color file with a texture through a one-element
     * ColorWithTexture list. The other 23 pass only a color file to GlAttribUtils.colorLayers. The
     * return type is Object so invoke() can return the EffectPack directly.
     */
    private final Object buildLips() {

        // Reassigning this local only changes which list the next MakeupToolConfig constructor
        // receives. Configs that are already built keep the list they were given, so the one
        // variable can be reused for every color-only shade below.
        List layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Watermelon_color.dat");
        // The LIPS category holder is read once and passed to all 37 configs. Changing it here
        // moves the whole pack to another category.
        EditorCategoryHolder category = EditorCategoryHolder.LIPS;
        // The shared lookup object is the receiver for every getValue call in this method. The
        // default-entry branch of invoke() reads the same field inline for each of its lookups.
        ToolTypeLookup receiver = EditorToolTypes.lookup;
        // Tool types are read as Kotlin delegated properties: getValue takes the lookup receiver
        // and the KProperty at the given index, and the result is cast because getValue returns
        // Object. The index has to belong to the delegate named on the left. Here lipsWatermelon
        // goes with 512, lipsTeddy with 513 and lipsHoneyRose with 508, which is why the numbers
        // jump around rather than following list order.
        EditorToolTypes toolType = (EditorToolTypes)EditorToolTypes.lipsWatermelon.getValue(receiver, ToolTypeLookup.delegatedProperties[512]);
        // Constructor argument order is label string id, layer list, thumbnail asset path,
        // category, then tool type. Thumbnail names do not follow the layer file names
        // (Watermelon's thumbnail is Lipstick_Pink_watermelone.webp), so every asset path has to
        // be copied exactly as it exists in the assets folder.
        MakeupToolConfig watermelon = new MakeupToolConfig(R.string.makeup_Lips_Watermelon, layers, "makeup/Lips/thumb/Lipstick_Pink_watermelone.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Teddy_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsTeddy.getValue(receiver, ToolTypeLookup.delegatedProperties[513]);
        MakeupToolConfig teddy = new MakeupToolConfig(R.string.makeup_Lips_Teddy, layers, "makeup/Lips/thumb/Lipstick_teddy.webp", category, toolType);
        // A textured shade wraps one ColorWithTexture, pairing a .dat color file with a .webp
        // texture of the same stem, in a list built by listOf. The texturedLayers variable is
        // typed as a plain List, like layers, so both kinds of layer list reach the same
        // MakeupToolConfig constructor.
        List texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Honey_Rose_color.dat", "makeup/Lips/Lips_Honey_Rose_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsHoneyRose.getValue(receiver, ToolTypeLookup.delegatedProperties[508]);
        MakeupToolConfig honeyRose = new MakeupToolConfig(R.string.makeup_Lips_Honey_Rose, texturedLayers, "makeup/Lips/thumb/Lipstick_Honey_rose.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Greige_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsGreige.getValue(receiver, ToolTypeLookup.delegatedProperties[517]);
        MakeupToolConfig greige = new MakeupToolConfig(R.string.makeup_Lips_Greige, layers, "makeup/Lips/thumb/Lipstick_Greige.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Plum_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsPlum.getValue(receiver, ToolTypeLookup.delegatedProperties[509]);
        MakeupToolConfig plum = new MakeupToolConfig(R.string.makeup_Lips_Plum, layers, "makeup/Lips/thumb/Lipstick_Plum_nude.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Punch_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsPunch.getValue(receiver, ToolTypeLookup.delegatedProperties[510]);
        MakeupToolConfig punch = new MakeupToolConfig(R.string.makeup_Lips_Punch, layers, "makeup/Lips/thumb/Lipstick_Punch.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Medium_Nude_color.dat");
        // The Nude shade loads Lips_Medium_Nude_color.dat and a Lipstick_Medium_nude thumbnail but
        // reads the lipsNude delegate at 514. Label, asset stem and delegate name need not share
        // one spelling, so each has to be checked on its own when editing a shade.
        toolType = (EditorToolTypes)EditorToolTypes.lipsNude.getValue(receiver, ToolTypeLookup.delegatedProperties[514]);
        MakeupToolConfig nude = new MakeupToolConfig(R.string.makeup_Lips_Nude, layers, "makeup/Lips/thumb/Lipstick_Medium_nude.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Bingo_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsBingo.getValue(receiver, ToolTypeLookup.delegatedProperties[515]);
        MakeupToolConfig bingo = new MakeupToolConfig(R.string.makeup_Lips_Bingo, layers, "makeup/Lips/thumb/Lipstick_bingo.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Pale_Pink_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsPalePink.getValue(receiver, ToolTypeLookup.delegatedProperties[516]);
        MakeupToolConfig palePink = new MakeupToolConfig(R.string.makeup_Lips_Pale_Pink, layers, "makeup/Lips/thumb/Lipstick_Pale_pink.webp", category, toolType);
        texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Candied_color.dat", "makeup/Lips/Lips_Candied_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsCandied.getValue(receiver, ToolTypeLookup.delegatedProperties[511]);
        MakeupToolConfig candied = new MakeupToolConfig(R.string.makeup_Lips_Candied, texturedLayers, "makeup/Lips/thumb/Lipstick_candied.webp", category, toolType);
        texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Rose_Nude_color.dat", "makeup/Lips/Lips_Rose_Nude_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsRoseNude.getValue(receiver, ToolTypeLookup.delegatedProperties[518]);
        MakeupToolConfig roseNude = new MakeupToolConfig(R.string.makeup_Lips_Rose_Nude, texturedLayers, "makeup/Lips/thumb/Lipstick_Rose_nude.webp", category, toolType);
        texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Tan_color.dat", "makeup/Lips/Lips_Tan_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsTan.getValue(receiver, ToolTypeLookup.delegatedProperties[519]);
        MakeupToolConfig tan = new MakeupToolConfig(R.string.Tan, texturedLayers, "makeup/Lips/thumb/Lipstick_tan.webp", category, toolType);
        texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Beige_color.dat", "makeup/Lips/Lips_Beige_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsBeige.getValue(receiver, ToolTypeLookup.delegatedProperties[520]);
        MakeupToolConfig beige = new MakeupToolConfig(R.string.makeup_Lips_Beige, texturedLayers, "makeup/Lips/thumb/Lipstick_Beige.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Clay_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsClay.getValue(receiver, ToolTypeLookup.delegatedProperties[521]);
        MakeupToolConfig clay = new MakeupToolConfig(R.string.makeup_Lips_Clay, layers, "makeup/Lips/thumb/Lipstick_Clay.webp", category, toolType);
        texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Pale_Nude_color.dat", "makeup/Lips/Lips_Pale_Nude_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsPaleNude.getValue(receiver, ToolTypeLookup.delegatedProperties[522]);
        MakeupToolConfig paleNude = new MakeupToolConfig(R.string.makeup_Lips_Pale_Nude, texturedLayers, "makeup/Lips/thumb/Lipstick_Pale_nude.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Bare_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsBare.getValue(receiver, ToolTypeLookup.delegatedProperties[523]);
        MakeupToolConfig bare = new MakeupToolConfig(R.string.makeup_Lips_Bare, layers, "makeup/Lips/thumb/Lipstick_Bare.webp", category, toolType);
        texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Blush_color.dat", "makeup/Lips/Lips_Blush_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsBlush.getValue(receiver, ToolTypeLookup.delegatedProperties[527]);
        MakeupToolConfig blush = new MakeupToolConfig(R.string.makeup_Lips_Blush, texturedLayers, "makeup/Lips/thumb/Lipstick_blush.webp", category, toolType);
        texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Euphoria_color.dat", "makeup/Lips/Lips_Euphoria_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsEuphoria.getValue(receiver, ToolTypeLookup.delegatedProperties[528]);
        MakeupToolConfig euphoria = new MakeupToolConfig(R.string.makeup_Lips_Euphoria, texturedLayers, "makeup/Lips/thumb/Lipstick_euphoria.webp", category, toolType);
        texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Cranberry_color.dat", "makeup/Lips/Lips_Cranberry_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsCranberry.getValue(receiver, ToolTypeLookup.delegatedProperties[533]);
        MakeupToolConfig cranberry = new MakeupToolConfig(R.string.makeup_Lips_Cranberry, texturedLayers, "makeup/Lips/thumb/Lipstick_Cranberry_demimatt.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Alarm_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsAlarm.getValue(receiver, ToolTypeLookup.delegatedProperties[534]);
        MakeupToolConfig alarm = new MakeupToolConfig(R.string.makeup_Lips_Alarm, layers, "makeup/Lips/thumb/Lipstick_alarm.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Red_Matt_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsRedMatt.getValue(receiver, ToolTypeLookup.delegatedProperties[535]);
        MakeupToolConfig redMatt = new MakeupToolConfig(R.string.makeup_Lips_Red_Matt, layers, "makeup/Lips/thumb/Lipstick_Red_matt.webp", category, toolType);
        texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Red_Gloss_color.dat", "makeup/Lips/Lips_Red_Gloss_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsRedGloss.getValue(receiver, ToolTypeLookup.delegatedProperties[536]);
        MakeupToolConfig redGloss = new MakeupToolConfig(R.string.makeup_Lips_Red_Gloss, texturedLayers, "makeup/Lips/thumb/Lipstick_Red_gloss.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Red_Dark_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsDarkRed.getValue(receiver, ToolTypeLookup.delegatedProperties[537]);
        MakeupToolConfig darkRed = new MakeupToolConfig(R.string.makeup_Lips_Dark_Red, layers, "makeup/Lips/thumb/Lipstick_Red_dark_matt.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Americano_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsAmericano.getValue(receiver, ToolTypeLookup.delegatedProperties[538]);
        MakeupToolConfig americano = new MakeupToolConfig(R.string.makeup_Lips_Americano, layers, "makeup/Lips/thumb/Lipstick_americano.webp", category, toolType);
        texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Glossy_color.dat", "makeup/Lips/Lips_Glossy_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsGlossy.getValue(receiver, ToolTypeLookup.delegatedProperties[539]);
        MakeupToolConfig glossy = new MakeupToolConfig(R.string.makeup_Lips_Glossy, texturedLayers, "makeup/Lips/thumb/Lipstick_Dark_glossy.webp", category, toolType);
        texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Orange_Satin_color.dat", "makeup/Lips/Lips_Orange_Satin_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsOrangeSatin.getValue(receiver, ToolTypeLookup.delegatedProperties[540]);
        MakeupToolConfig orangeSatin = new MakeupToolConfig(R.string.makeup_Lips_Orange_Satin, texturedLayers, "makeup/Lips/thumb/Lipstick_Orange_satin.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Tangerine_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsTangerine.getValue(receiver, ToolTypeLookup.delegatedProperties[541]);
        MakeupToolConfig tangerine = new MakeupToolConfig(R.string.makeup_Lips_Tangerine, layers, "makeup/Lips/thumb/Lipstick_tangerine.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Alien_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsAlien.getValue(receiver, ToolTypeLookup.delegatedProperties[542]);
        MakeupToolConfig alien = new MakeupToolConfig(R.string.makeup_Lips_Alien, layers, "makeup/Lips/thumb/Lipstick_alien.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Petal_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsPetal.getValue(receiver, ToolTypeLookup.delegatedProperties[543]);
        MakeupToolConfig petal = new MakeupToolConfig(R.string.makeup_Lips_Petal, layers, "makeup/Lips/thumb/Lipstick_petal.webp", category, toolType);
        texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Plastic_color.dat", "makeup/Lips/Lips_Plastic_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsPlastic.getValue(receiver, ToolTypeLookup.delegatedProperties[544]);
        MakeupToolConfig plastic = new MakeupToolConfig(R.string.makeup_Lips_Plastic, texturedLayers, "makeup/Lips/thumb/Lipstick_plastic.webp", category, toolType);
        texturedLayers = CollectionsKt.listOf(new ColorWithTexture("makeup/Lips/Lips_Crush_color.dat", "makeup/Lips/Lips_Crush_texture.webp"));
        toolType = (EditorToolTypes)EditorToolTypes.lipsCrush.getValue(receiver, ToolTypeLookup.delegatedProperties[545]);
        MakeupToolConfig crush = new MakeupToolConfig(R.string.makeup_Lips_Crush, texturedLayers, "makeup/Lips/thumb/Lipstick_crush.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Pumpkin_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsPumpkin.getValue(receiver, ToolTypeLookup.delegatedProperties[546]);
        MakeupToolConfig pumpkin = new MakeupToolConfig(R.string.makeup_Lips_Pumpkin, layers, "makeup/Lips/thumb/Lipstick_Pumpkin_matt.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Potion_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsPotion.getValue(receiver, ToolTypeLookup.delegatedProperties[547]);
        MakeupToolConfig potion = new MakeupToolConfig(R.string.makeup_Lips_Potion, layers, "makeup/Lips/thumb/Lipstick_potion.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Bruise_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsBruise.getValue(receiver, ToolTypeLookup.delegatedProperties[548]);
        MakeupToolConfig bruise = new MakeupToolConfig(R.string.makeup_Lips_Bruise, layers, "makeup/Lips/thumb/Lipstick_bruise.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Swamp_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsSwamp.getValue(receiver, ToolTypeLookup.delegatedProperties[549]);
        MakeupToolConfig swamp = new MakeupToolConfig(R.string.makeup_Lips_Swamp, layers, "makeup/Lips/thumb/Lipstick_swamp.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Crow_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsCrow.getValue(receiver, ToolTypeLookup.delegatedProperties[550]);
        MakeupToolConfig crow = new MakeupToolConfig(R.string.makeup_Lips_Crow, layers, "makeup/Lips/thumb/Lipstick_crow.webp", category, toolType);
        layers = GlAttribUtils.colorLayers("makeup/Lips/Lips_Ivy_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.lipsIvy.getValue(receiver, ToolTypeLookup.delegatedProperties[551]);
        MakeupToolConfig ivy = new MakeupToolConfig(R.string.makeup_Lips_Ivy, layers, "makeup/Lips/thumb/Lipstick_ivy.webp", category, toolType);
        // The array order is the order of items in the pack, and it has to name all 37 configs
        // built above; a config that is created but left out of this array never reaches the pack.
        // The default-entry branch of invoke() lists 44 lips types, so seven of those defaults
        // have no config here.
        MakeupToolConfig[] items = new MakeupToolConfig[]{watermelon, teddy, honeyRose, greige, plum, punch, nude, bingo, palePink, candied, roseNude, tan, beige, clay, paleNude, bare, blush, euphoria, cranberry, alarm, redMatt, redGloss, darkRed, americano, glossy, orangeSatin, tangerine, alien, petal, plastic, crush, pumpkin, potion, bruise, swamp, crow, ivy};
        List itemList = CollectionsKt.listOf(items);
        // Label resource first and item list second. The other builders and the inline eyeliner
        // and foundation branches construct their EffectPack the same way.
        return new EffectPack(R.string.Lips, itemList);
    }

    /**
     * Builds the contour pack: six face shapes (diamond, heart, oblong, oval, round, square), each
     * in a light and a dark variant, for twelve configs. Every config carries exactly two
     * MaskWithColor layers, a light-area mask and a dark-area mask for its shape. The light and
     * dark variant of a shape load the same two mask images and differ only in their color files,
     * so replacing Contour_diamond_light_mask.webp changes both diamond configs.
     */
    private final Object buildContour() {
        // Every contour entry lists the light-area layer before the dark-area layer. Each
        // MaskWithColor takes the mask image path first and the color file path second.
        List layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Contour/Contour_diamond_light_mask.webp", "makeup/Contour/Contour_Light_Diamond_light_mask_color.dat"),
                new MaskWithColor("makeup/Contour/Contour_diamond_dark_mask.webp", "makeup/Contour/Contour_Light_Diamond_dark_mask_color.dat")});
        EditorCategoryHolder category = EditorCategoryHolder.CONTOUR;
        ToolTypeLookup receiver = EditorToolTypes.lookup;
        EditorToolTypes toolType = (EditorToolTypes)EditorToolTypes.contourLightDiamond.getValue(receiver, ToolTypeLookup.delegatedProperties[496]);
        // Light-variant thumbnails use the Contour_icon_white- prefix and dark ones
        // Contour_icon_dark-. Delegates 496 to 501 cover the light variants in the same order as
        // the shapes.
        MakeupToolConfig lightDiamond = new MakeupToolConfig(R.string.makeup_Contour_Light_Diamond, layers, "makeup/Contour/thumb/Contour_icon_white-diamond.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Contour/Contour_heart_light_mask.webp", "makeup/Contour/Contour_Light_Heart_light_mask_color.dat"),
                new MaskWithColor("makeup/Contour/Contour_heart_dark_mask.webp", "makeup/Contour/Contour_Light_Heart_dark_mask_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.contourLightHeart.getValue(receiver, ToolTypeLookup.delegatedProperties[497]);
        MakeupToolConfig lightHeart = new MakeupToolConfig(R.string.makeup_Contour_Light_Heart, layers, "makeup/Contour/thumb/Contour_icon_white-heart.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Contour/Contour_oblong_light_mask.webp", "makeup/Contour/Contour_Light_Oblong_light_mask_color.dat"),
                new MaskWithColor("makeup/Contour/Contour_oblong_dark_mask.webp", "makeup/Contour/Contour_Light_Oblong_dark_mask_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.contourLightOblong.getValue(receiver, ToolTypeLookup.delegatedProperties[498]);
        MakeupToolConfig lightOblong = new MakeupToolConfig(R.string.makeup_Contour_Light_Oblong, layers, "makeup/Contour/thumb/Contour_icon_white-oblong.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Contour/Contour_oval_light_mask.webp", "makeup/Contour/Contour_Light_Oval_light_mask_color.dat"),
                new MaskWithColor("makeup/Contour/Contour_oval_dark_mask.webp", "makeup/Contour/Contour_Light_Oval_dark_mask_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.contourLightOval.getValue(receiver, ToolTypeLookup.delegatedProperties[499]);
        MakeupToolConfig lightOval = new MakeupToolConfig(R.string.makeup_Contour_Light_Oval, layers, "makeup/Contour/thumb/Contour_icon_white-oval.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Contour/Contour_round_light_mask.webp", "makeup/Contour/Contour_Light_Round_light_mask_color.dat"),
                new MaskWithColor("makeup/Contour/Contour_round_dark_mask.webp", "makeup/Contour/Contour_Light_Round_dark_mask_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.contourLightRound.getValue(receiver, ToolTypeLookup.delegatedProperties[500]);
        MakeupToolConfig lightRound = new MakeupToolConfig(R.string.makeup_Contour_Light_Round, layers, "makeup/Contour/thumb/Contour_icon_white-round.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Contour/Contour_square_light_mask.webp", "makeup/Contour/Contour_Light_Square_light_mask_color.dat"),
                new MaskWithColor("makeup/Contour/Contour_square_dark_mask.webp", "makeup/Contour/Contour_Light_Square_dark_mask_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.contourLightSquare.getValue(receiver, ToolTypeLookup.delegatedProperties[501]);
        MakeupToolConfig lightSquare = new MakeupToolConfig(R.string.makeup_Contour_Light_Square, layers, "makeup/Contour/thumb/Contour_icon_white-square.webp", category, toolType);
        // The dark variants start here. They use the same mask images as the light ones above,
        // with Contour_Dark_* color files in place of Contour_Light_*, and delegates 502 to 507.
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Contour/Contour_diamond_light_mask.webp", "makeup/Contour/Contour_Dark_Diamond_light_mask_color.dat"),
                new MaskWithColor("makeup/Contour/Contour_diamond_dark_mask.webp", "makeup/Contour/Contour_Dark_Diamond_dark_mask_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.contourDarkDiamond.getValue(receiver, ToolTypeLookup.delegatedProperties[502]);
        MakeupToolConfig darkDiamond = new MakeupToolConfig(R.string.makeup_Contour_Dark_Diamond, layers, "makeup/Contour/thumb/Contour_icon_dark-diamond.webp", category, toolType);
        // The darkLayers variable holds the same kind of list as layers. The dark diamond above
        // still used layers, so the variable name does not say which variant a list belongs to;
        // only the color file names do.
        List darkLayers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Contour/Contour_heart_light_mask.webp", "makeup/Contour/Contour_Dark_Heart_light_mask_color.dat"),
                new MaskWithColor("makeup/Contour/Contour_heart_dark_mask.webp", "makeup/Contour/Contour_Dark_Heart_dark_mask_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.contourDarkHeart.getValue(receiver, ToolTypeLookup.delegatedProperties[503]);
        MakeupToolConfig darkHeart = new MakeupToolConfig(R.string.makeup_Contour_Dark_Heart, darkLayers, "makeup/Contour/thumb/Contour_icon_dark-heart.webp", category, toolType);
        darkLayers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Contour/Contour_oblong_light_mask.webp", "makeup/Contour/Contour_Dark_Oblong_light_mask_color.dat"),
                new MaskWithColor("makeup/Contour/Contour_oblong_dark_mask.webp", "makeup/Contour/Contour_Dark_Oblong_dark_mask_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.contourDarkOblong.getValue(receiver, ToolTypeLookup.delegatedProperties[504]);
        MakeupToolConfig darkOblong = new MakeupToolConfig(R.string.makeup_Contour_Dark_Oblong, darkLayers, "makeup/Contour/thumb/Contour_icon_dark-oblong.webp", category, toolType);
        darkLayers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Contour/Contour_oval_light_mask.webp", "makeup/Contour/Contour_Dark_Oval_light_mask_color.dat"),
                new MaskWithColor("makeup/Contour/Contour_oval_dark_mask.webp", "makeup/Contour/Contour_Dark_Oval_dark_mask_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.contourDarkOval.getValue(receiver, ToolTypeLookup.delegatedProperties[505]);
        MakeupToolConfig darkOval = new MakeupToolConfig(R.string.makeup_Contour_Dark_Oval, darkLayers, "makeup/Contour/thumb/Contour_icon_dark-oval.webp", category, toolType);
        darkLayers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Contour/Contour_round_light_mask.webp", "makeup/Contour/Contour_Dark_Round_light_mask_color.dat"),
                new MaskWithColor("makeup/Contour/Contour_round_dark_mask.webp", "makeup/Contour/Contour_Dark_Round_dark_mask_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.contourDarkRound.getValue(receiver, ToolTypeLookup.delegatedProperties[506]);
        MakeupToolConfig darkRound = new MakeupToolConfig(R.string.makeup_Contour_Dark_Round, darkLayers, "makeup/Contour/thumb/Contour_icon_dark-round.webp", category, toolType);
        darkLayers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Contour/Contour_square_light_mask.webp", "makeup/Contour/Contour_Dark_Square_light_mask_color.dat"),
                new MaskWithColor("makeup/Contour/Contour_square_dark_mask.webp", "makeup/Contour/Contour_Dark_Square_dark_mask_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.contourDarkSquare.getValue(receiver, ToolTypeLookup.delegatedProperties[507]);
        MakeupToolConfig darkSquare = new MakeupToolConfig(R.string.makeup_Contour_Dark_Square, darkLayers, "makeup/Contour/thumb/Contour_icon_dark-square.webp", category, toolType);
        // Light variants come first and dark ones second, each in the shape order diamond, heart,
        // oblong, oval, round, square. That puts light shapes at positions 0 to 5 and dark shapes
        // at 6 to 11, matching delegate indices 496 to 507 one for one.
        MakeupToolConfig[] items = new MakeupToolConfig[]{lightDiamond, lightHeart, lightOblong, lightOval, lightRound, lightSquare, darkDiamond, darkHeart, darkOblong, darkOval, darkRound, darkSquare};
        List itemList = CollectionsKt.listOf(items);
        // The label comes from R.string.Contour, and the twelve contour types get 70 as their
        // final argument in the default-entry branch.
        return new EffectPack(R.string.Contour, itemList);
    }

    /**
     * Builds the blush pack of sixteen configs. Each is made from one mask image and one color
     * file given to GlAttribUtils.maskLayers, with thumbnails under makeup/Blush/thumb. The tool
     * types read consecutive delegate indices 552 to 567 in the same order as the configs.
     */
    private final Object buildBlush() {
        // Shows the argument order used for every blush entry: mask image path first, color file
        // path second. The helper returns the layer list that the config receives.
        List layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Blushing_mask.webp", "makeup/Blush/Blush_Blushing_color.dat");
        EditorCategoryHolder category = EditorCategoryHolder.BLUSH;
        ToolTypeLookup receiver = EditorToolTypes.lookup;
        EditorToolTypes toolType = (EditorToolTypes)EditorToolTypes.blushBlushing.getValue(receiver, ToolTypeLookup.delegatedProperties[552]);
        MakeupToolConfig blushing = new MakeupToolConfig(R.string.makeup_Blush_Blushing, layers, "makeup/Blush/thumb/Blush_blushing.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Draping_mask.webp", "makeup/Blush/Blush_Draping_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushDraping.getValue(receiver, ToolTypeLookup.delegatedProperties[553]);
        MakeupToolConfig draping = new MakeupToolConfig(R.string.makeup_Blush_Draping, layers, "makeup/Blush/thumb/Blush_draping.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Classic_mask.webp", "makeup/Blush/Blush_Classic_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushClassic.getValue(receiver, ToolTypeLookup.delegatedProperties[554]);
        MakeupToolConfig classic = new MakeupToolConfig(R.string.makeup_Blush_Classic, layers, "makeup/Blush/thumb/Blush_classic.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_E_Girl_mask.webp", "makeup/Blush/Blush_E_Girl_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushEGirl.getValue(receiver, ToolTypeLookup.delegatedProperties[555]);
        MakeupToolConfig eGirl = new MakeupToolConfig(R.string.makeup_Blush_E_Girl, layers, "makeup/Blush/thumb/Blush_egirl.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Fresh_mask.webp", "makeup/Blush/Blush_Fresh_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushFresh.getValue(receiver, ToolTypeLookup.delegatedProperties[556]);
        MakeupToolConfig fresh = new MakeupToolConfig(R.string.makeup_Blush_Fresh, layers, "makeup/Blush/thumb/Blush_fresh.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Heat_mask.webp", "makeup/Blush/Blush_Heat_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushHeat.getValue(receiver, ToolTypeLookup.delegatedProperties[557]);
        MakeupToolConfig heat = new MakeupToolConfig(R.string.makeup_Blush_Heat, layers, "makeup/Blush/thumb/Blush_heat.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_K_Beauty_mask.webp", "makeup/Blush/Blush_K_Beauty_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushKBeauty.getValue(receiver, ToolTypeLookup.delegatedProperties[558]);
        MakeupToolConfig kBeauty = new MakeupToolConfig(R.string.makeup_Blush_K_Beauty, layers, "makeup/Blush/thumb/Blush_Kbeauty.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Suntan_mask.webp", "makeup/Blush/Blush_Suntan_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushSuntan.getValue(receiver, ToolTypeLookup.delegatedProperties[559]);
        MakeupToolConfig suntan = new MakeupToolConfig(R.string.makeup_Blush_Suntan, layers, "makeup/Blush/thumb/Blush_suntan.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Rose_mask.webp", "makeup/Blush/Blush_Rose_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushRose.getValue(receiver, ToolTypeLookup.delegatedProperties[560]);
        MakeupToolConfig rose = new MakeupToolConfig(R.string.makeup_Blush_Rose, layers, "makeup/Blush/thumb/Blush_rose.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Pixie_mask.webp", "makeup/Blush/Blush_Pixie_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushPixie.getValue(receiver, ToolTypeLookup.delegatedProperties[561]);
        MakeupToolConfig pixie = new MakeupToolConfig(R.string.makeup_Blush_Pixie, layers, "makeup/Blush/thumb/Blush_pixie.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Petal_mask.webp", "makeup/Blush/Blush_Petal_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushPetal.getValue(receiver, ToolTypeLookup.delegatedProperties[562]);
        MakeupToolConfig petal = new MakeupToolConfig(R.string.makeup_Blush_Petal, layers, "makeup/Blush/thumb/Blush_petal.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Peach_mask.webp", "makeup/Blush/Blush_Peach_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushPeach.getValue(receiver, ToolTypeLookup.delegatedProperties[563]);
        MakeupToolConfig peach = new MakeupToolConfig(R.string.makeup_Blush_Peach, layers, "makeup/Blush/thumb/Blush_peach.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Passion_mask.webp", "makeup/Blush/Blush_Passion_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushPassion.getValue(receiver, ToolTypeLookup.delegatedProperties[564]);
        MakeupToolConfig passion = new MakeupToolConfig(R.string.makeup_Blush_Passion, layers, "makeup/Blush/thumb/Blush_passion.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Nude_mask.webp", "makeup/Blush/Blush_Nude_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushNude.getValue(receiver, ToolTypeLookup.delegatedProperties[565]);
        MakeupToolConfig nude = new MakeupToolConfig(R.string.makeup_Blush_Nude, layers, "makeup/Blush/thumb/Blush_nude.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Bronze_mask.webp", "makeup/Blush/Blush_Bronze_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushBronze.getValue(receiver, ToolTypeLookup.delegatedProperties[566]);
        MakeupToolConfig bronze = new MakeupToolConfig(R.string.makeup_Blush_Bronze, layers, "makeup/Blush/thumb/Blush_bronze.webp", category, toolType);
        // Shy reuses Blush_Bronze_mask.webp and differs from Bronze only by its own color file.
        // Replacing the Bronze mask image therefore changes the covered area of both entries.
        layers = GlAttribUtils.maskLayers("makeup/Blush/Blush_Bronze_mask.webp", "makeup/Blush/Blush_Shy_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.blushShy.getValue(receiver, ToolTypeLookup.delegatedProperties[567]);
        MakeupToolConfig shy = new MakeupToolConfig(R.string.makeup_Blush_Shy, layers, "makeup/Blush/thumb/Blush_shy.webp", category, toolType);
        // Sixteen entries in build order. The default-entry branch of invoke() lists the same
        // sixteen blush types with the same delegate indices.
        MakeupToolConfig[] items = new MakeupToolConfig[]{blushing, draping, classic, eGirl, fresh, heat, kBeauty, suntan, rose, pixie, petal, peach, passion, nude, bronze, shy};
        List itemList = CollectionsKt.listOf(items);
        return new EffectPack(R.string.Blush, itemList);
    }

    /**
     * Builds the eyebrows pack from eight texture-only configs. GlAttribUtils.textureLayers
     * receives a single .webp path, so these tools carry no color file. Delegate indices are not
     * in list order: Lift uses 568 while Straight and Full use 570 and 571, and 569, 573 and 578
     * are not used here but do appear in the default-entry branch.
     */
    private final Object buildEyebrows() {
        // Takes one texture path and no color path, unlike the lips, blush and contour entries.
        // Every eyebrows and eyelashes config in this class is built this way.
        List layers = GlAttribUtils.textureLayers("makeup/Eyebrows/Eyebrows_Straight_texture.webp");
        EditorCategoryHolder category = EditorCategoryHolder.EYEBROWS;
        ToolTypeLookup receiver = EditorToolTypes.lookup;
        EditorToolTypes toolType = (EditorToolTypes)EditorToolTypes.eyebrowsStraight.getValue(receiver, ToolTypeLookup.delegatedProperties[570]);
        MakeupToolConfig straight = new MakeupToolConfig(R.string.makeup_Eyebrows_Straight, layers, "makeup/Eyebrows/thumb/Eyebrows_icon_straight.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyebrows/Eyebrows_Full_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyebrowsFull.getValue(receiver, ToolTypeLookup.delegatedProperties[571]);
        MakeupToolConfig full = new MakeupToolConfig(R.string.makeup_Eyebrows_Full, layers, "makeup/Eyebrows/thumb/Eyebrows_icon_full.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyebrows/Eyebrows_Lift_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyebrowsLift.getValue(receiver, ToolTypeLookup.delegatedProperties[568]);
        MakeupToolConfig lift = new MakeupToolConfig(R.string.makeup_Eyebrows_Lift, layers, "makeup/Eyebrows/thumb/Eyebrows_icon_lift.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyebrows/Eyebrows_Close_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyebrowsClose.getValue(receiver, ToolTypeLookup.delegatedProperties[572]);
        MakeupToolConfig close = new MakeupToolConfig(R.string.makeup_Eyebrows_Close, layers, "makeup/Eyebrows/thumb/Eyebrows_icon_close.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyebrows/Eyebrows_Textured_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyebrowsTextured.getValue(receiver, ToolTypeLookup.delegatedProperties[574]);
        MakeupToolConfig textured = new MakeupToolConfig(R.string.makeup_Eyebrows_Texxtured, layers, "makeup/Eyebrows/thumb/Eyebrows_icon_textured.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyebrows/Eyebrows_Higher_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyebrowsHigher.getValue(receiver, ToolTypeLookup.delegatedProperties[575]);
        MakeupToolConfig higher = new MakeupToolConfig(R.string.makeup_Eyebrows_Higher, layers, "makeup/Eyebrows/thumb/Eyebrows_icon_high2.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyebrows/Eyebrows_Simple_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyebrowsSimple.getValue(receiver, ToolTypeLookup.delegatedProperties[576]);
        MakeupToolConfig simple = new MakeupToolConfig(R.string.makeup_Eyebrows_Simple, layers, "makeup/Eyebrows/thumb/Eyebrows_icon_simple.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyebrows/Eyebrows_White_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyebrowsWhite.getValue(receiver, ToolTypeLookup.delegatedProperties[577]);
        MakeupToolConfig white = new MakeupToolConfig(R.string.makeup_Eyebrows_White, layers, "makeup/Eyebrows/thumb/Eyebrows_icon_white.webp", category, toolType);
        // Eight entries. The default-entry branch of invoke() covers eleven eyebrows types, and
        // the three extra ones have no config in this pack.
        MakeupToolConfig[] items = new MakeupToolConfig[]{straight, full, lift, close, textured, higher, simple, white};
        List itemList = CollectionsKt.listOf(items);
        return new EffectPack(R.string.Eyebrows, itemList);
    }

    /**
     * Builds the eyeshadow pack with 34 configs, which hold the most layers of any category. Five
     * looks (Natural, Contour, Light Smoky, 70s, Stars) have a single mask and color pair through
     * GlAttribUtils.maskLayers. The others list two to six MaskWithColor pairs directly, for
     * example Fragile with two, Pink with three and Sunset with six. Each pair couples a .webp
     * mask with a .dat color file of the same stem, and the tool types use delegate indices 593 to
     * 626 in list order.
     */
    private final Object buildEyeshadow() {
        // Natural is a single-layer look, so it uses the maskLayers helper with one mask and one
        // color path. Looks with several layers spell out their MaskWithColor array instead.
        List layers = GlAttribUtils.maskLayers("makeup/Eyeshadow/Eyeshadow_Natural_mask.webp", "makeup/Eyeshadow/Eyeshadow_Natural_color.dat");
        EditorCategoryHolder category = EditorCategoryHolder.EYESHADOW;
        ToolTypeLookup receiver = EditorToolTypes.lookup;
        EditorToolTypes toolType = (EditorToolTypes)EditorToolTypes.eyeshadowNatural.getValue(receiver, ToolTypeLookup.delegatedProperties[593]);
        MakeupToolConfig natural = new MakeupToolConfig(R.string.makeup_Eyeshadow_Natural, layers, "makeup/Eyeshadow/thumb/Shadows_icon_natural.webp", category, toolType);
        // A multi-layer look is written as an explicit array. The array order becomes the order of
        // layers in the list the config carries, so swapping two entries changes that order for
        // this look only.
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Fragile_Blue_mask.webp", "makeup/Eyeshadow/Eyeshadow_Fragile_Blue_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Fragile_Purple_mask.webp", "makeup/Eyeshadow/Eyeshadow_Fragile_Purple_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowFragile.getValue(receiver, ToolTypeLookup.delegatedProperties[594]);
        MakeupToolConfig fragile = new MakeupToolConfig(R.string.makeup_Eyeshadow_Fragile, layers, "makeup/Eyeshadow/thumb/Shadows_icon_fragile.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Classic_Black_Brown_mask.webp", "makeup/Eyeshadow/Eyeshadow_Classic_Black_Brown_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Classic_Brown_mask.webp", "makeup/Eyeshadow/Eyeshadow_Classic_Brown_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowClassic.getValue(receiver, ToolTypeLookup.delegatedProperties[595]);
        MakeupToolConfig classic = new MakeupToolConfig(R.string.makeup_Eyeshadow_Classic, layers, "makeup/Eyeshadow/thumb/Shadows_icon_classic.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Eyeshadow/Eyeshadow_Contour_Brown_mask.webp", "makeup/Eyeshadow/Eyeshadow_Contour_Brown_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowContour.getValue(receiver, ToolTypeLookup.delegatedProperties[596]);
        MakeupToolConfig contour = new MakeupToolConfig(R.string.makeup_Eyeshadow_Contour, layers, "makeup/Eyeshadow/thumb/Shadows_icon_contour.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Shapey_Brown_mask.webp", "makeup/Eyeshadow/Eyeshadow_Shapey_Brown_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Shapey_Light_mask.webp", "makeup/Eyeshadow/Eyeshadow_Shapey_Light_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowShapey.getValue(receiver, ToolTypeLookup.delegatedProperties[597]);
        MakeupToolConfig shapey = new MakeupToolConfig(R.string.makeup_Eyeshadow_Shapey, layers, "makeup/Eyeshadow/thumb/Shadows_icon_shapey.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Eyeshadow/Eyeshadow_Light_Smoky_Brown_mask.webp", "makeup/Eyeshadow/Eyeshadow_Light_Smoky_Brown_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowLightSmoky.getValue(receiver, ToolTypeLookup.delegatedProperties[598]);
        MakeupToolConfig lightSmoky = new MakeupToolConfig(R.string.makeup_Eyeshadow_Light_Smoky, layers, "makeup/Eyeshadow/thumb/Shadows_icon_light_smoky.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Brown_Smoky_Brown_mask.webp", "makeup/Eyeshadow/Eyeshadow_Brown_Smoky_Brown_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Brown_Smoky_Black_mask.webp", "makeup/Eyeshadow/Eyeshadow_Brown_Smoky_Black_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowBrownSmoky.getValue(receiver, ToolTypeLookup.delegatedProperties[599]);
        MakeupToolConfig brownSmoky = new MakeupToolConfig(R.string.makeup_Eyeshadow_Brown_Smoky, layers, "makeup/Eyeshadow/thumb/Shadows_icon_brown_smoky.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Dark_Smoky_Brown_mask.webp", "makeup/Eyeshadow/Eyeshadow_Dark_Smoky_Brown_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Dark_Smoky_Black_mask.webp", "makeup/Eyeshadow/Eyeshadow_Dark_Smoky_Black_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowDarkSmoky.getValue(receiver, ToolTypeLookup.delegatedProperties[600]);
        MakeupToolConfig darkSmoky = new MakeupToolConfig(R.string.makeup_Eyeshadow_Dark_Smoky, layers, "makeup/Eyeshadow/thumb/Shadows_icon_smoky.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Burgundi_Red_mask.webp", "makeup/Eyeshadow/Eyeshadow_Burgundi_Red_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Burgundi_Dark_Blue_mask.webp", "makeup/Eyeshadow/Eyeshadow_Burgundi_Dark_Blue_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowBurgundi.getValue(receiver, ToolTypeLookup.delegatedProperties[601]);
        MakeupToolConfig burgundi = new MakeupToolConfig(R.string.makeup_Eyeshadow_Burgundi, layers, "makeup/Eyeshadow/thumb/Shadows_icon_burgundi.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Haki_Halo_Lemon_mask.webp", "makeup/Eyeshadow/Eyeshadow_Haki_Halo_Lemon_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Haki_Halo_Haki_mask.webp", "makeup/Eyeshadow/Eyeshadow_Haki_Halo_Haki_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowHakiHalo.getValue(receiver, ToolTypeLookup.delegatedProperties[602]);
        MakeupToolConfig hakiHalo = new MakeupToolConfig(R.string.makeup_Eyeshadow_Haki_Halo, layers, "makeup/Eyeshadow/thumb/Shadows_icon_haki_halo.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Red_Halo_Red_mask.webp", "makeup/Eyeshadow/Eyeshadow_Red_Halo_Red_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Red_Halo_Black_mask.webp", "makeup/Eyeshadow/Eyeshadow_Red_Halo_Black_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowRedHalo.getValue(receiver, ToolTypeLookup.delegatedProperties[603]);
        MakeupToolConfig redHalo = new MakeupToolConfig(R.string.makeup_Eyeshadow_Red_Halo, layers, "makeup/Eyeshadow/thumb/Shadows_icon_red_halo.webp", category, toolType);
        // Pink has three layers (Brown, Yellow, Magenta). Across all looks a layer list holds one
        // to six entries, so code that walks these lists cannot assume a fixed length.
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Pink_Brown_mask.webp", "makeup/Eyeshadow/Eyeshadow_Pink_Brown_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Pink_Yellow_mask.webp", "makeup/Eyeshadow/Eyeshadow_Pink_Yellow_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Pink_Magenta_mask.webp", "makeup/Eyeshadow/Eyeshadow_Pink_Magenta_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowPink.getValue(receiver, ToolTypeLookup.delegatedProperties[604]);
        MakeupToolConfig pink = new MakeupToolConfig(R.string.makeup_Eyeshadow_Pink, layers, "makeup/Eyeshadow/thumb/Shadows_icon_pink.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Red_Black_mask.webp", "makeup/Eyeshadow/Eyeshadow_Red_Black_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Red_Red_mask.webp", "makeup/Eyeshadow/Eyeshadow_Red_Red_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Red_Dark_Red_mask.webp", "makeup/Eyeshadow/Eyeshadow_Red_Dark_Red_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowRed.getValue(receiver, ToolTypeLookup.delegatedProperties[605]);
        MakeupToolConfig red = new MakeupToolConfig(R.string.makeup_Eyeshadow_Red, layers, "makeup/Eyeshadow/thumb/Shadows_icon_red.webp", category, toolType);
        // Sunset has six layers, the most any eyeshadow look here carries, along with Periwinkle,
        // Grass and Daisies.
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Sunset_Orange_mask.webp", "makeup/Eyeshadow/Eyeshadow_Sunset_Orange_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Sunset_Magenta_mask.webp", "makeup/Eyeshadow/Eyeshadow_Sunset_Magenta_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Sunset_Yellow_mask.webp", "makeup/Eyeshadow/Eyeshadow_Sunset_Yellow_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Sunset_Black_mask.webp", "makeup/Eyeshadow/Eyeshadow_Sunset_Black_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Sunset_Red_mask.webp", "makeup/Eyeshadow/Eyeshadow_Sunset_Red_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Sunset_Dark_Red_mask.webp", "makeup/Eyeshadow/Eyeshadow_Sunset_Dark_Red_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowSunset.getValue(receiver, ToolTypeLookup.delegatedProperties[606]);
        MakeupToolConfig sunset = new MakeupToolConfig(R.string.makeup_Eyeshadow_Sunset, layers, "makeup/Eyeshadow/thumb/Shadows_icon_sunset.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Vacation_Purple_mask.webp", "makeup/Eyeshadow/Eyeshadow_Vacation_Purple_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Vacation_Teal_mask.webp", "makeup/Eyeshadow/Eyeshadow_Vacation_Teal_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Vacation_Azure_mask.webp", "makeup/Eyeshadow/Eyeshadow_Vacation_Azure_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Vacation_Brown_mask.webp", "makeup/Eyeshadow/Eyeshadow_Vacation_Brown_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowVacation.getValue(receiver, ToolTypeLookup.delegatedProperties[607]);
        MakeupToolConfig vacation = new MakeupToolConfig(R.string.makeup_Eyeshadow_Vacation, layers, "makeup/Eyeshadow/thumb/Shadows_icon_vacation.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Yellow_Yellow_mask.webp", "makeup/Eyeshadow/Eyeshadow_Yellow_Yellow_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Yellow_Pink_mask.webp", "makeup/Eyeshadow/Eyeshadow_Yellow_Pink_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Yellow_Orange_mask.webp", "makeup/Eyeshadow/Eyeshadow_Yellow_Orange_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Yellow_Brown_mask.webp", "makeup/Eyeshadow/Eyeshadow_Yellow_Brown_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowYellow.getValue(receiver, ToolTypeLookup.delegatedProperties[608]);
        MakeupToolConfig yellow = new MakeupToolConfig(R.string.makeup_Eyeshadow_Yellow, layers, "makeup/Eyeshadow/thumb/Shadows_icon_yellow.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Eyeshadow/Eyeshadow_70s_mask.webp", "makeup/Eyeshadow/Eyeshadow_70s_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadow70s.getValue(receiver, ToolTypeLookup.delegatedProperties[609]);
        MakeupToolConfig seventies = new MakeupToolConfig(R.string.makeup_Eyeshadow_70s, layers, "makeup/Eyeshadow/thumb/Shadows_icon_70s.webp", category, toolType);
        // Fairy, Powwow, Minimal, Solo, Gold Glitter and Sapphire all follow one three-layer
        // pattern: a Podlozhka layer, then Dark, then Light. A new look of the same kind would
        // keep that order to match the others.
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Fairy_Podlozhka_mask.webp", "makeup/Eyeshadow/Eyeshadow_Fairy_Podlozhka_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Fairy_Dark_mask.webp", "makeup/Eyeshadow/Eyeshadow_Fairy_Dark_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Fairy_Light_mask.webp", "makeup/Eyeshadow/Eyeshadow_Fairy_Light_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowFairy.getValue(receiver, ToolTypeLookup.delegatedProperties[610]);
        MakeupToolConfig fairy = new MakeupToolConfig(R.string.makeup_Eyeshadow_Fairy, layers, "makeup/Eyeshadow/thumb/Shadows_icon_fairy.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Powwow_Podlozhka_mask.webp", "makeup/Eyeshadow/Eyeshadow_Powwow_Podlozhka_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Powwow_Dark_mask.webp", "makeup/Eyeshadow/Eyeshadow_Powwow_Dark_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Powwow_Light_mask.webp", "makeup/Eyeshadow/Eyeshadow_Powwow_Light_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowPowwow.getValue(receiver, ToolTypeLookup.delegatedProperties[611]);
        MakeupToolConfig powwow = new MakeupToolConfig(R.string.makeup_Eyeshadow_Powwow, layers, "makeup/Eyeshadow/thumb/Shadows_icon_powow.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Minimal_Podlozhka_mask.webp", "makeup/Eyeshadow/Eyeshadow_Minimal_Podlozhka_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Minimal_Dark_mask.webp", "makeup/Eyeshadow/Eyeshadow_Minimal_Dark_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Minimal_Light_mask.webp", "makeup/Eyeshadow/Eyeshadow_Minimal_Light_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowMinimal.getValue(receiver, ToolTypeLookup.delegatedProperties[612]);
        MakeupToolConfig minimal = new MakeupToolConfig(R.string.makeup_Eyeshadow_Minimal, layers, "makeup/Eyeshadow/thumb/Shadows_icon_minimal.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Solo_Podlozhka_mask.webp", "makeup/Eyeshadow/Eyeshadow_Solo_Podlozhka_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Solo_Dark_mask.webp", "makeup/Eyeshadow/Eyeshadow_Solo_Dark_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Solo_Light_mask.webp", "makeup/Eyeshadow/Eyeshadow_Solo_Light_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowSolo.getValue(receiver, ToolTypeLookup.delegatedProperties[613]);
        MakeupToolConfig solo = new MakeupToolConfig(R.string.makeup_Eyeshadow_Solo, layers, "makeup/Eyeshadow/thumb/Shadows_icon_solo.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Periwinkle_1_mask.webp", "makeup/Eyeshadow/Eyeshadow_Periwinkle_1_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Periwinkle_2_mask.webp", "makeup/Eyeshadow/Eyeshadow_Periwinkle_2_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Periwinkle_3_mask.webp", "makeup/Eyeshadow/Eyeshadow_Periwinkle_3_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Periwinkle_4_mask.webp", "makeup/Eyeshadow/Eyeshadow_Periwinkle_4_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Periwinkle_5_mask.webp", "makeup/Eyeshadow/Eyeshadow_Periwinkle_5_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Periwinkle_6_mask.webp", "makeup/Eyeshadow/Eyeshadow_Periwinkle_6_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowPeriwinkle.getValue(receiver, ToolTypeLookup.delegatedProperties[614]);
        MakeupToolConfig periwinkle = new MakeupToolConfig(R.string.makeup_Eyeshadow_Periwinkle, layers, "makeup/Eyeshadow/thumb/Shadows_icon_periwinkle.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Grass_Podlozhka_mask.webp", "makeup/Eyeshadow/Eyeshadow_Grass_Podlozhka_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Grass_Black_mask.webp", "makeup/Eyeshadow/Eyeshadow_Grass_Black_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Grass_Dark_Green_mask.webp", "makeup/Eyeshadow/Eyeshadow_Grass_Dark_Green_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Grass_Green_mask.webp", "makeup/Eyeshadow/Eyeshadow_Grass_Green_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Grass_Haki_mask.webp", "makeup/Eyeshadow/Eyeshadow_Grass_Haki_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Grass_Yellow_mask.webp", "makeup/Eyeshadow/Eyeshadow_Grass_Yellow_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowGrass.getValue(receiver, ToolTypeLookup.delegatedProperties[615]);
        MakeupToolConfig grass = new MakeupToolConfig(R.string.makeup_Eyeshadow_Grass, layers, "makeup/Eyeshadow/thumb/Shadows_icon_grass.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Verde_Green_mask.webp", "makeup/Eyeshadow/Eyeshadow_Verde_Green_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Verde_Gold_mask.webp", "makeup/Eyeshadow/Eyeshadow_Verde_Gold_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowVerde.getValue(receiver, ToolTypeLookup.delegatedProperties[616]);
        MakeupToolConfig verde = new MakeupToolConfig(R.string.makeup_Eyeshadow_Verde, layers, "makeup/Eyeshadow/thumb/Shadows_icon_verde.webp", category, toolType);
        // Daisies lists its numbered layers as 3, 4, 5, 6, 2, 1, and the list keeps that written
        // order. Periwinkle and Euphoria, by contrast, run from 1 upward.
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Daisies_3_mask.webp", "makeup/Eyeshadow/Eyeshadow_Daisies_3_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Daisies_4_mask.webp", "makeup/Eyeshadow/Eyeshadow_Daisies_4_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Daisies_5_mask.webp", "makeup/Eyeshadow/Eyeshadow_Daisies_5_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Daisies_6_mask.webp", "makeup/Eyeshadow/Eyeshadow_Daisies_6_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Daisies_2_mask.webp", "makeup/Eyeshadow/Eyeshadow_Daisies_2_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Daisies_1_mask.webp", "makeup/Eyeshadow/Eyeshadow_Daisies_1_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowDaisies.getValue(receiver, ToolTypeLookup.delegatedProperties[617]);
        MakeupToolConfig daisies = new MakeupToolConfig(R.string.makeup_Eyeshadow_Daisies, layers, "makeup/Eyeshadow/thumb/Shadows_icon_daisies.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Green_Crystal_Light_mask.webp", "makeup/Eyeshadow/Eyeshadow_Green_Crystal_Light_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Green_Crystal_Dark_mask.webp", "makeup/Eyeshadow/Eyeshadow_Green_Crystal_Dark_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowGreenCrystal.getValue(receiver, ToolTypeLookup.delegatedProperties[618]);
        MakeupToolConfig greenCrystal = new MakeupToolConfig(R.string.makeup_Eyeshadow_Green_Crystal, layers, "makeup/Eyeshadow/thumb/Shadows_icon_green_crystal.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Gold_Glitter_Podlozhka_mask.webp", "makeup/Eyeshadow/Eyeshadow_Gold_Glitter_Podlozhka_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Gold_Glitter_Dark_mask.webp", "makeup/Eyeshadow/Eyeshadow_Gold_Glitter_Dark_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Gold_Glitter_Light_mask.webp", "makeup/Eyeshadow/Eyeshadow_Gold_Glitter_Light_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowGoldGlitter.getValue(receiver, ToolTypeLookup.delegatedProperties[619]);
        MakeupToolConfig goldGlitter = new MakeupToolConfig(R.string.makeup_Eyeshadow_Gold_Glitter, layers, "makeup/Eyeshadow/thumb/Shadows_icon_gold_glitter.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Sapphire_Podlozhka_mask.webp", "makeup/Eyeshadow/Eyeshadow_Sapphire_Podlozhka_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Sapphire_Dark_mask.webp", "makeup/Eyeshadow/Eyeshadow_Sapphire_Dark_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Sapphire_Light_mask.webp", "makeup/Eyeshadow/Eyeshadow_Sapphire_Light_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowSapphire.getValue(receiver, ToolTypeLookup.delegatedProperties[620]);
        MakeupToolConfig sapphire = new MakeupToolConfig(R.string.makeup_Eyeshadow_Sapphire, layers, "makeup/Eyeshadow/thumb/Shadows_icon_saphire.webp", category, toolType);
        // Festive, and Crystal Snake below, put a Glow layer ahead of the Podlozhka, Dark and
        // Light trio, giving four layers each.
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Festive_Glow_mask.webp", "makeup/Eyeshadow/Eyeshadow_Festive_Glow_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Festive_Podlozhka_mask.webp", "makeup/Eyeshadow/Eyeshadow_Festive_Podlozhka_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Festive_Dark_mask.webp", "makeup/Eyeshadow/Eyeshadow_Festive_Dark_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Festive_Light_mask.webp", "makeup/Eyeshadow/Eyeshadow_Festive_Light_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowFestive.getValue(receiver, ToolTypeLookup.delegatedProperties[621]);
        MakeupToolConfig festive = new MakeupToolConfig(R.string.makeup_Eyeshadow_Festive, layers, "makeup/Eyeshadow/thumb/Shadows_icon_festive.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Gliterally_1_mask.webp", "makeup/Eyeshadow/Eyeshadow_Gliterally_1_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Gliterally_2_mask.webp", "makeup/Eyeshadow/Eyeshadow_Gliterally_2_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowGliterally.getValue(receiver, ToolTypeLookup.delegatedProperties[622]);
        MakeupToolConfig gliterally = new MakeupToolConfig(R.string.makeup_Eyeshadow_Gliterally, layers, "makeup/Eyeshadow/thumb/Shadows_icon_gliterally.webp", category, toolType);
        // Golden Flower's first two layers use the Golden_Flower_Red_Crystals stem and the third
        // uses Golden_Flower_Gold. Not every layer of a look shares one file stem, so paths cannot
        // be derived from the look name alone.
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Golden_Flower_Red_Crystals_Podlozhka_mask.webp", "makeup/Eyeshadow/Eyeshadow_Golden_Flower_Red_Crystals_Podlozhka_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Golden_Flower_Red_Crystals_Light_mask.webp", "makeup/Eyeshadow/Eyeshadow_Golden_Flower_Red_Crystals_Light_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Golden_Flower_Gold_mask.webp", "makeup/Eyeshadow/Eyeshadow_Golden_Flower_Gold_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowGoldenFlower.getValue(receiver, ToolTypeLookup.delegatedProperties[623]);
        MakeupToolConfig goldenFlower = new MakeupToolConfig(R.string.makeup_Eyeshadow_Golden_Flower, layers, "makeup/Eyeshadow/thumb/Shadows_icon_golden_flower.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Glow_mask.webp", "makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Glow_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Podlozhka_mask.webp", "makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Podlozhka_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Dark_mask.webp", "makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Dark_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Light_mask.webp", "makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Light_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowCrystalSnake.getValue(receiver, ToolTypeLookup.delegatedProperties[624]);
        MakeupToolConfig crystalSnake = new MakeupToolConfig(R.string.makeup_Eyeshadow_Crystal_Snake, layers, "makeup/Eyeshadow/thumb/Shadows_icon_crystal_snake.webp", category, toolType);
        layers = GlAttribUtils.maskLayers("makeup/Eyeshadow/Eyeshadow_Stars_Silver_mask.webp", "makeup/Eyeshadow/Eyeshadow_Stars_Silver_color.dat");
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowStars.getValue(receiver, ToolTypeLookup.delegatedProperties[625]);
        MakeupToolConfig stars = new MakeupToolConfig(R.string.makeup_Eyeshadow_Stars, layers, "makeup/Eyeshadow/thumb/Shadows_icon_stars.webp", category, toolType);
        layers = CollectionsKt.listOf(new MaskWithColor[]{new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Euphoria_1_mask.webp", "makeup/Eyeshadow/Eyeshadow_Euphoria_1_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Euphoria_2_mask.webp", "makeup/Eyeshadow/Eyeshadow_Euphoria_2_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Euphoria_3_mask.webp", "makeup/Eyeshadow/Eyeshadow_Euphoria_3_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Euphoria_4_mask.webp", "makeup/Eyeshadow/Eyeshadow_Euphoria_4_color.dat"),
                new MaskWithColor("makeup/Eyeshadow/Eyeshadow_Euphoria_5_mask.webp", "makeup/Eyeshadow/Eyeshadow_Euphoria_5_color.dat")});
        toolType = (EditorToolTypes)EditorToolTypes.eyeshadowEuphoria.getValue(receiver, ToolTypeLookup.delegatedProperties[626]);
        MakeupToolConfig euphoria = new MakeupToolConfig(R.string.makeup_Eyeshadow_Euphoria, layers, "makeup/Eyeshadow/thumb/Shadows_icon_euphoria.webp", category, toolType);
        // 34 entries in build order. The default-entry branch covers 37 eyeshadow types over
        // indices 593 to 629, three more than this pack builds.
        MakeupToolConfig[] items = new MakeupToolConfig[]{natural, fragile, classic, contour, shapey, lightSmoky, brownSmoky, darkSmoky, burgundi, hakiHalo, redHalo, pink, red, sunset, vacation, yellow, seventies, fairy, powwow, minimal, solo, periwinkle, grass, verde, daisies, greenCrystal, goldGlitter, sapphire, festive, gliterally, goldenFlower, crystalSnake, stars, euphoria};
        List itemList = CollectionsKt.listOf(items);
        return new EffectPack(R.string.Eyeshadow, itemList);
    }

    /**
     * Builds the eyelashes pack of fourteen texture-only configs. Each comes from one .webp under
     * makeup/Eyelashes, with its thumbnail under the thumb folder. The tool types read consecutive
     * delegate indices 579 to 592 in list order, which is also the order used by the default-entry
     * branch.
     */
    private final Object buildEyelashes() {
        List layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Doe_texture.webp");
        EditorCategoryHolder category = EditorCategoryHolder.EYELASHES;
        ToolTypeLookup receiver = EditorToolTypes.lookup;
        EditorToolTypes toolType = (EditorToolTypes)EditorToolTypes.eyelashesDoe.getValue(receiver, ToolTypeLookup.delegatedProperties[579]);
        MakeupToolConfig doe = new MakeupToolConfig(R.string.makeup_Eyelashes_Doe, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_doe.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Mini_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyelashesMini.getValue(receiver, ToolTypeLookup.delegatedProperties[580]);
        MakeupToolConfig mini = new MakeupToolConfig(R.string.makeup_Eyelashes_Mini, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_mini.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Messy_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyelashesMessy.getValue(receiver, ToolTypeLookup.delegatedProperties[581]);
        MakeupToolConfig messy = new MakeupToolConfig(R.string.makeup_Eyelashes_Messy, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_messy.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Puppy_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyelashesPuppy.getValue(receiver, ToolTypeLookup.delegatedProperties[582]);
        MakeupToolConfig puppy = new MakeupToolConfig(R.string.makeup_Eyelashes_Puppy, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_puppy.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Cat_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyelashesCat.getValue(receiver, ToolTypeLookup.delegatedProperties[583]);
        MakeupToolConfig cat = new MakeupToolConfig(R.string.makeup_Eyelashes_Cat, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_cat.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Long_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyelashesLong.getValue(receiver, ToolTypeLookup.delegatedProperties[584]);
        // The variable is named longLashes because long is a Java keyword and cannot be used as a
        // variable name.
        MakeupToolConfig longLashes = new MakeupToolConfig(R.string.makeup_Eyelashes_Long, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_long.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Nalve_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyelashesNalve.getValue(receiver, ToolTypeLookup.delegatedProperties[585]);
        MakeupToolConfig nalve = new MakeupToolConfig(R.string.makeup_Eyelashes_Nalve, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_nalve.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Spider_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyelashesSpider.getValue(receiver, ToolTypeLookup.delegatedProperties[586]);
        MakeupToolConfig spider = new MakeupToolConfig(R.string.makeup_Eyelashes_Spider, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_spider.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Maxi_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyelashesMaxi.getValue(receiver, ToolTypeLookup.delegatedProperties[587]);
        MakeupToolConfig maxi = new MakeupToolConfig(R.string.makeup_Eyelashes_Maxi, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_maxi.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Drama_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyelashesDrama.getValue(receiver, ToolTypeLookup.delegatedProperties[588]);
        MakeupToolConfig drama = new MakeupToolConfig(R.string.makeup_Eyelashes_Drama, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_drama.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Natural_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyelashesNatural.getValue(receiver, ToolTypeLookup.delegatedProperties[589]);
        MakeupToolConfig natural = new MakeupToolConfig(R.string.makeup_Eyelashes_Natural, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_natural.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Soft_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyelashesSoft.getValue(receiver, ToolTypeLookup.delegatedProperties[590]);
        MakeupToolConfig soft = new MakeupToolConfig(R.string.makeup_Eyelashes_Soft, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_soft.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Medium_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyelashesMedium.getValue(receiver, ToolTypeLookup.delegatedProperties[591]);
        MakeupToolConfig medium = new MakeupToolConfig(R.string.makeup_Eyelashes_Medium, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_medium.webp", category, toolType);
        layers = GlAttribUtils.textureLayers("makeup/Eyelashes/Eyelashes_Fluffy_texture.webp");
        toolType = (EditorToolTypes)EditorToolTypes.eyelashesFluffy.getValue(receiver, ToolTypeLookup.delegatedProperties[592]);
        MakeupToolConfig fluffy = new MakeupToolConfig(R.string.makeup_Eyelashes_Fluffy, layers, "makeup/Eyelashes/thumb/Eyelashes_icon_fluffy.webp", category, toolType);
        // Fourteen entries, matching the fourteen eyelashes defaults one for one and in the same
        // order.
        MakeupToolConfig[] items = new MakeupToolConfig[]{doe, mini, messy, puppy, cat, longLashes, nalve, spider, maxi, drama, natural, soft, medium, fluffy};
        List itemList = CollectionsKt.listOf(items);
        return new EffectPack(R.string.Eyelashes, itemList);
    }

    /**
     * The object returned depends on kind. Kind 0 throws. Kinds 1, 8, 9, 25, 26 and 28 give shader
     * sources, 2 and 3 give tool-item arrays, and 4 to 6 give Unit. Kind 7 gives the default entry
     * list, 10, 11 and 13 to 18 give effect packs, and 12 gives a pack array. Kinds 19 to 21 give
     * GL buffers, 24 gives an Integer, and any unlisted value gives a String. Kinds 22, 23 and 27
     * return whatever their called methods produce.
     */
    @Override
    public final Object invoke() {
        // Adding a branch means choosing an unused number here. Any creator that passes that
        // number then receives the new result instead of the default string.
        switch (this.kind) {
            // Kind 0 never returns a value: it throws IllegalStateException, so a function built
            // with 0 fails every time it is invoked. The message says a CompositionLocal for the
            // saved-state registry owner is not present.
            case 0: throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            // A pass-through textured-quad program. The vertex shader scales aPosition by
            // uScaleRatio and flips the vertical texture coordinate, and the fragment shader
            // outputs the sampled texel unchanged. For example, with uScaleRatio (0.5, 1.0) a
            // corner at (1, 1) lands at (0.5, 1), and texture coordinate (0.2, 0.0) is sampled at
            // (0.2, 1.0). Both shaders declare #version 300 es, so they need an OpenGL ES 3.0
            // context.
            case 1: return (Object)(new ShaderSource(" #version 300 es\n        \n        precision mediump float;\n        \n        in vec2 aPosition;\n        in vec2 aTexCoord;\n        \n        out vec2 vTexCoord;\n        \n        uniform vec2 uScaleRatio;\n        \n        void main() {\n            vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n        }        \n    ", " #version 300 es\n        \n        precision mediump float;\n        \n        uniform sampler2D uTexture;\n        \n        in vec2 vTexCoord;\n\n        out vec4 fragColor;\n        \n        void main() {\n            fragColor = texture(uTexture, vTexCoord);\n        }\n    "));
            // Twenty editor tools in a fixed order. Kind 3 returns the same twenty positions with
            // some icons changed, so the two arrays must keep the same length and order.
            case 2: return new EditorToolItem[]{EditorTools.sculptTool,
                    EditorTools.secondTool, EditorTools.beautifyTool, EditorTools.fourthTool, EditorTools.fifthTool, EditorTools.sixthTool, EditorTools.shapeBodyTool, EditorTools.eighthTool, EditorTools.hairTool, EditorTools.hairstyleTool, EditorTools.eleventhTool, EditorTools.twelfthTool, EditorTools.thirteenthTool, EditorTools.fourteenthTool, EditorTools.fifteenthTool, EditorTools.sixteenthTool, EditorTools.fixTool,
                    EditorTools.eighteenthTool, EditorTools.nineteenthTool, EditorTools.twentiethTool};
            // Same order and length as kind 2. Six positions (sculpt, beautify, shape body, hair,
            // hairstyle, fix) hold the result of EditorToolItem.withIcon with the matching
            // ic_*_male drawable. The other fourteen positions hold the same static tool fields
            // used by kind 2.
            case 3: return (Object)(new EditorToolItem[]{EditorToolItem.withIcon(EditorTools.sculptTool, R.drawable.ic_sculpt_male), EditorTools.secondTool, EditorToolItem.withIcon(EditorTools.beautifyTool, R.drawable.ic_beautify_male),
                    EditorTools.fourthTool, EditorTools.fifthTool, EditorTools.sixthTool, EditorToolItem.withIcon(EditorTools.shapeBodyTool, R.drawable.ic_shape_body_male), EditorTools.eighthTool, EditorToolItem.withIcon(EditorTools.hairTool, R.drawable.ic_hair_male), EditorToolItem.withIcon(EditorTools.hairstyleTool, R.drawable.ic_hairstyle_male), EditorTools.eleventhTool, EditorTools.twelfthTool, EditorTools.thirteenthTool, EditorTools.fourteenthTool, EditorTools.fifteenthTool, EditorTools.sixteenthTool, EditorToolItem.withIcon(EditorTools.fixTool, R.drawable.ic_fix_male), EditorTools.eighteenthTool, EditorTools.nineteenthTool, EditorTools.twentiethTool});
            // Kinds 4, 5 and 6 do no work and return Unit.INSTANCE, the value a Kotlin function
            // with no result yields.
            case 4: return Unit.INSTANCE;
            case 5: return Unit.INSTANCE;
            case 6: return Unit.INSTANCE;
            // default intensity entries for every makeup tool, grouped by category
            case 7: List props = CollectionsKt.listOf(new EditorToolTypes[]{(EditorToolTypes)EditorToolTypes.foundationCc1.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[478]),
                    (EditorToolTypes)EditorToolTypes.foundationCc2.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[479]), (EditorToolTypes)EditorToolTypes.foundationCc3.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[480]), (EditorToolTypes)EditorToolTypes.foundationBb1.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[481]), (EditorToolTypes)EditorToolTypes.foundationBb2.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[482]), (EditorToolTypes)EditorToolTypes.foundationPowder.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[483]), (EditorToolTypes)EditorToolTypes.foundationLightCool.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[484]), (EditorToolTypes)EditorToolTypes.foundationLightWarm.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[485]), (EditorToolTypes)EditorToolTypes.foundationLightNeutral.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[486]), (EditorToolTypes)EditorToolTypes.foundationTanNeutral.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[487]), (EditorToolTypes)EditorToolTypes.foundationTanCool.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[488]), (EditorToolTypes)EditorToolTypes.foundationTanWarm.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[489]), (EditorToolTypes)EditorToolTypes.foundationFairCool.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[490]), (EditorToolTypes)EditorToolTypes.foundationFairNeutral.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[491]), (EditorToolTypes)EditorToolTypes.foundationFairWarm.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[492]), (EditorToolTypes)EditorToolTypes.foundationDeepNeutral.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[493]), (EditorToolTypes)EditorToolTypes.foundationDeepCool.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[494]), (EditorToolTypes)EditorToolTypes.foundationDeepWarm.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[495])});
                // The source and destination locals are reused for every category. Destination is
                // re-created before each loop; without that, entries would pile up across
                // categories and every per-category list would point to one shared ArrayList.
                Iterable source = props;
                // collectionSizeOrDefault returns the list's own size because it is a Collection,
                // and falls back to 10 only for other Iterables. The ArrayList is therefore sized
                // exactly, for example 18 slots for the foundation types.
                Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));

                // Maps the types by hand: one entry per type in list order, so entry i belongs to
                // element i of props.
                for (Object item : source) {
                    EditorToolTypes p = (EditorToolTypes) item;
                    // Every foundation entry gets ToolCategory.MAKEUP, its own new ColorValue(0,
                    // 100, 0) and 90 as the final argument. Because each ColorValue is created
                    // inside the loop, no two entries share one ColorValue instance.
                    destination.add(new ToolEntry2(ToolCategory.MAKEUP, p, new ColorValue(0, 100, 0), 90));
                }
                // The cast only changes the static type. foundationEntries keeps pointing to the
                // ArrayList filled above, and reassigning destination for the next category does
                // not affect it.
                List foundationEntries = (List) destination;
                // Contour defaults cover the twelve types the contour pack builds, with the same
                // delegates and indices 496 to 507, and are mapped with 70 below.
                List props_1 = CollectionsKt.listOf(new EditorToolTypes[]{(EditorToolTypes)EditorToolTypes.contourLightDiamond.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[496]),
                        (EditorToolTypes)EditorToolTypes.contourLightHeart.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[497]), (EditorToolTypes)EditorToolTypes.contourLightOblong.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[498]), (EditorToolTypes)EditorToolTypes.contourLightOval.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[499]), (EditorToolTypes)EditorToolTypes.contourLightRound.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[500]), (EditorToolTypes)EditorToolTypes.contourLightSquare.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[501]), (EditorToolTypes)EditorToolTypes.contourDarkDiamond.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[502]), (EditorToolTypes)EditorToolTypes.contourDarkHeart.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[503]), (EditorToolTypes)EditorToolTypes.contourDarkOblong.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[504]), (EditorToolTypes)EditorToolTypes.contourDarkOval.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[505]), (EditorToolTypes)EditorToolTypes.contourDarkRound.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[506]), (EditorToolTypes)EditorToolTypes.contourDarkSquare.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[507])});
                source = props_1;
                destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));

                for (Object item : source) {
                    EditorToolTypes p = (EditorToolTypes) item;
                    destination.add(new ToolEntry2(ToolCategory.MAKEUP, p, new ColorValue(0, 100, 0), 70));
                }

                List contourEntries = (List) destination;
                // Lips defaults cover indices 508 to 551 with no gaps, 44 types in all. Seven of
                // them (the lipsUnlisted ones at 524 to 526 and 529 to 532) have no config in the
                // lips pack but still get an entry with 100. The list starts out of index order:
                // Watermelon 512 and Teddy 513 come before Honey Rose 508, as in the pack.
                List props_2 = CollectionsKt.listOf(new EditorToolTypes[]{(EditorToolTypes)EditorToolTypes.lipsWatermelon.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[512]),
                        (EditorToolTypes)EditorToolTypes.lipsTeddy.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[513]), (EditorToolTypes)EditorToolTypes.lipsHoneyRose.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[508]), (EditorToolTypes)EditorToolTypes.lipsGreige.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[517]), (EditorToolTypes)EditorToolTypes.lipsPlum.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[509]), (EditorToolTypes)EditorToolTypes.lipsPunch.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[510]), (EditorToolTypes)EditorToolTypes.lipsNude.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[514]), (EditorToolTypes)EditorToolTypes.lipsBingo.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[515]), (EditorToolTypes)EditorToolTypes.lipsPalePink.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[516]), (EditorToolTypes)EditorToolTypes.lipsCandied.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[511]), (EditorToolTypes)EditorToolTypes.lipsRoseNude.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[518]), (EditorToolTypes)EditorToolTypes.lipsTan.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[519]), (EditorToolTypes)EditorToolTypes.lipsBeige.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[520]), (EditorToolTypes)EditorToolTypes.lipsClay.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[521]), (EditorToolTypes)EditorToolTypes.lipsPaleNude.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[522]), (EditorToolTypes)EditorToolTypes.lipsBare.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[523]), (EditorToolTypes)EditorToolTypes.lipsUnlisted524.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[524]), (EditorToolTypes)EditorToolTypes.lipsUnlisted525.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[525]), (EditorToolTypes)EditorToolTypes.lipsUnlisted526.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[526]), (EditorToolTypes)EditorToolTypes.lipsBlush.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[527]), (EditorToolTypes)EditorToolTypes.lipsEuphoria.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[528]), (EditorToolTypes)EditorToolTypes.lipsUnlisted529.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[529]), (EditorToolTypes)EditorToolTypes.lipsUnlisted530.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[530]), (EditorToolTypes)EditorToolTypes.lipsUnlisted531.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[531]), (EditorToolTypes)EditorToolTypes.lipsUnlisted532.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[532]), (EditorToolTypes)EditorToolTypes.lipsCranberry.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[533]), (EditorToolTypes)EditorToolTypes.lipsAlarm.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[534]), (EditorToolTypes)EditorToolTypes.lipsRedMatt.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[535]), (EditorToolTypes)EditorToolTypes.lipsRedGloss.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[536]), (EditorToolTypes)EditorToolTypes.lipsDarkRed.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[537]), (EditorToolTypes)EditorToolTypes.lipsAmericano.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[538]), (EditorToolTypes)EditorToolTypes.lipsGlossy.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[539]), (EditorToolTypes)EditorToolTypes.lipsOrangeSatin.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[540]), (EditorToolTypes)EditorToolTypes.lipsTangerine.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[541]), (EditorToolTypes)EditorToolTypes.lipsAlien.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[542]), (EditorToolTypes)EditorToolTypes.lipsPetal.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[543]), (EditorToolTypes)EditorToolTypes.lipsPlastic.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[544]), (EditorToolTypes)EditorToolTypes.lipsCrush.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[545]), (EditorToolTypes)EditorToolTypes.lipsPumpkin.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[546]), (EditorToolTypes)EditorToolTypes.lipsPotion.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[547]), (EditorToolTypes)EditorToolTypes.lipsBruise.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[548]),
                        (EditorToolTypes)EditorToolTypes.lipsSwamp.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[549]), (EditorToolTypes)EditorToolTypes.lipsCrow.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[550]), (EditorToolTypes)EditorToolTypes.lipsIvy.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[551])});
                source = props_2;
                destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));

                for (Object item : source) {
                    EditorToolTypes p = (EditorToolTypes) item;
                    destination.add(new ToolEntry2(ToolCategory.MAKEUP, p, new ColorValue(0, 100, 0), 100));
                }

                List lipsEntries = (List) destination;
                // Blush defaults cover the sixteen pack types at indices 552 to 567, each mapped
                // with 70 below.
                List props_3 = CollectionsKt.listOf(new EditorToolTypes[]{(EditorToolTypes)EditorToolTypes.blushBlushing.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[552]),
                        (EditorToolTypes)EditorToolTypes.blushDraping.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[553]), (EditorToolTypes)EditorToolTypes.blushClassic.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[554]), (EditorToolTypes)EditorToolTypes.blushEGirl.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[555]), (EditorToolTypes)EditorToolTypes.blushFresh.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[556]), (EditorToolTypes)EditorToolTypes.blushHeat.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[557]),
                        (EditorToolTypes)EditorToolTypes.blushKBeauty.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[558]), (EditorToolTypes)EditorToolTypes.blushSuntan.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[559]), (EditorToolTypes)EditorToolTypes.blushRose.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[560]), (EditorToolTypes)EditorToolTypes.blushPixie.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[561]), (EditorToolTypes)EditorToolTypes.blushPetal.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[562]), (EditorToolTypes)EditorToolTypes.blushPeach.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[563]), (EditorToolTypes)EditorToolTypes.blushPassion.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[564]), (EditorToolTypes)EditorToolTypes.blushNude.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[565]), (EditorToolTypes)EditorToolTypes.blushBronze.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[566]), (EditorToolTypes)EditorToolTypes.blushShy.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[567])});
                source = props_3;
                destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));

                for (Object item : source) {
                    EditorToolTypes p = (EditorToolTypes) item;
                    destination.add(new ToolEntry2(ToolCategory.MAKEUP, p, new ColorValue(0, 100, 0), 70));
                }

                List blushEntries = (List) destination;
                // Eyebrows defaults cover eleven types over indices 568 to 578, including three
                // lookups (569, 573, 578) with no pack config. Each entry is mapped with 80.
                List props_4 = CollectionsKt.listOf(new EditorToolTypes[]{(EditorToolTypes)EditorToolTypes.eyebrowsStraight.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[570]),
                        (EditorToolTypes)EditorToolTypes.eyebrowsFull.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[571]), (EditorToolTypes)EditorToolTypes.eyebrowsLift.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[568]), (EditorToolTypes)EditorToolTypes.eyebrowsUnlisted569.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[569]), (EditorToolTypes)EditorToolTypes.eyebrowsClose.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[572]), (EditorToolTypes)EditorToolTypes.eyebrowsUnlisted573.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[573]), (EditorToolTypes)EditorToolTypes.eyebrowsTextured.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[574]), (EditorToolTypes)EditorToolTypes.eyebrowsHigher.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[575]), (EditorToolTypes)EditorToolTypes.eyebrowsSimple.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[576]), (EditorToolTypes)EditorToolTypes.eyebrowsWhite.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[577]), (EditorToolTypes)EditorToolTypes.eyebrowsUnlisted578.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[578])});
                source = props_4;
                destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));

                for (Object item : source) {
                    EditorToolTypes p = (EditorToolTypes) item;
                    destination.add(new ToolEntry2(ToolCategory.MAKEUP, p, new ColorValue(0, 100, 0), 80));
                }

                List eyebrowsEntries = (List) destination;
                // Eyelashes defaults cover the fourteen pack types at indices 579 to 592, each
                // mapped with 100.
                List props_5 = CollectionsKt.listOf(new EditorToolTypes[]{(EditorToolTypes)EditorToolTypes.eyelashesDoe.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[579]),
                        (EditorToolTypes)EditorToolTypes.eyelashesMini.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[580]), (EditorToolTypes)EditorToolTypes.eyelashesMessy.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[581]), (EditorToolTypes)EditorToolTypes.eyelashesPuppy.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[582]), (EditorToolTypes)EditorToolTypes.eyelashesCat.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[583]), (EditorToolTypes)EditorToolTypes.eyelashesLong.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[584]), (EditorToolTypes)EditorToolTypes.eyelashesNalve.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[585]), (EditorToolTypes)EditorToolTypes.eyelashesSpider.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[586]), (EditorToolTypes)EditorToolTypes.eyelashesMaxi.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[587]), (EditorToolTypes)EditorToolTypes.eyelashesDrama.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[588]), (EditorToolTypes)EditorToolTypes.eyelashesNatural.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[589]), (EditorToolTypes)EditorToolTypes.eyelashesSoft.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[590]), (EditorToolTypes)EditorToolTypes.eyelashesMedium.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[591]), (EditorToolTypes)EditorToolTypes.eyelashesFluffy.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[592])});
                source = props_5;
                destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));

                for (Object item : source) {
                    EditorToolTypes p = (EditorToolTypes) item;
                    destination.add(new ToolEntry2(ToolCategory.MAKEUP, p, new ColorValue(0, 100, 0), 100));
                }

                List eyelashesEntries = (List) destination;
                // Eyeshadow defaults cover 37 types over indices 593 to 629: the 34 pack looks
                // plus three more lookups at 627 to 629. Each entry is mapped with 90.
                List props_6 = CollectionsKt.listOf(new EditorToolTypes[]{(EditorToolTypes)EditorToolTypes.eyeshadowNatural.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[593]),
                        (EditorToolTypes)EditorToolTypes.eyeshadowFragile.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[594]), (EditorToolTypes)EditorToolTypes.eyeshadowClassic.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[595]), (EditorToolTypes)EditorToolTypes.eyeshadowContour.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[596]), (EditorToolTypes)EditorToolTypes.eyeshadowShapey.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[597]), (EditorToolTypes)EditorToolTypes.eyeshadowLightSmoky.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[598]), (EditorToolTypes)EditorToolTypes.eyeshadowBrownSmoky.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[599]), (EditorToolTypes)EditorToolTypes.eyeshadowDarkSmoky.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[600]), (EditorToolTypes)EditorToolTypes.eyeshadowBurgundi.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[601]), (EditorToolTypes)EditorToolTypes.eyeshadowHakiHalo.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[602]), (EditorToolTypes)EditorToolTypes.eyeshadowRedHalo.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[603]), (EditorToolTypes)EditorToolTypes.eyeshadowPink.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[604]), (EditorToolTypes)EditorToolTypes.eyeshadowRed.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[605]), (EditorToolTypes)EditorToolTypes.eyeshadowSunset.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[606]), (EditorToolTypes)EditorToolTypes.eyeshadowVacation.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[607]), (EditorToolTypes)EditorToolTypes.eyeshadowYellow.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[608]), (EditorToolTypes)EditorToolTypes.eyeshadow70s.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[609]), (EditorToolTypes)EditorToolTypes.eyeshadowFairy.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[610]), (EditorToolTypes)EditorToolTypes.eyeshadowPowwow.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[611]), (EditorToolTypes)EditorToolTypes.eyeshadowMinimal.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[612]), (EditorToolTypes)EditorToolTypes.eyeshadowSolo.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[613]), (EditorToolTypes)EditorToolTypes.eyeshadowPeriwinkle.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[614]), (EditorToolTypes)EditorToolTypes.eyeshadowGrass.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[615]), (EditorToolTypes)EditorToolTypes.eyeshadowVerde.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[616]), (EditorToolTypes)EditorToolTypes.eyeshadowDaisies.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[617]), (EditorToolTypes)EditorToolTypes.eyeshadowGreenCrystal.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[618]), (EditorToolTypes)EditorToolTypes.eyeshadowGoldGlitter.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[619]), (EditorToolTypes)EditorToolTypes.eyeshadowSapphire.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[620]), (EditorToolTypes)EditorToolTypes.eyeshadowFestive.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[621]), (EditorToolTypes)EditorToolTypes.eyeshadowGliterally.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[622]), (EditorToolTypes)EditorToolTypes.eyeshadowGoldenFlower.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[623]), (EditorToolTypes)EditorToolTypes.eyeshadowCrystalSnake.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[624]), (EditorToolTypes)EditorToolTypes.eyeshadowStars.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[625]), (EditorToolTypes)EditorToolTypes.eyeshadowEuphoria.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[626]), (EditorToolTypes)EditorToolTypes.eyeshadowUnlisted627.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[627]), (EditorToolTypes)EditorToolTypes.eyeshadowUnlisted628.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[628]), (EditorToolTypes)EditorToolTypes.eyeshadowUnlisted629.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[629])});
                source = props_6;
                destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));

                for (Object item : source) {
                    EditorToolTypes p = (EditorToolTypes) item;
                    destination.add(new ToolEntry2(ToolCategory.MAKEUP, p, new ColorValue(0, 100, 0), 90));
                }

                List eyeshadowEntries = (List) destination;
                // Eyeliner defaults cover eight types over indices 630 to 637, listed as Soft,
                // Corner, Burgundi, Forest, Long, Retro, Thick, Thin. That differs from the order
                // of the eyeliner pack in kind 10. Each entry is mapped with 80.
                List props_7 = CollectionsKt.listOf(new EditorToolTypes[]{(EditorToolTypes)EditorToolTypes.eyelinerSoft.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[632]),
                        (EditorToolTypes)EditorToolTypes.eyelinerCorner.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[633]), (EditorToolTypes)EditorToolTypes.eyelinerBurgundi.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[630]), (EditorToolTypes)EditorToolTypes.eyelinerForest.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[631]), (EditorToolTypes)EditorToolTypes.eyelinerLong.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[634]), (EditorToolTypes)EditorToolTypes.eyelinerRetro.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[635]), (EditorToolTypes)EditorToolTypes.eyelinerThick.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[636]), (EditorToolTypes)EditorToolTypes.eyelinerThin.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[637])});
                source = props_7;
                destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));

                for (Object item : source) {
                    EditorToolTypes p = (EditorToolTypes) item;
                    destination.add(new ToolEntry2(ToolCategory.MAKEUP, p, new ColorValue(0, 100, 0), 80));
                }

                List eyelinerEntries = (List) destination;
                // Concatenates the eight category lists starting from the innermost call, so the
                // result runs foundation, contour, lips, blush, eyebrows, eyelashes, eyeshadow,
                // eyeliner. Each plus returns a new list holding both operands and leaves them
                // unchanged. With 18 + 12 + 44 + 16 + 11 + 14 + 37 + 8 entries, the final list
                // holds 160.
                return CollectionsKt.plus((Collection)CollectionsKt.plus((Collection)CollectionsKt.plus((Collection)CollectionsKt.plus((Collection)CollectionsKt.plus((Collection)CollectionsKt.plus((Collection)CollectionsKt.plus(foundationEntries, contourEntries), lipsEntries), blushEntries), eyebrowsEntries), eyelashesEntries), eyeshadowEntries), eyelinerEntries);
            // Six shader programs. The first pairs the first vertex shader with the first fragment
            // shader. The next five share the second vertex shader with fragment shaders one to
            // five, so the first fragment shader is used with two different vertex shaders.
            // Arguments reach MakeupShadersSources in the order written.
            case 8: return new MakeupShadersSources(new ShaderSource(MakeupShaders.firstVertex, MakeupShaders.firstFragment), new ShaderSource(MakeupShaders.secondVertex, MakeupShaders.firstFragment), new ShaderSource(MakeupShaders.secondVertex, MakeupShaders.secondFragment), new ShaderSource(MakeupShaders.secondVertex, MakeupShaders.thirdFragment), new ShaderSource(MakeupShaders.secondVertex, MakeupShaders.fourthFragment), new ShaderSource(MakeupShaders.secondVertex, MakeupShaders.fifthFragment));
            // Three programs: a mask overlay and two brush passes. The overlay mixes the photo
            // toward a blue checkerboard by pass.r * 0.6 * uOriginalFilter; with uBoxSize 8, pixel
            // (3, 10) falls in cells 0 and 1, so the blue is scaled by 0.95, and by 0.7 where both
            // cells match. Both brushes take a point O from the segment uConstrains.xy to .zw,
            // clamp it to an endpoint by x, and weight by exp(-(d*d/(r*r))^2); distance 10 at
            // radius 10 gives 0.37, and values above uSoftness become 1. The second mixes toward
            // white, the third toward black.
            case 9: return new ShaderPrograms3(new ShaderSource(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n        in vec2 aTextureCoordinate;\n\n        uniform vec2 uScaleRatio;\n\n        out highp vec2 vTextureCoordinate;\n\n        void main() {\n            vTextureCoordinate = vec2(aTextureCoordinate.x, 1.0 - aTextureCoordinate.y);\n            gl_Position = vec4(uScaleRatio * aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uOriginTexture;\n        uniform sampler2D uPrevPass;\n        uniform float uBoxSize;\n        uniform float uOriginalFilter;\n\n        in vec2 vTextureCoordinate;\n\n        out vec4 fragColor;\n\n        float opacity = 0.6;\n\n        void main() {\n            vec4 origin = texture(uOriginTexture, vTextureCoordinate);\n            vec4 pass = texture(uPrevPass, vTextureCoordinate);\n            vec4 blueColor = vec4(0.16015, 0.55859, 0.96093, 1.);\n            //black-blue chess board texture\n            blueColor *= 0.7 + 0.25 * mod(sign(floor(mod(gl_FragCoord.x, 2. * uBoxSize) / uBoxSize)) +\n                sign(floor(mod(gl_FragCoord.y, 2. * uBoxSize) / uBoxSize)), 2.);\n            fragColor = mix(origin, blueColor, pass.r * opacity * uOriginalFilter);\n        }\n    "), new ShaderSource(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n\n        void main() {\n            gl_Position = vec4(aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uMaskTexture;\n        uniform highp vec2 uResolution;\n        uniform float uPressedF;\n        uniform float uRadius;\n        uniform float uOpacity;\n        uniform float uSoftness;\n\n        uniform vec4 uConstrains; //constrains - xy - left,zw - right\n\n        out vec4 fragColor;\n\n\n        void main(void) {\n            vec2 uvNorm = gl_FragCoord.xy / uResolution;\n            vec2 pos = gl_FragCoord.xy;\n\n            //searching angle of line between constrains.xy and constrains.zw\n            float k = ((uConstrains.w - uConstrains.y) * (pos.x - uConstrains.x) - (uConstrains.z - uConstrains.x) * (pos.y - uConstrains.y)) /\n                ((uConstrains.w - uConstrains.y) * (uConstrains.w - uConstrains.y) + (uConstrains.z - uConstrains.x) * (uConstrains.z - uConstrains.x));\n\n            //crossing point of line from texel position and line connecting  constrains.xy and constrains.zw\n            vec2 O = vec2(pos.x - k * (uConstrains.w - uConstrains.y), pos.y - k * (uConstrains.z - uConstrains.x));\n\n            //from constrains.xy to constrains.zw\n            if (O.x < uConstrains.x) {\n                O = uConstrains.xy;\n            }\n            if (O.x > uConstrains.z) {\n                O = uConstrains.zw;\n            }\n            if (uConstrains.x == uConstrains.z) {\n                O = uConstrains.xy;\n            }\n\n            float dToPt = dot(pos - O, pos - O);\n            vec4 originT = texture(uMaskTexture, uvNorm);\n\n            float alpha = dToPt / (uRadius * uRadius);\n            alpha = exp(-alpha * alpha);\n            if(alpha > uSoftness) alpha = 1.0;\n            alpha = alpha * uOpacity;\n            fragColor = mix(originT, vec4(1.), alpha * uPressedF);\n        }\n    "), new ShaderSource(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n\n        void main() {\n            gl_Position = vec4(aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uMaskTexture;\n        uniform highp vec2 uResolution;\n        uniform float uPressedF;\n        uniform float uRadius;\n        uniform float uOpacity;\n        uniform float uSoftness;\n\n        uniform vec4 uConstrains; //constrains - xy - left,zw - right\n\n        out vec4 fragColor;\n\n\n        void main(void) {\n            vec2 uvNorm = gl_FragCoord.xy / uResolution;\n            vec2 pos = gl_FragCoord.xy;\n\n            //searching angle of line between constrains.xy and constrains.zw\n            float k = ((uConstrains.w - uConstrains.y) * (pos.x - uConstrains.x) - (uConstrains.z - uConstrains.x) * (pos.y - uConstrains.y)) /\n                ((uConstrains.w - uConstrains.y) * (uConstrains.w - uConstrains.y) + (uConstrains.z - uConstrains.x) * (uConstrains.z - uConstrains.x));\n\n            //crossing point of line from texel position and line connecting  constrains.xy and constrains.zw\n            vec2 O = vec2(pos.x - k * (uConstrains.w - uConstrains.y), pos.y - k * (uConstrains.z - uConstrains.x));\n\n            //from constrains.xy to constrains.zw\n            if (O.x < uConstrains.x) {\n                O = uConstrains.xy;\n            }\n            if (O.x > uConstrains.z) {\n                O = uConstrains.zw;\n            }\n            if (uConstrains.x == uConstrains.z) {\n                O = uConstrains.xy;\n            }\n\n            float dToPt = dot(pos - O, pos - O);\n            vec4 originT = texture(uMaskTexture, uvNorm);\n\n            float alpha = dToPt / (uRadius * uRadius);\n            alpha = exp(-alpha * alpha);\n            if(alpha > uSoftness) alpha = 1.0;\n            alpha = alpha * uOpacity;\n            fragColor = mix(originT, vec4(0., 0., 0., 1.), alpha * uPressedF);\n        }\n    "));
            // Builds the eyeliner pack inline. Burgundi, Forest and Soft are mask-plus-color tools
            // built with GlAttribUtils.maskLayers, while Corner, Long, Retro, Thick and Thin are
            // texture-only, built with textureLayers. Thumbnails use an Arrows_icon_ prefix, and
            // delegates 630 to 637 run in list order here.
            case 10: List tints_1 = CollectionsKt.listOf(new MakeupToolConfig[]{new MakeupToolConfig(R.string.makeup_Eyeliner_Burgundi, GlAttribUtils.maskLayers("makeup/Eyeliner/Eyeliner_Burgundi_mask.webp", "makeup/Eyeliner/Eyeliner_Burgundi_color.dat"), "makeup/Eyeliner/thumb/Arrows_icon_soft_burgundi.webp", EditorCategoryHolder.EYELINER, (EditorToolTypes)EditorToolTypes.eyelinerBurgundi.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[630])),
                        new MakeupToolConfig(R.string.makeup_Eyeliner_Forest, GlAttribUtils.maskLayers("makeup/Eyeliner/Eyeliner_Forest_mask.webp", "makeup/Eyeliner/Eyeliner_Forest_color.dat"), "makeup/Eyeliner/thumb/Arrows_icon_soft_forest.webp", EditorCategoryHolder.EYELINER, (EditorToolTypes)EditorToolTypes.eyelinerForest.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[631])),
                        new MakeupToolConfig(R.string.makeup_Eyeliner_Soft, GlAttribUtils.maskLayers("makeup/Eyeliner/Eyeliner_Soft_mask.webp", "makeup/Eyeliner/Eyeliner_Soft_color.dat"), "makeup/Eyeliner/thumb/Arrows_icon_soft.webp", EditorCategoryHolder.EYELINER, (EditorToolTypes)EditorToolTypes.eyelinerSoft.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[632])),
                        new MakeupToolConfig(R.string.makeup_Eyeliner_Corner, GlAttribUtils.textureLayers("makeup/Eyeliner/Eyeliner_Corner_texture.webp"), "makeup/Eyeliner/thumb/Arrows_icon_corner.webp", EditorCategoryHolder.EYELINER, (EditorToolTypes)EditorToolTypes.eyelinerCorner.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[633])),
                        new MakeupToolConfig(R.string.makeup_Eyeliner_Long, GlAttribUtils.textureLayers("makeup/Eyeliner/Eyeliner_Long_texture.webp"), "makeup/Eyeliner/thumb/Arrows_icon_long.webp", EditorCategoryHolder.EYELINER, (EditorToolTypes)EditorToolTypes.eyelinerLong.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[634])),
                        new MakeupToolConfig(R.string.makeup_Eyeliner_Retro, GlAttribUtils.textureLayers("makeup/Eyeliner/Eyeliner_Retro_texture.webp"), "makeup/Eyeliner/thumb/Arrows_icon_retro.webp", EditorCategoryHolder.EYELINER, (EditorToolTypes)EditorToolTypes.eyelinerRetro.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[635])),
                        new MakeupToolConfig(R.string.makeup_Eyeliner_Thick, GlAttribUtils.textureLayers("makeup/Eyeliner/Eyeliner_Thick_texture.webp"), "makeup/Eyeliner/thumb/Arrows_icon_thick.webp", EditorCategoryHolder.EYELINER, (EditorToolTypes)EditorToolTypes.eyelinerThick.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[636])),
                        new MakeupToolConfig(R.string.makeup_Eyeliner_Thin, GlAttribUtils.textureLayers("makeup/Eyeliner/Eyeliner_Thin_texture.webp"), "makeup/Eyeliner/thumb/Arrows_icon_thin.webp", EditorCategoryHolder.EYELINER, (EditorToolTypes)EditorToolTypes.eyelinerThin.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[637]))});
                // Wraps the eight configs under the Eyeliner label. This branch and the foundation
                // branch build their packs inline instead of through a private builder method, but
                // they produce the same EffectPack shape.
                return (Object)(new EffectPack(R.string.Eyeliner, tints_1));
            // Returns the lips pack. Kinds 14 to 18 likewise delegate to their builders, and each
            // call constructs every MakeupToolConfig of that pack again.
            case 11: return this.buildLips();
            // Eight packs read through the getValue() of the MakeupPacks holders. The array order
            // is first, second, eighth, third, fourth, sixth, fifth, seventh, so the holders'
            // numbering is not the array order, and a new pack has to be inserted at the intended
            // position by hand.
            case 12: return new EffectPack[]{(EffectPack)MakeupPacks.firstPack.getValue(), (EffectPack)MakeupPacks.secondPack.getValue(), (EffectPack)MakeupPacks.eighthPack.getValue(),
                    (EffectPack)MakeupPacks.thirdPack.getValue(), (EffectPack)MakeupPacks.fourthPack.getValue(), (EffectPack)MakeupPacks.sixthPack.getValue(), (EffectPack)MakeupPacks.fifthPack.getValue(), (EffectPack)MakeupPacks.seventhPack.getValue()};
            // Foundation pack: eighteen configs that all share the mask image
            // Foundation_mask.webp. They differ only in the shade's .dat color file, thumbnail,
            // label and tool type, with indices 478 to 495 in list order. Replacing the mask image
            // therefore changes the covered area of every foundation shade at once.
            case 13: List tints = CollectionsKt.listOf(new MakeupToolConfig[]{new MakeupToolConfig(R.string.makeup_Foundation_CC1, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_CC1.dat"), "makeup/Foundation/thumb/Foundation_CC1.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationCc1.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[478])),
                    new MakeupToolConfig(R.string.makeup_Foundation_CC2, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_CC2.dat"), "makeup/Foundation/thumb/Foundation_CC2.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationCc2.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[479])),
                    new MakeupToolConfig(R.string.makeup_Foundation_CC3, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_CC3.dat"), "makeup/Foundation/thumb/Foundation_CC3.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationCc3.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[480])),
                    new MakeupToolConfig(R.string.makeup_Foundation_BB1, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_BB1.dat"), "makeup/Foundation/thumb/Foundation_BB1.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationBb1.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[481])),
                    new MakeupToolConfig(R.string.makeup_Foundation_BB2, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_BB2.dat"), "makeup/Foundation/thumb/Foundation_BB3.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationBb2.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[482])),
                    new MakeupToolConfig(R.string.makeup_Foundation_Powder, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_Powder.dat"), "makeup/Foundation/thumb/Foundation_powder.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationPowder.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[483])),
                    new MakeupToolConfig(R.string.makeup_Foundation_Light_Cool, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_Light_Cool.dat"), "makeup/Foundation/thumb/Foundation_lightcool.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationLightCool.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[484])),
                    new MakeupToolConfig(R.string.makeup_Foundation_Light_Warm, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_Light_Warm.dat"), "makeup/Foundation/thumb/Foundation_lightwarm.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationLightWarm.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[485])),
                    new MakeupToolConfig(R.string.makeup_Foundation_Light_Neutral, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_Light_Neutral.dat"), "makeup/Foundation/thumb/Foundation_lightneutral.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationLightNeutral.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[486])),
                    new MakeupToolConfig(R.string.makeup_Foundation_Tan_Neutral, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_Tan_Neutral.dat"), "makeup/Foundation/thumb/Foundation_tanneutral.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationTanNeutral.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[487])),
                    new MakeupToolConfig(R.string.makeup_Foundation_Tan_Cool, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_Tan_Cool.dat"), "makeup/Foundation/thumb/Foundation_tancool.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationTanCool.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[488])),
                    new MakeupToolConfig(R.string.makeup_Foundation_Tan_Warm, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_Tan_Warm.dat"), "makeup/Foundation/thumb/Foundation_tanwarm.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationTanWarm.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[489])),
                    new MakeupToolConfig(R.string.makeup_Foundation_Fair_Cool, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_Fair_Cool.dat"), "makeup/Foundation/thumb/Foundation_faircool.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationFairCool.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[490])),
                    new MakeupToolConfig(R.string.makeup_Foundation_Fair_Neutral, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_Fair_Neutral.dat"), "makeup/Foundation/thumb/Foundation_fairneutral.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationFairNeutral.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[491])),
                    new MakeupToolConfig(R.string.makeup_Foundation_Fair_Warm, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_Fair_Warm.dat"), "makeup/Foundation/thumb/Foundation_fairwarm.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationFairWarm.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[492])),
                    new MakeupToolConfig(R.string.makeup_Foundation_Deep_Neutral, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_Deep_Neutral.dat"), "makeup/Foundation/thumb/Foundation_deepneutral.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationDeepNeutral.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[493])),
                    new MakeupToolConfig(R.string.makeup_Foundation_Deep_Cool, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_Deep_Cool.dat"), "makeup/Foundation/thumb/Foundation_deepcool.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationDeepCool.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[494])),
                    new MakeupToolConfig(R.string.makeup_Foundation_Deep_Warm, GlAttribUtils.maskLayers("makeup/Foundation/Foundation_mask.webp", "makeup/Foundation/Foundation_Deep_Warm.dat"), "makeup/Foundation/thumb/Foundation_deepwarm.webp", EditorCategoryHolder.FOUNDATION, (EditorToolTypes)EditorToolTypes.foundationDeepWarm.getValue(EditorToolTypes.lookup, ToolTypeLookup.delegatedProperties[495]))});
                // Labelled with R.string.Foundation. Its eighteen tool types are exactly the ones
                // the default-entry branch maps with 90.
                return (Object)(new EffectPack(R.string.Foundation, tints));
            // Returns the contour pack of twelve configs with two layers each.
            case 14: return this.buildContour();
            case 15: return this.buildBlush();
            case 16: return this.buildEyebrows();
            case 17: return this.buildEyeshadow();
            case 18: return this.buildEyelashes();
            // Allocates 48 direct bytes, room for 12 four-byte floats, wraps them through
            // BuilderUtils.asNativeFloatBuffer and copies BufferFactory2.firstVertices in. The
            // rewind resets the position to 0 so a GL call reads from the start. A vertex array
            // longer than 12 floats makes put throw BufferOverflowException; a shorter one leaves
            // the remaining floats at zero within the limit.
            case 19: return (Object)(BuilderUtils.asNativeFloatBuffer(ByteBuffer.allocateDirect(48)).put(BufferFactory2.firstVertices).rewind());
            // Same allocation and copy as kind 19, using BufferFactory2.secondVertices, which
            // likewise needs at most 12 floats.
            case 20: return (Object)(BuilderUtils.asNativeFloatBuffer(ByteBuffer.allocateDirect(48)).put(BufferFactory2.secondVertices).rewind());
            // Index buffer: 12 direct bytes hold six 16-bit values. The byte order is set to
            // native order before asShortBuffer so the shorts are stored the way the device reads
            // them. Without it, Java's big-endian default would swap the bytes on little-endian
            // hardware, and index 1 would be read as 256.
            case 21: return (Object)(ByteBuffer.allocateDirect(12).order(ByteOrder.nativeOrder()).asShortBuffer().put(BufferFactory2.indices).rewind());
            // Kinds 22, 23 and 27 return whatever the called static method produces, with no
            // conversion or check here.
            case 22: return Mc.d();
            case 23: return Mc.b();
            // Returns the int literal 2, boxed to an Integer because invoke() returns Object, so
            // callers must cast and unbox it.
            case 24: return 2;
            // Kinds 25 and 26 pair the first and the second vertex and fragment fields of
            // ConfigHolder3 into a new ShaderSource on each call.
            case 25: return (Object)(new ShaderSource(ConfigHolder3.firstVertex, ConfigHolder3.firstFragment));
            case 26: return (Object)(new ShaderSource(ConfigHolder3.secondVertex, ConfigHolder3.secondFragment));
            case 27: return Mh.a();
            // Kind 28 pairs ShaderHolder's vertex and fragment fields into a new ShaderSource, the
            // same shape as kinds 1, 25 and 26.
            case 28: return (Object)(new ShaderSource(ShaderHolder.vertex, ShaderHolder.fragment));
            // Every kind outside 0 to 28 lands here, negative values included. The branch returns
            // a String, so a caller expecting a shader, buffer or pack gets a ClassCastException
            // at its own cast rather than an error raised in this method.
            default: int flag = PrivacySheetHolder.flag; // read only to initialize the holder
                return "Callback - can't parse privacy sheet";
        }
    }
}
