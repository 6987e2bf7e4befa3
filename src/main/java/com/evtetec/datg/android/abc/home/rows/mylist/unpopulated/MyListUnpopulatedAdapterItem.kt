/*
 * Shows an animated empty-state row for an empty list: scrolling columns of posters, a title, text
 * and an add button. `init` stores the module and starts the presenter. The presenter then calls
 * `displayEmptyState` or `hideEmptyState` as emptiness changes, and `attach` makes the same choice
 * once the holder is bound. `prepareAnimation` splits the images into three strips and fills them.
 * Each finished poster load bumps `postersCount`, and the last one starts the animators.
 * `stripAnimators` is shared state: while it is non-empty, the animation is not rebuilt.
 */
package com.evtetec.datg.android.abc.home.rows.mylist.unpopulated

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getColorCompat
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.nebula.pluto.model.Image
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import javax.inject.Inject
import kotlin.math.ceil

class MyListUnpopulatedAdapterItem @Inject constructor(
    private val presenter: MyListUnpopulated.Presenter
) : MyListUnpopulated.AdapterItem {

    /**
     * Holds one infinite animator per strip. They are cancelled and cleared by `hideEmptyState`
     * and `destroy`.
     */
    private val stripAnimators = mutableListOf<ObjectAnimator>()
    private var viewHolder: MyListUnpopulatedViewHolder? = null
    private var module: FreeText? = null
    /**
     * Set by `prepareAnimation` to three chunks. `startAnimation` and `onPosterSet` read it by
     * index 0 to 2.
     */
    var imageChunks = listOf<List<Image>>()
    var postersCount = 0

    override fun displayTitle(title: String) {}

    /**
     * Pads each strip with its own first two images repeated. For example, a chunk [a,b] becomes
     * [a,b,a,b]. At the end of the scroll the strip then shows what it showed at the start.
     */
    private fun addPosters(linearLayout: LinearLayout, it: List<Image>) {
        withMinimumSize(it, it.size + 2)
                .forEach { image ->
                    val view = LayoutInflater.from(linearLayout.context)
                            .inflate(R.layout.my_list_unpopulated_animation_image, linearLayout, false)

                    val color = linearLayout.context.getColorCompat(R.color.myListEmptyStateImagesBackground)

                    // Posters with no URL, or views that are not ImageViews, get a flat colour and
                    // count as set at once.
                    if (image.assetUrl != null && view is ImageView) {
                        Glide.with(linearLayout.context)
                                .load(image.assetUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(ColorDrawable(color))
                                .into(object : DrawableImageViewTarget(view) {
                                    override fun setResource(resource: Drawable?) {
                                        super.setResource(resource)
                                        // A null resource is not counted, so only real results add
                                        // to `postersCount`.
                                        if (resource != null) onPosterSet()
                                    }

                                    // A failed load still counts, so one bad URL cannot stop the
                                    // animation from starting.
                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        super.onLoadFailed(errorDrawable)
                                        onPosterSet()
                                    }
                                })
                    } else {
                        view.setBackgroundColor(color)
                        onPosterSet()
                    }
                    linearLayout.addView(view)
                }
    }

    private fun onPosterSet() {
        // Example: five images give chunks of 2, 2 and 1. With two padding posters per strip that
        // makes 4+4+3 = 11 posters, so the animation starts on the eleventh call.
        postersCount++
        // Start once every poster of all three strips, padding included, is set
        if (postersCount == imageChunks[0].size + imageChunks[1].size + imageChunks[2].size + 6)
            startAnimation()
    }

    /**
     * Clears pending Glide requests on the old posters before removing them. Late callbacks could
     * otherwise bump the new `postersCount`.
     */
    private fun clearPosters(linearLayout: LinearLayout) {
        for (i in 0 until linearLayout.childCount) {
            Glide.with(linearLayout.context).clear(linearLayout.getChildAt(i))
        }
        linearLayout.removeAllViews()
    }

    private fun animateStrips(linearLayout: LinearLayout, imageChunks: Int, reverse: Boolean) {
        val posterHeight = linearLayout.resources.getDimension(R.dimen.my_list_poster_height)
        val posterMargin = linearLayout.resources.getDimension(R.dimen.my_list_poster_margin_top)
        // Moves the strip up by the height of its unpadded posters. The padded copies then take
        // the place of the first ones, so the restart lines up.
        val moveByActualSizeNegative = -(posterHeight + posterMargin) * imageChunks


        val firstPosterAnimator = ObjectAnimator.ofFloat(linearLayout, "translationY", moveByActualSizeNegative)
        // The duration grows with the poster count, so every strip scrolls at the same speed per
        // poster.
        firstPosterAnimator.duration = linearLayout.resources.getInteger(R.integer.my_list_animation_duration).toLong() * imageChunks
        firstPosterAnimator.interpolator = LinearInterpolator()
        firstPosterAnimator.repeatMode = ValueAnimator.RESTART
        firstPosterAnimator.repeatCount = ValueAnimator.INFINITE
        // The middle strip is started with `reverse`, so it runs the opposite way from the outer
        // two.
        if (reverse) {
            firstPosterAnimator.reverse()
        } else {
            firstPosterAnimator.start()
        }

        stripAnimators.add(firstPosterAnimator)
    }

    private fun prepareAnimation() {

        // Layouts without poster strips skip the animation entirely.
        viewHolder?.firstPosterStrip ?: return

        // An empty or absent image list falls back to one default Image, so `withMinimumSize`
        // always gets a non-empty list.
        val images = module?.images?.images?.takeIf { it.isNotEmpty() } ?: listOf(Image())
        val imagesFixedSize = withMinimumSize(images, 5)

        // At least five items always split into three chunks. For example, 5 gives 2,2,1, 7 gives
        // 3,3,1 and 10 gives 4,4,2. The indexes 0 to 2 below rely on this.
        imageChunks = imagesFixedSize.chunked(ceil((imagesFixedSize.size / 3f)).toInt())

        // The count is reset before posters are re-added, because `onPosterSet` compares it
        // against the new chunk sizes.
        postersCount = 0
        viewHolder?.firstPosterStrip?.let { clearPosters(it) }
        viewHolder?.secondPosterStrip?.let { clearPosters(it) }
        viewHolder?.thirdPosterStrip?.let { clearPosters(it) }

        viewHolder?.firstPosterStrip?.let { addPosters(it, imageChunks[0]) }
        viewHolder?.secondPosterStrip?.let { addPosters(it, imageChunks[1]) }
        viewHolder?.thirdPosterStrip?.let { addPosters(it, imageChunks[2]) }

        // Offset the middle strip so the posters don't line up
        viewHolder?.let {
            it.secondPosterStrip?.translationY = -1 * it.itemView.context.resources.getDimension(R.dimen.my_list_poster_height) / 4
        }
    }

    /**
     * Reached from `onPosterSet` after every poster is set.
     */
    fun startAnimation() {
        viewHolder?.firstPosterStrip?.let { animateStrips(it, imageChunks[0].size, false) }
        viewHolder?.secondPosterStrip?.let { animateStrips(it, imageChunks[1].size, true) }
        viewHolder?.thirdPosterStrip?.let { animateStrips(it, imageChunks[2].size, false) }
    }

    /**
     * Repeats the list cyclically and then truncates it. For example, [a,b] with a minimum of 5
     * gives [a,b,a,b,a]. Lists already at or above the minimum are returned unchanged.
     */
    private fun <T> withMinimumSize(list: List<T>, minSize: Int): List<T> {
        if (list.size >= minSize) {
            return list
        }
        var responseList: MutableList<T> = mutableListOf<T>().apply {
            addAll(list)
        }
        while (responseList.size < minSize) {
            responseList.addAll(list)
        }
        responseList = responseList.subList(0, minSize)
        return responseList
    }

    override fun attach(holder: RecyclerView.ViewHolder) {
        (holder as MyListUnpopulatedViewHolder).also { holder ->
            this.viewHolder = holder
            holder.subtitle.text = module?.subtitle
            holder.subject.text = module?.content
            // Only the first button's title is used. With no buttons, the layout's own text stays.
            module?.buttons?.let {
                it.firstOrNull()?.let { button -> holder.addButton.text = button.title }
            }
            holder.addButton.setOnClickListener {
                presenter.goToShows()
            }

            // Uses the presenter's latest emptiness value, because emissions may have arrived
            // before this holder was bound.
            if (presenter.shouldBeDisplayed) {
                displayEmptyState()
            } else {
                hideEmptyState()
            }
        }
    }

    override fun detach(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Stops every animator and the presenter's subscription when the row is torn down.
     */
    override fun destroy() {
        for (animator in stripAnimators) {
            animator.cancel()
        }
        stripAnimators.clear()
        presenter.destroy()
    }

    override fun init(unpopulatedModule: LayoutModule, homeLayout: Layout, moduleIndex: Int) {
        // A module that is not FreeText leaves `module` null, so the texts are set to null and
        // only the default image is used.
        module = unpopulatedModule as? FreeText
        presenter.init(this, unpopulatedModule, homeLayout, moduleIndex)
    }

    override fun displayEmptyState() {
        viewHolder?.rowTitle?.setVisible(true)
        viewHolder?.emptyLayout?.setVisible(true)
        // Repeated empty emissions do not rebuild strips that are already animating.
        if (stripAnimators.isEmpty()) {
            prepareAnimation()
        }
    }

    override fun hideEmptyState() {
        viewHolder?.rowTitle?.setVisible(false)
        viewHolder?.emptyLayout?.setVisible(false)
        stripAnimators.forEach { it.cancel() }
        stripAnimators.clear()
    }

}
