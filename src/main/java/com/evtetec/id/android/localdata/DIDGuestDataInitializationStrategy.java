package com.evtetec.id.android.localdata;

import com.evtetec.id.android.processor.DIDInternalElement;

/** How the guest of this process is first loaded from storage. */
@DIDInternalElement
public interface DIDGuestDataInitializationStrategy {
    void loadGuest(DIDGuestDataStorageStrategy guestDataStorageStrategy);
}
