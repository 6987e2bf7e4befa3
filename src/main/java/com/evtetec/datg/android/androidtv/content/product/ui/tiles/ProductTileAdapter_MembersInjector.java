/*
 * Fills the TilePresenter and ContinueWatchingRepository fields of a ProductTileAdapter. The
 * adapter's init calls its component, which reaches injectMembers here, so both fields are set
 * before the adapter creates any holder. injectMembers takes one value from each provider and
 * writes it through the matching static method.
 */
package com.evtetec.datg.android.androidtv.content.product.ui.tiles;

import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 2 injected fields ProductTileAdapter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class ProductTileAdapter_MembersInjector implements MembersInjector<ProductTileAdapter> {
  /**
   * The presenter is handed to every tile holder the adapter creates, whatever the tile kind.
   */
  private final Provider<TilePresenter> tilePresenterProvider;

  /**
   * The adapter passes the repository only to video tile holders.
   */
  private final Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider;

  public ProductTileAdapter_MembersInjector(Provider<TilePresenter> tilePresenterProvider, Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider) {
    this.tilePresenterProvider = tilePresenterProvider;
    this.continueWatchingRepositoryProvider = continueWatchingRepositoryProvider;
  }

  public static MembersInjector<ProductTileAdapter> create(Provider<TilePresenter> tilePresenterProvider, Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider) {
    return new ProductTileAdapter_MembersInjector(tilePresenterProvider, continueWatchingRepositoryProvider);
  }

  @Override
  public void injectMembers(ProductTileAdapter instance) {
    // The presenter is set before the repository; neither is read until the adapter's
    // onCreateViewHolder, so the order is not relied on.
    injectTilePresenter(instance, tilePresenterProvider.get());
    injectContinueWatchingRepository(instance, continueWatchingRepositoryProvider.get());
  }

  /**
   * Writes the adapter's lateinit field directly, so it must not be private.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.product.ui.tiles.ProductTileAdapter.tilePresenter")
  public static void injectTilePresenter(ProductTileAdapter instance, TilePresenter tilePresenter) {
    instance.tilePresenter = tilePresenter;
  }

  /**
   * Like the presenter, this value comes fresh from its provider on each injectMembers call.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.product.ui.tiles.ProductTileAdapter.continueWatchingRepository")
  public static void injectContinueWatchingRepository(ProductTileAdapter instance, ContinueWatchingRepository continueWatchingRepository) {
    instance.continueWatchingRepository = continueWatchingRepository;
  }
}
