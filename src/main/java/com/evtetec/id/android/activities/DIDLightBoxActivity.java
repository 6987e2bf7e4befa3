/*
 * STAND-IN for the identity service's login, registration and identity web pages (its light box,
 * which is not part of this build; see the README's stand-ins): a plain form that signs in any
 * non-empty email and password at the guest service's /guest/login (the stand-in server's guest
 * endpoints) and hands the guest and its token to the session as the service's page would.
 */
package com.evtetec.id.android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.id.android.DIDException;
import com.evtetec.id.android.DIDGuest;
import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.DIDRequest;
import com.evtetec.id.android.DIDResponse;
import com.evtetec.id.android.DIDSessionConfig;
import com.evtetec.id.android.DIDSessionDelegateManager;
import com.evtetec.id.android.OneID;
import com.evtetec.id.android.OneIDError;
import com.evtetec.id.android.localdata.DIDGuestDataStorageStrategyFactory;
import com.evtetec.id.android.log.DIDEventParams;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The light box screen. With {@link #ONEID_EXTRA} the request came from {@link OneID}, which gets the
 * signed-in guest; otherwise from a DIDSession, whose delegate hears LOGIN_SUCCESS (or LOGIN_CANCEL when
 * the form is left with back).
 */
public class DIDLightBoxActivity extends FragmentActivity {

    /**
     * Error code this screen exposes for an unavailable login screen; nothing in this class uses
     * it itself.
     */
    public static final String LIGHTBOX_UNAVAILABLE = "LIGHTBOX_UNAVAILABLE";
    /**
     * Intent extra key for the serializable DIDRequest; when it is missing or not a DIDRequest,
     * onCreate falls back to a LOGIN request with no extra data.
     */
    public static final String REQUEST_EXTRA = "com.evtetec.id.android.REQUEST";
    /**
     * Boolean intent extra, false by default: true sends the form to OneID's guest service URL and
     * hands the result to OneID, false uses DIDSessionConfig and the DIDSession delegate.
     */
    public static final String ONEID_EXTRA = "com.evtetec.id.android.ONEID";
    /**
     * Error code of the cancel result that onDestroy sends to OneID or to the DIDSession delegate.
     */
    public static final String LOGIN_CANCEL = "LOGIN_CANCEL";

    /**
     * One OkHttp client shared by every instance of the screen, so its connection pool and threads
     * are reused across launches.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * OkHttp callbacks run on OkHttp's own threads, so every view change and every handoff to the
     * session is posted here to the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    private DIDRequest request;
    private boolean oneId;
    private EditText email;
    private EditText password;
    private TextView message;
    /**
     * Set once a success or a cancel has been handed over, so onDestroy reports a cancel at most
     * once and never after a success.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(REQUEST_EXTRA);
        // Any request code other than LOGIN only changes the title to "Create Account"; the same
        // login endpoint is called either way.
        request = extra instanceof DIDRequest ? (DIDRequest) extra : new DIDRequest(DIDRequest.LOGIN, null);
        oneId = getIntent().getBooleanExtra(ONEID_EXTRA, false);

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText(request.getRequestCode() == DIDRequest.LOGIN ? "Sign In" : "Create Account");
        email = new EditText(this);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        password = new EditText(this);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        message = new TextView(this);
        Button submit = new Button(this);
        submit.setText("Continue");
        submit.setOnClickListener(v -> submit());
        form.addView(title);
        form.addView(email);
        form.addView(password);
        form.addView(message);
        form.addView(submit);
        setContentView(form, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void submit() {
        String login = email.getText().toString().trim();
        String secret = password.getText().toString();
        // Only emptiness is checked; the email is trimmed, but the password is sent exactly as
        // typed, spaces included.
        if (login.isEmpty() || secret.isEmpty()) {
            message.setText("Enter your email and password.");
            return;
        }
        message.setText("");
        // The base is chosen by the ONEID extra, and "/guest/login" is appended to it as is.
        String base = oneId ? OneID.shared().getGuestServiceUrl() : DIDSessionConfig.getGCBaseUrl();
        String body;
        try {
            body = new JSONObject().put("loginValue", login).put("password", secret).toString();
        } catch (org.json.JSONException e) {
            // Putting two String values into a new object does not fail in practice, so a
            // JSONException is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        Request post = new Request.Builder().url(base + "/guest/login")
                .post(RequestBody.create(body, MediaType.get("application/json; charset=utf-8"))).build();
        // enqueue returns at once; the answer arrives later on an OkHttp thread.
        CLIENT.newCall(post).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure such as no connection or a timeout only shows the exception's
                // message, and the form stays open for another try.
                main.post(() -> message.setText(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject answer;
                try {
                    // A missing or non-JSON body becomes an empty object, which has neither data
                    // nor error, so the screen shows the status, for example "HTTP 502".
                    answer = new JSONObject(response.body() != null ? response.body().string() : "{}");
                } catch (org.json.JSONException e) {
                    answer = new JSONObject();
                } finally {
                    // The body is fully read before the response is closed, so the posted lambda
                    // uses only the status code and never the body.
                    response.close();
                }
                // An answer counts as a sign-in exactly when it has a "data" object, whatever its
                // HTTP status; otherwise the error's message is shown, or the status when there is
                // no error object.
                final JSONObject data = answer.optJSONObject("data");
                final JSONObject error = answer.optJSONObject("error");
                main.post(() -> {
                    if (data != null) signedIn(data);
                    else message.setText(error != null ? error.optString("message") : "HTTP " + response.code());
                });
            }
        });
    }

    private void signedIn(JSONObject data) {
        // Set before the handoff so that finish(), and the onDestroy it leads to, does not also
        // report a cancel.
        done = true;
        if (oneId) {
            // OneID receives the raw data object with a null error.
            OneID.shared().lightBoxFinished(data, null);
        } else {
            try {
                // The guest must update before anything is stored or reported; on failure the form
                // stays open and done is cleared, so leaving it afterwards still sends
                // LOGIN_CANCEL.
                DIDGuest.getInstance().update(data);
            } catch (DIDGuest.GuestException e) {
                DIDLogger.logException(getClass().getSimpleName(), e);
                done = false;
                message.setText("The sign-in could not be completed.");
                return;
            }
            // The guest JSON is saved under the SSO namespace before the delegate hears
            // LOGIN_SUCCESS.
            DIDGuestDataStorageStrategyFactory.getGuestDataStorageStrategy(this, DIDSessionConfig.getSSONamespace())
                    .setGuestData(DIDGuest.getInstance().getGuestJSON().toString());
            DIDSessionDelegateManager.getInstance().sendResponse(this, new DIDResponse(request, DIDEventParams.LOGIN_SUCCESS));
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false when the activity is destroyed to be recreated, for example on
        // rotation, so only real leaving (back, or finish without a success) reports a cancel.
        if (!done && isFinishing()) {
            done = true;
            if (oneId) {
                OneID.shared().lightBoxFinished(null, new OneIDError(LOGIN_CANCEL, "The sign-in was left"));
            } else {
                DIDSessionDelegateManager.getInstance().sendResponse(this, new DIDResponse(request, DIDEventParams.LOGIN_CANCEL,
                        new DIDException(LOGIN_CANCEL, "The sign-in was left")));
            }
        }
        super.onDestroy();
    }
}
