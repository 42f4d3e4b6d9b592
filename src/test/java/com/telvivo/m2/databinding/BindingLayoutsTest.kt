/*
 * Inflates a list of generated view-binding classes one by one and collects every failure, so a
 * single broken layout names itself instead of ending the run at the first throw. Each failure is
 * reported with the binding's name and the innermost exception behind it. A second test pins down
 * the exact message a binding gives when a layout lacks one of its views.
 */
package com.telvivo.m2.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.telvivo.m2.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies the app's real resources and layout inflation on the JVM, so these layouts
 * inflate as they would on a device.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    // Views are inflated in an activity, under the app theme the manifest gives.
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    /**
     * The inflater takes this themed wrapper, so theme attributes that the layouts refer to
     * resolve against the app theme rather than the bare application context.
     */
    private val inflater = LayoutInflater.from(context)
    /**
     * Each entry passes this parent with attachToRoot false: the parent shapes the root's layout
     * params but nothing is added to it, so one empty FrameLayout serves all the inflations.
     */
    private val parent = FrameLayout(context)

    // Each inflate binds every view its class holds; a missing id or a view of another type
    // throws, and the failure is named with its binding.
    private val bindings: List<Pair<String, () -> View>> = listOf(
        "ActivitySplashBinding" to { ActivitySplashBinding.inflate(inflater, parent, false).rootView },
        "FragmentAdjustToolsBinding" to { FragmentAdjustToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentAiBeautyToolsBinding" to { FragmentAiBeautyToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentBackgroundBrushBinding" to { FragmentBackgroundBrushBinding.inflate(inflater, parent, false).rootView },
        "FragmentBackgroundToolsBinding" to { FragmentBackgroundToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentBeautifyToolsBinding" to { FragmentBeautifyToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentBodyBrushBinding" to { FragmentBodyBrushBinding.inflate(inflater, parent, false).rootView },
        "FragmentBodyToolsBinding" to { FragmentBodyToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentEyesBrushBinding" to { FragmentEyesBrushBinding.inflate(inflater, parent, false).rootView },
        "FragmentEyesToolsBinding" to { FragmentEyesToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentFiltersToolsBinding" to { FragmentFiltersToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentHairColorBrushBinding" to { FragmentHairColorBrushBinding.inflate(inflater, parent, false).rootView },
        "FragmentHairColorToolsBinding" to { FragmentHairColorToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentHairstyleBrushBinding" to { FragmentHairstyleBrushBinding.inflate(inflater, parent, false).rootView },
        "FragmentMainToolsBinding" to { FragmentMainToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentMakeupBrushBinding" to { FragmentMakeupBrushBinding.inflate(inflater, parent, false).rootView },
        "FragmentMakeupToolsBinding" to { FragmentMakeupToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentMusclesBrushBinding" to { FragmentMusclesBrushBinding.inflate(inflater, parent, false).rootView },
        "FragmentMusclesToolsBinding" to { FragmentMusclesToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentReshapeToolsBinding" to { FragmentReshapeToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentRetouchToolsBinding" to { FragmentRetouchToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentSculptToolsBinding" to { FragmentSculptToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentShapeToolsBinding" to { FragmentShapeToolsBinding.inflate(inflater, parent, false).rootView },
        "FragmentSkinToolsBinding" to { FragmentSkinToolsBinding.inflate(inflater, parent, false).rootView },
        "ItemAdjustAiAutoToolBinding" to { ItemAdjustAiAutoToolBinding.inflate(inflater, parent, false).rootView },
        "ItemAdjustToolBinding" to { ItemAdjustToolBinding.inflate(inflater, parent, false).rootView },
        "ItemAiBeautyToolBinding" to { ItemAiBeautyToolBinding.inflate(inflater, parent, false).rootView },
        "ItemBackgroundCustomToolBinding" to { ItemBackgroundCustomToolBinding.inflate(inflater, parent, false).rootView },
        "ItemBackgroundGalleryToolBinding" to { ItemBackgroundGalleryToolBinding.inflate(inflater, parent, false).rootView },
        "ItemBackgroundRegularToolBinding" to { ItemBackgroundRegularToolBinding.inflate(inflater, parent, false).rootView },
        "ItemBeautifyToolBinding" to { ItemBeautifyToolBinding.inflate(inflater, parent, false).rootView },
        "ItemBodyToolBinding" to { ItemBodyToolBinding.inflate(inflater, parent, false).rootView },
        "ItemEmptyToolBinding" to { ItemEmptyToolBinding.inflate(inflater, parent, false).rootView },
        "ItemEyesGroupToolBinding" to { ItemEyesGroupToolBinding.inflate(inflater, parent, false).rootView },
        "ItemEyesToolBinding" to { ItemEyesToolBinding.inflate(inflater, parent, false).rootView },
        "ItemFilterToolBinding" to { ItemFilterToolBinding.inflate(inflater, parent, false).rootView },
        "ItemFixToolBinding" to { ItemFixToolBinding.inflate(inflater, parent, false).rootView },
        "ItemGalleryAddingBinding" to { ItemGalleryAddingBinding.inflate(inflater, parent, false).rootView },
        "ItemGalleryEmptyBinding" to { ItemGalleryEmptyBinding.inflate(inflater, parent, false).rootView },
        "ItemGalleryRegularBinding" to { ItemGalleryRegularBinding.inflate(inflater, parent, false).rootView },
        "ItemHairColorToolBinding" to { ItemHairColorToolBinding.inflate(inflater, parent, false).rootView },
        "ItemHairstyleToolBinding" to { ItemHairstyleToolBinding.inflate(inflater, parent, false).rootView },
        "ItemMainToolBinding" to { ItemMainToolBinding.inflate(inflater, parent, false).rootView },
        "ItemMakeupToolBinding" to { ItemMakeupToolBinding.inflate(inflater, parent, false).rootView },
        "ItemMusclesToolBinding" to { ItemMusclesToolBinding.inflate(inflater, parent, false).rootView },
        "ItemOriginalToolBinding" to { ItemOriginalToolBinding.inflate(inflater, parent, false).rootView },
        "ItemRegularGroupToolBinding" to { ItemRegularGroupToolBinding.inflate(inflater, parent, false).rootView },
        "ItemReshapeExpandableToolBinding" to { ItemReshapeExpandableToolBinding.inflate(inflater, parent, false).rootView },
        "ItemReshapeToolBinding" to { ItemReshapeToolBinding.inflate(inflater, parent, false).rootView },
        "ItemRetouchToolBinding" to { ItemRetouchToolBinding.inflate(inflater, parent, false).rootView },
        "ItemSculptGroupToolBinding" to { ItemSculptGroupToolBinding.inflate(inflater, parent, false).rootView },
        "ItemSculptToolBinding" to { ItemSculptToolBinding.inflate(inflater, parent, false).rootView },
        "ItemShapeToolBinding" to { ItemShapeToolBinding.inflate(inflater, parent, false).rootView },
        "ItemSharingOptionBinding" to { ItemSharingOptionBinding.inflate(inflater, parent, false).rootView },
        "ItemSkinToolBinding" to { ItemSkinToolBinding.inflate(inflater, parent, false).rootView },
        "ItemUncropToolBinding" to { ItemUncropToolBinding.inflate(inflater, parent, false).rootView },
        "ViewBottomFreeBannerBinding" to { ViewBottomFreeBannerBinding.inflate(inflater, parent, false).rootView },
        "ViewLongLoaderBinding" to { ViewLongLoaderBinding.inflate(inflater, parent, false).rootView },
        "ViewUpperFreeBannerBinding" to { ViewUpperFreeBannerBinding.inflate(inflater, parent, false).freeBannerAccept },
    )

    /**
     * Every entry runs even after an earlier one throws, because runCatching turns each throw into
     * a value instead of ending the test.
     */
    @Test
    fun everyLayoutInflatesWithTheViewsItsBindingFinds() {
        // mapNotNull keeps only the entries whose inflate threw. generateSequence follows the
        // cause chain and last() takes the innermost exception, below any wrapper such as an
        // InflateException. Each failure becomes one line: the binding's name, a colon, then that
        // exception's toString.
        val failures = bindings.mapNotNull { (name, inflate) ->
            runCatching { inflate() }.exceptionOrNull()?.let { "$name: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        // Comparing the joined text with an empty string, rather than asserting the list is empty,
        // makes a failing run print every broken binding in the assertion message, one per line.
        assertEquals("", failures.joinToString("\n"))
    }

    /**
     * Fixes the wording of the missing-view error, so a change to it, or to which id is bound
     * first, shows up here.
     */
    @Test
    fun aMissingViewIsNamed() {
        // brush_toolbar's children are not in item_empty_tool, so bind reports the first of them.
        val root = ItemEmptyToolBinding.inflate(inflater, parent).root
        // bind inflates nothing. It searches the given root for the ids BrushToolbarBinding holds,
        // and runCatching keeps the exception it throws so its message can be compared.
        val error = runCatching { BrushToolbarBinding.bind(root) }.exceptionOrNull()
        // The message carries the full resource name, package:id/entry, so the expected text
        // depends on both the app's package and the first id the binding looks for.
        assertEquals(
            "Missing required view with ID: com.telvivo.m2:id/instrumentBrushIcon",
            error?.message
        )
    }
}
