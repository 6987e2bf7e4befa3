/*
 * Writes the one repository field that a ContinueWatchingRowViewHolder reads in getDescription()
 * and createItemsAdapter(); the holder asks its content component to inject it from its own init
 * block, before either of those can run. injectMembers() resolves the provider and delegates to
 * the static method that does the write.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.continuewatching;

import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields ContinueWatchingRowViewHolder declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class ContinueWatchingRowViewHolder_MembersInjector implements MembersInjector<ContinueWatchingRowViewHolder> {
  private final Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider;

  public ContinueWatchingRowViewHolder_MembersInjector(Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider) {
    this.continueWatchingRepositoryProvider = continueWatchingRepositoryProvider;
  }

  public static MembersInjector<ContinueWatchingRowViewHolder> create(Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider) {
    return new ContinueWatchingRowViewHolder_MembersInjector(continueWatchingRepositoryProvider);
  }

  @Override
  public void injectMembers(ContinueWatchingRowViewHolder instance) {
    injectContinueWatchingRepository(instance, continueWatchingRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.product.ui.continuewatching.ContinueWatchingRowViewHolder.continueWatchingRepository")
  public static void injectContinueWatchingRepository(ContinueWatchingRowViewHolder instance, ContinueWatchingRepository continueWatchingRepository) {
    // Direct assignment works because a Kotlin lateinit property exposes its backing field with
    // the property's visibility; until it is set, reading the property throws
    // UninitializedPropertyAccessException.
    instance.continueWatchingRepository = continueWatchingRepository;
  }
}
