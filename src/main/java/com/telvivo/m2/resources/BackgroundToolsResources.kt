/*
 * Declares the whole catalog of background choices as eleven ToolGroupConfig values, each pairing
 * a header string resource with an ordered list of BackgroundToolConfig entries, and gathers them
 * into one array, backgroundToolsResources. The first two groups are plain top-level values, set
 * up when the file's top-level properties are first touched. The nine picture groups sit behind
 * lazy delegates and are built only on their first read. Reading backgroundToolsResources reads
 * every group in turn, so that single read triggers all nine lazy builds. No function here takes
 * input, and the only state is the values created once and then cached.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.BackgroundToolConfig
import com.telvivo.m2.model.items.BackgroundToolType
import com.telvivo.m2.model.items.ToolGroupConfig

/**
 * Eager group holding one entry whose label reuses the header's own string id, so the section
 * title and the single tile text come from the same resource. Its two path strings are empty. It
 * carries BackgroundToolType.ORIGINAL with a null EditorToolTypes, the reverse of the picture
 * entries, which have a null type and a set editor constant. Its final Int is 40, unlike the 8 of
 * the gallery entry and the 24 of every picture entry; what that value controls is defined by
 * BackgroundToolConfig and its readers.
 */
val originalGroup = ToolGroupConfig(
    headerStringId = R.string.background_section_original,
    tools = listOf(BackgroundToolConfig(R.string.background_section_original, "", "", BackgroundToolType.ORIGINAL, null, 40))
)

/**
 * Eager group with one entry labelled by background_custom_gallery. Like the original entry, it
 * has empty path strings and a non-null BackgroundToolType, here GALLERY. Unlike it, it also
 * carries EditorToolTypes.BACKGROUND_CUSTOM and the Int 8. That makes it the only entry in the
 * file that sets both a BackgroundToolType and an EditorToolTypes value, so code that branches on
 * either of those fields can reach this entry through both.
 */
val customGroup = ToolGroupConfig(
    headerStringId = R.string.background_section_custom,
    tools = listOf(
        BackgroundToolConfig(
            R.string.background_custom_gallery,
            "",
            "",
            BackgroundToolType.GALLERY,
            EditorToolTypes.BACKGROUND_CUSTOM,
            8
        ),
    )
)

/**
 * The lazy delegate runs this block on the first read only. Kotlin's default lazy mode is
 * synchronized, so threads that race on that first read still end up sharing one ToolGroupConfig.
 * Every later read returns the cached instance without rebuilding the list.
 */
val fallGroup by lazy {
    // Eight entries, FL1 to FL8, in the positional pattern used by every picture group. Each holds
    // a label string id, a full-size .webp path under background/fullsize/Fall, a preview .jpg
    // path under background/preview/Fall, a null BackgroundToolType, the matching EditorToolTypes
    // constant and the Int 24. The row number in the string id, both file names and the editor
    // constant line up, so adding a tile means adding all four in step. Nothing here checks that
    // the paths name real files, so a mistyped path still compiles.
    ToolGroupConfig(
        headerStringId = R.string.background_section_fall,
        tools = listOf(
            BackgroundToolConfig(R.string.background_category_fl1, "background/fullsize/Fall/Background_FL1.webp", "background/preview/Fall/Background_preview_FL1.jpg", null, EditorToolTypes.BACKGROUND_FALL_FL1, 24),
            BackgroundToolConfig(R.string.background_category_fl2, "background/fullsize/Fall/Background_FL2.webp", "background/preview/Fall/Background_preview_FL2.jpg", null, EditorToolTypes.BACKGROUND_FALL_FL2, 24),
            BackgroundToolConfig(R.string.background_category_fl3, "background/fullsize/Fall/Background_FL3.webp", "background/preview/Fall/Background_preview_FL3.jpg", null, EditorToolTypes.BACKGROUND_FALL_FL3, 24),
            BackgroundToolConfig(R.string.background_category_fl4, "background/fullsize/Fall/Background_FL4.webp", "background/preview/Fall/Background_preview_FL4.jpg", null, EditorToolTypes.BACKGROUND_FALL_FL4, 24),
            BackgroundToolConfig(R.string.background_category_fl5, "background/fullsize/Fall/Background_FL5.webp", "background/preview/Fall/Background_preview_FL5.jpg", null, EditorToolTypes.BACKGROUND_FALL_FL5, 24),
            BackgroundToolConfig(R.string.background_category_fl6, "background/fullsize/Fall/Background_FL6.webp", "background/preview/Fall/Background_preview_FL6.jpg", null, EditorToolTypes.BACKGROUND_FALL_FL6, 24),
            BackgroundToolConfig(R.string.background_category_fl7, "background/fullsize/Fall/Background_FL7.webp", "background/preview/Fall/Background_preview_FL7.jpg", null, EditorToolTypes.BACKGROUND_FALL_FL7, 24),
            BackgroundToolConfig(R.string.background_category_fl8, "background/fullsize/Fall/Background_FL8.webp", "background/preview/Fall/Background_preview_FL8.jpg", null, EditorToolTypes.BACKGROUND_FALL_FL8, 24),
        )
    )
}

