/*
 * Assist panel whose seek bar is configured from fragment arguments and kept in sync with the host
 * EditorActivityV2's assistModel. onViewCreated applies the arguments' visibility, range, progress
 * and enabled state, then pushes the starting progress into the model. onActivityCreated observes
 * the model's opacity, opacityInstrument, opacityShow and opacityProgress with the view lifecycle
 * owner. These observers mark the default value, set the gradient, show or hide the bar, and
 * re-range and clamp the progress. Views are looked up through a per-view cache.
 */
package com.telvivo.m2.ui.editor.fragments.assist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.Observer;

import com.telvivo.m2.R;
import com.telvivo.m2.math.SurfaceEffectType;
import com.telvivo.m2.ui.editor.EditorActivityV2;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;

import java.util.HashMap;

public final class AssistButtonsFragmentV2 extends BaseAssistButtonsFragmentV2 implements StartPointSeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener {
    /**
     * Maps view id to the found view; created on first lookup and cleared when the view is
     * destroyed.
     */
    public HashMap _$_findViewCache;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_assist_buttons, viewGroup, false);
    }

    @Override
    public void onPause() {
        // Calling super meets the framework's check that super ran.
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The host must be an EditorActivityV2, or this cast throws ClassCastException.
        EditorActivityV2 activity = (EditorActivityV2) requireActivity();
        // Arguments are required; without them a NullPointerException is thrown.
        if (this.mArguments == null) {
            throw null;
        }
        boolean hasProgressBar = this.mArguments.getBoolean("progress_bar");
        boolean progressBarVisible = this.mArguments.getBoolean("progress_bar_visible");
        boolean progressBarEnabled = this.mArguments.getBoolean("progress_bar_enable");
        int progress = this.mArguments.getInt("progress_progress");
        int min = this.mArguments.getInt("progress_min");
        int defaultValue = this.mArguments.getInt("progress_def");
        int max = this.mArguments.getInt("progress_max");
        // A visible bar fades in over 500 ms. A hidden one uses INVISIBLE, so it keeps its layout
        // space, and the model's opacityShow is set to false.
        if (progressBarVisible) {
            ((StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar)).setVisibility(View.VISIBLE);
            Animation loadAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.alpha_slider_on);
            loadAnimation.setDuration(500);
            ((StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar)).startAnimation(loadAnimation);
        } else {
            activity.assistModel.opacityShow.setValue(false);
            ((StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar)).setVisibility(View.INVISIBLE);
        }
        ((StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar)).setOnSeekBarChangeListener(this);
        StartPointSeekBar seekBar = (StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar);
        seekBar.absoluteMinValue = min;
        seekBar.absoluteDefValue = defaultValue;
        seekBar.absoluteMaxValue = max;
        ((StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar)).setProgress(progress);
        ((StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar)).setEnabled(progressBarEnabled);
        // Exposure starts the model at 0 whatever the argument says; other instruments start at
        // the argument progress. LiveData hands the latest value to the opacityProgress observer
        // once it becomes active.
        if (activity.assistModel.opacityInstrument.getValue() == SurfaceEffectType.Exposure) {
            activity.assistModel.applyOpacityProgress(0);
        } else {
            activity.assistModel.applyOpacityProgress(progress);
        }
        // super runs after the bar is set up.
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        EditorActivityV2 activity = (EditorActivityV2) requireActivity();
        // Bound to the view lifecycle, so the observers stop when the view is destroyed and are
        // added again for each new view.
        activity.assistModel.opacity.observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float opacity) {
                // Marks the bar as at its default when the opacity, truncated to int, equals
                // progress_def. Example: opacity 49.7 becomes 49, which does not match a default
                // of 50.
                int defaultValue;
                Bundle bundle = AssistButtonsFragmentV2.this.mArguments;
                Integer progressDef = bundle != null ? Integer.valueOf(bundle.getInt("progress_def")) : null;
                if (progressDef != null) {
                    defaultValue = progressDef.intValue();
                } else {
                    throw null;
                }
                ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setDefaultValue(((int) opacity.floatValue()) == defaultValue);
                ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).invalidate();
            }
        });
        // The gradient is chosen by the instrument's toString name.
        activity.assistModel.opacityInstrument.observe(getViewLifecycleOwner(), new Observer<SurfaceEffectType>() {
            @Override
            public void onChanged(SurfaceEffectType type) {
                ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setGradientInstrument(type.toString());
            }
        });
        activity.assistModel.opacityShow.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show.booleanValue()) {
                    ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setVisibility(View.VISIBLE);
                } else {
                    ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setVisibility(View.INVISIBLE);
                }
            }
        });
        // Re-reads the arguments on each progress change, adjusts the range for some instruments,
        // and moves the bar to the new progress.
        activity.assistModel.opacityProgress.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                Bundle settings = AssistButtonsFragmentV2.this.mArguments;
                if (settings == null) {
                    throw null;
                }
                boolean hasProgressBar = settings.getBoolean("progress_bar");
                boolean progressBarVisible = settings.getBoolean("progress_bar_visible");
                boolean progressBarEnabled = settings.getBoolean("progress_bar_enable");
                int progressProgress = settings.getInt("progress_progress");
                int min = settings.getInt("progress_min");
                int def = settings.getInt("progress_def");
                int max = settings.getInt("progress_max");
                SurfaceEffectType instrument = activity.assistModel.opacityInstrument.getValue();
                float progressRaw = progress.intValue();
                // Some instruments override the range given in the arguments
                if (instrument != null) {
                    // Cases match enum ordinals, so reordering SurfaceEffectType changes which
                    // instruments get which range. Example: ordinal 55 gives 50..150 with default
                    // 100.
                    switch (instrument.ordinal()) {
                        case 46:
                        case 58:
                            max = 100;
                            min = 0;
                            def = 0;
                            break;
                        case 50:
                        case 54:
                        case 56:
                        case 57:
                            min = -100;
                            max = 100;
                            def = 0;
                            break;
                        case 53:
                            min = 0;
                            def = 100;
                            max = 200;
                            break;
                        case 55:
                            min = 50;
                            def = 100;
                            max = 150;
                            break;
                        default:
                            break;
                    }
                }
                // The range goes to the bar only when progress_bar is true. The switch still
                // affects the default check and the clamp below.
                if (hasProgressBar) {
                    StartPointSeekBar seekBar = (StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar);
                    double defValue = def;
                    seekBar.absoluteMinValue = min;
                    seekBar.absoluteDefValue = defValue;
                    seekBar.absoluteMaxValue = max;
                    ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setAbsoluteDefValue(defValue);
                }
                ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setDefaultValue(def == (int) progressRaw);
                // An out-of-range value is replaced by the midpoint. Example: with 50..150, a
                // progress of 20 becomes (150 + 50) / 2 = 100; with -100..100 it becomes 0.
                if (progressRaw < min || progressRaw > max) {
                    progressRaw = (max + min) / 2.0f;
                }
                ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setProgress(progressRaw);
            }
        });
        // super runs after the observers are registered.
        super.onActivityCreated(bundle);
    }

    /**
     * Clears the cache so views from the destroyed view are not returned for the next one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view, or finds it under mView and caches it. Returns null when there is
     * no view. A null find result is stored, so the next call looks it up again.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.mView;
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
