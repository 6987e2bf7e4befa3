/*
 * Runs the access-enabler MVPD login flow against the web view inherited from FFWebViewFragment
 * and reports the outcome through MvpdLoginInterface. Each view creation starts one subscription
 * on a new thread, with results delivered on the main thread. Destroying the view disposes that
 * subscription, so a flow lives only as long as its view. A NotAuthenticated status or a stream
 * error reports failure, shows a toast and logs a New Relic error; any other emitted result
 * reports success. Every listener call is null-guarded, so without a listener the outcome is not
 * reported.
 */
package com.go.freeform.ui.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import co.dorrilia.abc.application.ABCFamilyLog;

import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AccessEnablerResult;
import com.evtetec.datg.novacorps.auth.AuthStatus;
import com.evtetec.datg.novacorps.auth.AuthenticationStatus;
import com.evtetec.datg.novacorps.auth.NotAuthenticated;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.ui.FFWebViewFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FFMvpdLoginFragment extends FFWebViewFragment {

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Interface and variables

    private Disposable getAuthTokenSubscription = null;
    /**
     * A plain field that the fragment does not save, so after a restore it stays null until the
     * host sets it again.
     */
    private MvpdLoginInterface listener;

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Interface Callback
    public interface MvpdLoginInterface {
        void result(boolean success, String msg);
    }

    public void setListener(MvpdLoginInterface the_listener) {
        listener = the_listener;
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Lifecycle Methods
    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The flow starts on every view creation and runs until the view is destroyed.
        startMvpdLoginObservable();

        // The base web view's back and forward buttons are hidden for this flow; the null checks
        // allow layouts without them.
        if (ivBackWebView != null) {
            ivBackWebView.setVisibility(View.GONE);
        }

        if (ivForwardWebView != null) {
            ivForwardWebView.setVisibility(View.GONE);
        }

        return v;
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Observable
    private void startMvpdLoginObservable() {
        // Disposing an active earlier subscription first keeps at most one login flow running when
        // the view is created again.
        if (getAuthTokenSubscription != null && !getAuthTokenSubscription.isDisposed()) {
            getAuthTokenSubscription.dispose();
        }

        // subscribeOn puts the flow on a new thread, while observeOn delivers results and errors
        // on the main thread, where the listener and toasts run.
        getAuthTokenSubscription = AccessEnablerAuthenticationWorkflow
                .mvpdLoginObservable(webView)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AccessEnablerResult>() {
                    @Override
                    public void accept(AccessEnablerResult accessEnablerResult) throws Exception {
                        ABCFamilyLog.d("FFMvpdAuthActivity", "Entered mvpdLoginObservable: " + accessEnablerResult.toString());

                        // The class checks use exact equality, not instanceof, so only AuthStatus
                        // itself and NotAuthenticated itself select their branches; any other type
                        // falls to a success branch.
                        if (accessEnablerResult.getClass().equals(AuthStatus.class)) {

                            AuthStatus authStatus = (AuthStatus)accessEnablerResult;

                            AuthenticationStatus authenticationStatus = authStatus.getAuthenticationStatus();
                            if (authenticationStatus.getClass().equals(NotAuthenticated.class)) {
                                String error_message = ((NotAuthenticated)authenticationStatus).getErrorMessage();
                                // The listener is told first, and FFMvpdLoginActivity finishes
                                // itself in response; the toast therefore uses the application
                                // context rather than the closing activity.
                                if (listener != null) listener.result(false, error_message);
                                if (getActivity() != null) {
                                    // Results already arrive on the main thread, where
                                    // runOnUiThread runs the toast at once instead of posting it.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getContext().getApplicationContext(), "There was an error authenticating with your provider," +
                                                    " please try again later.", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                                // The provider's error message is logged as the error text, next
                                // to the fixed user-facing message.
                                NewRelicInsightsHelper.trackMVPDInsightsError(error_message, -1, "MVPD Login Page", "There was an error authenticating with your provider, please try again later.");

                            } else {
                                if (listener != null) listener.result(true, "");
                            }
                        } else {
                            // A result that is not exactly an AuthStatus is also reported as
                            // success, with an empty message.
                            if (listener != null) listener.result(true, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // The message stays empty only when throwable is null; otherwise
                        // getMessage() is used, and it may itself be null and is passed on
                        // unchanged.
                        String errorMessage = "";
                        if (throwable != null) {
                            errorMessage = throwable.getMessage();
                        }
                        NewRelicInsightsHelper.trackMVPDInsightsError(errorMessage, -1, "MVPD Login Page", "There was an error authenticating with your provider, please try again later.");

                        if (listener != null) {
                            listener.result(false, errorMessage);
                        }

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext().getApplicationContext(), "There was an error authenticating with your provider," +
                                            " please try again later.", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Lifecycle methods
    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the view stops the login flow, and no result is reported for it.
        unSubscribeAuthToken();
    }


    //------------------------------------------------------------------------------------------------------------------------------------------
    // Unsubscribe Observable
    public void unSubscribeAuthToken() {
        // Disposing an already disposed subscription has no further effect, so calling this again
        // after onDestroyView does nothing.
        if (getAuthTokenSubscription != null) {
            getAuthTokenSubscription.dispose();
        }
    }
}
