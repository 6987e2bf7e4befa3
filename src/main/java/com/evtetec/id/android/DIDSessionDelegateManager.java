/*
 * Routes each finished DIDResponse to its listeners: a local broadcast, then either a per-request
 * OneIDCallback or the session-wide DIDSessionDelegate. One lazily created instance holds the
 * delegate, a SparseArray of weakly held callbacks keyed by request code, and a Handler on the
 * main looper. sendResponse broadcasts the request and result codes, stores the guest for certain
 * codes, then removes the callback registered for the request code; a registered callback is
 * invoked directly and tracked, otherwise the delegate method matching the response code runs
 * later on the main thread. A callback must be registered with addOneIDCallback before its
 * response arrives.
 */
package com.evtetec.id.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evtetec.id.android.annotation.DIDTrace;
import com.evtetec.id.android.log.DIDEventParams;
import com.evtetec.id.android.log.DIDTracker;
import com.evtetec.id.android.processor.DIDInternalElement;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;

/**
 * Manager for the interface between Core and the user defined interface {@link DIDSessionDelegate}.  Also sends broadcasts to the provided context.
 */
@DIDInternalElement
public class DIDSessionDelegateManager implements DIDEventParams {

    static final String TAG = DIDSessionDelegateManager.class.getSimpleName();

    /**
     * Single shared instance, assigned only inside getInstance.
     */
    private static DIDSessionDelegateManager activeSession;
    /**
     * Session-wide listener, set by addCallback, cleared by removeCallback, and read on the main
     * thread inside posted runnables.
     */
    DIDSessionDelegate didSessionDelegate;
    /**
     * Per-request callbacks keyed by request code, held weakly so a registration does not keep its
     * owner alive; access goes through the synchronized add and remove methods. The initial
     * capacity of 3 only sizes the array.
     */
    private SparseArray<WeakReference<OneIDCallback>> oneIDCallbackArray = new SparseArray<>(3);

    /**
     * Bound to the main looper, so every DIDSessionDelegate method runs on the main thread
     * whatever thread calls sendResponse.
     */
    private final Handler handler;

    /**
     * Monitor used only for creating the singleton; the callback methods lock the instance itself
     * instead.
     */
    private static final Object lockObject = new Object();

    /**
     * Private constructor.
     */
    private DIDSessionDelegateManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Used for lazy instantiation of the API.
     *
     * @return An instance of {@link DIDSessionDelegateManager}
     */
    @DIDInternalElement
    public static DIDSessionDelegateManager getInstance() {

        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (activeSession == null) {
            synchronized (lockObject) {
                if (activeSession == null) {
                    activeSession = new DIDSessionDelegateManager();
                }
            }
        }

        return activeSession;
    }

    /**
     * Replaces any earlier delegate, so only one is held at a time.
     */
    protected void addCallback(DIDSessionDelegate didSessionDelegate) {
        this.didSessionDelegate = didSessionDelegate;
    }

    protected void removeCallback() {
        didSessionDelegate = null;
    }

    /**
     * A second registration under the same request code replaces the first. A null reference
     * throws InvalidParameterException, while a non-null reference whose target is already gone is
     * accepted.
     */
    protected synchronized void addOneIDCallback(int requestCode, WeakReference<OneIDCallback> callback) {
        if (callback == null) {
            throw new InvalidParameterException("Callback cannot be null.");
        }

        this.oneIDCallbackArray.put(requestCode, callback);
    }

    /**
     * Returns and unregisters the entry for requestCode, or returns null when nothing is
     * registered; delete runs only when an entry exists.
     */
    protected synchronized WeakReference removeOneIDCallback(int requestCode) {
        WeakReference<OneIDCallback> callback = oneIDCallbackArray.get(requestCode);
        if (callback != null) {
            oneIDCallbackArray.delete(requestCode);
        }
        return callback;
    }

