package com.evtetec.datg.android.androidtv.channels

import com.evtetec.dtci.android.androidtv.channels.service.AndroidTvChannelsService
import dagger.Module
import dagger.Provides

/**
 * The home-screen channels of the app come from its own content service ([PlutoAndroidTvChannelsService]).
 */
@Module
class PlutoChannelsModule {

    @Provides
    fun providesService(service: PlutoAndroidTvChannelsService): AndroidTvChannelsService = service
}
