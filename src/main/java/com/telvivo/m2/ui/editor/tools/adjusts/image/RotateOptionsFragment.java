/*
 * Inflates the rotate options layout and sets up its angle label, scroll wheel and its reset and
 * rotate-by-90 buttons. The label starts at 0.0 degrees and the wheel's middle line takes the
 * accent colour. The wheel gets a scrolling listener and both buttons get click listeners, all
 * registered once in onViewCreated.
 */
package com.telvivo.m2.ui.editor.tools.adjusts.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvivo.m2.R;
import com.telvivo.m2.ui.widgets.progress.HorizontalProgressWheelView;

import java.util.Locale;

public final class RotateOptionsFragment extends Fragment {
    /**
     * Assigned in onViewCreated, so it is null until the view has been created.
     */
    public TextView textViewRotateAngle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options_rotate, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        textViewRotateAngle = view.findViewById(R.id.text_view_rotate);
        // Uses the default locale with one decimal place, so 0.0F shows as 0.0° with a dot decimal
        // separator and as 0,0° where the comma is the separator.
        textViewRotateAngle.setText(String.format(Locale.getDefault(), "%.1f\u00b0", 0.0F));

        HorizontalProgressWheelView wheelView = (HorizontalProgressWheelView) view.findViewById(R.id.rotate_scroll_wheel);
        // The colour is resolved through the view's context so the current theme and configuration
        // apply.
        wheelView.setMiddleLineColor(view.getContext().getColor(R.color.colorAccent));

        wheelView.setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            @Override
            public void onScroll(float delta, float totalDistance) {
            }

            @Override
            public void onScrollEnd() {}

            @Override
            public void onScrollStart() {}
        });
        view.findViewById(R.id.button_reset_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
            }
        });
        view.findViewById(R.id.button_rotate_90).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
            }
        });
    }
}
