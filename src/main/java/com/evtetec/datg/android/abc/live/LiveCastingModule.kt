/*
 * Dagger module that binds the live casting view to a LiveCastingPresenter, one per fragment
 * scope, using the injected CastManager.
 */
package com.evtetec.datg.android.abc.live

import com.evtetec.datg.android.abc.chromecast.CastManager
import com.evtetec.datg.android.abc.common.di.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class LiveCastingModule(private val liveCastingView: LiveCasting.View) {

    @FragmentScope
    @Provides
    fun provideLiveCastingPresenter(castManager: CastManager): LiveCasting.Presenter {
        return LiveCastingPresenter(liveCastingView, castManager)
    }
}
