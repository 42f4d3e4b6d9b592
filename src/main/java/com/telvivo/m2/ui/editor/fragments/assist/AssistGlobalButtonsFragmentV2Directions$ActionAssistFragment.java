/*
 * Packs seven progress-bar settings into a navigation action for the assist destination. The
 * constructor fixes the values, getArguments copies them into a Bundle under snake_case keys, and
 * getActionId names the action. Together these let a NavController perform the move through
 * navigate(NavDirections). Fields are final, so equals, hashCode and toString all read the same
 * seven values.
 */
package com.telvivo.m2.ui.editor.fragments.assist;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.telvivo.m2.R;

public final class AssistGlobalButtonsFragmentV2Directions$ActionAssistFragment implements NavDirections {
    public final boolean progressBar;

    public final boolean progressBarVisible;

    public final boolean progressBarEnable;

    public final int progressProgress;

    public final int progressMin;

    public final int progressMax;

    public final int progressDef;

    /**
     * Stores the values as given; nothing checks that progressMin <= progressDef <= progressMax or
     * that progressProgress lies in that range.
     */
    public AssistGlobalButtonsFragmentV2Directions$ActionAssistFragment(boolean progressBar, boolean progressBarVisible, boolean progressBarEnable, int progressProgress, int progressMin, int progressMax, int progressDef) {
        this.progressBar = progressBar;
        this.progressBarVisible = progressBarVisible;
        this.progressBarEnable = progressBarEnable;
        this.progressProgress = progressProgress;
        this.progressMin = progressMin;
        this.progressMax = progressMax;
        this.progressDef = progressDef;
    }

    /**
     * Equal only to another instance of this class whose seven fields all match, which keeps it
     * consistent with hashCode; any other type, and null, gives false.
     */
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;
        if (o instanceof AssistGlobalButtonsFragmentV2Directions$ActionAssistFragment) {
            if (this.progressBar == ((AssistGlobalButtonsFragmentV2Directions$ActionAssistFragment)o).progressBar && this.progressBarVisible == ((AssistGlobalButtonsFragmentV2Directions$ActionAssistFragment)o).progressBarVisible && this.progressBarEnable == ((AssistGlobalButtonsFragmentV2Directions$ActionAssistFragment)o).progressBarEnable && this.progressProgress == ((AssistGlobalButtonsFragmentV2Directions$ActionAssistFragment)o).progressProgress && this.progressMin == ((AssistGlobalButtonsFragmentV2Directions$ActionAssistFragment)o).progressMin && this.progressMax == ((AssistGlobalButtonsFragmentV2Directions$ActionAssistFragment)o).progressMax && this.progressDef == ((AssistGlobalButtonsFragmentV2Directions$ActionAssistFragment)o).progressDef)
                return true;
        }
        return false;
    }

    @NonNull
    public Bundle getArguments() {
        // Builds a fresh Bundle on each call, so a caller can change it without touching this
        // object; the receiving side must read the same keys with matching types, for example
        // progress_max as an int.
        Bundle bundle = new Bundle();
        bundle.putBoolean("progress_bar", this.progressBar);
        bundle.putBoolean("progress_bar_visible", this.progressBarVisible);
        bundle.putBoolean("progress_bar_enable", this.progressBarEnable);
        bundle.putInt("progress_progress", this.progressProgress);
        bundle.putInt("progress_min", this.progressMin);
        bundle.putInt("progress_max", this.progressMax);
        bundle.putInt("progress_def", this.progressDef);
        return bundle;
    }

    @IdRes
    public int getActionId() {
        // Resource ID of the navigation action, which the navigation graph in use must define for
        // navigate to accept this object.
        return R.id.action_assist_fragment;
    }

    public int hashCode() {
        // Folds the fields in order with multiplier 31, booleans as 1 or 0 and ints as themselves,
        // and overflow simply wraps. For the defaults (false, true, false, 0, 0, 150, 50) the
        // running value is 31, 961, 29791, 923521, then (923521 + 150) * 31 + 50 = 28633851.
        int barHash = this.progressBar ? 1 : 0;
        int result = barHash * 31;
        int visibleHash = this.progressBarVisible ? 1 : 0;
        result = (result + visibleHash) * 31;
        int enableHash = this.progressBarEnable ? 1 : 0;
        return Integer.hashCode(this.progressDef) + (Integer.hashCode(this.progressMax) + (Integer.hashCode(this.progressMin) + (Integer.hashCode(this.progressProgress) + (result + enableHash) * 31) * 31) * 31);
    }

    @NonNull
    public String toString() {
        // For the defaults this yields ActionAssistFragment(progressBar=false,
        // progressBarVisible=true, progressBarEnable=false, progressProgress=0, progressMin=0,
        // progressMax=150, progressDef=50).
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ActionAssistFragment(progressBar=");
        stringBuilder.append(this.progressBar);
        stringBuilder.append(", progressBarVisible=");
        stringBuilder.append(this.progressBarVisible);
        stringBuilder.append(", progressBarEnable=");
        stringBuilder.append(this.progressBarEnable);
        stringBuilder.append(", progressProgress=");
        stringBuilder.append(this.progressProgress);
        stringBuilder.append(", progressMin=");
        stringBuilder.append(this.progressMin);
        stringBuilder.append(", progressMax=");
        stringBuilder.append(this.progressMax);
        stringBuilder.append(", progressDef=");
        stringBuilder.append(this.progressDef);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * Used when no values are passed: only progressBarVisible is true, and the range runs from 0
     * to 150 with 50 as progressDef.
     */
    public AssistGlobalButtonsFragmentV2Directions$ActionAssistFragment() {
        this(false, true, false, 0, 0, 150, 50);
    }
}
