package com.evtetec.datg.android.androidtv.home

import com.evtetec.datg.android.androidtv.content.ContentFragment

import dagger.Subcomponent

/**
 * The home page's graph: gives the page the presenter [HomeModule] builds.
 */
@Subcomponent(modules = [HomeModule::class])
interface HomeComponent {
    fun inject(fragment: ContentFragment)
}
