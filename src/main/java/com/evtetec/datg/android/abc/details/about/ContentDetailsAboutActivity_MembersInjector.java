/*
 * Fills the injectable fields of a ContentDetailsAboutActivity from three providers. The messages
 * manager and cast manager are written through BaseActivity_MembersInjector, and the presenter
 * through this class's own injectPresenter. Each injectMembers call asks every provider once, so a
 * repeated call may set new instances.
 */
package com.evtetec.datg.android.abc.details.about;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ContentDetailsAboutActivity_MembersInjector implements MembersInjector<ContentDetailsAboutActivity> {
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<ContentDetailsAbout.Presenter> presenterProvider;

  public ContentDetailsAboutActivity_MembersInjector(Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<ContentDetailsAbout.Presenter> presenterProvider) {
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ContentDetailsAboutActivity instance) {
    // Base-class fields are set before the subclass's presenter, so both managers are already
    // assigned when the presenter field is written.
    BaseActivity_MembersInjector.injectMessagesManager(instance, messagesManagerProvider.get());
    BaseActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<ContentDetailsAboutActivity> create(
      Provider<Messages.Manager> messagesManagerProvider, Provider<CastManager> castManagerProvider,
      Provider<ContentDetailsAbout.Presenter> presenterProvider) {
    return new ContentDetailsAboutActivity_MembersInjector(messagesManagerProvider, castManagerProvider, presenterProvider);
  }

  /**
   * Writes the field directly, so ContentDetailsAboutActivity.presenter must be reachable from
   * this package; the annotation records which field is set. The method is static, so a presenter
   * can be assigned without a provider.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.details.about.ContentDetailsAboutActivity.presenter")
  public static void injectPresenter(ContentDetailsAboutActivity instance,
      ContentDetailsAbout.Presenter presenter) {
    instance.presenter = presenter;
  }
}
