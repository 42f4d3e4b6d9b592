package com.telvivo.m2.advertisement

/**
 * The moments at which the editor may show an ad. sourceName is the ad_source of the ad_view event.
 * ENTER_EDITOR, EXIT_CATEGORY and GO_SHARE are counted against AdsInterstitialConfig; REMOVE_WATERMARK
 * always shows; UNLOCK_TOOL is the rewarded video that unlocks a tool.
 */
enum class AdsInterstitialTriggerType(val sourceName: String) {
    ENTER_EDITOR("enter_editor"),
    EXIT_CATEGORY("exit_category"),
    GO_SHARE("go_share"),
    REMOVE_WATERMARK("remove_watermark"),
    UNLOCK_TOOL("unlock_tool"),
}
