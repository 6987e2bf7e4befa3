/*
 * Row view holder that adds a progress bar, looked up once by id, to the tile row holder it
 * extends.
 */
package com.evtetec.datg.android.abc.common.rows.featuredchannels

import android.view.View
import android.widget.ProgressBar
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.rows.TileRowViewHolder

class FeaturedChannelsRowViewHolder(itemView: View) : TileRowViewHolder(itemView) {

    val rowProgressBar: ProgressBar = itemView.findViewById(R.id.rowProgressBar)
}
