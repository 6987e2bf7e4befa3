package com.evtetec.id.android.localdata;

import android.content.Context;

import com.evtetec.id.android.processor.DIDInternalElement;

import org.json.JSONObject;

/** Where the signed-in guest and the SDK's other local values are kept between runs. */
@DIDInternalElement
public interface DIDGuestDataStorageStrategy {
    void setData(Context applicationContext, DIDLocalData data);

    DIDLocalData getData(DIDLocalData localData);

    void clearData(DIDLocalData localData);

    /** Forgets everything kept for this client id, the guest included. */
    void clearSessionData();

    /** The stored guest, or null. */
    JSONObject getGuestData();

    /** Stores the guest (null or empty forgets it). */
    void setGuestData(String jsonData);

    void clearDataAndLogout();

    void removeAccountCache();
}
