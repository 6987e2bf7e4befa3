/*
 * Binds a section header. It sets the title and shows the top-banner placeholder only for flagged
 * headers when not on TV. On TV it also sets the title size from a TV dimension.
 */
package com.evdarix.ui.home.earn.viewholder

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.evdarix.Nonstop
import com.evdarix.R
import com.evdarix.ui.home.earn.EarnAdapter

class EarnHeaderViewHolder(view: View) : EarnAdapter.EarnViewHolder(view) {

    private val topBannerPlaceHolder: LinearLayout = view.findViewById(R.id.cell_home_header_placeholder)
    private val sectionHeaderTitle: AppCompatTextView = view.findViewById(R.id.cell_earn_sectionHeader_title)

    fun setupHeader(sectionTitle: String, hasTopBanner: Boolean) {
            sectionHeaderTitle.text = sectionTitle
            // GONE removes the placeholder from layout, so unflagged or TV headers leave no gap.
            topBannerPlaceHolder.visibility = if (hasTopBanner && !Nonstop.isTv()) View.VISIBLE else View.GONE

            if (!Nonstop.isTv()) return
            val textSize = view.context.resources.getDimension(R.dimen.home_earn_sectionHeader_textSize_tv)
            // getDimension returns pixels, so the size is applied in px to avoid being scaled a
            // second time.
            sectionHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

}
