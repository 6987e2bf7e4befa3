/*
 * Supplies a File from the module's provideCacheFile, using the Context taken from its provider on
 * each get(); nothing is stored between calls.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCacheFileFactory implements Factory<File> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideCacheFileFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public File get() {
    return provideCacheFile(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideCacheFileFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideCacheFileFactory(module, contextProvider);
  }

  /**
   * Only the reference is checked for null here; whether the file or directory exists is left to
   * the module and to callers.
   */
  public static File provideCacheFile(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideCacheFile(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
