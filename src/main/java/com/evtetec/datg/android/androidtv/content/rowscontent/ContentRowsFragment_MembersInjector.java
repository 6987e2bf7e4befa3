/*
 * Assigns a ContentRows.Presenter, taken from a Dagger Provider, to the presenter field of a given
 * ContentRowsFragment. injectMembers fetches the value and hands it to the static injectPresenter,
 * which can also be called directly with a presenter already in hand.
 */
package com.evtetec.datg.android.androidtv.content.rowscontent;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the presenter field of a ContentRowsFragment.
 */
public final class ContentRowsFragment_MembersInjector implements MembersInjector<ContentRowsFragment> {
  /**
   * Asked on every injectMembers call, so two fragments share a presenter only if the binding
   * behind this provider returns the same one.
   */
  private final Provider<ContentRows.Presenter> presenterProvider;

  public ContentRowsFragment_MembersInjector(Provider<ContentRows.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContentRowsFragment> create(Provider<ContentRows.Presenter> presenterProvider) {
    return new ContentRowsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContentRowsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.rowscontent.ContentRowsFragment.presenter")
  public static void injectPresenter(ContentRowsFragment instance, ContentRows.Presenter presenter) {
    instance.presenter = presenter;
  }
}
