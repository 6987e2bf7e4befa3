/*
 * When the Firebase instance ID token refreshes, fetches an FCM token for the app's GCM sender ID
 * and registers it with Appboy for push; an IOException only prints its stack trace, and
 * registration is skipped.
 */
package co.dorrilia.abc.service;

import co.dorrilia.abc.application.ABCFamilyLog;

import com.appboy.Appboy;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;

public class AppboyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        try {
            String token = FirebaseInstanceId.getInstance().getToken(
                    FirebaseApp.getInstance().getOptions().getGcmSenderId(), "FCM");

            Appboy.getInstance(getApplicationContext()).registerAppboyPushMessages(token);
            ABCFamilyLog.i("Appboy", "Registered for push with token: "+token );
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
