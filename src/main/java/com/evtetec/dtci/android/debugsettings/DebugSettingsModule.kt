/*
 * Dagger module built around one DebugSettingsFragment, which it hands to each presenter it
 * provides as the view; the other dependencies, including an optional environment-toggle
 * Completable, come from the surrounding graph.
 */
package com.evtetec.dtci.android.debugsettings

import android.content.Context
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource
import com.evtetec.datg.novacorps.player.videoprogress.di.Local
import dagger.Module
import dagger.Provides
import io.reactivex.Completable
import javax.inject.Named

@Module
class DebugSettingsModule(private val view: DebugSettingsFragment) {
    @Provides
    fun provideDebugSettingsPresenter(
        debugSettings: DebugSettings,
        context: Context,
        @Local localDataSource: VideoProgressDataSource,
        @Named("DebugSettingsOnEnvironmentToggle") onEnvironmentToggle: Completable?
    ): DebugSettingsPresenter {
        // A null toggle Completable is passed through unchanged.
        return DebugSettingsPresenter(view, debugSettings, context, localDataSource, onEnvironmentToggle)
    }
}
