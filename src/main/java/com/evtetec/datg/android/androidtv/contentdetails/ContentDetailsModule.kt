package com.evtetec.datg.android.androidtv.contentdetails

import com.evtetec.datg.nebula.pluto.model.LayoutType

import dagger.Module
import dagger.Provides

import javax.inject.Named

/**
 * Holds what one content details screen was opened with: the page [id] and its [type], the
 * screen itself ([view]), the video source to prefer and the category filter of the page.
 */
@Module
class ContentDetailsModule(
    private val id: String?,
    private val type: LayoutType,
    private val view: ContentDetails.View,
    private val videoSource: String?,
    private val contentPageCategoryFilter: String?
) {

    @Provides
    @Named("ContentDetailsShowId")
    fun provideShowId(): String? = id

    @Provides
    @Named("ContentDetailsType")
    fun provideType(): LayoutType = type

    @Provides
    @Named("ContentDetailsVideoSource")
    fun provideVideoSource(): String? = videoSource

    @Provides
    @Named("ContentDetailsContentPageCategoryFilter")
    fun provideContentPageCategoryFilter(): String? = contentPageCategoryFilter

    @Provides
    fun provideContentDetailsView(): ContentDetails.View = view

    @Provides
    fun provideContentDetailsPresenter(presenter: ContentDetailsPresenter): ContentDetails.Presenter = presenter
}
