/*
 * Single-method contract for switching a push notification subscription on or off.
 */
package com.evtetec.datg.android.abc.common.pushnotifications;

public interface PushNotificationProviderSettings {

  void setPushNotificationSubscription(boolean activate);

}
