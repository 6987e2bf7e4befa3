/*
 * Exposes ApplicationModule.provideLifecycleTracker() as a Dagger Factory of AppLifecycleCallback.
 * create() wraps a module, get() forwards to the static method, and callers can also use that
 * static method on its own. Nothing is cached here, so each get() runs the module method again.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.lifecycle.AppLifecycleCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ApplicationModule's provideLifecycleTracker(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideLifecycleTrackerFactory implements Factory<AppLifecycleCallback> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLifecycleTrackerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AppLifecycleCallback get() {
    return provideLifecycleTracker(module);
  }

  public static ApplicationModule_ProvideLifecycleTrackerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLifecycleTrackerFactory(module);
  }

  public static AppLifecycleCallback provideLifecycleTracker(ApplicationModule instance) {
    // A null from the module throws NullPointerException with this message rather than reaching an
    // injection site.
    return Preconditions.checkNotNull(instance.provideLifecycleTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