/**
 * First built by whichever comes first: a direct read of whiteGroup or the first build of
 * backgroundToolsResources. After that, both routes share the same cached instance.
 */
val whiteGroup by lazy {
    // Thirteen entries, W1 to W13. Both file names carry a _new suffix, for example
    // Background_W1_new.webp and Background_preview_W1_new.jpg. The string ids count white1 to
    // white13, and the editor constants end in W1 to W13. A row added without the suffix would
    // point at a different file name from its neighbours.
    ToolGroupConfig(
        headerStringId = R.string.background_section_white,
        tools = listOf(
            BackgroundToolConfig(R.string.background_category_white1, "background/fullsize/White/Background_W1_new.webp", "background/preview/White/Background_preview_W1_new.jpg", null, EditorToolTypes.BACKGROUND_WHITE_W1, 24),
            BackgroundToolConfig(R.string.background_category_white2, "background/fullsize/White/Background_W2_new.webp", "background/preview/White/Background_preview_W2_new.jpg", null, EditorToolTypes.BACKGROUND_WHITE_W2, 24),
            BackgroundToolConfig(R.string.background_category_white3, "background/fullsize/White/Background_W3_new.webp", "background/preview/White/Background_preview_W3_new.jpg", null, EditorToolTypes.BACKGROUND_WHITE_W3, 24),
            BackgroundToolConfig(R.string.background_category_white4, "background/fullsize/White/Background_W4_new.webp", "background/preview/White/Background_preview_W4_new.jpg", null, EditorToolTypes.BACKGROUND_WHITE_W4, 24),
            BackgroundToolConfig(R.string.background_category_white5, "background/fullsize/White/Background_W5_new.webp", "background/preview/White/Background_preview_W5_new.jpg", null, EditorToolTypes.BACKGROUND_WHITE_W5, 24),
            BackgroundToolConfig(R.string.background_category_white6, "background/fullsize/White/Background_W6_new.webp", "background/preview/White/Background_preview_W6_new.jpg", null, EditorToolTypes.BACKGROUND_WHITE_W6, 24),
            BackgroundToolConfig(R.string.background_category_white7, "background/fullsize/White/Background_W7_new.webp", "background/preview/White/Background_preview_W7_new.jpg", null, EditorToolTypes.BACKGROUND_WHITE_W7, 24),
            BackgroundToolConfig(R.string.background_category_white8, "background/fullsize/White/Background_W8_new.webp", "background/preview/White/Background_preview_W8_new.jpg", null, EditorToolTypes.BACKGROUND_WHITE_W8, 24),
            BackgroundToolConfig(R.string.background_category_white9, "background/fullsize/White/Background_W9_new.webp", "background/preview/White/Background_preview_W9_new.jpg", null, EditorToolTypes.BACKGROUND_WHITE_W9, 24),
            BackgroundToolConfig(R.string.background_category_white10, "background/fullsize/White/Background_W10_new.webp", "background/preview/White/Background_preview_W10_new.jpg", null, EditorToolTypes.BACKGROUND_WHITE_W10, 24),
            BackgroundToolConfig(R.string.background_category_white11, "background/fullsize/White/Background_W11_new.webp", "background/preview/White/Background_preview_W11_new.jpg", null, EditorToolTypes.BACKGROUND_WHITE_W11, 24),
            BackgroundToolConfig(R.string.background_category_white12, "background/fullsize/White/Background_W12_new.webp", "background/preview/White/Background_preview_W12_new.jpg", null, EditorToolTypes.BACKGROUND_WHITE_W12, 24),
            BackgroundToolConfig(R.string.background_category_white13, "background/fullsize/White/Background_W13_new.webp", "background/preview/White/Background_preview_W13_new.jpg", null, EditorToolTypes.BACKGROUND_WHITE_W13, 24),
        )
    )
}

