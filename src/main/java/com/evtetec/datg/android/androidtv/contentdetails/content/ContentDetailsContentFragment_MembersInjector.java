/*
 * Sets ContentDetailsContentFragment's in-app message listener from a provider. The component
 * calls injectMembers after the fragment exists, and the fragment can use the field only after
 * that call.
 */
package com.evtetec.datg.android.androidtv.contentdetails.content;

import com.evtetec.datg.android.androidtv.util.CustomInAppMessageManagerListener;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields ContentDetailsContentFragment declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class ContentDetailsContentFragment_MembersInjector implements MembersInjector<ContentDetailsContentFragment> {
  /**
   * This provider is read once for each injectMembers call, so two injected fragments may get
   * different listeners, depending on how the listener is bound.
   */
  private final Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider;

  public ContentDetailsContentFragment_MembersInjector(Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider) {
    this.customInAppMessageManagerListenerProvider = customInAppMessageManagerListenerProvider;
  }

  public static MembersInjector<ContentDetailsContentFragment> create(Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider) {
    return new ContentDetailsContentFragment_MembersInjector(customInAppMessageManagerListenerProvider);
  }

  @Override
  public void injectMembers(ContentDetailsContentFragment instance) {
    // A provider value is written even if it is null, because no null check runs here.
    injectCustomInAppMessageManagerListener(instance, customInAppMessageManagerListenerProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.contentdetails.content.ContentDetailsContentFragment.customInAppMessageManagerListener")
  public static void injectCustomInAppMessageManagerListener(ContentDetailsContentFragment instance, CustomInAppMessageManagerListener customInAppMessageManagerListener) {
    // The direct field write needs the field to be visible to this package, so making it private
    // would break injection.
    instance.customInAppMessageManagerListener = customInAppMessageManagerListener;
  }
}
