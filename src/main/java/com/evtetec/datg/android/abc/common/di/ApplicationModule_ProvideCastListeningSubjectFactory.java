/*
 * Supplies a CastListeningSubject from the module's no-argument provideCastListeningSubject. Each
 * get() calls the module again, so sharing one subject depends on the module or on scoping outside
 * this factory.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.chromecast.CastListeningSubject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCastListeningSubjectFactory implements Factory<CastListeningSubject> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCastListeningSubjectFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override 
  public CastListeningSubject get() {
    return provideCastListeningSubject(module);
  }

  public static ApplicationModule_ProvideCastListeningSubjectFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideCastListeningSubjectFactory(module);
  }

  public static CastListeningSubject provideCastListeningSubject(ApplicationModule instance) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCastListeningSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
