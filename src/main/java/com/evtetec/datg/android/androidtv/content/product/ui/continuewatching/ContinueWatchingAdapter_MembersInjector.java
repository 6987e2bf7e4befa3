/*
 * Sets the injected fields of an already built ContinueWatchingAdapter, which gets its continue
 * watching repository and tile presenter through fields rather than its constructor.
 * injectMembers() resolves each provider once and writes the result through the matching static
 * inject method; those methods can also be called alone to set one field. The target fields are
 * written directly, so they cannot be private.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.continuewatching;

import com.evtetec.datg.android.androidtv.content.product.ui.tiles.TilePresenter;
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 2 injected fields ContinueWatchingAdapter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class ContinueWatchingAdapter_MembersInjector implements MembersInjector<ContinueWatchingAdapter> {
  private final Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider;

  private final Provider<TilePresenter> tilePresenterProvider;

  public ContinueWatchingAdapter_MembersInjector(Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider, Provider<TilePresenter> tilePresenterProvider) {
    this.continueWatchingRepositoryProvider = continueWatchingRepositoryProvider;
    this.tilePresenterProvider = tilePresenterProvider;
  }

  public static MembersInjector<ContinueWatchingAdapter> create(Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider, Provider<TilePresenter> tilePresenterProvider) {
    return new ContinueWatchingAdapter_MembersInjector(continueWatchingRepositoryProvider, tilePresenterProvider);
  }

  @Override
  public void injectMembers(ContinueWatchingAdapter instance) {
    // Repository first, then tile presenter; each call to injectMembers() asks both providers
    // again, so injecting the same adapter twice overwrites both fields.
    injectContinueWatchingRepository(instance, continueWatchingRepositoryProvider.get());
    injectTilePresenter(instance, tilePresenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.product.ui.continuewatching.ContinueWatchingAdapter.continueWatchingRepository")
  public static void injectContinueWatchingRepository(ContinueWatchingAdapter instance, ContinueWatchingRepository continueWatchingRepository) {
    // A plain assignment with no check, so whatever the provider returned, including null, is
    // stored as is.
    instance.continueWatchingRepository = continueWatchingRepository;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.product.ui.continuewatching.ContinueWatchingAdapter.tilePresenter")
  public static void injectTilePresenter(ContinueWatchingAdapter instance, TilePresenter tilePresenter) {
    instance.tilePresenter = tilePresenter;
  }
}
