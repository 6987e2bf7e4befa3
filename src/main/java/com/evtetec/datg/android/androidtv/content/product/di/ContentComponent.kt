/*
 * Lets the rows fragment, and the holders and adapters of the live guide, header, take-over, tile
 * and continue watching rows, receive their fields from ContentModule's bindings. There is one
 * inject overload per target type, and each fills the fields of exactly that type.
 */
package com.evtetec.datg.android.androidtv.content.product.di

import com.evtetec.datg.android.androidtv.content.product.ui.ProductRowsFragment
import com.evtetec.datg.android.androidtv.content.product.ui.continuewatching.ContinueWatchingAdapter
import com.evtetec.datg.android.androidtv.content.product.ui.continuewatching.ContinueWatchingRowViewHolder
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgRowViewHolder
import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderViewHolder
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverViewHolder
import com.evtetec.datg.android.androidtv.content.product.ui.tiles.ProductTileAdapter

import dagger.Subcomponent

/**
 * The graph of one rows screen: the screen's presenter, and the presenters of the rows it shows.
 */
@Subcomponent(modules = [ContentModule::class])
interface ContentComponent {
    /**
     * Injection follows the declared parameter type, so a subclass passed here gets only the
     * fields declared for this type.
     */
    fun inject(fragment: ProductRowsFragment)
    fun inject(holder: LiveEpgRowViewHolder)
    fun inject(holder: HeaderViewHolder)
    fun inject(holder: TakeOverViewHolder)
    fun inject(adapter: ProductTileAdapter)
    fun inject(holder: ContinueWatchingRowViewHolder)
    fun inject(adapter: ContinueWatchingAdapter)
}
