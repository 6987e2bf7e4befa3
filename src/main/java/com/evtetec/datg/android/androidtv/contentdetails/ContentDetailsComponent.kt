package com.evtetec.datg.android.androidtv.contentdetails

import dagger.Subcomponent

/**
 * The content details screen's graph: gives the screen the presenter [ContentDetailsModule]
 * builds.
 */
@Subcomponent(modules = [ContentDetailsModule::class])
interface ContentDetailsComponent {
    fun inject(activity: ContentDetailsActivity)
}
