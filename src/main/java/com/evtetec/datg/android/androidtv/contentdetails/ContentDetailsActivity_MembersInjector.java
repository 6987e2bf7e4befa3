/*
 * Fills the four fields a ContentDetailsActivity needs: presenter, authentication manager,
 * distributor provider and menu repository. injectMembers asks each provider in turn and hands the
 * result to a static setter that writes one field. The presenter binding in ContentDetailsModule
 * returns the ContentDetailsPresenter built for the id, type, view, video source and category
 * filter the module was made with.
 */
package com.evtetec.datg.android.androidtv.contentdetails;

import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.main.MenuRepository;
import com.evtetec.datg.milano.auth.Authentication;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 4 injected fields ContentDetailsActivity declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class ContentDetailsActivity_MembersInjector implements MembersInjector<ContentDetailsActivity> {
  /**
   * This binding lives in the ContentDetailsComponent graph, so it is available only once that
   * subcomponent has been made with a ContentDetailsModule for this screen.
   */
  private final Provider<ContentDetails.Presenter> presenterProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<DistributorProvider> distributorProviderProvider;

  private final Provider<MenuRepository> menuRepositoryProvider;

  public ContentDetailsActivity_MembersInjector(Provider<ContentDetails.Presenter> presenterProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<MenuRepository> menuRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.distributorProviderProvider = distributorProviderProvider;
    this.menuRepositoryProvider = menuRepositoryProvider;
  }

  public static MembersInjector<ContentDetailsActivity> create(Provider<ContentDetails.Presenter> presenterProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<MenuRepository> menuRepositoryProvider) {
    return new ContentDetailsActivity_MembersInjector(presenterProvider, authenticationManagerProvider, distributorProviderProvider, menuRepositoryProvider);
  }

  @Override
  public void injectMembers(ContentDetailsActivity instance) {
    // The presenter is fetched first. A failure building it leaves all four fields unset, while a
    // failure in a later provider leaves the presenter already assigned and the remaining fields
    // untouched.
    injectPresenter(instance, presenterProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectDistributorProvider(instance, distributorProviderProvider.get());
    injectMenuRepository(instance, menuRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity.presenter")
  public static void injectPresenter(ContentDetailsActivity instance, ContentDetails.Presenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity.authenticationManager")
  public static void injectAuthenticationManager(ContentDetailsActivity instance, Authentication.Manager authenticationManager) {
    // As with the other setters, the same reference is stored with no null check.
    instance.authenticationManager = authenticationManager;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity.distributorProvider")
  public static void injectDistributorProvider(ContentDetailsActivity instance, DistributorProvider distributorProvider) {
    instance.distributorProvider = distributorProvider;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity.menuRepository")
  public static void injectMenuRepository(ContentDetailsActivity instance, MenuRepository menuRepository) {
    instance.menuRepository = menuRepository;
  }
}
