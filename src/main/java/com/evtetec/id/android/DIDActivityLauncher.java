package com.evtetec.id.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.id.android.activities.DIDLightBoxInteractionLifecycle;
import com.evtetec.id.android.annotation.DIDTrace;
import com.evtetec.id.android.log.DIDInstrumented;

/**
 * A wrapper for starting new activities via Context's startActivity.
 * The purpose of this class is to prevent the same activity from being created twice.  If you wish to start an activity
 * while another activity is already in the process of being started, call this class instead of directly calling startActivity.
 *
 * This class does not store the context passed in.
 */
public class DIDActivityLauncher {
    private static final String TAG = "DIDActivityLauncher";

    private final Class<? extends FragmentActivity> classToLaunch;

    @DIDInstrumented
    public DIDActivityLauncher(Class<? extends FragmentActivity> classToLaunch) {
        if (classToLaunch == null) {
            throw new IllegalArgumentException("classToLaunch cannot be null.");
        }
        this.classToLaunch = classToLaunch;
    }

    @DIDInstrumented
    public void attemptLaunch(Context context, DIDRequest request) {
        // Default launch. CLEAR_TOP reuses an instance of classToLaunch already in the task and
        // finishes the activities above it rather than stacking a second copy.
        attemptLaunch(context, request, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @DIDInstrumented
    public void attemptLaunchAndSaveCurrentActivity(Context context, DIDRequest request) {
        // Zero means no flags get set, so the calling activity stays on the back stack under the
        // launched one.
        attemptLaunch(context, request, 0);
    }

    @DIDTrace
    private void attemptLaunch(Context context, DIDRequest request, int flags) {
        // The only duplicate guard is the shared lightbox loading status. Any other state lets the
        // launch go ahead.
        if (alreadyBusyLaunching()) {
            DIDLogger.i("PRELOAD_INFO", "already busy launching an activity, abort attempt to launch " + classToLaunch.getSimpleName());
            DIDLogger.i(TAG, "Attempt to launch activity cancelled, already busy ");
        } else {
            DIDLogger.i("PRELOAD_INFO", "no current attempts to launch, load " + classToLaunch.getSimpleName());
            Intent intent = new Intent(context, classToLaunch);
            intent.putExtra("com.evtetec.id.android.REQUEST", request);

            if (flags != 0 ) {
                intent.setFlags(flags);
            }

            // A null request gives request code 0.
            int requestCode = request != null ? request.getRequestCode() : 0;

            if (context instanceof Activity) {//Normally, we would be starting the activity from an already existing activity.
                Activity activity = (Activity)context;
                activity.startActivityForResult(intent, requestCode);
            }
            else {//Starting from a context that is not an activity, so FLAG_ACTIVITY_NEW_TASK must be set.
                // setFlags replaces the whole flag set, so any flags chosen by the caller are
                // dropped on this path.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    private boolean alreadyBusyLaunching() {
        return DIDLightBoxInteractionLifecycle.getInstance().getLightBoxInteractionStatus().isLoadingPage();
    }
}
