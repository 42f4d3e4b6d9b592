/*
 * Drives the undo, redo and hold-to-see-original buttons of the editor and feeds a seek bar's
 * value into the image surface. Its state comes from the activity's assistModel: the LiveData
 * event stream sets button enablement, and each slider change is compared with the stored opacity
 * before it is sent on. Every action finds the BaseSurfaceFragmentV2 in the same way, as the first
 * child of the navhost_image nav host. GL work is never run here: it is handed to the surface view
 * with queueEvent and then requestRender. Button enablement comes from FaceApplication's in-memory
 * undo and redo stacks and, failing those, from the BitmapDiskCache keys.
 */
package com.telvivo.m2.ui.editor.fragments.assist

import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.files.BitmapDiskCache
import com.telvivo.m2.math.AssistEffectType
import com.telvivo.m2.math.SurfaceEffectType
import com.telvivo.m2.ui.editor.EditorActivityV2
import com.telvivo.m2.ui.editor.fragments.surface.BaseSurfaceFragmentV2
import com.telvivo.m2.ui.widgets.banner.FreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import kotlin.math.roundToInt

/**
 * Abstract base whose subclasses must supply a layout with the original_preview, undo, redo, their
 * wrapping layouts and seek_bar ids, since every handler here looks these up with requireView().
 */
