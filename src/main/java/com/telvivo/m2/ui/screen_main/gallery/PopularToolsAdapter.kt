/*
 * Shows a list of popular tool items, each an icon and a name string resource, taken from the
 * mutable data list that callers fill. When a row is created, its root gets left and right margins
 * of margin pixels. A tap on the row's icon container passes the item at the row's current
 * position to listener. The listener is read at tap time, so reassigning it also takes effect for
 * existing rows.
 */
package com.telvivo.m2.ui.screen_main.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvivo.m2.R
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.resources.PopularToolItem

import java.util.LinkedList

class PopularToolsAdapter(
    val margin: Int,
    var listener: (PopularToolItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers own this backing list and the adapter never changes it, so each edit needs a
     * matching notify call before the rows refresh.
     */
    val data = LinkedList<PopularToolItem>()

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).run {
            val item = data[position]
            icon.setImageResource(item.iconRes)
            name.setText(item.nameRes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.item_gallery_popular_tool_item,
                    parent,
                    false
                )
        )
    }

    inner class ItemViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {

        val iconContainer: View
        val icon: ImageView
        val name: TextView

        init {
            val rootView = view.findViewById<LinearLayout>(R.id.root_view)
            iconContainer = view.findViewById(R.id.icon_container)
            icon = view.findViewById(R.id.icon)
            name = view.findViewById(R.id.name)

            rootView.layoutParams.run {
                // Margins are applied only when the layout params support them; otherwise the row
                // keeps the spacing from its layout.
                if (this is ViewGroup.MarginLayoutParams) {
                    this.setMargins(margin, 0, margin, 0)
                }
            }
            rootView.requestLayout()

            iconContainer.setOneClickPerDelayListener {
                // The position is read at tap time, so inserts or moves since binding are
                // respected; NO_POSITION means the row is being removed and the tap is ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener(data[position])
                }
            }
        }
    }
}
