package com.evtetec.datg.android.androidtv.content.onnow

import com.evtetec.datg.android.androidtv.content.GuideItem
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Channel
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Program

/**
 * Contract between the on-now row of a content page (what each live channel airs now) and its
 * presenter.
 */
interface OnNow {

    interface View {
        fun bind(item: GuideItem)

        /** Tells the row's list that channel tiles were added at [positionStart]. */
        fun notifyItemRangeInserted(positionStart: Int, itemCount: Int)
    }

    interface Presenter {
        /**
         * Opens the live screen on [channelId]; a viewer who still needs to sign in with a TV
         * provider ([hasAccessAuthN]) goes through the activation flow first.
         */
        fun openLiveTV(channelId: String, brand: Brand, hasAccessAuthN: Boolean, layout: Layout)

        /**
         * Adds the next page of [list]'s channels to [channelsShown] when the row scrolled to
         * [i], and reports the added range through [notifyItemRangeInserted].
         */
        fun paginate(
            i: Int,
            list: List<Channel>?,
            channelsShown: MutableList<OnNowRowTile>,
            notifyItemRangeInserted: (Int, Int) -> Unit
        )

        fun setSelectionPosition(rowPosition: Int, tilePosition: Int)
        fun trackOnNowRowClick(ctaText: String, layout: Layout, layoutPosition: Int, program: Program?, channelId: String)

        /** True when the viewer must sign in with a TV provider before watching the tile's channel. */
        fun hasAccessAuthN(onNowRowTile: OnNowRowTile): Boolean

        /** True when the viewer's provider carries the tile's channel. */
        fun hasAccessAuthZ(onNowRowTile: OnNowRowTile): Boolean
    }
}
