/*
 * Shows a horizontal row of popular tool tiles in a RecyclerView under two titles, or hides itself
 * completely. Each constructor computes item spacing from the screen width, creates the adapter
 * with it and inflates the layout. setPopularToolsConfig then fills the adapter's list from the
 * config's tool ids and switches visibility and height. Taps travel from the adapter's callback to
 * the listener property, and assigning listener also replaces the adapter's callback.
 */
package com.telvivo.m2.ui.screen_main.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.remote_config.PopularToolsConfig
import com.telvivo.m2.resources.PopularToolItem as PopularTool
import com.telvivo.m2.resources.popularToolsResources
import unnamed.dp
import unnamed.round

internal class PopularToolsView : FrameLayout {
	private val recyclerView: RecyclerView
	private val adapter: PopularToolsAdapter

	/**
	 * Runs the same setup as the four-argument constructor because it calls super(context)
	 * directly instead of delegating.
	 */
	constructor(context: Context) : super(context) {
		val deviceWidth = context.resources.displayMetrics.widthPixels
		val design = 376f.dp
		val normalOffset = 9f.dp
		// Shrink the item spacing on screens narrower than the design width, never below zero
		val space = if (deviceWidth < design) {
			val offset = normalOffset - (design - deviceWidth).div(8f).round()
			if (offset < 0) 0 else offset
		} else {
			normalOffset
		}
		// The lambda reads listener when a tap happens, so a listener assigned after construction
		// is still reached.
		adapter = PopularToolsAdapter(space) { listener?.invoke(it) }
		val root = View.inflate(context, R.layout.view_popular_tools, this)
		recyclerView = root.findViewById(R.id.popularToolsRecyclerView)

		recyclerView.adapter = adapter

		val titlePopularTools = root.findViewById<TextView>(R.id.title_popular_tools)
		val titleGallery = root.findViewById<TextView>(R.id.title_gallery)
		// The is_tablet resource centers both titles on tablets and start-aligns them otherwise.
		if (resources.getBoolean(R.bool.is_tablet)) {
			titlePopularTools.gravity = Gravity.CENTER_HORIZONTAL
			titleGallery.gravity = Gravity.CENTER_HORIZONTAL
		} else  {
			titlePopularTools.gravity = Gravity.START
			titleGallery.gravity = Gravity.START
		}
	}

	/**
	 * Both shorter attribute constructors delegate here with zero for the missing style arguments.
	 */
	constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0, 0)

	constructor(context: Context, attributeSet: AttributeSet, defaultStyleAttr: Int)
			: this(context, attributeSet, defaultStyleAttr, 0)

	constructor(context: Context, attributeSet: AttributeSet, defaultStyleAttr: Int, defaultStyleResource: Int)
			: super(context, attributeSet, defaultStyleAttr, defaultStyleResource) {
		val deviceWidth = context.resources.displayMetrics.widthPixels
		val design = 376f.dp
		val normalOffset = 9f.dp
		// Shrink the item spacing on screens narrower than the design width, never below zero
		val space = if (deviceWidth < design) {
			val offset = normalOffset - (design - deviceWidth).div(8f).round()
			if (offset < 0) 0 else offset
		} else {
			normalOffset
		}
		adapter = PopularToolsAdapter(space) { listener?.invoke(it) }
		val root = View.inflate(context, R.layout.view_popular_tools, this)
		recyclerView = root.findViewById(R.id.popularToolsRecyclerView)

		recyclerView.adapter = adapter

		val titlePopularTools = root.findViewById<TextView>(R.id.title_popular_tools)
		val titleGallery = root.findViewById<TextView>(R.id.title_gallery)
		if (resources.getBoolean(R.bool.is_tablet)) {
			titlePopularTools.gravity = Gravity.CENTER_HORIZONTAL
			titleGallery.gravity = Gravity.CENTER_HORIZONTAL
		} else  {
			titlePopularTools.gravity = Gravity.START
			titleGallery.gravity = Gravity.START
		}
	}

	var listener: ((PopularTool) -> Unit)? = null
		set(value) {
			field = value
			// Hands the adapter a forwarding lambda; with a null value, taps are ignored.
			adapter.listener = { value?.invoke(it) }
		}

	fun setPopularToolsConfig(config: PopularToolsConfig) {
		if (config.isEnabled) {
			val layoutManager = object : LinearLayoutManager(context) {
				// Horizontal scrolling is enabled only when more than four ids are configured:
				// four give a fixed row, five a scrollable one. The count uses the config ids, not
				// the matched tools.
				override fun canScrollHorizontally() = config.tools.size > 4
			}
			layoutManager.orientation = LinearLayoutManager.HORIZONTAL

			recyclerView.layoutManager = layoutManager

			val toolIds = config.tools
			val items = adapter.data
			items.clear()
			// Items follow the config's id order; an id with no matching resource adds nothing,
			// and an id listed twice adds its tools twice.
			for (id in toolIds) {
				for (tool in popularToolsResources) {
					if (tool.id.categoryName == id) {
						items.addLast(tool)
					}
				}
			}
			// The list was replaced in place, so the whole adapter is rebound.
			adapter.notifyDataSetChanged()

			// Needs the view to have layout params already, as when it was inflated into or added
			// to a parent.
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
			visibility = View.VISIBLE
			requestLayout()
		} else {
			// Collapsing the height to 0 as well as using GONE keeps the view taking no space
			// until a later enabled config restores WRAP_CONTENT.
			visibility = View.GONE
			layoutParams.height = 0
			requestLayout()
		}
	}
}
