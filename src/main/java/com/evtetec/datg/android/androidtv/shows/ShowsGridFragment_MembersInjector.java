/*
 * Sets the showsPresenter and activationRouter fields of a ShowsGridFragment from two providers.
 * Each injectMembers call asks each provider once and hands the value to the matching static
 * setter. The fragment's onCreate assigns showsPresenter to gridPresenter right after injection,
 * so the presenter must be in place by then.
 */
package com.evtetec.datg.android.androidtv.shows;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 2 injected fields ShowsGridFragment declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class ShowsGridFragment_MembersInjector implements MembersInjector<ShowsGridFragment> {
  /**
   * Only providers are held; values are fetched in injectMembers.
   */
  private final Provider<ShowsVerticalGridPresenter> showsPresenterProvider;

  private final Provider<ActivationRouter> activationRouterProvider;

  public ShowsGridFragment_MembersInjector(Provider<ShowsVerticalGridPresenter> showsPresenterProvider, Provider<ActivationRouter> activationRouterProvider) {
    this.showsPresenterProvider = showsPresenterProvider;
    this.activationRouterProvider = activationRouterProvider;
  }

  public static MembersInjector<ShowsGridFragment> create(Provider<ShowsVerticalGridPresenter> showsPresenterProvider, Provider<ActivationRouter> activationRouterProvider) {
    return new ShowsGridFragment_MembersInjector(showsPresenterProvider, activationRouterProvider);
  }

  @Override
  public void injectMembers(ShowsGridFragment instance) {
    // The presenter set here is the one instance the fragment uses both as its grid presenter and
    // for page tracking in onResume.
    injectShowsPresenter(instance, showsPresenterProvider.get());
    // Set after the presenter; if the presenter provider throws, this field stays unset.
    injectActivationRouter(instance, activationRouterProvider.get());
  }

  /**
   * Names the fragment field this setter writes.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.shows.ShowsGridFragment.showsPresenter")
  public static void injectShowsPresenter(ShowsGridFragment instance, ShowsVerticalGridPresenter showsPresenter) {
    instance.showsPresenter = showsPresenter;
  }

  /**
   * Names the fragment field this setter writes; the router is used only when a video needs the
   * sign-in first.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.shows.ShowsGridFragment.activationRouter")
  public static void injectActivationRouter(ShowsGridFragment instance, ActivationRouter activationRouter) {
    instance.activationRouter = activationRouter;
  }
}