/**
 * Reading blackGroup on its own builds only this group. Sibling lazy groups stay unbuilt until
 * they are read themselves or backgroundToolsResources is read.
 */
val blackGroup by lazy {
    // Thirteen entries, BL1 to BL13, with _new in both file names. Unlike the white group, the
    // preview here is also a .webp (Background_preview_BL1_new.webp, not .jpg). A row copied from
    // another group therefore needs its preview extension changed as well as its folder and code.
    ToolGroupConfig(
        headerStringId = R.string.background_section_black,
        tools = listOf(
            BackgroundToolConfig(R.string.background_category_black1, "background/fullsize/Black/Background_BL1_new.webp", "background/preview/Black/Background_preview_BL1_new.webp", null, EditorToolTypes.BACKGROUND_BLACK_BL1, 24),
            BackgroundToolConfig(R.string.background_category_black2, "background/fullsize/Black/Background_BL2_new.webp", "background/preview/Black/Background_preview_BL2_new.webp", null, EditorToolTypes.BACKGROUND_BLACK_BL2, 24),
            BackgroundToolConfig(R.string.background_category_black3, "background/fullsize/Black/Background_BL3_new.webp", "background/preview/Black/Background_preview_BL3_new.webp", null, EditorToolTypes.BACKGROUND_BLACK_BL3, 24),
            BackgroundToolConfig(R.string.background_category_black4, "background/fullsize/Black/Background_BL4_new.webp", "background/preview/Black/Background_preview_BL4_new.webp", null, EditorToolTypes.BACKGROUND_BLACK_BL4, 24),
            BackgroundToolConfig(R.string.background_category_black5, "background/fullsize/Black/Background_BL5_new.webp", "background/preview/Black/Background_preview_BL5_new.webp", null, EditorToolTypes.BACKGROUND_BLACK_BL5, 24),
            BackgroundToolConfig(R.string.background_category_black6, "background/fullsize/Black/Background_BL6_new.webp", "background/preview/Black/Background_preview_BL6_new.webp", null, EditorToolTypes.BACKGROUND_BLACK_BL6, 24),
            BackgroundToolConfig(R.string.background_category_black7, "background/fullsize/Black/Background_BL7_new.webp", "background/preview/Black/Background_preview_BL7_new.webp", null, EditorToolTypes.BACKGROUND_BLACK_BL7, 24),
            BackgroundToolConfig(R.string.background_category_black8, "background/fullsize/Black/Background_BL8_new.webp", "background/preview/Black/Background_preview_BL8_new.webp", null, EditorToolTypes.BACKGROUND_BLACK_BL8, 24),
            BackgroundToolConfig(R.string.background_category_black9, "background/fullsize/Black/Background_BL9_new.webp", "background/preview/Black/Background_preview_BL9_new.webp", null, EditorToolTypes.BACKGROUND_BLACK_BL9, 24),
            BackgroundToolConfig(R.string.background_category_black10, "background/fullsize/Black/Background_BL10_new.webp", "background/preview/Black/Background_preview_BL10_new.webp", null, EditorToolTypes.BACKGROUND_BLACK_BL10, 24),
            BackgroundToolConfig(R.string.background_category_black11, "background/fullsize/Black/Background_BL11_new.webp", "background/preview/Black/Background_preview_BL11_new.webp", null, EditorToolTypes.BACKGROUND_BLACK_BL11, 24),
            BackgroundToolConfig(R.string.background_category_black12, "background/fullsize/Black/Background_BL12_new.webp", "background/preview/Black/Background_preview_BL12_new.webp", null, EditorToolTypes.BACKGROUND_BLACK_BL12, 24),
            BackgroundToolConfig(R.string.background_category_black13, "background/fullsize/Black/Background_BL13_new.webp", "background/preview/Black/Background_preview_BL13_new.webp", null, EditorToolTypes.BACKGROUND_BLACK_BL13, 24),
        )
    )
}

/**
 * If building this value ever threw, the synchronized lazy would cache nothing and would run the
 * block again on the next read. A successful build is cached for good.
 */
