package com.evtetec.datg.android.androidtv.notification.pushnotifications;

/**
 * Where the TV app turns push notifications on or off at its push provider.
 */
public interface PushNotificationProviderSettings {

  /**
   * The enabled flag sets which subscription state to apply.
   */
  void setPushNotificationSubscription(boolean enabled);

}
