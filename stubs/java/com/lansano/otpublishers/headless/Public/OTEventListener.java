// Stand-in for the OneTrust headless publishers SDK (renamed com.lansano here; not served by any registry): only the members this app calls.
package com.lansano.otpublishers.headless.Public;

/** Callbacks of the SDK's screens; each does nothing unless overridden. */
public abstract class OTEventListener {
    public void onShowPreferenceCenter() {}
    public void onHidePreferenceCenter() {}
    public void onPreferenceCenterAcceptAll() {}
    public void onPreferenceCenterRejectAll() {}
    public void onPreferenceCenterConfirmChoices() {}
    public void allSDKViewsDismissed(String interactionType) {}
}
