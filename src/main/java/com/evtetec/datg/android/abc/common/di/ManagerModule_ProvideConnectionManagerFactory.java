/*
 * Supplies a ConnectionManager from ManagerModule.provideConnectionManager, fed an Android Context
 * and a UserConfigRepository. Both inputs come from Providers that are resolved on each get,
 * Context first. The static provideConnectionManager forwards them to the module and refuses a
 * null result.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.common.manager.ConnectionManager;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideConnectionManagerFactory implements Factory<ConnectionManager> {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  public ManagerModule_ProvideConnectionManagerFactory(ManagerModule module,
      Provider<Context> contextProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
  }

  @Override
  public ConnectionManager get() {
    // Both Providers are asked again on every call, and this factory stores no manager between
    // calls.
    return provideConnectionManager(module, contextProvider.get(), userConfigRepositoryProvider.get());
  }

  public static ManagerModule_ProvideConnectionManagerFactory create(ManagerModule module,
      Provider<Context> contextProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    return new ManagerModule_ProvideConnectionManagerFactory(module, contextProvider, userConfigRepositoryProvider);
  }

  public static ConnectionManager provideConnectionManager(ManagerModule instance, Context context,
      UserConfigRepository userConfigRepository) {
    // A null result raises NullPointerException with this message. The two arguments are not
    // null-checked here.
    return Preconditions.checkNotNull(instance.provideConnectionManager(context, userConfigRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
