/*
 * Full-screen prompt asking the user to turn on push notifications. Its title is built from two
 * intent extras. Allow opens the system notification settings for this app, with the action and
 * extras chosen by API level, and then finishes. Cancel and close both log a skip and go back.
 * onResume and onPause bracket lifecycle data collection, and onResume also records whether
 * notifications are currently enabled as an analytics user property.
 */
package com.go.freeform.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.utility.Display;

import com.adobe.mobile.Config;
import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;

public class NotificationsPrimerActivity extends AppCompatActivity {

    private TextView notificationsTitle;
    private View notificationsClose;
    private View allowNotifications;
    private View notificationsCancel;
    private String notificationCopy;
    private String showTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_primer);

        // Logged on every onCreate, so a recreation such as after rotation logs the prompt again.
        TrackingManager.trackPushNotification(AppEventConstants.AMPLITUDE_PUSH_PROMPT_SHOWN, AppEventConstants.kFFOneIdTriggerTypeReminder);

        Intent intent = getIntent();
        // Tablets are locked to landscape and phones to portrait.
        if (Display.isTablet()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Either extra may be absent, in which case the title shows the text "null".
        notificationCopy = intent.getStringExtra("notificationCopy");
        showTitle = intent.getStringExtra("showTitle");

        setupViews();
        setupListener();
    }

    @Override
    protected void onResume() { 
        super.onResume();
        Config.collectLifecycleData(this);

        // Re-read on each resume, so coming back from the settings screen records the user's
        // latest choice.
        Identify identify = new Identify()
                .set(AppEventConstants.AMPLITUDE_PUSH_NOTIFICATIONS_ENABLED, NotificationManagerCompat.from(this).areNotificationsEnabled());

        Amplitude.getInstance().identify(identify);
    }

    private void setupViews() {
        notificationsTitle = findViewById(R.id.notifications_primer_title);
        notificationsClose = findViewById(R.id.iv_close);
        allowNotifications = findViewById(R.id.allow_notifications);
        notificationsCancel = findViewById(R.id.notification_cancel);

        // Example: copy "Get alerts" and show "My Show" give "Get alerts of My Show.".
        String title = notificationCopy + " of " + showTitle + ".";

        notificationsTitle.setText(title);
    }

    private void setupListener() {

        allowNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TrackingManager.trackPushNotification(AppEventConstants.AMPLITUDE_PUSH_SYSTEM_DIALOG_OPENED, AppEventConstants.kFFOneIdTriggerTypeReminder);

                // Shortcut to settings
                Intent intent = new Intent();
                // Above API 25 the standard EXTRA_APP_PACKAGE is used. API 21 to 25 pass the
                // "app_package" and "app_uid" extras. Older versions fall back to the app details
                // screen.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getApplication().getPackageName());
                } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", getApplication().getPackageName());
                    intent.putExtra("app_uid", getApplication().getApplicationInfo().uid);

                } else {
                    //<=Kitkat phones
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
                }
                startActivity(intent);
                // Finishing here means returning from settings does not show the prompt again.
                finish();
            }

        });

        notificationsCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TrackingManager.trackPushNotification(AppEventConstants.AMPLITUDE_PUSH_SKIPPED, AppEventConstants.kFFOneIdTriggerTypeReminder);

                // Cancel and close log the same skip event and both leave via back navigation.
                onBackPressed();
            }
        });

        notificationsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingManager.trackPushNotification(AppEventConstants.AMPLITUDE_PUSH_SKIPPED, AppEventConstants.kFFOneIdTriggerTypeReminder);

                onBackPressed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with collectLifecycleData in onResume.
        Config.pauseCollectingLifecycleData();
    }
}
