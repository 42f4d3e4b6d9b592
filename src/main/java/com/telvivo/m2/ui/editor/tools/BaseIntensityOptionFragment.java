/*
 * Base for option panels built around one StartPointSeekBar. onViewCreated finds the bar and
 * registers this fragment as its listener. Each value change then passes from onValueChanged to
 * onOnSeekBarValueChange to onProgressChanged, so subclasses only implement onProgressChanged.
 */
package com.telvivo.m2.ui.editor.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telvivo.m2.R;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;

public abstract class BaseIntensityOptionFragment extends Fragment implements StartPointSeekBar.OnSeekBarChangeListener {
    /**
     * Null until onViewCreated sets it from the inflated layout's seek_bar.
     */
    public StartPointSeekBar seekBar;

    /**
     * No cache exists in this class, so clearing does nothing, though onDestroyView still calls
     * it.
     */
    public void _$_clearFindViewByIdCache() {}

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options_intensity, container, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public void onOnSeekBarValueChange(@NonNull StartPointSeekBar bar, double value) {
        onProgressChanged(value);
    }

    /**
     * The seek bar calls its listener's onValueChanged; the change is handed on as above.
     */
    @Override
    public void onValueChanged(double value) {
        onOnSeekBarValueChange(seekBar, value);
    }

    public abstract void onProgressChanged(double progress);

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The layout must contain seek_bar; otherwise setting the listener throws
        // NullPointerException.
        StartPointSeekBar startPointSeekBar = view.findViewById(R.id.seek_bar);
        this.seekBar = startPointSeekBar;
        startPointSeekBar.setOnSeekBarChangeListener(this);
    }
}
