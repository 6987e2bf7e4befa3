/*
 * Sets the six injected fields of a NotificationPresenter after the object already exists, rather
 * than building it. create stores one provider per field. injectMembers then asks each provider
 * for a value and writes it through the matching static inject method, in this order: repository,
 * service, analytics tracker, action handler, message handler, media player repository. The static
 * methods can also set one field on its own. Fields are assigned directly from this class, so they
 * must not be private in NotificationPresenter.
 */
package com.evtetec.datg.android.androidtv.notification;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 6 injected fields NotificationPresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class NotificationPresenter_MembersInjector implements MembersInjector<NotificationPresenter> {
  /**
   * Providers are held rather than values, so the values are looked up at each injectMembers call,
   * not when the injector is made.
   */
  private final Provider<Notification.Repository> notificationRepositoryProvider;

  private final Provider<Notification.Service> notificationServiceProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ActionHandler> actionHandlerProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider;

  /**
   * Only stores the providers; nothing is read until injectMembers runs.
   */
  public NotificationPresenter_MembersInjector(Provider<Notification.Repository> notificationRepositoryProvider, Provider<Notification.Service> notificationServiceProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ActionHandler> actionHandlerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.actionHandlerProvider = actionHandlerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.mediaPlayerRepositoryProvider = mediaPlayerRepositoryProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector and not on this class.
   */
  public static MembersInjector<NotificationPresenter> create(Provider<Notification.Repository> notificationRepositoryProvider, Provider<Notification.Service> notificationServiceProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ActionHandler> actionHandlerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider) {
    return new NotificationPresenter_MembersInjector(notificationRepositoryProvider, notificationServiceProvider, analyticsTrackerProvider, actionHandlerProvider, messageHandlerProvider, mediaPlayerRepositoryProvider);
  }

  /**
   * Writes every field, replacing any value already there; calling it twice on one presenter
   * fetches and sets all six again. If a provider throws, the fields before it stay set and the
   * ones after it stay untouched.
   */
  @Override
  public void injectMembers(NotificationPresenter instance) {
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectNotificationService(instance, notificationServiceProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectActionHandler(instance, actionHandlerProvider.get());
    injectMessageHandler(instance, messageHandlerProvider.get());
    injectMediaPlayerRepository(instance, mediaPlayerRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified field this method writes, tying the static method
   * to that field by name.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.notification.NotificationPresenter.notificationRepository")
  public static void injectNotificationRepository(NotificationPresenter instance, Notification.Repository notificationRepository) {
    // No null check here: whatever the provider returned, null included, is stored in the field.
    instance.notificationRepository = notificationRepository;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.notification.NotificationPresenter.notificationService")
  public static void injectNotificationService(NotificationPresenter instance, Notification.Service notificationService) {
    instance.notificationService = notificationService;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.notification.NotificationPresenter.analyticsTracker")
  public static void injectAnalyticsTracker(NotificationPresenter instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.notification.NotificationPresenter.actionHandler")
  public static void injectActionHandler(NotificationPresenter instance, ActionHandler actionHandler) {
    instance.actionHandler = actionHandler;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.notification.NotificationPresenter.messageHandler")
  public static void injectMessageHandler(NotificationPresenter instance, MessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.notification.NotificationPresenter.mediaPlayerRepository")
  public static void injectMediaPlayerRepository(NotificationPresenter instance, MediaPlayerRepository mediaPlayerRepository) {
    instance.mediaPlayerRepository = mediaPlayerRepository;
  }
}
