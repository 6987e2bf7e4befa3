/*
 * Feeds heroes to a RecyclerView that scrolls endlessly when there is more than one. In that case
 * the item count is Int.MAX_VALUE and each position wraps onto the list by modulo. updateHeroData
 * swaps the list, re-centres the scroll when moving between one and several heroes, and notifies
 * only when the content changed. getCurrentHeroIndex maps the first visible position back to a
 * list index.
 */
package com.evtetec.datg.android.abc.home.hero

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.contentsEquals
import com.evtetec.datg.android.abc.common.extensions.inflate

class HomeHeroAdapter(private val clickAction: (heroData: HeroData) -> Unit,
                      private val requestManager: RequestManager): RecyclerView.Adapter<HomeHeroViewHolder>() {

    private val heroDataList = mutableListOf<HeroData>()

    private fun setupCircularScroll(recyclerView: RecyclerView) {
        // Nothing to snap to without heroes
        if (heroDataList.isEmpty()) return
        // Runs after the list is replaced, so itemCount reflects the new data. With 4 heroes:
        // 2147483647 / 2 = 1073741823, floored to a multiple of 4 = 1073741820, which binds hero 0
        // near the middle. With one hero the count is 1 and the scroll goes to 0.
        val index = itemCount / 2
        val snappedScroll = (index / heroDataList.size) * heroDataList.size
        recyclerView.scrollToPosition(snappedScroll)
    }

    fun getCurrentHeroIndex(recyclerView: RecyclerView): Int {
        // With one or no hero the index is always 0.
        return if (heroDataList.size > 1)
            (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()?.rem(heroDataList.size) ?: 0
        else
            0
    }

    fun updateHeroData(data: List<HeroData>, recyclerView: RecyclerView) {
        val count = heroDataList.size
        // Compared before the list is cleared, since the old contents are about to be replaced.
        val shouldNotify = !heroDataList.contentsEquals(data)
        heroDataList.clear()
        heroDataList.addAll(data)
        // Re-centres only on crossing between one and several heroes, because only then does
        // itemCount switch between a finite size and Int.MAX_VALUE.
        if ((count <= 1 && data.size > 1) || (count > 1 && data.size <= 1)) setupCircularScroll(recyclerView)
        if (shouldNotify) notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: HomeHeroViewHolder, position: Int) {
        // Binding happens only when itemCount is above 0, so the size is non-zero here. For
        // example, position 1073741825 with 4 heroes binds hero 1.
        val actualPosition = position % heroDataList.size

        heroDataList.getOrNull(actualPosition)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HomeHeroViewHolder(parent.inflate(R.layout.home_hero_item), clickAction, requestManager)

    override fun getItemCount() = if (heroDataList.size > 1) Int.MAX_VALUE else heroDataList.size
}
