/*
 * Supplies a Messages.Manager by passing the module's provideMessagesManager the current Resources
 * and Messages.Repository, which are fetched from their providers on each get(). The static create
 * and provideMessagesManager let callers build the factory or run the module call directly.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.res.Resources;

import com.evtetec.datg.android.abc.common.messages.Messages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideMessagesManagerFactory implements Factory<Messages.Manager> {
  private final AbcModule module;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Messages.Repository> repositoryProvider;

  public AbcModule_ProvideMessagesManagerFactory(AbcModule module,
      Provider<Resources> resourcesProvider, Provider<Messages.Repository> repositoryProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override 
  public Messages.Manager get() {
    // Both providers are asked again on every call and nothing is cached here, so any reuse
    // depends on how those providers and the module behave.
    return provideMessagesManager(module, resourcesProvider.get(), repositoryProvider.get());
  }

  public static AbcModule_ProvideMessagesManagerFactory create(AbcModule module,
      Provider<Resources> resourcesProvider, Provider<Messages.Repository> repositoryProvider) {
    return new AbcModule_ProvideMessagesManagerFactory(module, resourcesProvider, repositoryProvider);
  }

  public static Messages.Manager provideMessagesManager(AbcModule instance,
      Resources resources, Messages.Repository repository) {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.provideMessagesManager(resources, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
