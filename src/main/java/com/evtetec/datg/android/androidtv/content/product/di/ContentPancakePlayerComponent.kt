package com.evtetec.datg.android.androidtv.content.product.di

import com.evtetec.datg.android.androidtv.content.product.ui.ContentPancakePlayerActivity

import dagger.Subcomponent

/**
 * The graph of the product screens' player activity: gives it the presenter
 * [ContentPancakePlayerModule] builds.
 */
@Subcomponent(modules = [ContentPancakePlayerModule::class])
interface ContentPancakePlayerComponent {
    fun inject(target: ContentPancakePlayerActivity)
}
