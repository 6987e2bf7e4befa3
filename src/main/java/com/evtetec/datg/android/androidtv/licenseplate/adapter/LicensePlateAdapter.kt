package com.evtetec.datg.android.androidtv.licenseplate.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows an activation code one character per cell, in the order of the code.
 */
class LicensePlateAdapter(private val code: CharArray) : RecyclerView.Adapter<LicensePlateAdapter.CharacterViewHolder>() {

    class CharacterViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CharacterViewHolder {
        val textView = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return CharacterViewHolder(textView)
    }

    override fun onBindViewHolder(holder: CharacterViewHolder, position: Int) {
        holder.textView.text = code[position].toString()
    }

    override fun getItemCount(): Int = code.size
}
