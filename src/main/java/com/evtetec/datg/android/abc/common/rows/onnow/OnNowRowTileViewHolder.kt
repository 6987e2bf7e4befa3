/*
 * Extends the shared tile row holder with the row's progress bar, looked up once at construction.
 */
package com.evtetec.datg.android.abc.common.rows.onnow

import android.view.View
import android.widget.ProgressBar
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.rows.TileRowViewHolder

class OnNowRowTileViewHolder(itemView: View) : TileRowViewHolder(itemView) {

    val rowProgressBar: ProgressBar = itemView.findViewById(R.id.rowProgressBar)
}
