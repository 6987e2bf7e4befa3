package com.evtetec.id.android;

/**
 * What a {@link DIDSession} tells the app. The first group is what the session reports; the
 * second (with defaults) is how the session's response dispatcher names the same outcomes.
 */
public interface DIDSessionDelegate {

    void onLogin();

    void onLowTrust();

    void onOptIn(String optIn);

    void onReauth();

    /** The guest's tokens were refreshed. */
    void onRefresh();

    void onUpdate(String update);

    void onForceTokenRefreshSuccess();

    void onForceTokenRefreshFailure(DIDException exception);

    void onRefreshGuestDataSuccess();

    void onRefreshGuestDataFailure(DIDException exception);

    void onLoginBlueSuccess();

    void onLoginBlueFailure(DIDException exception);

    /** The login screen was closed without signing in. */
    void onClose();

    void onError(DIDException exception);

    /** A new account was made. */
    void onCreate();

    void onLogout();

    default void onLoginSuccess() {
        onLogin();
    }

    default void onLoginFailureFinish() {
        onError(new DIDException("LOGIN_FAILED", "Login failed"));
    }

    default void onLoginCanceled() {
        onClose();
    }

    default void onLogoutSuccess() {
        onLogout();
    }

    default void onSessionError(DIDException exception) {
        onError(exception != null ? exception : new DIDException("UNKNOWN_ERROR", "Session error"));
    }

    default void onError(Throwable throwable) {
        onError(throwable instanceof DIDException ? (DIDException) throwable
                : new DIDException("UNKNOWN_ERROR", throwable.getMessage(), throwable));
    }
}
