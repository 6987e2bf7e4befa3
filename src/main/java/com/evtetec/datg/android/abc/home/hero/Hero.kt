/*
 * Declares the contract between the hero carousel's presenter and its view. The presenter is set
 * up with a Layout through init and reacts to page changes, clicks and loading errors. Navigation
 * for hero content and secondary links comes back as Observables. The view shows the heroes, their
 * buttons and flags, loading states and an external-link warning.
 */
package com.evtetec.datg.android.abc.home.hero

import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.android.abc.common.ui.TilePagePresenter
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Link
import io.reactivex.Observable

interface Hero {

    interface Presenter : TilePagePresenter {
        fun onItemChanged(index: Int)
        fun destroy()
        fun init(layout: Layout)
        fun goToHeroContent(heroData: HeroData): Observable<Any>
        fun handleSecondaryCTALink(link: Link): Observable<Any>
        fun handlePageLoadingError(throwable: Throwable, heroData: HeroData)
        fun trackClick(heroData: HeroData, index: Int, text: String)
    }

    interface View : PageView {

        fun setupHeroButton(heroData: HeroData)
        fun setupHeroInformativeFlag(heroData: HeroData)
        fun showHeroes(heroes: List<HeroData>)
        fun showHeroExternalLinkWarning(onContinue: () -> Unit)
        fun hideHeroLoading()
        fun showHeroLoading()
    }
}
