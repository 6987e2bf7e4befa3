/*
 * Handles the reply to the video-link request for the player screen. A failure or non-success
 * status queues a telemetry event, reports to New Relic and shows an error; from a deep link it
 * also flags the home screen and closes the activity. A success parses the JSON into an
 * FFStormIdeaVideo and stores it with its continue-watching data on the activity. It starts a
 * nonstop-purchase check and sets up orientation handling. Then it either presents the choice card
 * or calls handleFFStormIdeaVideo and toggleProvider on the main thread, first fetching an access
 * token when nonstop is logged.
 */
package com.go.freeform.ui.player;

import android.content.pm.ActivityInfo;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;

import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.telemetry.EventAPI;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.HomeActivity;
import com.go.freeform.util.NoSensorOrientationManager;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class VideoLinkCallback implements Callback {
    final FFPlayerActivity playerActivity;
    /**
     * The start time of the request, used to work out the telemetry duration.
     */
    final long beginTime;
    final String endpointName;

    VideoLinkCallback(FFPlayerActivity playerActivity, long beginTime, String endpointName) {
        this.playerActivity = playerActivity;
        this.beginTime = beginTime;
        this.endpointName = endpointName;
    }

    public void onFailure(Call call, IOException e) {
        ABCFamilyLog.e("[FFPlayerActivity]", "getVideoLink onError: " + e.getMessage());
        // The duration is the current time minus beginTime, so a request begun at 1000 and failing
        // at 1350 logs 350 ms. The status is always sent as "400" here, since there is no HTTP
        // response.
        TelemetryManager.getInstance().addToQueue(new EventAPI(this.playerActivity.endpoint, System.currentTimeMillis() - this.beginTime, "contents").setError(e != null ? e.getMessage() : "").setResponseStatus("400"));
        NewRelicInsightsHelper.trackApiInsightError(this.endpointName, this.playerActivity._source, -1, e.getMessage(), this.playerActivity.getString(R.string.check_network_status_message), this.playerActivity.endpoint, "");
        // The network-status message goes with true as the third argument, while a 400 response
        // passes false.
        this.playerActivity.setError(this.playerActivity.getString(R.string.abcf_error_short_title), this.playerActivity.getString(R.string.check_network_status_message), true, null);
        this.playerActivity.getIntent();
        // For a deep link, the home screen is flagged to show the error and the player closes.
        if (this.playerActivity.fromDeepLink) {
            HomeActivity.showDeeplinkError = true;
            this.playerActivity.finish();
        }
    }

    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // string() reads the whole body into memory and consumes it, so the body cannot be
            // read a second time.
            String jsonStringResponse = response.body().string();
            // The recorded response size is the length of the decoded string in characters, not in
            // bytes.
            TelemetryManager.getInstance().addToQueue(new EventAPI(this.playerActivity.endpoint, System.currentTimeMillis() - this.beginTime, "contents").setResponseSize(jsonStringResponse.length()).setResponseStatus(response.code()));
            this.playerActivity._ffStormIdeaVideo = GsonInstrumentation.fromJson(new Gson(), jsonStringResponse, FFStormIdeaVideo.class);
            ABCFamily.get().setAnalyticsFeedItem(FFVideo.stormIdeaVideoToFFVideo(this.playerActivity._ffStormIdeaVideo));
            // If parsing yields null, _continueWatching keeps whatever value it held before.
            if (this.playerActivity._ffStormIdeaVideo != null) {
                this.playerActivity._continueWatching = this.playerActivity._ffStormIdeaVideo.getContinueWatching();
            }
            if (this.playerActivity._continueWatching != null) {
                ABCFamilyLog.d("[FFPlayerActivity]", "Continue Watching Start:" + this.playerActivity._continueWatching.getResumeTime() + " " + "Is Ad Playing: " + this.playerActivity._continueWatching.isAdPlaying());
            }
            // This runs apart from the playback path below: its result only sets a static tracking
            // flag, and an error is only logged. There is no subscribeOn, so only the result
            // handling is moved to the main thread.
            NonstopManager.INSTANCE.isValidNonstopPurchase(this.playerActivity._videoId).observeOn(AndroidSchedulers.mainThread()).subscribe(isValidNonstopPurchase -> {
                TrackingManager._isWatchingNonstop = isValidNonstopPurchase.booleanValue();
            }, throwable -> {
                ABCFamilyLog.e("[FFPlayerActivity]", throwable.getLocalizedMessage());
            });
            // Devices without an orientation sensor get the full user orientation and a
            // NoSensorOrientationManager in its place.
            if (!this.playerActivity._orientationManager.hasOrientationSensor()) {
                this.playerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                this.playerActivity._noSensorOrientationManager = new NoSensorOrientationManager(this.playerActivity);
            }
            if (this.playerActivity.shouldPresentChoiceCard()) {
                NonstopManager.INSTANCE.presentChoiceCard(this.playerActivity._videoId, this.playerActivity);
            } else if (!NonstopManager.INSTANCE.isNonstopLogged()) {
                // The setup touches views, so it is moved to the UI thread from the callback
                // thread.
                this.playerActivity.runOnUiThread(() -> {
                    this.playerActivity.handleFFStormIdeaVideo();
                    this.playerActivity.mMediaController.toggleProvider(this.playerActivity.isShortForm());
                });
            } else {
                // The token lookup runs on the io scheduler and its result on the main thread. An
                // empty token is turned into null before it is set.
                NonstopManager.INSTANCE.shouldWatchNonstop(this.playerActivity._videoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(token -> {
                    if (token.equals("")) {
                        this.playerActivity.setAccessToken(null);
                    } else {
                        this.playerActivity.setAccessToken(token);
                    }
                    this.playerActivity.handleFFStormIdeaVideo();
                    this.playerActivity.mMediaController.toggleProvider(this.playerActivity.isShortForm());
                }, throwable -> {
                    this.playerActivity.setAccessToken(null);
                    this.playerActivity.handleFFStormIdeaVideo();
                    this.playerActivity.mMediaController.toggleProvider(this.playerActivity.isShortForm());
                    ABCFamilyLog.e("[FFPlayerActivity]", throwable.getLocalizedMessage());
                });
            }
        } else {
            // The body is not read on this path, so the response is closed here to release its
            // connection.
            response.close();
            this.playerActivity.getIntent();
            ABCFamilyLog.e("[FFPlayerActivity]", "getVideoLink onError: " + response.message());
            TelemetryManager.getInstance().addToQueue(new EventAPI(this.playerActivity.endpoint, System.currentTimeMillis() - this.beginTime, "contents").setError(response.message()).setResponseStatus(response.code()));
            // A 400 status shows the empty-content message. Any other failure status shows the
            // network-status message.
            if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                this.playerActivity.setError(this.playerActivity.getString(R.string.abcf_error_short_title), this.playerActivity.getString(R.string.abcf_error_empty_content), false, null);
            } else {
                this.playerActivity.setError(this.playerActivity.getString(R.string.abcf_error_short_title), this.playerActivity.getString(R.string.check_network_status_message), true, null);
            }
            // New Relic gets the same message choice the user saw, together with the real status
            // code.
            NewRelicInsightsHelper.trackApiInsightError(this.endpointName, this.playerActivity._source, response.code(), response.message(), response.code() == HttpURLConnection.HTTP_BAD_REQUEST ? this.playerActivity.getString(R.string.abcf_error_empty_content) : this.playerActivity.getString(R.string.check_network_status_message), this.playerActivity.endpoint, "");
            if (this.playerActivity.fromDeepLink) {
                HomeActivity.showDeeplinkError = true;
                this.playerActivity.finish();
            }
        }
    }
}
