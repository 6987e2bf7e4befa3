/*
 * Fills the injected fields of a ContentDetailsActivity from six providers. The messages manager
 * and the cast manager go through the base activity's injector, and the presenter is resolved once
 * and stored. The remaining three providers are stored as they are, so the activity can ask them
 * for objects later. Each field has its own static inject method, and injectMembers runs all of
 * them in one pass.
 */
package com.evtetec.datg.android.abc.details;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.rows.TileRow;
import com.evtetec.datg.android.abc.common.rows.featuredchannels.FeaturedChannelsAdapterItem;
import com.evtetec.datg.android.abc.common.rows.marketing.MarketingModulePresenter;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ContentDetailsActivity_MembersInjector
    implements MembersInjector<ContentDetailsActivity> {
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<ContentDetails.Presenter> presenterProvider;

  private final Provider<TileRow.Presenter> tileRowPresenterProvider;

  private final Provider<MarketingModulePresenter> marketingModulePresenterProvider;

  private final Provider<FeaturedChannelsAdapterItem> featuredChannelsAdapterItemProvider;

  /**
   * Keeps the six providers without calling any of them; nothing is resolved until injectMembers
   * runs.
   */
  public ContentDetailsActivity_MembersInjector(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<ContentDetails.Presenter> presenterProvider,
      Provider<TileRow.Presenter> tileRowPresenterProvider,
      Provider<MarketingModulePresenter> marketingModulePresenterProvider,
      Provider<FeaturedChannelsAdapterItem> featuredChannelsAdapterItemProvider) {
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.presenterProvider = presenterProvider;
    this.tileRowPresenterProvider = tileRowPresenterProvider;
    this.marketingModulePresenterProvider = marketingModulePresenterProvider;
    this.featuredChannelsAdapterItemProvider = featuredChannelsAdapterItemProvider;
  }

  /**
   * Static alternative to the constructor that takes the same six providers in the same order.
   */
  public static MembersInjector<ContentDetailsActivity> create(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<ContentDetails.Presenter> presenterProvider,
      Provider<TileRow.Presenter> tileRowPresenterProvider,
      Provider<MarketingModulePresenter> marketingModulePresenterProvider,
      Provider<FeaturedChannelsAdapterItem> featuredChannelsAdapterItemProvider) {
    return new ContentDetailsActivity_MembersInjector(
        messagesManagerProvider,
        castManagerProvider,
        presenterProvider,
        tileRowPresenterProvider,
        marketingModulePresenterProvider,
        featuredChannelsAdapterItemProvider);
  }

  @Override
  public void injectMembers(ContentDetailsActivity instance) {
    // Sets the fields the activity inherits through the base class's own injector, so those writes
    // are not repeated in this class.
    BaseActivity_MembersInjector.injectMessagesManager(instance, messagesManagerProvider.get());
    BaseActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    // Only the presenter is resolved at injection time. If this provider throws, injection stops
    // before the three provider fields below are set.
    injectPresenter(instance, presenterProvider.get());
    // Stores the provider object itself, not a value, so each later get on the activity's field
    // can give a separate tile row presenter, depending on the provider's scope.
    injectTileRowPresenterProvider(instance, tileRowPresenterProvider);
    injectMarketingModulePresenterProvider(instance, marketingModulePresenterProvider);
    injectFeaturedChannelsAdapterItemProvider(instance, featuredChannelsAdapterItemProvider);
  }

  /**
   * Stores a provider rather than an item, so the code that reads the field decides when and how
   * often adapter items are created.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.details.ContentDetailsActivity.featuredChannelsAdapterItemProvider")
  public static void injectFeaturedChannelsAdapterItemProvider(
      ContentDetailsActivity instance,
      Provider<FeaturedChannelsAdapterItem> featuredChannelsAdapterItemProvider) {
    instance.featuredChannelsAdapterItemProvider = featuredChannelsAdapterItemProvider;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.details.ContentDetailsActivity.marketingModulePresenterProvider")
  public static void injectMarketingModulePresenterProvider(
      ContentDetailsActivity instance,
      Provider<MarketingModulePresenter> marketingModulePresenterProvider) {
    instance.marketingModulePresenterProvider = marketingModulePresenterProvider;
  }

  /**
   * Takes a presenter that is already resolved; injectMembers supplies one from
   * presenterProvider.get.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.details.ContentDetailsActivity.presenter")
  public static void injectPresenter(
      ContentDetailsActivity instance, ContentDetails.Presenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.details.ContentDetailsActivity.tileRowPresenterProvider")
  public static void injectTileRowPresenterProvider(
      ContentDetailsActivity instance, Provider<TileRow.Presenter> tileRowPresenterProvider) {
    instance.tileRowPresenterProvider = tileRowPresenterProvider;
  }
}
