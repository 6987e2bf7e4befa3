/*
 * Sets the presenter field of ContentFragment: injectMembers asks the provider for a presenter on
 * each call and passes it to injectPresenter, which writes the field.
 */
package com.evtetec.datg.android.androidtv.content;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields ContentFragment declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class ContentFragment_MembersInjector implements MembersInjector<ContentFragment> {
  private final Provider<Content.Presenter> presenterProvider;

  public ContentFragment_MembersInjector(Provider<Content.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContentFragment> create(Provider<Content.Presenter> presenterProvider) {
    return new ContentFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContentFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.ContentFragment.presenter")
  public static void injectPresenter(ContentFragment instance, Content.Presenter presenter) {
    // A direct field write works because the lateinit property exposes its field publicly; reading
    // presenter before this runs throws.
    instance.presenter = presenter;
  }
}
