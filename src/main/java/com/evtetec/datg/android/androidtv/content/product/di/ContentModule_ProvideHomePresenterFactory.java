/*
 * Calls ContentModule.provideHomePresenter with the module and eight values resolved from
 * providers. The module, not this factory, chooses between the interior and home presenters, so
 * this class serves both. Every get resolves every provider, including those only one branch uses,
 * and builds a new presenter. The static provideHomePresenter wraps the module call in
 * checkNotNull, which throws with the given message if the module returns null.
 */
package com.evtetec.datg.android.androidtv.content.product.di;

import android.content.Context;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.android.androidtv.content.product.ViewRowHandler;
import com.evtetec.datg.android.androidtv.content.product.repository.ProductService;
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler;
import com.evtetec.datg.android.androidtv.content.rowscontent.ContentRows;
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository;
import com.evtetec.datg.android.androidtv.localstation.LocalStation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the rows screen's presenter from the module and the eight values it needs.
 */
public final class ContentModule_ProvideHomePresenterFactory implements Factory<ContentRows.Presenter> {
  /**
   * Carries the per-screen values, isInteriorPage among them, that decide which presenter the
   * module returns.
   */
  private final ContentModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ProductService> productServiceProvider;

  private final Provider<ActionHandler> actionHandlerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Resolved even for an interior screen, whose presenter never receives it.
   */
  private final Provider<LocalStation.Repository> localStationRepositoryProvider;

  /**
   * Also resolved on every get, whichever branch the module then takes.
   */
  private final Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider;

  private final Provider<ViewRowHandler> viewRowHandlerProvider;

  /**
   * Only stores the module and the eight providers; none of them is called until get.
   */
  public ContentModule_ProvideHomePresenterFactory(ContentModule module, Provider<Context> contextProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ProductService> productServiceProvider, Provider<ActionHandler> actionHandlerProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<LocalStation.Repository> localStationRepositoryProvider, Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider, Provider<ViewRowHandler> viewRowHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.productServiceProvider = productServiceProvider;
    this.actionHandlerProvider = actionHandlerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.localStationRepositoryProvider = localStationRepositoryProvider;
    this.continueWatchingRepositoryProvider = continueWatchingRepositoryProvider;
    this.viewRowHandlerProvider = viewRowHandlerProvider;
  }

  @Override
  public ContentRows.Presenter get() {
    // The providers are called left to right in the module method's parameter order. If one of
    // them throws, the module is never called and no presenter is built.
    return provideHomePresenter(module, contextProvider.get(), analyticsTrackerProvider.get(), productServiceProvider.get(), actionHandlerProvider.get(), errorHandlerProvider.get(), localStationRepositoryProvider.get(), continueWatchingRepositoryProvider.get(), viewRowHandlerProvider.get());
  }

  public static ContentModule_ProvideHomePresenterFactory create(ContentModule module, Provider<Context> contextProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ProductService> productServiceProvider, Provider<ActionHandler> actionHandlerProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<LocalStation.Repository> localStationRepositoryProvider, Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider, Provider<ViewRowHandler> viewRowHandlerProvider) {
    return new ContentModule_ProvideHomePresenterFactory(module, contextProvider, analyticsTrackerProvider, productServiceProvider, actionHandlerProvider, errorHandlerProvider, localStationRepositoryProvider, continueWatchingRepositoryProvider, viewRowHandlerProvider);
  }

  /**
   * Code that already has all eight values can build the presenter here without a factory
   * instance; the check turns a null from the module into an exception at this point.
   */
  public static ContentRows.Presenter provideHomePresenter(ContentModule instance, Context context, AnalyticsTracker analyticsTracker, ProductService productService, ActionHandler actionHandler, ErrorHandler errorHandler, LocalStation.Repository localStationRepository, ContinueWatchingRepository continueWatchingRepository, ViewRowHandler viewRowHandler) {
    return Preconditions.checkNotNull(instance.provideHomePresenter(context, analyticsTracker, productService, actionHandler, errorHandler, localStationRepository, continueWatchingRepository, viewRowHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