    /**
     * Method that sends the response to {@link OneIDCallback} and sends broadcasts through an app context.
     *
     * @param didContext the calling {@link Context}.
     * @param response   {@link DIDResponse} object.
     */
    @DIDTrace
    @DIDInternalElement
    public void sendResponse(Context didContext, DIDResponse response) {

        String responseString = null;
        if (response != null) {
            responseString = response.toString();
        }

        DIDLogger.d(TAG, responseString);

        // The application context feeds the broadcast manager, the guest store and the tracker, so
        // none of them holds the caller's Activity.
        final Context context = didContext.getApplicationContext();

        // Send the local broadcast intent
        Intent loginBroadcastIntent = new Intent("com.evtetec.id.android.ACTION");
        // Receivers registered for this action get the request code and the response code as int
        // extras; this broadcast goes out for every response, before any callback or delegate is
        // told.
        loginBroadcastIntent.putExtra("com.evtetec.id.android.REQUEST", response.getRequest().getRequestCode());
        loginBroadcastIntent.putExtra("com.evtetec.id.android.RESULT", response.getResponseCode());
        LocalBroadcastManager.getInstance(context).sendBroadcast(loginBroadcastIntent);

        final int responseCode = response.getResponseCode();

        // Update the stored guest for these response codes.
        if (responseCode == 3 || responseCode == 34 || responseCode == 16) {
            // For response codes 3, 34 and 16 the current DIDGuest JSON is saved through
            // DIDUnidController, before any callback or delegate is notified.
            DIDUnidController.getInstance().setGuest(DIDGuest.getInstance().getGuestJSON(), context);
        }

        final int requestCode = response.getRequest().getRequestCode();
        // Removing rather than reading means a registration is consumed by one response; a second
        // response with the same request code finds nothing and takes the delegate branch.
        WeakReference<OneIDCallback> oneIDCallbackRef = removeOneIDCallback(requestCode);

        if (oneIDCallbackRef != null) {

            DIDTracker dt = DIDTracker.getInstance(context);

            // This correlation ID links the error record and the timed event below.
            String correlationID = dt.getCurrentTrackerContext().getCorrelationId();
            boolean sucess = false;
            // The callback runs synchronously on the calling thread, unlike the delegate path,
            // which is posted.
            OneIDCallback oneIDCallback = oneIDCallbackRef.get();
            if (oneIDCallback != null) {
                DIDException error = response.getError();
                // Any error on the response means failure: its message is tracked, then onFailure
                // gets the whole response; a response without an error goes to onSuccess.
                if (error != null) {
                    dt.trackError(correlationID, error.getMessage(), "FAILURE_BY_DESIGN", null);
                    sucess = false;
                    oneIDCallback.onFailure(response);
                } else {
                    sucess = true;
                    oneIDCallback.onSuccess(response);
                }
            } else {
                // The callback's target was garbage-collected, so the response reaches nobody
                // beyond the broadcast; the loss is logged and tracked, and sucess stays false.
                DIDLogger.d(TAG, "Attempt to invoke OneID callback failed.  Weak reference gone. // " + requestCode);
                dt.trackError(correlationID, "WEAK_REFERENCE_MISSING",
                        "FAILURE_BY_DESIGN", null);
            }

            // Runs for both a live and a collected callback, closing the timed event with the
            // outcome flag.
            dt.logTimedEvent(correlationID, sucess);
        } else {
            if (didSessionDelegate != null) {
                // Reached only when no callback was registered for the request code; responseCode
                // and response are captured for the runnable, which executes later on the main
                // thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Read once when the post runs: a delegate removed since (DIDSession.stop)
                        // is not told.
                        final DIDSessionDelegate didSessionDelegate = DIDSessionDelegateManager.this.didSessionDelegate;
                        if (didSessionDelegate == null) {
                            return;
                        }
                        switch (responseCode) {
                            // Both login-success codes lead to the same onLoginSuccess call.
                            case DIDEventParams.LOGIN_SUCCESS:
                            case DIDEventParams.LOGIN_SUCCESS_IN_GUEST_MODE:
                                didSessionDelegate.onLoginSuccess();
                                break;

                            case DIDEventParams.LOGIN_FAILURE_FINISH:
                                didSessionDelegate.onLoginFailureFinish();
                                break;

                            case DIDEventParams.LOGIN_CANCEL:
                                didSessionDelegate.onLoginCanceled();
                                break;

                            case DIDEventParams.LOGOUT_SUCCESS:
                                didSessionDelegate.onLogoutSuccess();
                                break;

                            case DIDEventParams.LOGIN_EXCEPTION:
                                // Passes the response's DIDException, which is null when the
                                // response carries no error.
                                didSessionDelegate.onSessionError(response.getError());
                                break;

                            // ALERT produces no delegate call.
                            case DIDEventParams.ALERT:
                                break;

                            default:
                                // If we don't have a valid response code for some reason then notify
                                // the delegate.
                                DIDLogger.e(TAG, "Invalid responseCode: " + responseCode);
                                // Any code not matched above is logged and reported through
                                // onError as a plain Throwable naming the code.
                                didSessionDelegate.onError(new Throwable("Invalid responseCode: " + responseCode));
                        }
                    }
                });
            }
        }
    }
}
