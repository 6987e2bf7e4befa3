package com.evtetec.id.android.localdata;

import android.content.Context;

import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.DIDUtils;
import com.evtetec.id.android.processor.DIDInternalElement;

/**
 * Picks the storage of the guest. Sharing a guest between apps (an SSO namespace) is not part of
 * this build: every app keeps its guest in its own storage.
 */
@DIDInternalElement
public final class DIDGuestDataStorageStrategyFactory {

    private DIDGuestDataStorageStrategyFactory() {
    }

    public static DIDGuestDataStorageStrategy getGuestDataStorageStrategy(Context context, String ssoNamespace) {
        if (!DIDUtils.isNullOrEmpty(ssoNamespace)) {
            DIDLogger.w("DIDGuestDataStorage", "SSO namespace " + ssoNamespace + " not shared; the app's own storage is used");
        }
        return DIDDefaultGuestDataStorageStrategy.getInstance(context.getApplicationContext());
    }

    public static DIDGuestDataInitializationStrategy getGuestDataInitializationStrategy() {
        return DIDDefaultGuestDataInitializationStrategy.getInstance();
    }
}