val urbanGroup by lazy {
    // Ten entries. File names use the code UR (Background_UR1.webp, Background_preview_UR1.jpg),
    // while the editor constants use U (BACKGROUND_URBAN_U1). So the row number, not a shared
    // code, ties a file to its constant. For row 7 the values are urban7, UR7 in both paths, and
    // BACKGROUND_URBAN_U7.
    ToolGroupConfig(
        headerStringId = R.string.background_section_urban,
        tools = listOf(
            BackgroundToolConfig(R.string.background_category_urban1, "background/fullsize/Urban/Background_UR1.webp", "background/preview/Urban/Background_preview_UR1.jpg", null, EditorToolTypes.BACKGROUND_URBAN_U1, 24),
            BackgroundToolConfig(R.string.background_category_urban2, "background/fullsize/Urban/Background_UR2.webp", "background/preview/Urban/Background_preview_UR2.jpg", null, EditorToolTypes.BACKGROUND_URBAN_U2, 24),
            BackgroundToolConfig(R.string.background_category_urban3, "background/fullsize/Urban/Background_UR3.webp", "background/preview/Urban/Background_preview_UR3.jpg", null, EditorToolTypes.BACKGROUND_URBAN_U3, 24),
            BackgroundToolConfig(R.string.background_category_urban4, "background/fullsize/Urban/Background_UR4.webp", "background/preview/Urban/Background_preview_UR4.jpg", null, EditorToolTypes.BACKGROUND_URBAN_U4, 24),
            BackgroundToolConfig(R.string.background_category_urban5, "background/fullsize/Urban/Background_UR5.webp", "background/preview/Urban/Background_preview_UR5.jpg", null, EditorToolTypes.BACKGROUND_URBAN_U5, 24),
            BackgroundToolConfig(R.string.background_category_urban6, "background/fullsize/Urban/Background_UR6.webp", "background/preview/Urban/Background_preview_UR6.jpg", null, EditorToolTypes.BACKGROUND_URBAN_U6, 24),
            BackgroundToolConfig(R.string.background_category_urban7, "background/fullsize/Urban/Background_UR7.webp", "background/preview/Urban/Background_preview_UR7.jpg", null, EditorToolTypes.BACKGROUND_URBAN_U7, 24),
            BackgroundToolConfig(R.string.background_category_urban8, "background/fullsize/Urban/Background_UR8.webp", "background/preview/Urban/Background_preview_UR8.jpg", null, EditorToolTypes.BACKGROUND_URBAN_U8, 24),
            BackgroundToolConfig(R.string.background_category_urban9, "background/fullsize/Urban/Background_UR9.webp", "background/preview/Urban/Background_preview_UR9.jpg", null, EditorToolTypes.BACKGROUND_URBAN_U9, 24),
            BackgroundToolConfig(R.string.background_category_urban10, "background/fullsize/Urban/Background_UR10.webp", "background/preview/Urban/Background_preview_UR10.jpg", null, EditorToolTypes.BACKGROUND_URBAN_U10, 24),
        )
    )
}

/**
 * The delegate object is created together with the file's other top-level values; only the block
 * inside waits for the first read.
 */
