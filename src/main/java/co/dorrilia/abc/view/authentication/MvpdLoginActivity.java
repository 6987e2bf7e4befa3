/*
 * Web-view screen for MVPD sign-in. It slides up on open, hides the URL text, and loads every page
 * inside the WebView through a client that logs page starts, finishes and load errors. An SSL
 * error opens a yes/no dialog whose action cancels the failed load. This activity receives the
 * dialog's answers: it dismisses the dialog on yes, and on no it also closes. On destroy it sends
 * a page-exit telemetry event tagged with the entitlement service's mvpdName and then clears that
 * name.
 */
package co.dorrilia.abc.view.authentication;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.dialogs.YesNoAlertDialogFragment;
import co.dorrilia.abc.view.webview.ABCWebViewClient;
import co.dorrilia.abc.view.webview.WebViewActivity;

import com.adobe.adobepass.accessenabler.utils.Log;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;

@Deprecated
public class MvpdLoginActivity extends WebViewActivity implements YesNoAlertDialogFragment.YesNoAlertDialogFragmentListener {

    private static final String LOG_TAG = "MvpdLoginActivity";
    /**
     * Holds the most recent SSL dialog; yesClicked and noClicked dismiss it, so they depend on
     * onReceivedSslError having run first.
     */
    private YesNoAlertDialogFragment _dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_slide_up, R.anim.idle);
    }

    @Override
    protected void setupMenu(Toolbar toolbar) {
        super.setupMenu(toolbar);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        _urlText.setVisibility(View.GONE);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new ABCWebViewClient(this) {
            @SuppressLint("NewApi")
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError e) {
                String title = getString(R.string.ssl_error_title);
                String message = getString(R.string.ssl_error_message);
                // Each SSL error builds a new dialog and replaces _dialog, so the listener methods
                // only dismiss the latest one.
                _dialog = YesNoAlertDialogFragment.newInstance(title, message, "Ok", "Cancel");
                _dialog.setAction(new YesNoAlertDialogFragment.AfterOkResponseAction() {
                    @Override
                    public void run() {
                        // YesNoAlertDialogFragment decides when this action runs; cancelling stops
                        // the load that raised the error.
                        handler.cancel();
                    }
                });
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // is saved, at the cost of possibly losing it on restore.
                transaction.add(_dialog, "SSL_ERROR").commitAllowingStateLoss();
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d(LOG_TAG, description);
                Log.d(LOG_TAG, failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(LOG_TAG, "Page started: " + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(LOG_TAG, "Page loaded: " + url);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load every link itself instead of handing it
                // to another app.
                return false;
            }
        };
    }

    @Override
    public void yesClicked() {
        _dialog.dismiss();
    }

    @Override
    public void noClicked() {
        _dialog.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mvpdName is read for the event before it is cleared below; swapping these steps would
        // send a null name.
        TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "MVPDPicker",
                ABCFamily.get().getEntitlementService().mvpdName));
        ABCFamily.get().getEntitlementService().mvpdName = null;
    }
}