abstract class BaseAssistButtonsFragmentV2 : Fragment(), View.OnClickListener, View.OnTouchListener,
    StartPointSeekBar.OnSeekBarChangeListener {

    /**
     * Maps an assist event to button state: Push disables only the original preview, and
     * DialogDismiss, SlideShow, ApplyEffect, EffectSelected and DiskUpdate each recompute all
     * three buttons. A null or any other event leaves the buttons as they are.
     */
    fun checkState(assist: AssistEffectType?) {
        when (assist) {
            AssistEffectType.DialogDismiss -> {
                checkAllButtons()
            }
            AssistEffectType.Push -> {
                // During a Push the preview is switched off without touching undo or redo; the
                // next refreshing event or onResume enables it again from the history.
                requireView().findViewById<MaterialButton>(R.id.original_preview).isEnabled = false
                requireView().findViewById<MaterialButton>(R.id.original_preview).isClickable = false
            }
            AssistEffectType.SlideShow -> {
                checkAllButtons()
            }
            AssistEffectType.ApplyEffect -> {
                checkAllButtons()
            }
            AssistEffectType.EffectSelected -> {
                checkAllButtons()
            }
            AssistEffectType.DiskUpdate -> {
                checkAllButtons()
            }
            else -> return
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val editorActivity: EditorActivityV2 = requireActivity() as EditorActivityV2
        // The observer is tied to viewLifecycleOwner, so events stop when the view is destroyed
        // and checkState never runs against a missing view.
        editorActivity.assistModel.assist.observe(viewLifecycleOwner, { assist ->
            checkState(assist)
        })
    }

    /**
     * Adds nothing beyond the Fragment default.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Re-reads the history on each resume, because the stacks or disk cache may have changed while
     * the fragment was not visible.
     */
    override fun onResume() {
        super.onResume()
        checkAllButtons()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The preview button takes raw touches rather than clicks, so that holding it shows the
        // original and releasing it restores the edit.
        requireView().findViewById<MaterialButton>(R.id.original_preview).setOnTouchListener(this)
        // Each wrapping layout forwards to its button in onClick, which gives a larger tap area
        // without a second code path.
        requireView().findViewById<ConstraintLayout>(R.id.original_preview_layout).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.undolayout).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.undo).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.redolayout).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.redo).setOnClickListener(this)
        val editorActivity: EditorActivityV2 = requireActivity() as EditorActivityV2
        // All three buttons start disabled, and the checkState call below can enable them from the
        // event already held in the LiveData.
        requireView().findViewById<MaterialButton>(R.id.undo).isEnabled = false
        requireView().findViewById<MaterialButton>(R.id.undo).isClickable = false
        requireView().findViewById<MaterialButton>(R.id.redo).isEnabled = false
        requireView().findViewById<MaterialButton>(R.id.redo).isClickable = false
        requireView().findViewById<MaterialButton>(R.id.original_preview).isEnabled = false
        requireView().findViewById<MaterialButton>(R.id.original_preview).isClickable = false
        checkState(editorActivity.assistModel.assist.value)
    }

    /**
     * Runs for each slider move, but only a change in the rounded whole value is applied, so small
     * drags within the same integer send nothing to the renderer.
     */
    override fun onOnSeekBarValueChange(view: StartPointSeekBar, value: Double) {
        val editorActivity: EditorActivityV2 = requireActivity() as EditorActivityV2
        // The stored opacity must already be set; for example a stored 40.2 and a slider at 40.4
        // both round to 40 and are skipped, while 40.6 rounds to 41 and goes on.
        val currentOpacity: Float = editorActivity.assistModel.opacity.value!!.toFloat()
        val currentOpacityInt =  currentOpacity.roundToInt()
        val valueOpacityInt =  value.roundToInt()
        if(currentOpacityInt != valueOpacityInt) {
            // Marks the seek bar as being at its default when the new whole value equals
            // absoluteDefValue.
            requireView().findViewById<StartPointSeekBar>(R.id.seek_bar)
                .setDefaultValue(valueOpacityInt.toFloat() == requireView().findViewById<StartPointSeekBar>(R.id.seek_bar).absoluteDefValue.toFloat())
            // Takes the first child of the nav host and casts it, so this path needs that child to
            // be a BaseSurfaceFragmentV2 whenever the slider moves.
            val navHostFragment: Fragment? = editorActivity.supportFragmentManager.findFragmentById(R.id.navhost_image)
            var surfaceFragment: BaseSurfaceFragmentV2? = null
            if (navHostFragment != null) {
                val navChildFragmentManager: FragmentManager? = navHostFragment.childFragmentManager
                if (navChildFragmentManager != null) {
                    if (navChildFragmentManager.fragments != null) {
                        surfaceFragment = navChildFragmentManager.fragments[0] as BaseSurfaceFragmentV2
                    }
                }
            }
            val fragment: BaseSurfaceFragmentV2? = surfaceFragment
            // The effect type is read before the branch so it can key sliderMap once the
            // tool-specific update is done.
            val type = fragment!!.surfaceView.renderEffectType
            if(fragment.editorActivity.editorModel.toolsId == R.id.navigation_beauty_face_tools) {
                val faceType = fragment.surfaceView.renderEffectType
                // Both the face branch and the adjust/retouch branch record the effect's amplitude
                // in exports.tempData, while the filters branch records nothing.
                FaceApplication.getInstance().exports.tempData.add(faceType.toAmplitude())
                // TeethUp maps 0..100 to 0..1, for example 38 gives 0.38, and forces multiply to
                // 1.
                val valueToUse = if (faceType == SurfaceEffectType.TeethUp) {
                    val valueToReturn: Float = valueOpacityInt.toFloat() / 100f
                    fragment.baseConfig.multiply = 1f
                    fragment.editorActivity.findViewById<FreeBanner>(R.id.free_banner).showBanner(fragment.requireActivity())
                    valueToReturn
                } else {
                    // The other face effects map 0..100 to -1..0, for example 38 gives -0.62 and
                    // 100 gives 0.
                    var valueToReturn: Float = (valueOpacityInt.toFloat() / 100f) - 1f
                    when (faceType) {
                        SurfaceEffectType.Sharpen, SurfaceEffectType.Blur, SurfaceEffectType.EyeCircles, SurfaceEffectType.EyeBagMauve -> {
                            fragment.editorActivity.findViewById<FreeBanner>(R.id.free_banner).showBanner(fragment.requireActivity())
                        }
                        SurfaceEffectType.Eyes -> {
                            // Eyes and the group below flip the sign, so 38 becomes 0.62, giving a
                            // range of 1 down to 0; the Sharpen group keeps the negative value.
                            valueToReturn = -valueToReturn
                            fragment.editorActivity.findViewById<FreeBanner>(R.id.free_banner).showBanner(fragment.requireActivity())
                        }
                        SurfaceEffectType.Teeth, SurfaceEffectType.Nasolabial, SurfaceEffectType.Lips, SurfaceEffectType.BagLeMaufFries, SurfaceEffectType.Filter -> {
                            valueToReturn = -valueToReturn
                        }
                        else -> {
                        }
                    }
                    valueToReturn
                }
                // Only effects in premiumSet have their whole slider value kept in premiumBeauty.
                if (fragment.beautyModel.premiumSet.contains(faceType)) {
                    fragment.beautyModel.premiumBeauty[faceType] = valueOpacityInt
                }
                // The opacity is only set here; requestRender makes the GL thread draw a frame
                // that uses it.
                fragment.surfaceView.setBeautyOpacity(valueToUse)
                fragment.surfaceView.requestRender()
            } else if(fragment.editorActivity.editorModel.toolsId == R.id.navigation_adjust_tools
                || fragment.editorActivity.editorModel.toolsId == R.id.navigation_beauty_retouch_tools) {
                // Adjust and retouch tools take the raw whole value, for example 38f, with no
                // scaling.
                FaceApplication.getInstance().exports.tempData.add(type.toAmplitude())
                fragment.surfaceView.setOpacity(valueOpacityInt.toFloat(), false)
                fragment.surfaceView.requestRender()
            } else if(fragment.editorActivity.editorModel.toolsId == R.id.navigation_beauty_filters_tools) {
                // Filters take a 0..1 fraction, so 38 becomes 0.38.
                fragment.surfaceView.setOpacity(valueOpacityInt / 100f, false)
                fragment.surfaceView.requestRender()
            }
            // sliderMap is updated under the type read at the start for every tool, so the slider
            // can later be restored per effect.
            if (type != null) {
                fragment.beautyModel.sliderMap[type] = valueOpacityInt
            }
        }
    }

    /**
     * Works out whether undo, redo and original preview may be used; the preview follows undo,
     * since showing the original only means something once an edit exists.
     */
    fun checkAllButtons(): Unit {
        // The in-memory stacks come first; a true flag here skips the disk scan.
        var undoFlag = !FaceApplication.getInstance().undoEmpty()
        var redoFlag = !FaceApplication.getInstance().redoEmpty()
        val tempFlag = BitmapDiskCache.cacheKeys.isEmpty()
        // The disk cache is scanned only when both stacks are empty and the cache holds keys; any
        // other case reaches the log line and keeps the in-memory flags.
        if(!undoFlag && !redoFlag && !tempFlag) {
            // no history in memory, look at the entries kept in the disk cache
            FaceApplication.getInstance().tryGetDiskCache()
            // Each loop breaks at its first match, so a count never goes above one and just marks
            // whether any entry of that kind exists.
            var undoAvailableCount = 0
            var redoAvailableCount = 0
            var indexUndo = 0
            while (indexUndo < BitmapDiskCache.cacheKeys.size) {
                if (BitmapDiskCache.cacheKeys[indexUndo].isUndo) {
                    undoAvailableCount++
                    undoFlag = undoAvailableCount > 0
                    break
                }
                ++indexUndo
            }

            var indexRedo = 0
            // Any key whose isUndo is false counts as a redo entry.
            while (indexRedo < BitmapDiskCache.cacheKeys.size) {
                if (!BitmapDiskCache.cacheKeys[indexRedo].isUndo) {
                    redoAvailableCount++
                    redoFlag = redoAvailableCount > 0
                    break
                }
                ++indexRedo
            }
        } else {
            Log.w("TAG", "NO HISTORY")
        }

        requireView().findViewById<MaterialButton>(R.id.undo).isEnabled = undoFlag
        requireView().findViewById<MaterialButton>(R.id.undo).isClickable = undoFlag

        requireView().findViewById<MaterialButton>(R.id.original_preview).isEnabled = undoFlag
        requireView().findViewById<MaterialButton>(R.id.original_preview).isClickable = undoFlag

        requireView().findViewById<MaterialButton>(R.id.redo).isEnabled = redoFlag
        requireView().findViewById<MaterialButton>(R.id.redo).isClickable = redoFlag
    }

    /**
     * Layout taps are forwarded through callOnClick, which re-enters this method with the button's
     * id, so the undo and redo logic lives in one place.
     */
    override fun onClick(v: View?): Unit {
        val editorActivity: EditorActivityV2 = requireActivity() as EditorActivityV2
        when (v?.id) {
            // The enabled check keeps a tap on the wrapping layout from acting on a disabled
            // button.
            R.id.undolayout -> {
                if(requireView().findViewById<MaterialButton>(R.id.undo).isEnabled) {
                    requireView().findViewById<MaterialButton>(R.id.undo).callOnClick()
                }
            }
            R.id.undo -> {
                val navHostFragment: Fragment? = editorActivity.supportFragmentManager.findFragmentById(R.id.navhost_image)
                var surfaceFragment: BaseSurfaceFragmentV2? = null
                if (navHostFragment != null) {
                    val navChildFragmentManager: FragmentManager? = navHostFragment.childFragmentManager
                    if (navChildFragmentManager != null) {
                        if (navChildFragmentManager.fragments != null) {
                            surfaceFragment = navChildFragmentManager.fragments[0] as BaseSurfaceFragmentV2
                        }
                    }
                }
                val fragment: BaseSurfaceFragmentV2? = surfaceFragment
                // Only the in-memory stack is popped; with it empty the click changes no image and
                // just refreshes the buttons.
                if (!FaceApplication.getInstance().undoEmpty()) {
                    // undoPop is given the original source bitmap, and its result must be non-null
                    // because the next line asserts it.
                    val source = FaceApplication.getInstance().undoPop(fragment!!.editorActivity.editorModel.originalSourceBitmap)
                    // undoCall's work goes through queueEvent so it runs on the surface's GL
                    // thread, and requestRender then draws the restored image.
                    fragment.surfaceView.queueEvent(fragment.undoCall(source!!))
                    fragment.surfaceView.requestRender()
                }
                // This is overwritten by checkAllButtons just below, which may also enable undo
                // from disk cache keys.
                requireView().findViewById<MaterialButton>(R.id.undo).setEnabled(!FaceApplication.getInstance().undoEmpty())
                requireView().findViewById<MaterialButton>(R.id.undo).invalidate()
                checkAllButtons()
            }
            R.id.redolayout -> {
                if(requireView().findViewById<MaterialButton>(R.id.redo).isEnabled) {
                    requireView().findViewById<MaterialButton>(R.id.redo).callOnClick()
                }
            }
            R.id.redo -> {
                val navHostFragment: Fragment? = editorActivity.supportFragmentManager.findFragmentById(R.id.navhost_image)
                var surfaceFragment: BaseSurfaceFragmentV2? = null
                if (navHostFragment != null) {
                    val navChildFragmentManager: FragmentManager? = navHostFragment.childFragmentManager
                    if (navChildFragmentManager != null) {
                        if (navChildFragmentManager.fragments != null) {
                            surfaceFragment = navChildFragmentManager.fragments[0] as BaseSurfaceFragmentV2
                        }
                    }
                }
                val fragment: BaseSurfaceFragmentV2? = surfaceFragment
                if (!FaceApplication.getInstance().redoEmpty()) {
                    val source = FaceApplication.getInstance().redoPop(fragment!!.editorActivity.editorModel.originalSourceBitmap)
                    fragment.surfaceView.queueEvent(fragment.redoCall(source!!))
                    fragment.surfaceView.requestRender()
                }
                requireView().findViewById<MaterialButton>(R.id.redo).setEnabled(!FaceApplication.getInstance().redoEmpty())
                requireView().findViewById<MaterialButton>(R.id.redo).invalidate()
                checkAllButtons()
            }
            // Preview clicks only forward; the real behaviour is in onTouch, where press and
            // release are handled.
            R.id.original_preview_layout -> {
                if(requireView().findViewById<MaterialButton>(R.id.original_preview).isEnabled) {
                    requireView().findViewById<MaterialButton>(R.id.original_preview).callOnClick()
                }
            }
        }
    }

    /**
     * Shows the untouched image while the preview button is held down and puts the edited image
     * back when it is released.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val editorActivity: EditorActivityV2 = requireActivity() as EditorActivityV2
        when (event?.getAction()) {
            // On press, originalPressed builds the work that is queued on the surface's GL thread
            // to draw the original frame.
            MotionEvent.ACTION_DOWN -> {
                //restore original non filtered frame
                val navHostFragment2: Fragment? = editorActivity.supportFragmentManager.findFragmentById(R.id.navhost_image)
                var surfaceFragment2: BaseSurfaceFragmentV2? = null
                if (navHostFragment2 != null) {
                    val navChildFragmentManager: FragmentManager? = navHostFragment2.childFragmentManager
                    if (navChildFragmentManager != null) {
                        if (navChildFragmentManager.fragments != null) {
                            surfaceFragment2 = navChildFragmentManager.fragments[0] as BaseSurfaceFragmentV2
                        }
                    }
                }
                val fragment2: BaseSurfaceFragmentV2? = surfaceFragment2
                val renderer = fragment2!!.surfaceView
                renderer.queueEvent(fragment2.beautyModel.undoRedoModel.originalPressed(renderer, fragment2.editorActivity))
                renderer.requestRender()

            }
            // On release, originalUnpressed is queued the same way to draw the filtered frame
            // again; other actions, including cancel, are ignored.
            MotionEvent.ACTION_UP -> {
                //restore original filtered frame
                val navHostFragment2: Fragment? = editorActivity.supportFragmentManager.findFragmentById(R.id.navhost_image)
                var surfaceFragment2: BaseSurfaceFragmentV2? = null
                if (navHostFragment2 != null) {
                    val navChildFragmentManager: FragmentManager? = navHostFragment2.childFragmentManager
                    if (navChildFragmentManager != null) {
                        if (navChildFragmentManager.fragments != null) {
                            surfaceFragment2 = navChildFragmentManager.fragments[0] as BaseSurfaceFragmentV2
                        }
                    }
                }
                val fragment2: BaseSurfaceFragmentV2? = surfaceFragment2
                val renderer = fragment2!!.surfaceView
                renderer.queueEvent(fragment2.beautyModel.undoRedoModel.originalUnpressed(renderer, fragment2.editorActivity))
                renderer.requestRender()

            }
            else -> {
            }
        }
        // The event is passed on to the view's own handler so the button still shows its pressed
        // state, and a null view counts as handled.
        return v?.onTouchEvent(event) ?: true
    }

}
