/*
 * Shows a looping splash video and a distributor logo, then after a delay asks a remote config
 * service whether this build must be updated. Depending on the answer it goes to the force-update
 * screen or the home screen. onResume starts the video, loads the logo and schedules the check on
 * a Handler. onPause and onDestroy cancel that check, so it only fires after three uninterrupted
 * seconds in the foreground. Every path through the check's callbacks starts the next activity and
 * finishes this one.
 */
package com.go.freeform.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.utility.Display;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.go.freeform.models.api.stormIdeasAPI.FFStormForceUpdate;
import com.go.freeform.util.AccessibilityManager;
import com.go.freeform.util.ApiCall;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SplashActivity extends AppCompatActivity {
    private String TAG = "[SplashActivity]";
    ImageView logo;
    Handler handler;
    VideoView videoView;
    private MediaController mediacontroller;

    /**
     * Posted with a 3000 ms delay from onResume, and removed again on every pause or destroy so it
     * never runs for a hidden or dead activity.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            checkForceUpdate(SplashActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate and before the layout is inflated, so the
        // first layout pass already uses portrait on phones or free rotation on tablets.
        setOrientation();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ABCFamily.get().initializeSDKs(this);
        AccessibilityManager.Companion.initializeAccessibilityManager(getApplicationContext());
        logo = findViewById(R.id.logo);
        videoView = (VideoView) findViewById(R.id.iv_loop);
        handler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSplashLoop();
        setLogo();
        // The handler is normally created in onCreate; this only covers it being missing on
        // resume.
        if(handler == null) {
            handler = new Handler();
        }
        // Each resume posts a fresh 3 second wait, so leaving and coming back restarts the
        // countdown instead of continuing it.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void setOrientation() {
        if (Display.isTablet())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Rebuilds the video setup on every resume: a hidden controller, a URI to the raw splash
     * resource built from the package name and resource id, a render-start listener and a
     * completion listener.
     */
    private void setSplashLoop() {
        mediacontroller = new MediaController(this);
        mediacontroller.setAnchorView(videoView);
        mediacontroller.setVisibility(View.GONE);
        Uri vidUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash);
        // The page background color covers the view until the first video frame renders; the info
        // listener below then turns it transparent, so no blank frame shows in between.
        videoView.setBackgroundColor(getResources().getColor(R.color.bg_pages));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                            videoView.setBackgroundColor(getResources().getColor(R.color.transparent));
                            return true;
                        }
                        return false;
                    }
                });
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting playback from the completion callback is what makes the clip loop.
                videoView.start();
            }
        });

        videoView.setMediaController(mediacontroller);
        videoView.setVideoURI(vidUri);

        videoView.start();
    }

    /**
     * Loads the logo URL kept under "distributor_logo_url" in the preferences file named after the
     * package; a failed load shows the transparent error drawable.
     */
    private void setLogo() {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        String url = prefs.getString("distributor_logo_url", "");

        Glide.with(this)
                .load(url)
                .placeholder(R.color.transparent)
                .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                    @Override
                    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                        // Both listener methods return false, so Glide still applies its own error
                        // drawable and the 500 ms cross-fade.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(500))
                .error(R.color.transparent)
                .into(logo);
    }

    private void sendHome() {
        //start next activity
        Intent splashWipe = new Intent(this, HomeActivity.class);
        startActivity(splashWipe);
        // Finishing drops the splash, so back from the home screen does not return here.
        finish();
    }

    /**
     * Only the forced-update branch uses the passed activity; every other branch starts
     * HomeActivity from this instance.
     */
    public void checkForceUpdate(final Activity activity) {
        final String flag = "1";

        String env = "prod";

        // With flag fixed at "1", env always resolves to "prod", so the request path ends in
        // config/prod/Android.
        switch(flag) {
            case "1":
                env = "prod";
                break;
            case "2":
                env = "staging";
                break;
            case "3":
                env = "qa";
                break;
            case "4":
                env = "dev";
                break;
            default:
                break;
        }

        String url = "https://api.config-service.example/" +"config/"+env+"/Android";

        ApiCall.get().getRequest(url, "gzip", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure does not block the user; it goes straight home.
                sendHome();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    Gson gson = new Gson();
                    FFStormForceUpdate forceObject;
                    try {
                        // A body that does not parse as the model throws JsonParseException and
                        // sends the user home.
                        forceObject = gson.fromJson(json, FFStormForceUpdate.class);
                    } catch (JsonParseException e) {
                        sendHome();
                        return;
                    }
                    // Home is chosen when the parsed object or its force-update section is
                    // missing, or when the minimum version is empty.
                    if (forceObject != null && forceObject.getForceUpdate() != null && !forceObject.getForceUpdate().getMinimumVersion().isEmpty()) {
                        // The installed version is compared as this fixed string, not read from
                        // the package.
                        String currentVersion = "6.0.2";

                        // Force update if the minimum version is newer than this app's version
                        if ( ABCFamily.get().compareVersions(forceObject.getForceUpdate().getMinimumVersion(), currentVersion) == 1) {
                            // Only a compareVersions result of exactly 1 leads here; 0, -1 or any
                            // other value goes home. The whole response JSON is passed under
                            // "force_update" for the update screen.
                            Intent update = new Intent(activity, ForceUpdateActivity.class);
                            update.putExtra("force_update", json);
                            startActivity(update);
                            finish();
                        } else {
                            sendHome();
                        }
                    } else {
                        sendHome();
                    }
                } else {
                    // The body of an unsuccessful response is never read, so the response is
                    // closed here before going home.
                    response.close();
                    sendHome();
                }
            }
        });
    }
}