val vacationGroup by lazy {
    // Fourteen entries, V1 to V14, with a full-size .webp, a preview .jpg and no suffix. The list
    // keeps the order written here, which runs by number, so V10 follows V9 rather than V1 as a
    // text sort of the names would give.
    ToolGroupConfig(
        headerStringId = R.string.background_section_vacation,
        tools = listOf(
            BackgroundToolConfig(R.string.background_category_vacation1, "background/fullsize/Vacation/Background_V1.webp", "background/preview/Vacation/Background_preview_V1.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V1, 24),
            BackgroundToolConfig(R.string.background_category_vacation2, "background/fullsize/Vacation/Background_V2.webp", "background/preview/Vacation/Background_preview_V2.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V2, 24),
            BackgroundToolConfig(R.string.background_category_vacation3, "background/fullsize/Vacation/Background_V3.webp", "background/preview/Vacation/Background_preview_V3.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V3, 24),
            BackgroundToolConfig(R.string.background_category_vacation4, "background/fullsize/Vacation/Background_V4.webp", "background/preview/Vacation/Background_preview_V4.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V4, 24),
            BackgroundToolConfig(R.string.background_category_vacation5, "background/fullsize/Vacation/Background_V5.webp", "background/preview/Vacation/Background_preview_V5.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V5, 24),
            BackgroundToolConfig(R.string.background_category_vacation6, "background/fullsize/Vacation/Background_V6.webp", "background/preview/Vacation/Background_preview_V6.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V6, 24),
            BackgroundToolConfig(R.string.background_category_vacation7, "background/fullsize/Vacation/Background_V7.webp", "background/preview/Vacation/Background_preview_V7.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V7, 24),
            BackgroundToolConfig(R.string.background_category_vacation8, "background/fullsize/Vacation/Background_V8.webp", "background/preview/Vacation/Background_preview_V8.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V8, 24),
            BackgroundToolConfig(R.string.background_category_vacation9, "background/fullsize/Vacation/Background_V9.webp", "background/preview/Vacation/Background_preview_V9.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V9, 24),
            BackgroundToolConfig(R.string.background_category_vacation10, "background/fullsize/Vacation/Background_V10.webp", "background/preview/Vacation/Background_preview_V10.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V10, 24),
            BackgroundToolConfig(R.string.background_category_vacation11, "background/fullsize/Vacation/Background_V11.webp", "background/preview/Vacation/Background_preview_V11.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V11, 24),
            BackgroundToolConfig(R.string.background_category_vacation12, "background/fullsize/Vacation/Background_V12.webp", "background/preview/Vacation/Background_preview_V12.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V12, 24),
            BackgroundToolConfig(R.string.background_category_vacation13, "background/fullsize/Vacation/Background_V13.webp", "background/preview/Vacation/Background_preview_V13.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V13, 24),
            BackgroundToolConfig(R.string.background_category_vacation14, "background/fullsize/Vacation/Background_V14.webp", "background/preview/Vacation/Background_preview_V14.jpg", null, EditorToolTypes.BACKGROUND_VACATION_V14, 24),
        )
    )
}

/**
 * Each read goes through the delegate's getter. After the first read, every caller gets the
 * identical object, so reference comparison between reads holds.
 */
val workspaceGroup by lazy {
    // Nineteen entries, WP1 to WP19, the largest group in the file. Across the nine picture groups
    // there are 113 entries (8 + 13 + 13 + 10 + 14 + 19 + 13 + 12 + 11), or 115 with the original
    // and gallery entries. Each row keeps workspaceN, WPn in both paths and
    // BACKGROUND_WORKSPACE_WPn in step.
    ToolGroupConfig(
        headerStringId = R.string.background_section_workspace,
        tools = listOf(
            BackgroundToolConfig(R.string.background_category_workspace1, "background/fullsize/Workspace/Background_WP1.webp", "background/preview/Workspace/Background_preview_WP1.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP1, 24),
            BackgroundToolConfig(R.string.background_category_workspace2, "background/fullsize/Workspace/Background_WP2.webp", "background/preview/Workspace/Background_preview_WP2.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP2, 24),
            BackgroundToolConfig(R.string.background_category_workspace3, "background/fullsize/Workspace/Background_WP3.webp", "background/preview/Workspace/Background_preview_WP3.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP3, 24),
            BackgroundToolConfig(R.string.background_category_workspace4, "background/fullsize/Workspace/Background_WP4.webp", "background/preview/Workspace/Background_preview_WP4.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP4, 24),
            BackgroundToolConfig(R.string.background_category_workspace5, "background/fullsize/Workspace/Background_WP5.webp", "background/preview/Workspace/Background_preview_WP5.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP5, 24),
            BackgroundToolConfig(R.string.background_category_workspace6, "background/fullsize/Workspace/Background_WP6.webp", "background/preview/Workspace/Background_preview_WP6.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP6, 24),
            BackgroundToolConfig(R.string.background_category_workspace7, "background/fullsize/Workspace/Background_WP7.webp", "background/preview/Workspace/Background_preview_WP7.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP7, 24),
            BackgroundToolConfig(R.string.background_category_workspace8, "background/fullsize/Workspace/Background_WP8.webp", "background/preview/Workspace/Background_preview_WP8.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP8, 24),
            BackgroundToolConfig(R.string.background_category_workspace9, "background/fullsize/Workspace/Background_WP9.webp", "background/preview/Workspace/Background_preview_WP9.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP9, 24),
            BackgroundToolConfig(R.string.background_category_workspace10, "background/fullsize/Workspace/Background_WP10.webp", "background/preview/Workspace/Background_preview_WP10.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP10, 24),
            BackgroundToolConfig(R.string.background_category_workspace11, "background/fullsize/Workspace/Background_WP11.webp", "background/preview/Workspace/Background_preview_WP11.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP11, 24),
            BackgroundToolConfig(R.string.background_category_workspace12, "background/fullsize/Workspace/Background_WP12.webp", "background/preview/Workspace/Background_preview_WP12.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP12, 24),
            BackgroundToolConfig(R.string.background_category_workspace13, "background/fullsize/Workspace/Background_WP13.webp", "background/preview/Workspace/Background_preview_WP13.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP13, 24),
            BackgroundToolConfig(R.string.background_category_workspace14, "background/fullsize/Workspace/Background_WP14.webp", "background/preview/Workspace/Background_preview_WP14.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP14, 24),
            BackgroundToolConfig(R.string.background_category_workspace15, "background/fullsize/Workspace/Background_WP15.webp", "background/preview/Workspace/Background_preview_WP15.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP15, 24),
            BackgroundToolConfig(R.string.background_category_workspace16, "background/fullsize/Workspace/Background_WP16.webp", "background/preview/Workspace/Background_preview_WP16.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP16, 24),
            BackgroundToolConfig(R.string.background_category_workspace17, "background/fullsize/Workspace/Background_WP17.webp", "background/preview/Workspace/Background_preview_WP17.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP17, 24),
            BackgroundToolConfig(R.string.background_category_workspace18, "background/fullsize/Workspace/Background_WP18.webp", "background/preview/Workspace/Background_preview_WP18.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP18, 24),
            BackgroundToolConfig(R.string.background_category_workspace19, "background/fullsize/Workspace/Background_WP19.webp", "background/preview/Workspace/Background_preview_WP19.jpg", null, EditorToolTypes.BACKGROUND_WORKSPACE_WP19, 24),
        )
    )
}

/**
 * The block uses only literals, enum constants and resource ids, so building it reads no outside
 * state and yields the same content on any thread.
 */
val colorGroup by lazy {
    // Thirteen entries, CL1 to CL13, in the plain pattern: Background_CLn.webp for full size,
    // Background_preview_CLn.jpg for preview, string id colorN and constant BACKGROUND_COLOR_CLn.
    // For row 12 that is color12, CL12 in both paths and BACKGROUND_COLOR_CL12.
    ToolGroupConfig(
        headerStringId = R.string.background_section_color,
        tools = listOf(
            BackgroundToolConfig(R.string.background_category_color1, "background/fullsize/Color/Background_CL1.webp", "background/preview/Color/Background_preview_CL1.jpg", null, EditorToolTypes.BACKGROUND_COLOR_CL1, 24),
            BackgroundToolConfig(R.string.background_category_color2, "background/fullsize/Color/Background_CL2.webp", "background/preview/Color/Background_preview_CL2.jpg", null, EditorToolTypes.BACKGROUND_COLOR_CL2, 24),
            BackgroundToolConfig(R.string.background_category_color3, "background/fullsize/Color/Background_CL3.webp", "background/preview/Color/Background_preview_CL3.jpg", null, EditorToolTypes.BACKGROUND_COLOR_CL3, 24),
            BackgroundToolConfig(R.string.background_category_color4, "background/fullsize/Color/Background_CL4.webp", "background/preview/Color/Background_preview_CL4.jpg", null, EditorToolTypes.BACKGROUND_COLOR_CL4, 24),
            BackgroundToolConfig(R.string.background_category_color5, "background/fullsize/Color/Background_CL5.webp", "background/preview/Color/Background_preview_CL5.jpg", null, EditorToolTypes.BACKGROUND_COLOR_CL5, 24),
            BackgroundToolConfig(R.string.background_category_color6, "background/fullsize/Color/Background_CL6.webp", "background/preview/Color/Background_preview_CL6.jpg", null, EditorToolTypes.BACKGROUND_COLOR_CL6, 24),
            BackgroundToolConfig(R.string.background_category_color7, "background/fullsize/Color/Background_CL7.webp", "background/preview/Color/Background_preview_CL7.jpg", null, EditorToolTypes.BACKGROUND_COLOR_CL7, 24),
            BackgroundToolConfig(R.string.background_category_color8, "background/fullsize/Color/Background_CL8.webp", "background/preview/Color/Background_preview_CL8.jpg", null, EditorToolTypes.BACKGROUND_COLOR_CL8, 24),
            BackgroundToolConfig(R.string.background_category_color9, "background/fullsize/Color/Background_CL9.webp", "background/preview/Color/Background_preview_CL9.jpg", null, EditorToolTypes.BACKGROUND_COLOR_CL9, 24),
            BackgroundToolConfig(R.string.background_category_color10, "background/fullsize/Color/Background_CL10.webp", "background/preview/Color/Background_preview_CL10.jpg", null, EditorToolTypes.BACKGROUND_COLOR_CL10, 24),
            BackgroundToolConfig(R.string.background_category_color11, "background/fullsize/Color/Background_CL11.webp", "background/preview/Color/Background_preview_CL11.jpg", null, EditorToolTypes.BACKGROUND_COLOR_CL11, 24),
            BackgroundToolConfig(R.string.background_category_color12, "background/fullsize/Color/Background_CL12.webp", "background/preview/Color/Background_preview_CL12.jpg", null, EditorToolTypes.BACKGROUND_COLOR_CL12, 24),
            BackgroundToolConfig(R.string.background_category_color13, "background/fullsize/Color/Background_CL13.webp", "background/preview/Color/Background_preview_CL13.jpg", null, EditorToolTypes.BACKGROUND_COLOR_CL13, 24),
        )
    )
}

/**
 * Only the integer R.string ids are stored in these entries; nothing here turns them into text.
 */
val artGroup by lazy {
    // Twelve entries, AR1 to AR12, in the same plain .webp and .jpg pattern as the color group,
    // with string id artN and constant BACKGROUND_ART_ARn.
    ToolGroupConfig(
        headerStringId = R.string.background_section_art,
        tools = listOf(
            BackgroundToolConfig(R.string.background_category_art1, "background/fullsize/Art/Background_AR1.webp", "background/preview/Art/Background_preview_AR1.jpg", null, EditorToolTypes.BACKGROUND_ART_AR1, 24),
            BackgroundToolConfig(R.string.background_category_art2, "background/fullsize/Art/Background_AR2.webp", "background/preview/Art/Background_preview_AR2.jpg", null, EditorToolTypes.BACKGROUND_ART_AR2, 24),
            BackgroundToolConfig(R.string.background_category_art3, "background/fullsize/Art/Background_AR3.webp", "background/preview/Art/Background_preview_AR3.jpg", null, EditorToolTypes.BACKGROUND_ART_AR3, 24),
            BackgroundToolConfig(R.string.background_category_art4, "background/fullsize/Art/Background_AR4.webp", "background/preview/Art/Background_preview_AR4.jpg", null, EditorToolTypes.BACKGROUND_ART_AR4, 24),
            BackgroundToolConfig(R.string.background_category_art5, "background/fullsize/Art/Background_AR5.webp", "background/preview/Art/Background_preview_AR5.jpg", null, EditorToolTypes.BACKGROUND_ART_AR5, 24),
            BackgroundToolConfig(R.string.background_category_art6, "background/fullsize/Art/Background_AR6.webp", "background/preview/Art/Background_preview_AR6.jpg", null, EditorToolTypes.BACKGROUND_ART_AR6, 24),
            BackgroundToolConfig(R.string.background_category_art7, "background/fullsize/Art/Background_AR7.webp", "background/preview/Art/Background_preview_AR7.jpg", null, EditorToolTypes.BACKGROUND_ART_AR7, 24),
            BackgroundToolConfig(R.string.background_category_art8, "background/fullsize/Art/Background_AR8.webp", "background/preview/Art/Background_preview_AR8.jpg", null, EditorToolTypes.BACKGROUND_ART_AR8, 24),
            BackgroundToolConfig(R.string.background_category_art9, "background/fullsize/Art/Background_AR9.webp", "background/preview/Art/Background_preview_AR9.jpg", null, EditorToolTypes.BACKGROUND_ART_AR9, 24),
            BackgroundToolConfig(R.string.background_category_art10, "background/fullsize/Art/Background_AR10.webp", "background/preview/Art/Background_preview_AR10.jpg", null, EditorToolTypes.BACKGROUND_ART_AR10, 24),
            BackgroundToolConfig(R.string.background_category_art11, "background/fullsize/Art/Background_AR11.webp", "background/preview/Art/Background_preview_AR11.jpg", null, EditorToolTypes.BACKGROUND_ART_AR11, 24),
            BackgroundToolConfig(R.string.background_category_art12, "background/fullsize/Art/Background_AR12.webp", "background/preview/Art/Background_preview_AR12.jpg", null, EditorToolTypes.BACKGROUND_ART_AR12, 24),
        )
    )
}

/**
 * The last group listed in backgroundToolsResources, so it holds the highest index, 10, in that
 * array.
 */
val circlesGroup by lazy {
    // Eleven entries whose full-size and preview strings share one file name, M_n.webp, and differ
    // only in the fullsize or preview folder. The string ids run circles1 to circles11 and the
    // editor constants CR1 to CR11. For row 4 the values are circles4, Circles/M_4.webp in both
    // folders, and BACKGROUND_CIRCLES_CR4.
    ToolGroupConfig(
        headerStringId = R.string.background_section_circles,
        tools = listOf(
            BackgroundToolConfig(R.string.background_category_circles1, "background/fullsize/Circles/M_1.webp", "background/preview/Circles/M_1.webp", null, EditorToolTypes.BACKGROUND_CIRCLES_CR1, 24),
            BackgroundToolConfig(R.string.background_category_circles2, "background/fullsize/Circles/M_2.webp", "background/preview/Circles/M_2.webp", null, EditorToolTypes.BACKGROUND_CIRCLES_CR2, 24),
            BackgroundToolConfig(R.string.background_category_circles3, "background/fullsize/Circles/M_3.webp", "background/preview/Circles/M_3.webp", null, EditorToolTypes.BACKGROUND_CIRCLES_CR3, 24),
            BackgroundToolConfig(R.string.background_category_circles4, "background/fullsize/Circles/M_4.webp", "background/preview/Circles/M_4.webp", null, EditorToolTypes.BACKGROUND_CIRCLES_CR4, 24),
            BackgroundToolConfig(R.string.background_category_circles5, "background/fullsize/Circles/M_5.webp", "background/preview/Circles/M_5.webp", null, EditorToolTypes.BACKGROUND_CIRCLES_CR5, 24),
            BackgroundToolConfig(R.string.background_category_circles6, "background/fullsize/Circles/M_6.webp", "background/preview/Circles/M_6.webp", null, EditorToolTypes.BACKGROUND_CIRCLES_CR6, 24),
            BackgroundToolConfig(R.string.background_category_circles7, "background/fullsize/Circles/M_7.webp", "background/preview/Circles/M_7.webp", null, EditorToolTypes.BACKGROUND_CIRCLES_CR7, 24),
            BackgroundToolConfig(R.string.background_category_circles8, "background/fullsize/Circles/M_8.webp", "background/preview/Circles/M_8.webp", null, EditorToolTypes.BACKGROUND_CIRCLES_CR8, 24),
            BackgroundToolConfig(R.string.background_category_circles9, "background/fullsize/Circles/M_9.webp", "background/preview/Circles/M_9.webp", null, EditorToolTypes.BACKGROUND_CIRCLES_CR9, 24),
            BackgroundToolConfig(R.string.background_category_circles10, "background/fullsize/Circles/M_10.webp", "background/preview/Circles/M_10.webp", null, EditorToolTypes.BACKGROUND_CIRCLES_CR10, 24),
            BackgroundToolConfig(R.string.background_category_circles11, "background/fullsize/Circles/M_11.webp", "background/preview/Circles/M_11.webp", null, EditorToolTypes.BACKGROUND_CIRCLES_CR11, 24),
        )
    )
}

/**
 * Built once under the default synchronized lazy. The first read evaluates each group property in
 * the listed order, which forces every picture group's own lazy block to run, and the resulting
 * array is cached for every later reader. Because that same Array instance is handed to everyone,
 * an element replaced through it is seen by all readers, while the group properties themselves
 * keep pointing at their own instances.
 */
val backgroundToolsResources by lazy {
    // The order is originalGroup at index 0, customGroup at index 1, then the nine picture groups.
    // Any reader that walks or indexes the array gets them in this sequence, and inserting a group
    // shifts the index of every group after it. The element type is inferred as ToolGroupConfig
    // from the arguments.
    arrayOf(
        originalGroup,
        customGroup,
        fallGroup,
        whiteGroup,
        blackGroup,
        urbanGroup,
        vacationGroup,
        workspaceGroup,
        colorGroup,
        artGroup,
        circlesGroup,
    )
}
