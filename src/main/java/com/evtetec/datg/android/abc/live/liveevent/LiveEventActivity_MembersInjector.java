/*
 * Sets the injectable fields of a LiveEventActivity from four providers. Building the injector
 * resolves nothing. injectMembers resolves the messages manager and cast manager and passes them
 * to the BaseActivity injector, then resolves the presenter. Last, it hands over the event list
 * item provider itself, so the activity decides when and how often to obtain items.
 */
package com.evtetec.datg.android.abc.live.liveevent;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.home.rows.eventlist.EventListAdapterItem;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LiveEventActivity_MembersInjector implements MembersInjector<LiveEventActivity> {
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<LiveEvent.Presenter> presenterProvider;

  private final Provider<EventListAdapterItem> eventListAdapterItemProvider;

  public LiveEventActivity_MembersInjector(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<LiveEvent.Presenter> presenterProvider,
      Provider<EventListAdapterItem> eventListAdapterItemProvider) {
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.presenterProvider = presenterProvider;
    this.eventListAdapterItemProvider = eventListAdapterItemProvider;
  }

  @Override
  public void injectMembers(LiveEventActivity instance) {
    // The two BaseActivity injector calls run before this class's own fields are set.
    com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector.injectMessagesManager(instance, messagesManagerProvider.get());
    com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // Passes the Provider unresolved, unlike the three lines above, which each call get once.
    injectEventListAdapterItemProvider(instance, eventListAdapterItemProvider);
  }

  public static MembersInjector<LiveEventActivity> create(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<LiveEvent.Presenter> presenterProvider,
      Provider<EventListAdapterItem> eventListAdapterItemProvider) {
    return new LiveEventActivity_MembersInjector(messagesManagerProvider, castManagerProvider, presenterProvider, eventListAdapterItemProvider);
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.liveevent.LiveEventActivity.eventListAdapterItemProvider")
  public static void injectEventListAdapterItemProvider(LiveEventActivity instance,
      Provider<EventListAdapterItem> eventListAdapterItemProvider) {
    // Stores the Provider object itself, so every later get call on it happens inside the
    // activity.
    instance.eventListAdapterItemProvider = eventListAdapterItemProvider;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.live.liveevent.LiveEventActivity.presenter")
  public static void injectPresenter(LiveEventActivity instance, LiveEvent.Presenter presenter) {
    // Assigns the field directly, so presenter must stay non-private for this same-package class
    // to reach it.
    instance.presenter = presenter;
  }
}
