/*
 * Fills the shared DIDGuest singleton with the guest JSON held by a storage strategy. getInstance
 * creates one instance on its first call and returns it after that. loadGuest reads getGuestData
 * from the strategy it is given and passes the result to DIDGuest.update.
 */
package com.evtetec.id.android.localdata;

import com.evtetec.id.android.DIDGuest;
import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.DIDUtils;
import com.evtetec.id.android.processor.DIDInternalElement;

/**
 * This is the default implementation of {@link DIDGuestDataInitializationStrategy} which loads the guest data from a {@link DIDGuestDataStorageStrategy}.
 */
@DIDInternalElement
class DIDDefaultGuestDataInitializationStrategy implements DIDGuestDataInitializationStrategy{

    private static DIDDefaultGuestDataInitializationStrategy instance;

    private static final String TAG = DIDDefaultGuestDataInitializationStrategy.class.getSimpleName();

    private DIDDefaultGuestDataInitializationStrategy(){ }

    @DIDInternalElement
    public static DIDDefaultGuestDataInitializationStrategy getInstance(){
        // The instance is created on the first call, and every later call gets the same object.
        if(instance == null){
            instance = new DIDDefaultGuestDataInitializationStrategy();
        }
        return instance;
    }

    @DIDInternalElement
    @Override
    public void loadGuest(DIDGuestDataStorageStrategy guestDataStorageStrategy) {
        try {
            // A GuestException is logged at debug level and not rethrown, so a failed load never
            // reaches the caller.
            DIDGuest.getInstance().update(guestDataStorageStrategy.getGuestData());
        } catch (DIDGuest.GuestException e) {
            DIDLogger.d(TAG, String.format("Could not initialize DIDGuest singleton with shared preferences data.\n%s", DIDUtils.stackTrace(e)));
        }
    }

}
