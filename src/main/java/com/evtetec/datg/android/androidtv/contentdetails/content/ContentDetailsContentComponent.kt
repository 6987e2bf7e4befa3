package com.evtetec.datg.android.androidtv.contentdetails.content

import dagger.Subcomponent

/**
 * The graph of a show or collection's content page: gives the page the presenter
 * [ContentDetailsContentModule] builds.
 */
@Subcomponent(modules = [ContentDetailsContentModule::class])
interface ContentDetailsContentComponent {
    fun inject(fragment: ContentDetailsContentFragment)
}
