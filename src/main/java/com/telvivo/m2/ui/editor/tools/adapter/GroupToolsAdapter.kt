/*
 * Shows editor tool groups in a RecyclerView with two row layouts. Eyes-category items get the
 * eyes layout, sized to an equal share of the screen width, and all other items get the regular
 * layout. Items come from ListAdapter's submitted list and are diffed by the shared callback. Each
 * holder binds the name, new-content marker and selected styling, and reports taps through
 * onGroupClicked.
 */
package com.telvivo.m2.ui.editor.tools.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_ui.BaseViewHolder
import com.telvivo.m2.core_ui.ext.setOneClickPerDelayListener
import com.telvivo.m2.databinding.ItemEyesGroupToolBinding
import com.telvivo.m2.databinding.ItemRegularGroupToolBinding
import com.telvivo.m2.ui.items.GroupToolItem

class GroupToolsAdapter(
    val onGroupClicked: (GroupToolItem) -> Unit,
) : ListAdapter<GroupToolItem, RecyclerView.ViewHolder>(GROUP_TOOLS_DIFF_CALLBACK) {

    /**
     * Stable ids must be turned on before the adapter is attached to a RecyclerView, so it is done
     * at construction; the ids come from getItemId.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * Each id is the item's hashCode widened from Int to Long.
     */
    override fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()

    // The eyes category uses the eyes layout
    override fun getItemViewType(position: Int): Int = when (getItem(position).categoryId) {
        EditorCategoryTypes.EYES -> TYPE_EYES
        else -> TYPE_REGULAR
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val screenWidth = parent.resources.displayMetrics.widthPixels
        return when (viewType) {
            TYPE_EYES -> {
                val binding = ItemEyesGroupToolBinding.inflate(inflater, parent, false)
                // Splits the screen width evenly by the item count when the holder is created,
                // e.g. 1080 px across 4 items gives each eyes row 270 px.
                binding.root.layoutParams.width = screenWidth / itemCount
                EyesGroupViewHolder(binding)
            }

            else -> {
                val binding = ItemRegularGroupToolBinding.inflate(inflater, parent, false)
                RegularGroupViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<Any>).bind(getItem(position))
    }

    inner class EyesGroupViewHolder(
        val binding: ItemEyesGroupToolBinding,
    ) : BaseViewHolder<Any>(binding.root) {
        init {
            binding.root.setOneClickPerDelayListener {
                // The position is read when the tap happens rather than captured at bind;
                // NO_POSITION, e.g. after the holder's item was removed, drops the tap.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onGroupClicked(getItem(position))
            }
        }

        override fun bind(item: Any) {
            item as GroupToolItem
            binding.apply {
                with(item) {
                    eyesGroupToolName.setText(nameRes)

                    // INVISIBLE rather than GONE keeps the icon's layout space whether or not the
                    // marker shows.
                    eyesGroupHasContentIcon.visibility = if (hasNewContent) View.VISIBLE else View.INVISIBLE

                    // Both branches set the background, text colour and typeface, so a recycled
                    // holder never keeps styling from an item it showed before.
                    if (isSelected) {
                        eyesGroupToolBackground.setBackgroundColor(root.context.getColor(R.color.gray_day_night))
                        eyesGroupToolName.setTextColor(root.context.getColor(R.color.colorAccent))
                        eyesGroupToolName.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    } else {
                        eyesGroupToolBackground.setBackgroundColor(root.context.getColor(R.color.black_day_night))
                        eyesGroupToolName.setTextColor(root.context.getColor(R.color.white))
                        eyesGroupToolName.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                    }
                }
            }
        }
    }

    inner class RegularGroupViewHolder(
        val binding: ItemRegularGroupToolBinding,
    ) : BaseViewHolder<Any>(binding.root) {
        init {
            binding.root.setOneClickPerDelayListener {
                val position = bindingAdapterPosition
                // Same tap rule as the eyes holder: the current position is looked up, and
                // NO_POSITION drops the tap.
                if (position != RecyclerView.NO_POSITION) onGroupClicked(getItem(position))
            }
        }

        /**
         * Mirrors the eyes binding on the regular layout's views; unlike eyes rows, the width is
         * left to the inflated layout.
         */
        override fun bind(item: Any) {
            item as GroupToolItem
            binding.apply {
                with(item) {
                    regularGroupToolName.setText(nameRes)

                    regularGroupHasNewContentIcon.visibility = if (hasNewContent) View.VISIBLE else View.INVISIBLE

                    if (isSelected) {
                        regularGroupToolBackground.setBackgroundColor(root.context.getColor(R.color.gray_day_night))
                        regularGroupToolName.setTextColor(root.context.getColor(R.color.colorAccent))
                        regularGroupToolName.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    } else {
                        regularGroupToolBackground.setBackgroundColor(root.context.getColor(R.color.black_day_night))
                        regularGroupToolName.setTextColor(root.context.getColor(R.color.white))
                        regularGroupToolName.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * Only the eyes category maps to 1; every other category falls to 0 and the regular
         * layout.
         */
        private const val TYPE_EYES = 1
        private const val TYPE_REGULAR = 0
    }
}
