package com.telvivo.m2.ui.editor.fragments.assist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.telvivo.m2.R;
import com.telvivo.m2.math.SurfaceEffectType;
import com.telvivo.m2.ui.editor.EditorActivityV2;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;

import java.util.HashMap;

/**
 * The host must be EditorActivityV2 because both lifecycle methods cast to it. The seek bar is set
 * from arguments and kept in sync with assistModel.
 */
public final class AssistButtonsFragmentV2 extends BaseAssistButtonsFragmentV2 implements StartPointSeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener {
    public HashMap _$_findViewCache;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_assist_buttons, viewGroup, false);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        // Calling super meets the framework's check that super ran.
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        FragmentActivity requireActivity = requireActivity();
        EditorActivityV2 activity = (EditorActivityV2) requireActivity;
        // Arguments are required. Without them, a NullPointerException is thrown.
        if (this.mArguments == null) {
            throw null;
        }
        boolean visible = this.mArguments.getBoolean("progress_bar");
        boolean visible2 = this.mArguments.getBoolean("progress_bar_visible");
        boolean visible3 = this.mArguments.getBoolean("progress_bar_enable");
        int progress = this.mArguments.getInt("progress_progress");
        int min = this.mArguments.getInt("progress_min");
        int defaultValue = this.mArguments.getInt("progress_def");
        int max = this.mArguments.getInt("progress_max");
        // When shown, the bar fades in over 500 ms. When hidden, it becomes INVISIBLE, keeping its
        // layout space, and opacityShow is cleared.
        if (visible2) {
            ((StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar)).setVisibility(0);
            Animation loadAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.alpha_slider_on);
            loadAnimation.setDuration(500);
            ((StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar)).startAnimation(loadAnimation);
        } else {
            activity.assistModel.opacityShow.setValue(false);
            ((StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar)).setVisibility(4);
        }
        ((StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar)).setOnSeekBarChangeListener(this);
        StartPointSeekBar seekBar = (StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar);
        // The range is set before setProgress so that the progress is placed within the new range.
        seekBar.absoluteMinValue = min;
        seekBar.absoluteDefValue = defaultValue;
        seekBar.absoluteMaxValue = max;
        ((StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar)).setProgress(progress);
        ((StartPointSeekBar) _$_findCachedViewById(R.id.seek_bar)).setEnabled(visible3);
        // Exposure always starts the model at 0. Other instruments start at the progress argument.
        if (activity.assistModel.opacityInstrument.getValue() == SurfaceEffectType.Exposure) {
            activity.assistModel.applyOpacityProgress(0);
        } else {
            activity.assistModel.applyOpacityProgress(progress);
        }
        super.onViewCreated(view, bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        FragmentActivity requireActivity = requireActivity();
        EditorActivityV2 activityViewModel = (EditorActivityV2) requireActivity;
        // The bar is marked as at its default when the truncated opacity equals progress_def. For
        // example, 49.9 becomes 49.
        activityViewModel.assistModel.opacity.observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float t) {
                int defaultValue;
                Float it = t;
                Bundle bundle = AssistButtonsFragmentV2.this.mArguments;
                Integer valueOf = bundle != null ? Integer.valueOf(bundle.getInt("progress_def")) : null;
                if (valueOf != null) {
                    defaultValue = valueOf.intValue();
                } else {
                    throw null;
                }
                ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setDefaultValue(((int) it.floatValue()) == defaultValue);
                ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).invalidate();
            }
        });
        // The instrument's name selects the gradient the bar draws.
        activityViewModel.assistModel.opacityInstrument.observe(getViewLifecycleOwner(), new Observer<SurfaceEffectType>() {
            @Override
            public void onChanged(SurfaceEffectType type) {
                SurfaceEffectType it = type;
                ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setGradientInstrument(it.toString());
            }
        });
        activityViewModel.assistModel.opacityShow.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                Boolean it = show;
                if (it.booleanValue()) {
                    ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setVisibility(0);
                } else {
                    ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setVisibility(4);
                }
            }
        });
        // Arguments are read again on each change. The instrument-specific ranges below replace
        // them.
        activityViewModel.assistModel.opacityProgress.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                Integer progressObserved = progress;
                EditorActivityV2 sharedViewModel = activityViewModel;
                Bundle settings = AssistButtonsFragmentV2.this.mArguments;
                if (settings == null) {
                    throw null;
                }
                boolean visible = settings.getBoolean("progress_bar");
                boolean visible2 = settings.getBoolean("progress_bar_visible");
                boolean visible3 = settings.getBoolean("progress_bar_enable");
                int progressProgress = settings.getInt("progress_progress");
                int min = settings.getInt("progress_min");
                int def = settings.getInt("progress_def");
                int max = settings.getInt("progress_max");
                SurfaceEffectType value = sharedViewModel.assistModel.opacityInstrument.getValue();
                float progressRaw = progressObserved.intValue();
                // Some instruments override the range given in the arguments
                if (value != null) {
                    // These cases are matched by ordinal, so reordering SurfaceEffectType changes
                    // which instruments get these ranges.
                    switch (value.ordinal()) {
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
                // The range is pushed to the bar only when progress_bar is set. The overridden
                // range still drives the default check and the recentering below.
                if (visible) {
                    StartPointSeekBar seekBar = (StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar);
                    double defValue = def;
                    seekBar.absoluteMinValue = min;
                    seekBar.absoluteDefValue = defValue;
                    seekBar.absoluteMaxValue = max;
                    ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setAbsoluteDefValue(defValue);
                }
                ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setDefaultValue(def == (int) progressRaw);
                // Out-of-range progress is reset to the midpoint. For example, -100 to 100 gives 0
                // and 50 to 150 gives 100.
                if (progressRaw < min || progressRaw > max) {
                    progressRaw = (max + min) / 2.0f;
                }
                ((StartPointSeekBar) AssistButtonsFragmentV2.this._$_findCachedViewById(R.id.seek_bar)).setProgress(progressRaw);
            }
        });
        // Observers are registered before super runs.
        super.onActivityCreated(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // The cache is cleared so views from a destroyed layout are not returned.
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Views are cached by id. The method returns null while no view exists. A null lookup is
     * stored but searched again next time, because null counts as a miss.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = this.mView;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
