/*
 * Supplies a LiveEvent.Presenter for Dagger. Each get call resolves a content manager, an early
 * auth check, an authentication manager and a navigator, in that order, and passes them to
 * LiveEventModule.provideLiveEventPresenter. The result has the type that
 * LiveEventActivity_MembersInjector writes into the activity's presenter field.
 */
package com.evtetec.datg.android.abc.live.liveevent;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveEventModule_ProvideLiveEventPresenterFactory implements Factory<LiveEvent.Presenter> {
  private final LiveEventModule module;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Only stores the module and the providers; no dependency is resolved until get runs.
   */
  public LiveEventModule_ProvideLiveEventPresenterFactory(
      LiveEventModule module,
      Provider<Content.Manager> contentManagerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator> navigatorProvider) {
    this.module = module;
    this.contentManagerProvider = contentManagerProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public LiveEvent.Presenter get() {
    // Builds a new presenter through the module on every call, since nothing here keeps the
    // previous one. A failure in any provider ends the call before the module runs.
    return provideLiveEventPresenter(module, contentManagerProvider.get(), earlyAuthCheckProvider.get(), authenticationManagerProvider.get(), navigatorProvider.get());
  }

  /**
   * Same as calling the constructor with the same arguments in the same order.
   */
  public static LiveEventModule_ProvideLiveEventPresenterFactory create(
      LiveEventModule module,
      Provider<Content.Manager> contentManagerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Navigator> navigatorProvider) {
    return new LiveEventModule_ProvideLiveEventPresenterFactory(module, contentManagerProvider, earlyAuthCheckProvider, authenticationManagerProvider, navigatorProvider);
  }

  public static LiveEvent.Presenter provideLiveEventPresenter(LiveEventModule instance,
      Content.Manager contentManager, EarlyAuthCheck earlyAuthCheck,
      AuthenticationManager authenticationManager, Navigator navigator) {
    // The null check turns a null module result into an immediate NullPointerException carrying
    // this message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideLiveEventPresenter(contentManager, earlyAuthCheck, authenticationManager, navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
