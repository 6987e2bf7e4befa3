/*
 * Turns a fixed list of ChannelData into channel rows, one inflated row per entry, and each holder
 * binds its channel.
 */
package com.evtetec.datg.android.androidtv.tvprovider.success

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.androidtv.R

/**
 * The channel rows of the sign-in confirmation screen.
 */
class SignInSuccessAdapter(private val channels: List<ChannelData>) : RecyclerView.Adapter<SignInSuccessViewHolder>() {

    /**
     * Every row uses the same layout, so viewType is never read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignInSuccessViewHolder =
        SignInSuccessViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_tv_sign_in_success_channel, parent, false)
        )

    override fun onBindViewHolder(holder: SignInSuccessViewHolder, position: Int) {
        // The position indexes the list passed in at construction; the list is never swapped, so a
        // new list needs a new adapter.
        holder.bind(channels[position])
    }

    override fun getItemCount(): Int = channels.size
}
