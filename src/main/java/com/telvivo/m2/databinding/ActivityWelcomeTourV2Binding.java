package com.telvivo.m2.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.telvivo.m2.ui.widgets.WtButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityWelcomeTourV2Binding {

	public final ConstraintLayout rootView;

	/**
	 * Only rootView is kept; the other views are accepted but not stored, so this binding can't
	 * reach them.
	 */
	public ActivityWelcomeTourV2Binding(
		ConstraintLayout rootView,
		WtButton actionBtn,
		TabLayout indicatorTl,
		AppCompatTextView message,
		AppCompatTextView title,
		LinearLayout toolbar,
		ViewPager2 viewPager
	) {
		this.rootView = rootView;
	}

}
