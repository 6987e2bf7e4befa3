package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.dtci.guardians.ui.schedule.ScheduleCategory

/**
 * More like a button bar, this will keep a list of selectable items and call [onItemSelected]
 * whenever one is clicked.
 *
 * @param itemLayout The layout to use
 * @param onItemSelected A callback when an item is selected
 */
class SelectableItemAdapter(
    private val itemLayout: Int,
    private val onItemSelected: (item: ScheduleCategory) -> Unit
) : ListAdapter<ScheduleCategory, ButtonViewHolder>(ItemDiffCallback()) {
    /*
     * The actively selected position.
     */
    private var selectedPosition: Int = 0

    /*
     * When the View items are bound, this will set their [nextFocusLeftId] and [nextFocusRightId]
     * values appropriately, preventing focus from moving off the row.
     */
    private fun updateFocusIds(position: Int, view: View) {
        // The first item points left at itself, so focus cannot leave the row that way; NO_ID
        // keeps the default search.
        view.nextFocusLeftId = if (position == 0) {
            view.id
        } else {
            View.NO_ID
        }
        // Likewise the last item points right at itself.
        view.nextFocusRightId = if (position == itemCount - 1) {
            view.id
        } else {
            View.NO_ID
        }
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        val item = getItem(position)
        holder.button.let { button ->
            button.text = item.name
            button.isSelected = (selectedPosition == position)
            button.setOnClickListener {
                // Uses the holder's current adapter position, so a click reports the item shown now.
                val currentPosition = holder.adapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                setSelectedPosition(currentPosition)
                onItemSelected(getItem(currentPosition))
            }
        }

        updateFocusIds(position, holder.itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(itemLayout, parent, false).let { ButtonViewHolder(it) }
    }

    /**
     * Both the old and the new position are rebound so only one button shows selected; the same
     * position twice rebinds it twice.
     */
    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }


    private class ItemDiffCallback : DiffUtil.ItemCallback<ScheduleCategory>() {
        override fun areItemsTheSame(
            oldItem: ScheduleCategory,
            newItem: ScheduleCategory
        ): Boolean {
            // Identity is the id alone; a changed item with the same id is updated in place rather
            // than moved.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ScheduleCategory,
            newItem: ScheduleCategory
        ): Boolean {
            return oldItem == newItem
        }

    }
}
