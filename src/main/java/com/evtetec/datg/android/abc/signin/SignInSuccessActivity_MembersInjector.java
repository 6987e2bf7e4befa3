/*
 * Fills the injectable fields of a SignInSuccessActivity from four Providers. injectMembers first
 * sets the messages manager and cast manager through BaseActivity_MembersInjector, then writes
 * presenter and factory directly on the activity. The static injectPresenter and injectFactory set
 * those two fields one at a time with values the caller already holds.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.adapter.AdapterItem;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SignInSuccessActivity_MembersInjector implements MembersInjector<SignInSuccessActivity> {
  /**
   * The first two Providers feed fields set through BaseActivity_MembersInjector. The last two
   * feed the presenter and factory fields written directly on SignInSuccessActivity.
   */
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<SignInSuccess.Presenter> presenterProvider;

  private final Provider<AdapterItem.Factory> factoryProvider;

  public SignInSuccessActivity_MembersInjector(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<SignInSuccess.Presenter> presenterProvider,
      Provider<AdapterItem.Factory> factoryProvider) {  
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.presenterProvider = presenterProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override 
  public void injectMembers(SignInSuccessActivity instance) {  
    // Base-class fields are set before the activity's own fields. Each Provider is read once per
    // call, so a second injectMembers call overwrites all four fields with whatever the Providers
    // return then.
    BaseActivity_MembersInjector.injectMessagesManager(instance, messagesManagerProvider.get());
    BaseActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    instance.presenter = presenterProvider.get();
    instance.factory = factoryProvider.get();
  }

  public static MembersInjector<SignInSuccessActivity> create(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<SignInSuccess.Presenter> presenterProvider,
      Provider<AdapterItem.Factory> factoryProvider) {  
    return new SignInSuccessActivity_MembersInjector(messagesManagerProvider, castManagerProvider, presenterProvider, factoryProvider);
  }

  /**
   * The annotation names the fully qualified field this method writes.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.signin.SignInSuccessActivity.factory")
  public static void injectFactory(SignInSuccessActivity instance, AdapterItem.Factory factory) {  
    instance.factory = factory;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.signin.SignInSuccessActivity.presenter")
  public static void injectPresenter(SignInSuccessActivity instance, SignInSuccess.Presenter presenter) {  
    instance.presenter = presenter;
  }
}
