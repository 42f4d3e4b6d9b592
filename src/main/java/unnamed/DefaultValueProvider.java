/*
 * Turns an integer id into one default value on each call of invoke(), through a single switch
 * that keeps no state between calls. Ids 0 to 5 each build a background pack: an EffectPack
 * holding a BackgroundToolConfig for every image in one folder, created in the order it is listed.
 * The other ids give beauty slider entries, a set of shader sources, tool presets, a hint map, two
 * GLSL source strings, a color scheme, colors, flags and placeholder values, or CPU core figures.
 * Any id with no case, negative ones included, falls to the default branch, which returns a new
 * main-thread Handler.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.telvivo.m2.R;
import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.core_common.model.ToolTypeLookup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Implements the raw Kotlin Function0, so invoke() returns Object and callers must cast the result
 * to the type their id produces. That type differs from case to case: EffectPack, List, array,
 * Map, String, Integer, Float, Boolean, Unit, Handler or null.
 */
public final class DefaultValueProvider implements Function0 {
    // Selects which default value invoke() produces.
    public final int id;

    /**
     * Only stores the id; all the work runs later, on every invoke() call.
     */
    public DefaultValueProvider(int id) {
        this.id = id;
    }

    /**
     * Every case either returns or throws, so no branch falls through into the next one. Most
     * cases build new objects on each call, so two calls with the same id do not hand back the
     * same pack, list, map or handler instance.
     */
    @Override
    public final Object invoke() {
        // Groups of cases: 0 to 5 background packs, 8 to 11 beauty and tool defaults, 12 and 13
        // shader text, 14 the color scheme, 24 and 25 CPU core figures, and the rest constants,
        // nulls or Unit.
        switch (this.id) {
            // The six background cases share one pattern. Each image gets an EditorToolTypes read
            // through getValue with the next entry of ToolTypeLookup.properties, then a config
            // built from a name string, a fullsize .webp path, a preview .jpg path, null, that
            // type and 24. Across cases 0 to 5 the property indices run without a gap from 130 to
            // 208, which is 79 entries for 79 images.
            case 0:
                // getValue returns Object, hence the cast. The receiver is always
                // EditorToolTypes.INSTANCE; only the named member and the index change from image
                // to image.
                EditorToolTypes typeUR1 = (EditorToolTypes) EditorToolTypes.backgroundUrbanUR1.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[130]);
                // Both paths are relative and follow the same naming scheme, e.g. UR1 gives
                // Urban/Background_UR1.webp and Urban/Background_preview_UR1.jpg. A new image
                // needs a string resource, both files, an EditorToolTypes member and the next
                // property index.
                BackgroundToolConfig backgroundToolConfig = new BackgroundToolConfig(R.string.background_pack_urban_UR1, "background/fullsize/Urban/Background_UR1.webp", "background/preview/Urban/Background_preview_UR1.jpg", null, typeUR1, 24);
                EditorToolTypes typeUR2 = (EditorToolTypes) EditorToolTypes.backgroundUrbanUR2.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[131]);
                BackgroundToolConfig backgroundToolConfig2 = new BackgroundToolConfig(R.string.background_pack_urban_UR2, "background/fullsize/Urban/Background_UR2.webp", "background/preview/Urban/Background_preview_UR2.jpg", null, typeUR2, 24);
                EditorToolTypes typeUR3 = (EditorToolTypes) EditorToolTypes.backgroundUrbanUR3.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[132]);
                BackgroundToolConfig backgroundToolConfig3 = new BackgroundToolConfig(R.string.background_pack_urban_UR3, "background/fullsize/Urban/Background_UR3.webp", "background/preview/Urban/Background_preview_UR3.jpg", null, typeUR3, 24);
                EditorToolTypes typeUR4 = (EditorToolTypes) EditorToolTypes.backgroundUrbanUR4.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[133]);
                BackgroundToolConfig backgroundToolConfig4 = new BackgroundToolConfig(R.string.background_pack_urban_UR4, "background/fullsize/Urban/Background_UR4.webp", "background/preview/Urban/Background_preview_UR4.jpg", null, typeUR4, 24);
                EditorToolTypes typeUR5 = (EditorToolTypes) EditorToolTypes.backgroundUrbanUR5.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[134]);
                BackgroundToolConfig backgroundToolConfig5 = new BackgroundToolConfig(R.string.background_pack_urban_UR5, "background/fullsize/Urban/Background_UR5.webp", "background/preview/Urban/Background_preview_UR5.jpg", null, typeUR5, 24);
                EditorToolTypes typeUR6 = (EditorToolTypes) EditorToolTypes.backgroundUrbanUR6.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[135]);
                BackgroundToolConfig backgroundToolConfig6 = new BackgroundToolConfig(R.string.background_pack_urban_UR6, "background/fullsize/Urban/Background_UR6.webp", "background/preview/Urban/Background_preview_UR6.jpg", null, typeUR6, 24);
                EditorToolTypes typeUR7 = (EditorToolTypes) EditorToolTypes.backgroundUrbanUR7.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[136]);
                BackgroundToolConfig backgroundToolConfig7 = new BackgroundToolConfig(R.string.background_pack_urban_UR7, "background/fullsize/Urban/Background_UR7.webp", "background/preview/Urban/Background_preview_UR7.jpg", null, typeUR7, 24);
                EditorToolTypes typeUR8 = (EditorToolTypes) EditorToolTypes.backgroundUrbanUR8.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[137]);
                BackgroundToolConfig backgroundToolConfig8 = new BackgroundToolConfig(R.string.background_pack_urban_UR8, "background/fullsize/Urban/Background_UR8.webp", "background/preview/Urban/Background_preview_UR8.jpg", null, typeUR8, 24);
                EditorToolTypes typeUR9 = (EditorToolTypes) EditorToolTypes.backgroundUrbanUR9.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[138]);
                BackgroundToolConfig backgroundToolConfig9 = new BackgroundToolConfig(R.string.background_pack_urban_UR9, "background/fullsize/Urban/Background_UR9.webp", "background/preview/Urban/Background_preview_UR9.jpg", null, typeUR9, 24);
                // The tenth config is not stored in a local. It is built inline inside the array
                // below, after its type has been read here.
                EditorToolTypes typeUR10 = (EditorToolTypes) EditorToolTypes.backgroundUrbanUR10.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[139]);
                // The array order becomes the list order, UR1 to UR10, so inserting a config
                // anywhere but the end shifts the position of every config after it. The pack's
                // own name is a separate string resource from the per-image names.
                return new EffectPack(R.string.background_pack_urban, CollectionsKt.listOf((Object[]) new BackgroundToolConfig[]{backgroundToolConfig, backgroundToolConfig2, backgroundToolConfig3, backgroundToolConfig4, backgroundToolConfig5, backgroundToolConfig6, backgroundToolConfig7, backgroundToolConfig8, backgroundToolConfig9, new BackgroundToolConfig(R.string.background_pack_urban_UR10, "background/fullsize/Urban/Background_UR10.webp", "background/preview/Urban/Background_preview_UR10.jpg", null, typeUR10, 24)}));
            // Vacation pack: 14 images, V1 to V14, using property indices 140 to 153.
            case 1:
                // Index 140 continues straight on from the urban pack's last index, 139. An image
                // added to an earlier pack would therefore push the indices of every later pack up
                // by one.
                EditorToolTypes typeV1 = (EditorToolTypes) EditorToolTypes.backgroundVacationV1.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[140]);
                BackgroundToolConfig backgroundToolConfig10 = new BackgroundToolConfig(R.string.background_pack_vacation_V1, "background/fullsize/Vacation/Background_V1.webp", "background/preview/Vacation/Background_preview_V1.jpg", null, typeV1, 24);
                EditorToolTypes typeV2 = (EditorToolTypes) EditorToolTypes.backgroundVacationV2.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[141]);
                BackgroundToolConfig backgroundToolConfig11 = new BackgroundToolConfig(R.string.background_pack_vacation_V2, "background/fullsize/Vacation/Background_V2.webp", "background/preview/Vacation/Background_preview_V2.jpg", null, typeV2, 24);
                EditorToolTypes typeV3 = (EditorToolTypes) EditorToolTypes.backgroundVacationV3.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[142]);
                BackgroundToolConfig backgroundToolConfig12 = new BackgroundToolConfig(R.string.background_pack_vacation_V3, "background/fullsize/Vacation/Background_V3.webp", "background/preview/Vacation/Background_preview_V3.jpg", null, typeV3, 24);
                EditorToolTypes typeV4 = (EditorToolTypes) EditorToolTypes.backgroundVacationV4.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[143]);
                BackgroundToolConfig backgroundToolConfig13 = new BackgroundToolConfig(R.string.background_pack_vacation_V4, "background/fullsize/Vacation/Background_V4.webp", "background/preview/Vacation/Background_preview_V4.jpg", null, typeV4, 24);
                EditorToolTypes typeV5 = (EditorToolTypes) EditorToolTypes.backgroundVacationV5.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[144]);
                BackgroundToolConfig backgroundToolConfig14 = new BackgroundToolConfig(R.string.background_pack_vacation_V5, "background/fullsize/Vacation/Background_V5.webp", "background/preview/Vacation/Background_preview_V5.jpg", null, typeV5, 24);
                EditorToolTypes typeV6 = (EditorToolTypes) EditorToolTypes.backgroundVacationV6.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[145]);
                BackgroundToolConfig backgroundToolConfig15 = new BackgroundToolConfig(R.string.background_pack_vacation_V6, "background/fullsize/Vacation/Background_V6.webp", "background/preview/Vacation/Background_preview_V6.jpg", null, typeV6, 24);
                EditorToolTypes typeV7 = (EditorToolTypes) EditorToolTypes.backgroundVacationV7.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[146]);
                BackgroundToolConfig backgroundToolConfig16 = new BackgroundToolConfig(R.string.background_pack_vacation_V7, "background/fullsize/Vacation/Background_V7.webp", "background/preview/Vacation/Background_preview_V7.jpg", null, typeV7, 24);
                EditorToolTypes typeV8 = (EditorToolTypes) EditorToolTypes.backgroundVacationV8.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[147]);
                BackgroundToolConfig backgroundToolConfig17 = new BackgroundToolConfig(R.string.background_pack_vacation_V8, "background/fullsize/Vacation/Background_V8.webp", "background/preview/Vacation/Background_preview_V8.jpg", null, typeV8, 24);
                EditorToolTypes typeV9 = (EditorToolTypes) EditorToolTypes.backgroundVacationV9.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[148]);
                BackgroundToolConfig backgroundToolConfig18 = new BackgroundToolConfig(R.string.background_pack_vacation_V9, "background/fullsize/Vacation/Background_V9.webp", "background/preview/Vacation/Background_preview_V9.jpg", null, typeV9, 24);
                EditorToolTypes typeV10 = (EditorToolTypes) EditorToolTypes.backgroundVacationV10.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[149]);
                BackgroundToolConfig backgroundToolConfig19 = new BackgroundToolConfig(R.string.background_pack_vacation_V10, "background/fullsize/Vacation/Background_V10.webp", "background/preview/Vacation/Background_preview_V10.jpg", null, typeV10, 24);
                EditorToolTypes typeV11 = (EditorToolTypes) EditorToolTypes.backgroundVacationV11.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[150]);
                BackgroundToolConfig backgroundToolConfig20 = new BackgroundToolConfig(R.string.background_pack_vacation_V11, "background/fullsize/Vacation/Background_V11.webp", "background/preview/Vacation/Background_preview_V11.jpg", null, typeV11, 24);
                EditorToolTypes typeV12 = (EditorToolTypes) EditorToolTypes.backgroundVacationV12.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[151]);
                BackgroundToolConfig backgroundToolConfig21 = new BackgroundToolConfig(R.string.background_pack_vacation_V12, "background/fullsize/Vacation/Background_V12.webp", "background/preview/Vacation/Background_preview_V12.jpg", null, typeV12, 24);
                EditorToolTypes typeV13 = (EditorToolTypes) EditorToolTypes.backgroundVacationV13.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[152]);
                BackgroundToolConfig backgroundToolConfig22 = new BackgroundToolConfig(R.string.background_pack_vacation_V13, "background/fullsize/Vacation/Background_V13.webp", "background/preview/Vacation/Background_preview_V13.jpg", null, typeV13, 24);
                EditorToolTypes typeV14 = (EditorToolTypes) EditorToolTypes.backgroundVacationV14.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[153]);
                // As in the urban case, the last config (V14) is created inline; the other 13 come
                // from the locals built above.
                return new EffectPack(R.string.background_pack_vacation, CollectionsKt.listOf((Object[]) new BackgroundToolConfig[]{backgroundToolConfig10, backgroundToolConfig11, backgroundToolConfig12, backgroundToolConfig13, backgroundToolConfig14, backgroundToolConfig15, backgroundToolConfig16, backgroundToolConfig17, backgroundToolConfig18, backgroundToolConfig19, backgroundToolConfig20, backgroundToolConfig21, backgroundToolConfig22, new BackgroundToolConfig(R.string.background_pack_vacation_V14, "background/fullsize/Vacation/Background_V14.webp", "background/preview/Vacation/Background_preview_V14.jpg", null, typeV14, 24)}));
            // Workspace pack: 19 images, WP1 to WP19, using property indices 154 to 172, the
            // largest of the six packs.
            case 2:
                // The folder is Workspace and the codes use the WP prefix; both have to match the
                // files on disk exactly, since the paths are plain string literals.
                EditorToolTypes typeWP1 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP1.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[154]);
                BackgroundToolConfig backgroundToolConfig23 = new BackgroundToolConfig(R.string.background_pack_workspace_WP1, "background/fullsize/Workspace/Background_WP1.webp", "background/preview/Workspace/Background_preview_WP1.jpg", null, typeWP1, 24);
                EditorToolTypes typeWP2 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP2.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[155]);
                BackgroundToolConfig backgroundToolConfig24 = new BackgroundToolConfig(R.string.background_pack_workspace_WP2, "background/fullsize/Workspace/Background_WP2.webp", "background/preview/Workspace/Background_preview_WP2.jpg", null, typeWP2, 24);
                EditorToolTypes typeWP3 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP3.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[156]);
                BackgroundToolConfig backgroundToolConfig25 = new BackgroundToolConfig(R.string.background_pack_workspace_WP3, "background/fullsize/Workspace/Background_WP3.webp", "background/preview/Workspace/Background_preview_WP3.jpg", null, typeWP3, 24);
                EditorToolTypes typeWP4 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP4.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[157]);
                BackgroundToolConfig backgroundToolConfig26 = new BackgroundToolConfig(R.string.background_pack_workspace_WP4, "background/fullsize/Workspace/Background_WP4.webp", "background/preview/Workspace/Background_preview_WP4.jpg", null, typeWP4, 24);
                EditorToolTypes typeWP5 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP5.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[158]);
                BackgroundToolConfig backgroundToolConfig27 = new BackgroundToolConfig(R.string.background_pack_workspace_WP5, "background/fullsize/Workspace/Background_WP5.webp", "background/preview/Workspace/Background_preview_WP5.jpg", null, typeWP5, 24);
                EditorToolTypes typeWP6 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP6.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[159]);
                BackgroundToolConfig backgroundToolConfig28 = new BackgroundToolConfig(R.string.background_pack_workspace_WP6, "background/fullsize/Workspace/Background_WP6.webp", "background/preview/Workspace/Background_preview_WP6.jpg", null, typeWP6, 24);
                EditorToolTypes typeWP7 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP7.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[160]);
                BackgroundToolConfig backgroundToolConfig29 = new BackgroundToolConfig(R.string.background_pack_workspace_WP7, "background/fullsize/Workspace/Background_WP7.webp", "background/preview/Workspace/Background_preview_WP7.jpg", null, typeWP7, 24);
                EditorToolTypes typeWP8 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP8.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[161]);
                BackgroundToolConfig backgroundToolConfig30 = new BackgroundToolConfig(R.string.background_pack_workspace_WP8, "background/fullsize/Workspace/Background_WP8.webp", "background/preview/Workspace/Background_preview_WP8.jpg", null, typeWP8, 24);
                EditorToolTypes typeWP9 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP9.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[162]);
                BackgroundToolConfig backgroundToolConfig31 = new BackgroundToolConfig(R.string.background_pack_workspace_WP9, "background/fullsize/Workspace/Background_WP9.webp", "background/preview/Workspace/Background_preview_WP9.jpg", null, typeWP9, 24);
                EditorToolTypes typeWP10 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP10.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[163]);
                BackgroundToolConfig backgroundToolConfig32 = new BackgroundToolConfig(R.string.background_pack_workspace_WP10, "background/fullsize/Workspace/Background_WP10.webp", "background/preview/Workspace/Background_preview_WP10.jpg", null, typeWP10, 24);
                EditorToolTypes typeWP11 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP11.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[164]);
                BackgroundToolConfig backgroundToolConfig33 = new BackgroundToolConfig(R.string.background_pack_workspace_WP11, "background/fullsize/Workspace/Background_WP11.webp", "background/preview/Workspace/Background_preview_WP11.jpg", null, typeWP11, 24);
                EditorToolTypes typeWP12 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP12.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[165]);
                BackgroundToolConfig backgroundToolConfig34 = new BackgroundToolConfig(R.string.background_pack_workspace_WP12, "background/fullsize/Workspace/Background_WP12.webp", "background/preview/Workspace/Background_preview_WP12.jpg", null, typeWP12, 24);
                EditorToolTypes typeWP13 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP13.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[166]);
                BackgroundToolConfig backgroundToolConfig35 = new BackgroundToolConfig(R.string.background_pack_workspace_WP13, "background/fullsize/Workspace/Background_WP13.webp", "background/preview/Workspace/Background_preview_WP13.jpg", null, typeWP13, 24);
                EditorToolTypes typeWP14 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP14.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[167]);
                BackgroundToolConfig backgroundToolConfig36 = new BackgroundToolConfig(R.string.background_pack_workspace_WP14, "background/fullsize/Workspace/Background_WP14.webp", "background/preview/Workspace/Background_preview_WP14.jpg", null, typeWP14, 24);
                EditorToolTypes typeWP15 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP15.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[168]);
                BackgroundToolConfig backgroundToolConfig37 = new BackgroundToolConfig(R.string.background_pack_workspace_WP15, "background/fullsize/Workspace/Background_WP15.webp", "background/preview/Workspace/Background_preview_WP15.jpg", null, typeWP15, 24);
                EditorToolTypes typeWP16 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP16.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[169]);
                BackgroundToolConfig backgroundToolConfig38 = new BackgroundToolConfig(R.string.background_pack_workspace_WP16, "background/fullsize/Workspace/Background_WP16.webp", "background/preview/Workspace/Background_preview_WP16.jpg", null, typeWP16, 24);
                EditorToolTypes typeWP17 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP17.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[170]);
                BackgroundToolConfig backgroundToolConfig39 = new BackgroundToolConfig(R.string.background_pack_workspace_WP17, "background/fullsize/Workspace/Background_WP17.webp", "background/preview/Workspace/Background_preview_WP17.jpg", null, typeWP17, 24);
                EditorToolTypes typeWP18 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP18.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[171]);
                BackgroundToolConfig backgroundToolConfig40 = new BackgroundToolConfig(R.string.background_pack_workspace_WP18, "background/fullsize/Workspace/Background_WP18.webp", "background/preview/Workspace/Background_preview_WP18.jpg", null, typeWP18, 24);
                EditorToolTypes typeWP19 = (EditorToolTypes) EditorToolTypes.backgroundWorkspaceWP19.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[172]);
                // List order is WP1 to WP19, with WP19 built inline as the final element.
                return new EffectPack(R.string.background_pack_workspace, CollectionsKt.listOf((Object[]) new BackgroundToolConfig[]{backgroundToolConfig23, backgroundToolConfig24, backgroundToolConfig25, backgroundToolConfig26, backgroundToolConfig27, backgroundToolConfig28, backgroundToolConfig29, backgroundToolConfig30, backgroundToolConfig31, backgroundToolConfig32, backgroundToolConfig33, backgroundToolConfig34, backgroundToolConfig35, backgroundToolConfig36, backgroundToolConfig37, backgroundToolConfig38, backgroundToolConfig39, backgroundToolConfig40, new BackgroundToolConfig(R.string.background_pack_workspace_WP19, "background/fullsize/Workspace/Background_WP19.webp", "background/preview/Workspace/Background_preview_WP19.jpg", null, typeWP19, 24)}));
            // Color pack: 13 images, CL1 to CL13, using property indices 173 to 185.
            case 3:
                // These are still image files under background/fullsize/Color, not solid colors
                // produced in code; they are built exactly like the other packs.
                EditorToolTypes typeCL1 = (EditorToolTypes) EditorToolTypes.backgroundColorCL1.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[173]);
                BackgroundToolConfig backgroundToolConfig41 = new BackgroundToolConfig(R.string.background_pack_color_CL1, "background/fullsize/Color/Background_CL1.webp", "background/preview/Color/Background_preview_CL1.jpg", null, typeCL1, 24);
                EditorToolTypes typeCL2 = (EditorToolTypes) EditorToolTypes.backgroundColorCL2.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[174]);
                BackgroundToolConfig backgroundToolConfig42 = new BackgroundToolConfig(R.string.background_pack_color_CL2, "background/fullsize/Color/Background_CL2.webp", "background/preview/Color/Background_preview_CL2.jpg", null, typeCL2, 24);
                EditorToolTypes typeCL3 = (EditorToolTypes) EditorToolTypes.backgroundColorCL3.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[175]);
                BackgroundToolConfig backgroundToolConfig43 = new BackgroundToolConfig(R.string.background_pack_color_CL3, "background/fullsize/Color/Background_CL3.webp", "background/preview/Color/Background_preview_CL3.jpg", null, typeCL3, 24);
                EditorToolTypes typeCL4 = (EditorToolTypes) EditorToolTypes.backgroundColorCL4.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[176]);
                BackgroundToolConfig backgroundToolConfig44 = new BackgroundToolConfig(R.string.background_pack_color_CL4, "background/fullsize/Color/Background_CL4.webp", "background/preview/Color/Background_preview_CL4.jpg", null, typeCL4, 24);
                EditorToolTypes typeCL5 = (EditorToolTypes) EditorToolTypes.backgroundColorCL5.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[177]);
                BackgroundToolConfig backgroundToolConfig45 = new BackgroundToolConfig(R.string.background_pack_color_CL5, "background/fullsize/Color/Background_CL5.webp", "background/preview/Color/Background_preview_CL5.jpg", null, typeCL5, 24);
                EditorToolTypes typeCL6 = (EditorToolTypes) EditorToolTypes.backgroundColorCL6.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[178]);
                BackgroundToolConfig backgroundToolConfig46 = new BackgroundToolConfig(R.string.background_pack_color_CL6, "background/fullsize/Color/Background_CL6.webp", "background/preview/Color/Background_preview_CL6.jpg", null, typeCL6, 24);
                EditorToolTypes typeCL7 = (EditorToolTypes) EditorToolTypes.backgroundColorCL7.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[179]);
                BackgroundToolConfig backgroundToolConfig47 = new BackgroundToolConfig(R.string.background_pack_color_CL7, "background/fullsize/Color/Background_CL7.webp", "background/preview/Color/Background_preview_CL7.jpg", null, typeCL7, 24);
                EditorToolTypes typeCL8 = (EditorToolTypes) EditorToolTypes.backgroundColorCL8.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[180]);
                BackgroundToolConfig backgroundToolConfig48 = new BackgroundToolConfig(R.string.background_pack_color_CL8, "background/fullsize/Color/Background_CL8.webp", "background/preview/Color/Background_preview_CL8.jpg", null, typeCL8, 24);
                EditorToolTypes typeCL9 = (EditorToolTypes) EditorToolTypes.backgroundColorCL9.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[181]);
                BackgroundToolConfig backgroundToolConfig49 = new BackgroundToolConfig(R.string.background_pack_color_CL9, "background/fullsize/Color/Background_CL9.webp", "background/preview/Color/Background_preview_CL9.jpg", null, typeCL9, 24);
                EditorToolTypes typeCL10 = (EditorToolTypes) EditorToolTypes.backgroundColorCL10.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[182]);
                BackgroundToolConfig backgroundToolConfig50 = new BackgroundToolConfig(R.string.background_pack_color_CL10, "background/fullsize/Color/Background_CL10.webp", "background/preview/Color/Background_preview_CL10.jpg", null, typeCL10, 24);
                EditorToolTypes typeCL11 = (EditorToolTypes) EditorToolTypes.backgroundColorCL11.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[183]);
                BackgroundToolConfig backgroundToolConfig51 = new BackgroundToolConfig(R.string.background_pack_color_CL11, "background/fullsize/Color/Background_CL11.webp", "background/preview/Color/Background_preview_CL11.jpg", null, typeCL11, 24);
                EditorToolTypes typeCL12 = (EditorToolTypes) EditorToolTypes.backgroundColorCL12.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[184]);
                BackgroundToolConfig backgroundToolConfig52 = new BackgroundToolConfig(R.string.background_pack_color_CL12, "background/fullsize/Color/Background_CL12.webp", "background/preview/Color/Background_preview_CL12.jpg", null, typeCL12, 24);
                EditorToolTypes typeCL13 = (EditorToolTypes) EditorToolTypes.backgroundColorCL13.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[185]);
                // The list holds 13 configs: 12 from the locals above plus CL13 created inline.
                return new EffectPack(R.string.background_pack_color, CollectionsKt.listOf((Object[]) new BackgroundToolConfig[]{backgroundToolConfig41, backgroundToolConfig42, backgroundToolConfig43, backgroundToolConfig44, backgroundToolConfig45, backgroundToolConfig46, backgroundToolConfig47, backgroundToolConfig48, backgroundToolConfig49, backgroundToolConfig50, backgroundToolConfig51, backgroundToolConfig52, new BackgroundToolConfig(R.string.background_pack_color_CL13, "background/fullsize/Color/Background_CL13.webp", "background/preview/Color/Background_preview_CL13.jpg", null, typeCL13, 24)}));
            // Art pack: 12 images, AR1 to AR12, using property indices 186 to 197.
            case 4:
                // Same pattern again: one delegate read and one config per image, in ascending
                // code order.
                EditorToolTypes typeAR1 = (EditorToolTypes) EditorToolTypes.backgroundArtAR1.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[186]);
                BackgroundToolConfig backgroundToolConfig53 = new BackgroundToolConfig(R.string.background_pack_art_AR1, "background/fullsize/Art/Background_AR1.webp", "background/preview/Art/Background_preview_AR1.jpg", null, typeAR1, 24);
                EditorToolTypes typeAR2 = (EditorToolTypes) EditorToolTypes.backgroundArtAR2.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[187]);
                BackgroundToolConfig backgroundToolConfig54 = new BackgroundToolConfig(R.string.background_pack_art_AR2, "background/fullsize/Art/Background_AR2.webp", "background/preview/Art/Background_preview_AR2.jpg", null, typeAR2, 24);
                EditorToolTypes typeAR3 = (EditorToolTypes) EditorToolTypes.backgroundArtAR3.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[188]);
                BackgroundToolConfig backgroundToolConfig55 = new BackgroundToolConfig(R.string.background_pack_art_AR3, "background/fullsize/Art/Background_AR3.webp", "background/preview/Art/Background_preview_AR3.jpg", null, typeAR3, 24);
                EditorToolTypes typeAR4 = (EditorToolTypes) EditorToolTypes.backgroundArtAR4.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[189]);
                BackgroundToolConfig backgroundToolConfig56 = new BackgroundToolConfig(R.string.background_pack_art_AR4, "background/fullsize/Art/Background_AR4.webp", "background/preview/Art/Background_preview_AR4.jpg", null, typeAR4, 24);
                EditorToolTypes typeAR5 = (EditorToolTypes) EditorToolTypes.backgroundArtAR5.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[190]);
                BackgroundToolConfig backgroundToolConfig57 = new BackgroundToolConfig(R.string.background_pack_art_AR5, "background/fullsize/Art/Background_AR5.webp", "background/preview/Art/Background_preview_AR5.jpg", null, typeAR5, 24);
                EditorToolTypes typeAR6 = (EditorToolTypes) EditorToolTypes.backgroundArtAR6.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[191]);
                BackgroundToolConfig backgroundToolConfig58 = new BackgroundToolConfig(R.string.background_pack_art_AR6, "background/fullsize/Art/Background_AR6.webp", "background/preview/Art/Background_preview_AR6.jpg", null, typeAR6, 24);
                EditorToolTypes typeAR7 = (EditorToolTypes) EditorToolTypes.backgroundArtAR7.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[192]);
                BackgroundToolConfig backgroundToolConfig59 = new BackgroundToolConfig(R.string.background_pack_art_AR7, "background/fullsize/Art/Background_AR7.webp", "background/preview/Art/Background_preview_AR7.jpg", null, typeAR7, 24);
                EditorToolTypes typeAR8 = (EditorToolTypes) EditorToolTypes.backgroundArtAR8.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[193]);
                BackgroundToolConfig backgroundToolConfig60 = new BackgroundToolConfig(R.string.background_pack_art_AR8, "background/fullsize/Art/Background_AR8.webp", "background/preview/Art/Background_preview_AR8.jpg", null, typeAR8, 24);
                EditorToolTypes typeAR9 = (EditorToolTypes) EditorToolTypes.backgroundArtAR9.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[194]);
                BackgroundToolConfig backgroundToolConfig61 = new BackgroundToolConfig(R.string.background_pack_art_AR9, "background/fullsize/Art/Background_AR9.webp", "background/preview/Art/Background_preview_AR9.jpg", null, typeAR9, 24);
                EditorToolTypes typeAR10 = (EditorToolTypes) EditorToolTypes.backgroundArtAR10.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[195]);
                BackgroundToolConfig backgroundToolConfig62 = new BackgroundToolConfig(R.string.background_pack_art_AR10, "background/fullsize/Art/Background_AR10.webp", "background/preview/Art/Background_preview_AR10.jpg", null, typeAR10, 24);
                EditorToolTypes typeAR11 = (EditorToolTypes) EditorToolTypes.backgroundArtAR11.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[196]);
                BackgroundToolConfig backgroundToolConfig63 = new BackgroundToolConfig(R.string.background_pack_art_AR11, "background/fullsize/Art/Background_AR11.webp", "background/preview/Art/Background_preview_AR11.jpg", null, typeAR11, 24);
                EditorToolTypes typeAR12 = (EditorToolTypes) EditorToolTypes.backgroundArtAR12.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[197]);
                // AR12 is created inline as the twelfth and last element of the list.
                return new EffectPack(R.string.background_pack_art, CollectionsKt.listOf((Object[]) new BackgroundToolConfig[]{backgroundToolConfig53, backgroundToolConfig54, backgroundToolConfig55, backgroundToolConfig56, backgroundToolConfig57, backgroundToolConfig58, backgroundToolConfig59, backgroundToolConfig60, backgroundToolConfig61, backgroundToolConfig62, backgroundToolConfig63, new BackgroundToolConfig(R.string.background_pack_art_AR12, "background/fullsize/Art/Background_AR12.webp", "background/preview/Art/Background_preview_AR12.jpg", null, typeAR12, 24)}));
            // Circles pack: 11 images, CR1 to CR11, using property indices 198 to 208, the highest
            // index used in this class.
            case 5:
                // A pack added after this one would start its property indices at 209.
                EditorToolTypes typeCR1 = (EditorToolTypes) EditorToolTypes.backgroundCirclesCR1.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[198]);
                BackgroundToolConfig backgroundToolConfig64 = new BackgroundToolConfig(R.string.background_pack_circles_CR1, "background/fullsize/Circles/Background_CR1.webp", "background/preview/Circles/Background_preview_CR1.jpg", null, typeCR1, 24);
                EditorToolTypes typeCR2 = (EditorToolTypes) EditorToolTypes.backgroundCirclesCR2.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[199]);
                BackgroundToolConfig backgroundToolConfig65 = new BackgroundToolConfig(R.string.background_pack_circles_CR2, "background/fullsize/Circles/Background_CR2.webp", "background/preview/Circles/Background_preview_CR2.jpg", null, typeCR2, 24);
                EditorToolTypes typeCR3 = (EditorToolTypes) EditorToolTypes.backgroundCirclesCR3.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[200]);
                BackgroundToolConfig backgroundToolConfig66 = new BackgroundToolConfig(R.string.background_pack_circles_CR3, "background/fullsize/Circles/Background_CR3.webp", "background/preview/Circles/Background_preview_CR3.jpg", null, typeCR3, 24);
                EditorToolTypes typeCR4 = (EditorToolTypes) EditorToolTypes.backgroundCirclesCR4.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[201]);
                BackgroundToolConfig backgroundToolConfig67 = new BackgroundToolConfig(R.string.background_pack_circles_CR4, "background/fullsize/Circles/Background_CR4.webp", "background/preview/Circles/Background_preview_CR4.jpg", null, typeCR4, 24);
                EditorToolTypes typeCR5 = (EditorToolTypes) EditorToolTypes.backgroundCirclesCR5.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[202]);
                BackgroundToolConfig backgroundToolConfig68 = new BackgroundToolConfig(R.string.background_pack_circles_CR5, "background/fullsize/Circles/Background_CR5.webp", "background/preview/Circles/Background_preview_CR5.jpg", null, typeCR5, 24);
                EditorToolTypes typeCR6 = (EditorToolTypes) EditorToolTypes.backgroundCirclesCR6.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[203]);
                BackgroundToolConfig backgroundToolConfig69 = new BackgroundToolConfig(R.string.background_pack_circles_CR6, "background/fullsize/Circles/Background_CR6.webp", "background/preview/Circles/Background_preview_CR6.jpg", null, typeCR6, 24);
                EditorToolTypes typeCR7 = (EditorToolTypes) EditorToolTypes.backgroundCirclesCR7.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[204]);
                BackgroundToolConfig backgroundToolConfig70 = new BackgroundToolConfig(R.string.background_pack_circles_CR7, "background/fullsize/Circles/Background_CR7.webp", "background/preview/Circles/Background_preview_CR7.jpg", null, typeCR7, 24);
                EditorToolTypes typeCR8 = (EditorToolTypes) EditorToolTypes.backgroundCirclesCR8.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[205]);
                BackgroundToolConfig backgroundToolConfig71 = new BackgroundToolConfig(R.string.background_pack_circles_CR8, "background/fullsize/Circles/Background_CR8.webp", "background/preview/Circles/Background_preview_CR8.jpg", null, typeCR8, 24);
                EditorToolTypes typeCR9 = (EditorToolTypes) EditorToolTypes.backgroundCirclesCR9.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[206]);
                BackgroundToolConfig backgroundToolConfig72 = new BackgroundToolConfig(R.string.background_pack_circles_CR9, "background/fullsize/Circles/Background_CR9.webp", "background/preview/Circles/Background_preview_CR9.jpg", null, typeCR9, 24);
                EditorToolTypes typeCR10 = (EditorToolTypes) EditorToolTypes.backgroundCirclesCR10.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[207]);
                BackgroundToolConfig backgroundToolConfig73 = new BackgroundToolConfig(R.string.background_pack_circles_CR10, "background/fullsize/Circles/Background_CR10.webp", "background/preview/Circles/Background_preview_CR10.jpg", null, typeCR10, 24);
                EditorToolTypes typeCR11 = (EditorToolTypes) EditorToolTypes.backgroundCirclesCR11.getValue(EditorToolTypes.INSTANCE, ToolTypeLookup.properties[208]);
                // The list holds CR1 to CR11, with CR11 built inline as the final element.
                return new EffectPack(R.string.background_pack_circles, CollectionsKt.listOf((Object[]) new BackgroundToolConfig[]{backgroundToolConfig64, backgroundToolConfig65, backgroundToolConfig66, backgroundToolConfig67, backgroundToolConfig68, backgroundToolConfig69, backgroundToolConfig70, backgroundToolConfig71, backgroundToolConfig72, backgroundToolConfig73, new BackgroundToolConfig(R.string.background_pack_circles_CR11, "background/fullsize/Circles/Background_CR11.webp", "background/preview/Circles/Background_preview_CR11.jpg", null, typeCR11, 24)}));
            // Unit.INSTANCE is the value a Kotlin lambda with no result gives back, so this id
            // acts as a no-op provider.
            case 6:
                return Unit.INSTANCE;
            // Returns null on purpose; a caller that casts this result and dereferences it without
            // checking will fail.
            case 7:
                return null;
            // Builds one slider entry per beautify tool, in the order of the eight accessor calls
            // on the next line.
            case 8:
                // The eight tools come from accessor calls rather than delegated properties, so no
                // ToolTypeLookup index is involved here.
                List<EditorToolTypes> tools = CollectionsKt.listOf(new EditorToolTypes[]{EditorToolTypes.INSTANCE.firstBeautifyTool(), EditorToolTypes.INSTANCE.secondBeautifyTool(), EditorToolTypes.INSTANCE.thirdBeautifyTool(), EditorToolTypes.INSTANCE.fourthBeautifyTool(), EditorToolTypes.INSTANCE.fifthBeautifyTool(), EditorToolTypes.INSTANCE.sixthBeautifyTool(), EditorToolTypes.INSTANCE.seventhBeautifyTool(), EditorToolTypes.INSTANCE.eighthBeautifyTool()});
                // collectionSizeOrDefault returns the real size, 8, because tools is a Collection;
                // the 10 is only used for iterables whose size is unknown.
                ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(tools, 10));
                for (EditorToolTypes tool : tools) {
                    // Every entry gets the same category BEAUTIFY, a new ColorValue(0, 100, 0) and
                    // 0; only the tool differs, so each entry owns its own ColorValue instance.
                    entries.add(new ToolSliderEntry(ToolCategory.BEAUTIFY, tool, new ColorValue(0, 100, 0), 0));
                }
                // A mutable ArrayList of eight entries, in the same order as the tools.
                return entries;
            case 9:
                // Nine ShadersSources pairs, all sharing one vertex shader with a different
                // fragment shader each: passthrough, beautify, smooth tone, detail enhance, eyes,
                // eyebrows, bags, lips, teeth. The constructor takes them by position, so swapping
                // two arguments swaps which slot gets which shader.
                return new BeautyShaderSet(new ShadersSources(BeautyShaderSources.vertexShader, BeautyShaderSources.passthroughShader), new ShadersSources(BeautyShaderSources.vertexShader, BeautyShaderSources.beautifyShader), new ShadersSources(BeautyShaderSources.vertexShader, BeautyShaderSources.smoothToneShader), new ShadersSources(BeautyShaderSources.vertexShader, BeautyShaderSources.detailEnhanceShader), new ShadersSources(BeautyShaderSources.vertexShader, BeautyShaderSources.eyesShader), new ShadersSources(BeautyShaderSources.vertexShader, BeautyShaderSources.eyebrowsShader), new ShadersSources(BeautyShaderSources.vertexShader, BeautyShaderSources.bagsShader), new ShadersSources(BeautyShaderSources.vertexShader, BeautyShaderSources.lipsShader), new ShadersSources(BeautyShaderSources.vertexShader, BeautyShaderSources.teethShader));
            case 10:
                // Returns an array of five presets, one each for RETOUCH, HAIR_COLOR, BACKGROUND,
                // EYES and MAKEUP. RETOUCH alone starts with ColorValue(0, 100, 0) and 40; the
                // other four use ColorValue(1, 100, 1) and 30. All five share ColorValue(1, 100,
                // 100) in the second and third slots.
                return new ToolPreset[]{new ToolPreset(ToolCategory.RETOUCH, new ColorValue(0, 100, 0), new ColorValue(1, 100, 100), new ColorValue(1, 100, 100), 40), new ToolPreset(ToolCategory.HAIR_COLOR, new ColorValue(1, 100, 1), new ColorValue(1, 100, 100), new ColorValue(1, 100, 100), 30), new ToolPreset(ToolCategory.BACKGROUND, new ColorValue(1, 100, 1), new ColorValue(1, 100, 100), new ColorValue(1, 100, 100), 30), new ToolPreset(ToolCategory.EYES, new ColorValue(1, 100, 1), new ColorValue(1, 100, 100), new ColorValue(1, 100, 100), 30), new ToolPreset(ToolCategory.MAKEUP, new ColorValue(1, 100, 1), new ColorValue(1, 100, 100), new ColorValue(1, 100, 100), 30)};
            case 11:
                // Ten category to hint pairs. Some categories share a string: HAIR_COLOR and EYES,
                // FILTERS and ADJUST, and SHAPE and AI_BEAUTY. The map still gets ten distinct
                // keys, because every category in the list is different.
                Pair[] pairs = new Pair[]{new Pair(ToolCategory.BACKGROUND, new HintText(R.string.YouCanMoveAndResizeTheBackgroundWithYourFingers)), new Pair(ToolCategory.SCULPT, new HintText(R.string.UseTheSliderToEditYourFacialFeatures)), new Pair(ToolCategory.RETOUCH, new HintText(R.string.MoveTheSliderToAdjustTheTransparencyOfTheArea)), new Pair(ToolCategory.MAKEUP, new HintText(R.string.ChooseAToolChooseAnEffectAdjustItsIntensityWithTheSlider)), new Pair(ToolCategory.SHAPE, new HintText(R.string.AdjustTheIntensityOfTheEffectWithTheSlider)), new Pair(ToolCategory.HAIR_COLOR, new HintText(R.string.ChooseAColorAndAdjustItsIntensityWithTheSlider)), new Pair(ToolCategory.EYES, new HintText(R.string.ChooseAColorAndAdjustItsIntensityWithTheSlider)), new Pair(ToolCategory.FILTERS, new HintText(R.string.AdjustTheIntensityOfTheToolWithTheSlider)), new Pair(ToolCategory.ADJUST, new HintText(R.string.AdjustTheIntensityOfTheToolWithTheSlider)), new Pair(ToolCategory.AI_BEAUTY, new HintText(R.string.AdjustTheIntensityOfTheEffectWithTheSlider))};
                // Kotlin's mapCapacity(10) works out 10 / 0.75 + 1, which is 14, a table size that
                // holds ten entries without resizing.
                int capacity = MapsKt.mapCapacity(10);
                // The capacity is raised to at least 16, so 14 becomes 16. LinkedHashMap keeps the
                // insertion order, so iterating the map visits categories in the order of the
                // pairs array.
                Map map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                // If a category appeared twice in the array, put would keep only the later hint
                // for it; the map size would drop and the order would follow the first insertion.
                for (Pair pair : pairs) {
                    Object category = pair.getFirst();
                    // Each ToolHint stores its category as well as its text, so a hint taken from
                    // the map on its own still knows which tool it belongs to.
                    map.put(category, new ToolHint((HintText) pair.getSecond(), (ToolCategory) category));
                }
                // The returned map is a mutable LinkedHashMap with ten entries.
                return map;
            case 12:
                // GLSL ES 3.00 vertex shader. It passes aTexCoord straight to vTexCoord and scales
                // the x and y of aPosition by uScaleRatio, with z at 0 and w at 1. For example,
                // uScaleRatio (1, 0.5) squeezes a full-screen quad to half its height.
                return " #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n        in vec2 aTexCoord;\n\n        out vec2 vTexCoord;\n\n        uniform vec2 uScaleRatio;\n\n        void main() {\n            vTexCoord = aTexCoord;\n            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n        }\n    ";
            case 13:
                // Fragment shader that sharpens with a 3x3 kernel: nine times the center texel
                // minus its eight neighbours, each one texel away (uv_step = 1 / uResolution). In
                // a flat area 9c - 8c = c, so nothing changes there. mix with force gives the
                // original image at 0 and the full sharpened result at 1.
                return " #version 300 es\n\n        precision highp float;\n        \n        uniform sampler2D uTexture;\n        uniform vec2 uResolution;\n        uniform float force;\n        \n        in vec2 vTexCoord;\n        \n        out vec4 fragColor;\n        \n        void main() {\n            vec2 uv_step = vec2(1.)/uResolution.xy;\n        \n            vec4 color = texture(uTexture,vTexCoord);\n            vec4 resColor = 9.*color;\n            for(float x = -1.; x <= 1.; x+=1.)\n                for(float y = -1.; y <= 1.; y+=1.){\n                    if(x == 0. && y == 0.) continue;\n                    resColor-=texture(uTexture,vTexCoord+uv_step*vec2(x,y));\n                }\n            fragColor = mix(color,resColor,force);\n        }\n    ";
            // All 48 colors are passed by position, so this argument order decides which token
            // fills which slot of the scheme.
            case 14:
                // The first token fills both the 1st and the 20th slot of the scheme.
                return new AppColorScheme(ColorTokens.slot1Color, ColorTokens.slot2Color, ColorTokens.slot3Color, ColorTokens.slot4Color, ColorTokens.slot5Color, ColorTokens.slot6Color, ColorTokens.slot7Color, ColorTokens.slot8Color, ColorTokens.slot9Color, ColorTokens.slot10Color, ColorTokens.slot11Color, ColorTokens.slot12Color, ColorTokens.slot13Color, ColorTokens.slot14Color, ColorTokens.slot15Color, ColorTokens.slot16Color, ColorTokens.slot17Color, ColorTokens.slot18Color, ColorTokens.slot19Color, ColorTokens.slot1Color, ColorTokens.slot21Color, ColorTokens.slot22Color, ColorTokens.slot23Color, ColorTokens.slot24Color, ColorTokens.slot25Color, ColorTokens.slot26Color, ColorTokens.slot27Color, ColorTokens.slot28Color, ColorTokens.slot29Color, ColorTokens.slot30Color, ColorTokens.slot31Color, ColorTokens.slot32Color, ColorTokens.slot33Color, ColorTokens.slot34Color, ColorTokens.slot35Color, ColorTokens.slot36Color, ColorTokens.slot37Color, ColorTokens.slot38Color, ColorTokens.slot39Color, ColorTokens.slot40Color, ColorTokens.slot41Color, ColorTokens.slot42Color, ColorTokens.slot43Color, ColorTokens.slot44Color, ColorTokens.slot45Color, ColorTokens.slot46Color, ColorTokens.slot47Color, ColorTokens.slot48Color);
            // A boxed Boolean; callers cast the Object result back to Boolean.
            case 15:
                return Boolean.TRUE;
            case 16:
                // parseColor reads "#RRGGBB" as an opaque color, alpha 0xFF, and the int is boxed
                // to Integer on return.
                return Color.parseColor("#2191f3");
            case 17:
                // Same conversion as case 16: an opaque ARGB int from a six-digit hex string,
                // returned as an Integer.
                return Color.parseColor("#282f36");
            case 18:
                // Passes eight 0L values and a final int 4095; how those are treated is decided
                // entirely inside ColorPalettes.withDefaults.
                return ColorPalettes.withDefaults(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 4095);
            case 19:
                // Returns Unit.INSTANCE, the same no-op result as cases 6, 20, 26 and 27.
                return Unit.INSTANCE;
            case 20:
                return Unit.INSTANCE;
            case 21:
                // Returns null, like case 7.
                return null;
            case 22:
                // This id is not meant to be invoked; reaching it reports a failure with this
                // message.
                RuntimeErrors.fail("Unexpected call to default provider");
                // The explicit throw ends the branch whatever fail does, so no value is ever
                // returned and control cannot run on into case 23.
                throw new UnreachableException(0);
            case 23:
                // A boxed Float of 1.0.
                return 1.0F;
            case 24:
                // Max frequency of each CPU core, read until the first missing core (at most 65 cores).
                ArrayList arrayList = new ArrayList();
                // i is the core index built into the path; scanning starts at cpu0.
                int i = 0;
                // The loop leaves only by returning: an empty list when cpu0 has no file, or the
                // sorted values once a core file is missing or the index limit is passed.
                while (true) {
                    // surround puts i between the two fixed parts, e.g. i = 3 gives
                    // /sys/devices/system/cpu/cpu3/cpufreq/cpuinfo_max_freq.
                    File file = new File(StringConcat.surround(i, "/sys/devices/system/cpu/cpu", "/cpufreq/cpuinfo_max_freq"));
                    // A missing file stops the scan, so if cpu2 had no file, cpu3 and later would
                    // never be read even if their files existed.
                    if (!file.exists()) {
                        // If even cpu0 has no file, an immutable empty list comes back at once
                        // instead of the sorted empty ArrayList.
                        if (i == 0) {
                            return CollectionsKt.emptyList();
                        }
                    } else {
                        Object obj;
                        try {
                            // The file text, trimmed by i0, is parsed as a decimal int. Any
                            // Throwable from reading or parsing is caught just below.
                            obj = Integer.valueOf(Integer.parseInt(StringsKt.i0(FileText.read(file)).toString()));
                        } catch (Throwable th) {
                            // The failure is kept as a value, so one unreadable or non-numeric
                            // core does not stop the scan.
                            obj = new FailureResult(th);
                        }
                        // A failure becomes null; a parsed value stays as the Integer.
                        Integer num = (Integer) (obj instanceof FailureResult ? null : obj);
                        // A core whose value failed is left out of the list, but the scan still
                        // moves on to the next index.
                        if (num != null) {
                            arrayList.add(num);
                        }
                        // The index only advances after an existing file, whether or not it
                        // parsed.
                        i++;
                        // After cpu64 is read, i becomes 65, the test fails and the loop returns.
                        if (i <= 64) {
                            continue;
                        }
                    }
                    // Sorted ascending, so the order of cores is lost. For example, reads of
                    // 2400000, 1800000 and 2400000 give [1800000, 2400000, 2400000].
                    return CollectionsKt.sorted(arrayList);
                }
            case 25:
                // Number of cores whose max frequency is at least 85% of the fastest one, never below 1.
                List list = (List) CpuCores.maxFrequencies.getValue();
                // Starts at 1, so when there is a frequency list but no value passes the bar, the
                // answer stays 1.
                int result = 1;
                // An empty list means no frequencies could be read, and the count is handed to
                // CpuCores.defaultCount() instead.
                if (list.isEmpty()) {
                    result = CpuCores.defaultCount();
                } else {
                    int intValue = 0;
                    // The floor is truncated to an int. For example, with [1800000, 2400000,
                    // 3000000] the max is 3000000 and the floor 2550000, so only one core counts;
                    // with [2000000, 2400000, 2400000] the floor is 2040000 and two cores count.
                    int floor = (int) (((Number) CollectionsKt.maxOrThrow((Iterable) list)).intValue() * 0.85);
                    Collection collection = (Collection) list;
                    // This check repeats the one above, so the loop always runs here; it counts
                    // the elements at or above the floor.
                    if (!collection.isEmpty()) {
                        for (Object element : collection) {
                            if (((Number) element).intValue() >= floor) {
                                intValue++;
                                // A count that wrapped past Integer.MAX_VALUE becomes negative and
                                // makes throwCountOverflow throw; a real core list can never get
                                // close to that.
                                if (intValue < 0) {
                                    CollectionsKt.throwCountOverflow();
                                }
                            }
                        }
                    }
                    // Only a positive count replaces the starting 1, so the result is never below
                    // 1 on this path.
                    if (intValue >= 1) {
                        result = intValue;
                    }
                }
                // Returned boxed; callers cast it back to Integer.
                return Integer.valueOf(result);
            case 26:
                // Unit.INSTANCE, the no-op result shared with cases 6, 19, 20 and 27.
                return Unit.INSTANCE;
            case 27:
                return Unit.INSTANCE;
            case 28:
                // A boxed Boolean TRUE, like case 15.
                return Boolean.TRUE;
            default:
                // Reached for any id not listed above, including negative ones and any above 28.
                Looper mainLooper = Looper.getMainLooper();
                // A new Handler is created on every call. Messages posted to it run on the main
                // looper's thread, whatever thread called invoke().
                return new Handler(mainLooper);
        }
    }
}
