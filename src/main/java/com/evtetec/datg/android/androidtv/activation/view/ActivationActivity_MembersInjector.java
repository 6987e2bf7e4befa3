/*
 * Writes the authenticationManager field of ActivationActivity. Each injectMembers call takes one
 * value from the Provider and assigns it through injectAuthenticationManager. Fields declared by
 * base classes are left to their own injectors.
 */
package com.evtetec.datg.android.androidtv.activation.view;

import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields ActivationActivity declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class ActivationActivity_MembersInjector implements MembersInjector<ActivationActivity> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public ActivationActivity_MembersInjector(Provider<AuthenticationManager> authenticationManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  public static MembersInjector<ActivationActivity> create(Provider<AuthenticationManager> authenticationManagerProvider) {
    return new ActivationActivity_MembersInjector(authenticationManagerProvider);
  }

  @Override
  public void injectMembers(ActivationActivity instance) {
    // Asks the Provider on every call, so injecting twice can assign a different instance if the
    // binding is unscoped.
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.activation.view.ActivationActivity.authenticationManager")
  public static void injectAuthenticationManager(ActivationActivity instance, AuthenticationManager authenticationManager) {
    // The field must be non-private for this direct write to compile.
    instance.authenticationManager = authenticationManager;
  }
}
