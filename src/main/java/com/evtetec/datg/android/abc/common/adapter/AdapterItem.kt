/*
 * Pairs each list row with its layout resource, which also serves as the view type key, and lets a
 * factory turn raw items into rows; createAdapterItems drops any item that createAdapterItem maps
 * to null.
 */
package com.evtetec.datg.android.abc.common.adapter

import androidx.recyclerview.widget.RecyclerView

import android.view.ViewGroup

interface AdapterItem {

  val layoutResource: Int

  fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder)

  interface Factory {

    /**
     * @return A Map of [AdapterItem.layoutResource] to its respective [ViewHolder] bindings function
     */
    val viewHolderFactory: Map<Int, (ViewGroup, Int) -> RecyclerView.ViewHolder>

    fun createAdapterItem(item: Any): AdapterItem?

    fun createAdapterItems(items: List<Any>): List<AdapterItem> =
        items.mapNotNull { createAdapterItem(it) }
  }
}
