/*
 * Supplies the ApiProxy that TileGroupPresenter uses in paginate to request a tile group's next
 * page. TileGroupPresenter asks the application component to inject it in its init block, before
 * any row exists to call paginate.
 */
package com.evtetec.datg.android.androidtv.content.tilegroup;

import com.evtetec.datg.android.androidtv.proxy.ApiProxy;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields TileGroupPresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class TileGroupPresenter_MembersInjector implements MembersInjector<TileGroupPresenter> {
  private final Provider<ApiProxy> apiProxyProvider;

  public TileGroupPresenter_MembersInjector(Provider<ApiProxy> apiProxyProvider) {
    this.apiProxyProvider = apiProxyProvider;
  }

  public static MembersInjector<TileGroupPresenter> create(Provider<ApiProxy> apiProxyProvider) {
    return new TileGroupPresenter_MembersInjector(apiProxyProvider);
  }

  @Override
  public void injectMembers(TileGroupPresenter instance) {
    // Until apiProxy is assigned, the lateinit field is unset, and a paginate call that gets past
    // its early returns would throw UninitializedPropertyAccessException at the request.
    injectApiProxy(instance, apiProxyProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.tilegroup.TileGroupPresenter.apiProxy")
  public static void injectApiProxy(TileGroupPresenter instance, ApiProxy apiProxy) {
    instance.apiProxy = apiProxy;
  }
}
