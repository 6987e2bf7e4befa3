/*
 * Shows one indicator item per hero page. Setting size sets how many items exist, and setting
 * selectedItem marks the item at that position as selected. Either setter rebinds the whole list
 * through notifyDataSetChanged.
 */
package com.evtetec.datg.android.abc.home.hero

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.inflate

class HeroPageIndicatorAdapter : RecyclerView.Adapter<HeroPageIndicatorAdapter.ViewHolder>() {

    var selectedItem = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var size = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Exactly one item is selected while selectedItem lies in 0 until size; any other value
        // leaves none selected.
        holder.itemView.isSelected = selectedItem == position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.inflate(R.layout.hero_page_indicator_item)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
