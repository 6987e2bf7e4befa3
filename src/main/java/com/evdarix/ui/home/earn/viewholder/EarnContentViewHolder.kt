/*
 * Binds an EarnContentItem to a content cell. It shows any cached thumbnail at once and starts a
 * remote load kept in the inherited disposable; that load writes its drawable back onto the item,
 * so a later bind of the same item skips the spinner. It then builds a description with a coin
 * icon and a title, and wires a tap that shows a toast and logs the item. onRecycle clears pending
 * loads, the image, the spinner and the click, so a reused cell needs a fresh setupContent.
 */
package com.evdarix.ui.home.earn.viewholder

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.evdarix.R
import com.evdarix.api.EarnContentItem
import com.evdarix.service.ImageLoaderService
import com.evdarix.service.SpannableStringService
import com.evdarix.ui.home.earn.EarnAdapter

class EarnContentViewHolder(view: View) : EarnAdapter.EarnViewHolder(view) {

    private var onClickListener: View.OnClickListener? = null
    private val contentRoot: ConstraintLayout = view.findViewById(R.id.cell_earn_content_root)
    private val thumbnailImageView: AppCompatImageView = view.findViewById(R.id.cell_earn_content_thumbnail_imageView)
    private val thumbnailLoadingSpinner: ProgressBar = view.findViewById(R.id.cell_earn_content_thumbnail_loadingSpinner)
    private val tagText: AppCompatTextView = view.findViewById(R.id.cell_earn_content_tag_text)
    private val descriptionText: AppCompatTextView = view.findViewById(R.id.cell_earn_content_description)

    fun setupContent(contentItem: EarnContentItem?) {
        // A null item returns at once and leaves the cell as onRecycle left it.
        val item = contentItem ?: return

            thumbnailImageView.setImageDrawable(item.imageDrawable)
            // The spinner is shown only while the item has no cached drawable, for example on its
            // first bind.
            thumbnailLoadingSpinner.visibility = if (item.imageDrawable == null) View.VISIBLE else View.INVISIBLE

            // Adding the load to the disposable lets onRecycle clear it when the cell is reused.
            disposable.add(
                ImageLoaderService.loadRemoteImage(
                    thumbnailImageView,
                    item.imageUrl) { drawable ->
                        item.imageDrawable = drawable
                        thumbnailLoadingSpinner.visibility = View.INVISIBLE
                    }
            )

            // description text string
            descriptionText.text = SpannableStringService(view.context)
                .appendString(String.format(view.context.getString(R.string.home_earn_content_descriptionAction), item.pointsDisplay))
                .appendString(" ${item.description}")
                .addIcon(R.drawable.ic_coin_small, 0f, 0f, placeholder = "*")
                .build()

            // content title text string
            tagText.text = SpannableStringService(view.context)
                .appendString(item.title)
                .build()

            // The listener captures this item, so a tap reports the item bound last.
            onClickListener = View.OnClickListener {
                Toast.makeText(view.context, item.title, Toast.LENGTH_SHORT).show()
                Log.i("WORKING", "clicked info $item")
            }

            contentRoot.setOnClickListener(onClickListener)
        }

    override fun onRecycle() {
        disposable.clear()
        thumbnailImageView.setImageDrawable(null)
        thumbnailLoadingSpinner.visibility = View.VISIBLE
        contentRoot.setOnClickListener(null)
    }

}
