/*
 * View binding for the activity_welcome_tour_v2 layout: inflate inflates the layout and hands the
 * root to bind, which looks up six child views by id and keeps them, with the root, in final
 * fields. If any child is missing, binding stops with an exception that names its resource.
 */
package com.telvivo.m2.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.telvivo.m2.ui.widgets.WtButton;
import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityWelcomeTourV2Binding {

	/**
	 * The layout root, cast from the bound view; bind throws ClassCastException if the root is not
	 * a ConstraintLayout.
	 */
	public final ConstraintLayout rootView;

	public final WtButton actionBtn;

	public final TabLayout indicatorTl;

	public final AppCompatTextView message;

	public final AppCompatTextView title;

	public final LinearLayout toolbar;

	public final ViewPager2 viewPager;

	/**
	 * Keeps rootView and each child view so this binding can reach them.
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
		this.actionBtn = actionBtn;
		this.indicatorTl = indicatorTl;
		this.message = message;
		this.title = title;
		this.toolbar = toolbar;
		this.viewPager = viewPager;
	}

	@NonNull
	public static ActivityWelcomeTourV2Binding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false still lets the parent supply layout params; attaching is done below so
		// that the same root reaches bind either way. A null parent with attachToParent true
		// throws NullPointerException at addView.
		View root = inflater.inflate(R.layout.activity_welcome_tour_v2, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Finds each child view by id; the first one missing is named in the NullPointerException.
	 */
	@NonNull
	public static ActivityWelcomeTourV2Binding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// id is set before each lookup so that, after a break, it still holds the id of the
			// view that was not found.
			id = R.id.actionBtn;
			WtButton actionBtn = ViewBindings.findChildViewById(rootView, id);
			if (actionBtn == null) {
				break missingId;
			}

			id = R.id.indicatorTl;
			TabLayout indicatorTl = ViewBindings.findChildViewById(rootView, id);
			if (indicatorTl == null) {
				break missingId;
			}

			id = R.id.message;
			AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
			if (message == null) {
				break missingId;
			}

			id = R.id.title;
			AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			id = R.id.toolbar;
			LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = R.id.viewPager;
			ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
			if (viewPager == null) {
				break missingId;
			}

			// Reached only when all six lookups succeed.
			return new ActivityWelcomeTourV2Binding((ConstraintLayout) rootView, actionBtn, indicatorTl,
					message, title, toolbar, viewPager);
		}
		// getResourceName turns the numeric id into its full "package:type/entry" name for the
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
