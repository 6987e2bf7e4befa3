package com.evtetec.id.android.log;

/** Response codes the identity SDK reports for its requests. */
public interface DIDEventParams {
    int LOGIN_SUCCESS = 3;
    int LOGIN_FAILURE_FINISH = 4;
    int LOGIN_CANCEL = 5;
    int LOGOUT_SUCCESS = 6;
    int LOGIN_EXCEPTION = 7;
    int ALERT = 8;
    int GUEST_UPDATED = 16;
    int LOGIN_SUCCESS_IN_GUEST_MODE = 34;
}
