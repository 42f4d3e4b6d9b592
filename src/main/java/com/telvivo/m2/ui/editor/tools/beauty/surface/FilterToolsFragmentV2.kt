/*
 * Shows the filter thumbnails of one filter pack and applies the one the user picks to the image
 * being edited. An observer on the editor model's beautyInstrument maps the pack's string id to an
 * index into `filters`. It then builds a fresh FiltersAdapter for that pack and immediately
 * applies position 0. Picks go through one shared listener, which writes the filter path into
 * cubeUrl and toggles the opacity control. The listener also records the filter name in the app's
 * export data and stores it in preferences, showing a banner for some filters to non-premium
 * users.
 */
package com.telvivo.m2.ui.editor.tools.beauty.surface

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.analytics.amplitude.Analytic
import com.telvivo.m2.filters
import com.telvivo.m2.ui.editor.EditorActivityV2
import com.telvivo.m2.ui.editor.tools.BaseSubToolsFragmentV2
import com.telvivo.m2.ui.editor.tools.adapter.ToolsAdapter
import com.telvivo.m2.ui.editor.tools.fun_tools.FiltersAdapter
import com.telvivo.m2.ui.widgets.banner.FreeBanner
import com.telvivo.m2.ui.widgets.recycleview.FilterSpacingItemDecoration
import com.exosmart.besticky.billing.BillingManager

class FilterToolsFragmentV2 : BaseSubToolsFragmentV2() {

    /**
     * No tools adapter is supplied here; the list is filled by the beautyInstrument observer in
     * onViewCreated with a FiltersAdapter instead.
     */
    override fun makeToolsAdapter(notActive: Boolean): ToolsAdapter? = null

    /**
     * Index into `filters` for the pack now shown; the observer sets it and the listener reads it
     * at click time, so a pick always resolves against the current pack.
     */
    var groupIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sub_filterstoolsv2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The adapter stays null until the observer has installed one, hence the safe call.
        val adapter = recyclerView.adapter
        adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTabText(R.string.tab_text_filters)

        val editorActivity = requireActivity() as EditorActivityV2

        // The export data is cleared first, so each pick leaves exactly one entry from this
        // listener: "original" for position 0, otherwise the localized filter name.
        val listener: (position: Int) -> Unit = { position ->
            FaceApplication.getInstance().exports.tempData.clear()
            if (position == 0) {
                // Position 0 is the unfiltered choice, so the opacity control is hidden and
                // cubeUrl carries the "original" marker instead of a path.
                editorActivity.assistModel.opacityShow.value =
                    false
                editorActivity.editorModel.cubeUrl.value =
                    "original"
                FaceApplication.getInstance().exports.tempData.add("original")
            } else {
                // The path is the pack's base path joined with the filter's own path; for example
                // groupIndex 2 and position 3 give filters[2].basePath +
                // filters[2].filters[3].path.
                editorActivity.editorModel.cubeUrl.value =
                    filters[groupIndex].basePath + filters[groupIndex].filters[position].path
                val nameResId = filters[groupIndex].filters[position].nameResId
                FaceApplication.getInstance().exports.tempData.add(getString(nameResId))
                // The filters listed here store their id under "premium_filter" and show the
                // banner only when the user has neither premium flag, so premium users write
                // nothing for them. Every other filter stores its id unconditionally.
                when (nameResId) {
                    R.string.filter_CleanSkin_CS1,
                    R.string.filter_CleanSkin_CS2,
                    R.string.filter_CleanSkin_CS5,
                    R.string.filter_CleanSkin_CS6,
                    R.string.filter_Beauty_B4,
                    R.string.filter_Beauty_B5,
                    R.string.filter_Beauty_B6,
                    R.string.filter_Beauty_B7,
                    R.string.filter_Beauty_B8,
                    R.string.filter_Color_C1,
                    R.string.filter_Color_C5,
                    R.string.filter_Color_C6,
                    R.string.filter_Dewy_D1,
                    R.string.filter_Dewy_D3,
                    R.string.filter_Dewy_D7,
                    R.string.filter_Dewy_D8,
                    R.string.filter_Dewy_D9,
                    R.string.filter_Dark_DK2,
                    R.string.filter_Mood_M1,
                    R.string.filter_Mood_M7,
                    R.string.filter_Mood_M8,
                    R.string.filter_Mood_M9,
                    R.string.filter_FaceRetouch_FR3,
                    R.string.filter_FaceRetouch_FR4,
                    R.string.filter_FaceRetouch_FR5,
                    R.string.filter_FaceRetouch_FR6,
                    R.string.filter_FaceRetouch_FR7,
                    R.string.filter_SkinShades_SS2,
                    R.string.filter_SkinShades_SS4
                    -> {
                        if(!BillingManager.isPremium && !BillingManager.isOldPremium) {
                            PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit()
                                .putInt("premium_filter", nameResId).apply()
                            editorActivity.findViewById<FreeBanner>(R.id.free_banner)
                                .showBanner(requireActivity())
                        }
                    }
                    else -> {
                        PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit()
                            .putInt("premium_filter", nameResId).apply()
                    }
                }
                // Any filter other than position 0 makes the opacity control visible.
                editorActivity.assistModel.opacityShow.value =
                    true
            }
        }

        // The pack is reset to SuperSoft before observing, so the first delivery to the observer
        // builds the adapter for pack 0 each time the view is created.
        editorActivity.editorModel.beautyInstrument.value =
            R.string.filters_pack_SuperSoft

        // Pack ids not listed fall back to index 0. Every emission replaces the whole adapter and
        // resets the selection to position 0, so switching packs always returns the image to the
        // original.
        editorActivity.editorModel.beautyInstrument.observe(viewLifecycleOwner, Observer { instrument ->
            groupIndex = when (instrument) {
                R.string.filters_pack_SuperSoft -> 0
                R.string.filters_pack_Beauty -> 1
                R.string.filters_pack_Dewy -> 2
                R.string.filters_pack_Color -> 3
                R.string.filters_pack_Dark -> 4
                R.string.filters_pack_Mood -> 5
                R.string.filters_pack_FaceRetouch -> 6
                R.string.filters_pack_BeautyFace -> 7
                R.string.filters_pack_CleanSkin -> 8
                R.string.filters_pack_BWClassic -> 9
                R.string.filters_pack_CoolPortrait -> 10
                R.string.filters_pack_Retro -> 11
                R.string.filters_pack_Glam -> 12
                R.string.filters_pack_SkinShades -> 13
                R.string.filters_pack_Universal -> 14
                R.string.filters_pack_Kodac -> 15
                else -> 0
            }

            // The value is -1 when the launching intent has no such extra, which never counts as a
            // camera photo.
            val sourceUri = requireActivity().intent.getIntExtra("source_uri_int", -1)

            val adapter = FiltersAdapter(
                requireActivity(),
                filters[groupIndex],
                listener
            ).apply {
                // 102 marks a photo taken with the camera
                this.isCameraPhoto = sourceUri == 102
                // The non-null assertion throws if the editor model has no source URI yet.
                this.originUrl = editorActivity.editorModel.sourceUri!!
                this.selectedPosition = 0
            }
            // Applies the unfiltered state to match selectedPosition 0 before the new adapter is
            // shown.
            listener(0)
            recyclerView.adapter = adapter
        })

        // The decoration is added outside the observer because added decorations accumulate, and
        // pack switches would otherwise stack extra spacing.
        recyclerView.addItemDecoration(FilterSpacingItemDecoration(Analytic.dpToPx(1), Analytic.dpToPx(18)))
    }



}
