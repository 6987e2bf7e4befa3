/*
 * Binds an EarnInfoItem to an info cell. The title, points text and any cached icon are set at
 * once. A remote icon load is then added to the inherited disposable, and its drawable is cached
 * back onto the item for later binds. A tap shows the title in a toast and logs the item.
 * onRecycle clears pending loads, the icon and the click, so each reuse needs a fresh setupInfo.
 */
package com.evdarix.ui.home.earn.viewholder

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.evdarix.R
import com.evdarix.api.EarnInfoItem
import com.evdarix.service.ImageLoaderService
import com.evdarix.ui.home.earn.EarnAdapter

class EarnInfoViewHolder(view: View) : EarnAdapter.EarnViewHolder(view) {

    private var onClickListener: View.OnClickListener? = null
    private val infoRoot: FrameLayout = view.findViewById(R.id.cell_earn_info_root)
    private val iconImageView: AppCompatImageView = view.findViewById(R.id.cell_earn_info_icon_imageView)
    private val titleText: AppCompatTextView = view.findViewById(R.id.cell_earn_info_title)
    private val pointsValueText: AppCompatTextView = view.findViewById(R.id.cell_earn_info_pointsValue)


        fun setupInfo(infoItem: EarnInfoItem?) {
            // A null item returns early and leaves the cell as onRecycle reset it.
            val item = infoItem ?: return
            titleText.text = item.title
            pointsValueText.text = item.pointsDisplay
            // The icon is null until the first load for this item has stored its drawable.
            iconImageView.setImageDrawable(item.iconImageDrawable)

            disposable.add(
                ImageLoaderService.loadRemoteImage(
                    iconImageView,
                    item.iconUrl) { drawable ->
                        item.iconImageDrawable = drawable
                    }
            )

            onClickListener = View.OnClickListener {
                Toast.makeText(view.context, item.title, Toast.LENGTH_SHORT).show()
                Log.i("WORKING", "clicked info $item")
            }

            infoRoot.setOnClickListener(onClickListener)
        }

        override fun onRecycle() {
            // Clears pending loads started for the previous item before the view is reset.
            disposable.clear()
            iconImageView.setImageDrawable(null)
            infoRoot.setOnClickListener(null)
        }
}
