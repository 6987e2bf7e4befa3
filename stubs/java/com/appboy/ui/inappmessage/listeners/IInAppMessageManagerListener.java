// Stand-in for the old Braze (appboy) Android SDK API, which braze android-sdk 30.0.0 no longer has: only the members this app calls.
package com.appboy.ui.inappmessage.listeners;

import com.appboy.models.IInAppMessage;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.InAppMessageCloser;
import com.appboy.ui.inappmessage.InAppMessageOperation;

public interface IInAppMessageManagerListener {
    boolean onInAppMessageReceived(IInAppMessage inAppMessage);

    InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage inAppMessage);

    boolean onInAppMessageClicked(IInAppMessage inAppMessage, InAppMessageCloser inAppMessageCloser);

    boolean onInAppMessageButtonClicked(MessageButton button, InAppMessageCloser inAppMessageCloser);

    void onInAppMessageDismissed(IInAppMessage inAppMessage);
}
