/*
 * Shows a row of tabs from a list of string keys, turning known keys into localized labels and
 * marking the tab at selectedPosition as selected. A tap reports the tab's index and whether it
 * was already the selected one. The code here never calls notify, so after changing data or
 * selectedPosition the caller must notify for the row to redraw.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvivo.m2.R

import java.util.Locale

class TabToolsAdapter(val listener: (index: Int, isTwice: Boolean) -> Unit) :
    RecyclerView.Adapter<TabToolsAdapter.ItemViewHolder>() {

    /**
     * Defaults to 0, the first tab, and is compared against each bound position.
     */
    var selectedPosition = 0
    var data: List<String> = emptyList()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        // The id is the label's hash, so two identical keys would share one stable id.
        return data[position].hashCode().toLong()
    }

    /**
     * The position parameter shadows the property, which is why the selection check reads
     * this.selectedPosition.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, selectedPosition: Int) {
        val textView = holder.text
        val context = holder.itemView.context
        // Lowercasing with Locale.ROOT keeps the match independent of the device language. Unknown
        // keys are shown verbatim, for example "Tools" stays "Tools".
        val text = when (data[selectedPosition].lowercase(Locale.ROOT)) {
            "body" -> context.getString(R.string.Body)
            "adjust" -> context.getString(R.string.Adjust)
            "background" -> context.getString(R.string.background)
            "hair" -> context.getString(R.string.Hair)
            "face" -> context.getString(R.string.Face)
            "retouch" -> context.getString(R.string.Retouch)
            else -> data[selectedPosition]
        }
        textView.text = text
        textView.isSelected = selectedPosition == this.selectedPosition
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_tab_tool, parent, false)
        )
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.text)
        init {
            // Set once per holder. The index is read at click time, and isTwice is true when the
            // tapped index equals selectedPosition.
            view.setOnClickListener {
                listener.invoke(
                    bindingAdapterPosition,
                    selectedPosition == bindingAdapterPosition
                )
            }
        }
    }
}
