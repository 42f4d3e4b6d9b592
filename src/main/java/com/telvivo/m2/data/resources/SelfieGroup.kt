/*
 * Builds the Selfie filter pack: six FilterToolConfig entries, S1 to S6, wrapped in a
 * ToolGroupConfig titled by R.string.filters_pack_Selfie. Each entry pairs a label string
 * resource, a .dat asset URI under filters/Selfie and an EditorToolTypes id.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

object SelfieGroup : () -> ToolGroupConfig<FilterToolConfig> {
    /**
     * Creates fresh configs on each call, and nothing is cached in the object.
     */
    override fun invoke(): ToolGroupConfig<FilterToolConfig> {
        val s1Config = FilterToolConfig(R.string.filter_Selfie_S1, "file:///android_asset/filters/Selfie/S1.dat", toolId = EditorToolTypes.FILTERS_SELFIE_S1)
        val s2Config = FilterToolConfig(R.string.filter_Selfie_S2, "file:///android_asset/filters/Selfie/S2.dat", toolId = EditorToolTypes.FILTERS_SELFIE_S2)
        val s3Config = FilterToolConfig(R.string.filter_Selfie_S3, "file:///android_asset/filters/Selfie/S3.dat", toolId = EditorToolTypes.FILTERS_SELFIE_S3)
        val s4Config = FilterToolConfig(R.string.filter_Selfie_S4, "file:///android_asset/filters/Selfie/S4.dat", toolId = EditorToolTypes.FILTERS_SELFIE_S4)
        val s5Config = FilterToolConfig(R.string.filter_Selfie_S5, "file:///android_asset/filters/Selfie/S5.dat", toolId = EditorToolTypes.FILTERS_SELFIE_S5)
        val s6Config = FilterToolConfig(R.string.filter_Selfie_S6, "file:///android_asset/filters/Selfie/S6.dat", toolId = EditorToolTypes.FILTERS_SELFIE_S6)

        // Entries appear in the group in list order, with S1 first and S6 last.
        return ToolGroupConfig(
            R.string.filters_pack_Selfie,
            listOf(
                s1Config, s2Config, s3Config, s4Config, s5Config, s6Config
            )
        )
    }
}
