/*
 * Hosts an MVPD login web flow and turns its outcome into an activity result for the caller. The
 * URL and provider name come from intent extras. The URL is handed to FFMvpdLoginFragment as its
 * FFWebViewFragment.AD_URL argument, and this activity registers as both its web view callback and
 * its login listener. Back or closing the web view returns RESULT_CANCELED, a successful login
 * returns RESULT_OK, and a failure returns result code 5 with the message under "LOGIN_ERROR".
 * Every exit queues a page_exit telemetry event first.
 */
package com.go.freeform.ui.authentication;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import co.dorrilia.utility.Display;

import com.adobe.mobile.Config;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.ui.FFWebViewFragment;

public class FFMvpdLoginActivity extends FragmentActivity implements FFWebViewFragment.FFWebViewInterface, FFMvpdLoginFragment.MvpdLoginInterface{

    private String url;
    private String mvpd_name;

    public static final String MVPD_URL = "MVPD_URL";
    public static final String MVPD_NAME = "MVPD_NAME";

    public static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOrientation();

        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra(MVPD_URL);
        mvpd_name = getIntent().getStringExtra(MVPD_NAME);
        if (savedInstanceState == null) {
            // A new fragment is built only on first launch; after recreation the fragment manager
            // restores the existing one.
            createWebViewFragment(url);
        } else if (getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FFMvpdLoginFragment) {
            // The restored fragment keeps its state but needs this activity as callback and listener again.
            FFMvpdLoginFragment fragment = (FFMvpdLoginFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
            fragment.setCallback(this);
            fragment.setListener(this);
        }
    }

    public void setOrientation() {
        if (Display.isTablet())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void createWebViewFragment(String url) {

        Bundle args = new Bundle();
        args.putString(FFWebViewFragment.AD_URL, url);

        FFMvpdLoginFragment fragment = new FFMvpdLoginFragment();
        fragment.setCallback(this);
        fragment.setListener(this);
        fragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The transaction goes on the back stack, but onBackPressed below finishes without calling
        // super, so back never pops this entry.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(android.R.id.content, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        // Without a provider name, the telemetry event gets an empty string instead of null.
        TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "MVPDPicker", mvpd_name != null ? mvpd_name : ""));
        finish();
    }

    //web view callback
    @Override
    public void closeWebView() {
        onBackPressed();
    }

    //mvpd login callback
    @Override
    public void result(boolean success, String msg) {
        TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "MVPDPicker", mvpd_name != null ? mvpd_name : ""));
        if (success) {
            setResult(RESULT_OK);
        } else {
            Intent intent = new Intent();
            intent.putExtra("LOGIN_ERROR", msg);
            // Result code 5 differs from RESULT_OK and RESULT_CANCELED, which lets the caller tell
            // a failed login apart from a cancel.
            setResult(5, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Adobe lifecycle collection resumes here and pauses in onPause, so only foreground time
        // is counted.
        Config.collectLifecycleData(FFMvpdLoginActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
    }
}
