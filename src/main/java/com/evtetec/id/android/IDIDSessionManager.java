package com.evtetec.id.android;

/** Results of the session manager's calls to the guest service. */
public interface IDIDSessionManager {

    interface RequestSuccess<T> {
        void onSuccess(T result);
    }

    interface RequestFailure {
        void onFailure(DIDSessionManagerFailure failure);
    }
}
