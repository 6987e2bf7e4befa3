/*
 * Dagger factory for DebugSettingsPresenter whose static method hands the debug settings,
 * application context, video progress source and a Completable to the given module's provider
 * method.
 */
package com.evtetec.dtci.android.debugsettings;

import android.content.Context;

import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DebugSettingsPresenterFactory implements Factory<DebugSettingsPresenter> {
  @Override
  public DebugSettingsPresenter get() {
    return proxyProvidePresenter(null, null, null, null, null);
  }

  public static DebugSettingsPresenter proxyProvidePresenter(DebugSettingsModule instance,
      DebugSettings debugSettings, Context applicationContext,
      VideoProgressDataSource videoProgressDataSource, io.reactivex.Completable state) {
    // Preconditions.checkNotNull turns a null result from the module into a NullPointerException
    // carrying the message shown.
    return Preconditions.checkNotNull(instance.provideDebugSettingsPresenter(debugSettings, applicationContext, videoProgressDataSource, state), "Cannot return null from a non-@Nullable @Provides method");
  }
}
