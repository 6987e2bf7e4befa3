/*
 * Base fragment for landing screens. It fetches a content endpoint over HTTP with the session's
 * user id appended as a query parameter, and passes a non-empty body to the parseData hook.
 * Timing, response size and errors go to the telemetry queue and to the insight error tracker.
 * Extras and cast endpoints follow the same pattern through their own hooks, but they never raise
 * an error screen. Content failures swap an ErrorFragment into frame_layout, and its positive
 * button either re-runs the stored endpoint or finishes the activity. Page-view events are gated
 * by flags in an AnalyticsViewModel scoped to the activity.
 */
package com.go.freeform.ui.landing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;

import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.telemetry.EventAPI;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.viewmodels.AnalyticsViewModel;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.ui.ErrorFragment;
import com.go.freeform.ui.HomeActivity;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.ApiCall;
import com.go.freeform.util.FFGlobalData;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Subclasses supply an endpoint to requestData, set the page and telemetry title fields, and
 * override the parse hooks to build their content.
 */
public class LandingFragment extends Fragment implements ErrorFragment.ErrorManager {

    /**
     * Set in onAttach and cleared in onDetach; every content callback checks it so that work
     * arriving after detachment is dropped.
     */
    private Activity activity;
    /**
     * Stays null unless the host context implements LandingFragmentInterface.
     */
    protected LandingFragmentInterface listener;

    /**
     * Last endpoint passed to requestData, stored without the userId parameter; doPositiveClick
     * reuses it to retry.
     */
    private String endpoint;
    /**
     * Reset in onResume and at the start of requestData. All three request types measure their
     * elapsed time from this one value, so a resume or a newer request during a call shortens the
     * duration that call reports.
     */
    private long beginTime = System.currentTimeMillis();
    /**
     * Static, so it is shared by every landing fragment; it holds the elapsed time of the latest
     * content response or failure. onResume resends a page view only when it is above zero.
     */
    public static long dataLoadTime;
    protected String pageTitle;
    protected String moduleTitle;
    protected String subModuleTitle;
    protected String pageName;
    protected String contentName;
    protected String endpointName;
    protected FFContent ffContent;
    /**
     * Written by handleError and read by doPositiveClick to choose between retrying and finishing
     * the activity.
     */
    private boolean retryRequest;

    /**
     * Obtained from the host activity's provider, so its flags and counter are shared with other
     * fragments in the same activity.
     */
    private AnalyticsViewModel analyticsViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof LandingFragmentInterface){
            listener = (LandingFragmentInterface) context;
        }

        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null){
            analyticsViewModel = ViewModelProviders.of(getActivity()).get(AnalyticsViewModel.class);
        }

        // Counting the view creation makes the onResume that follows it skip the page-view resend,
        // because the first view already sends through setTelemetryPageView and
        // setAmplitudePageView.
        analyticsViewModel.setOnCreateCount(analyticsViewModel.getOnCreateCount() + 1);
    }

    @Override
    public void onResume() {
        super.onResume();

        beginTime = System.currentTimeMillis();

        // A zero count means the fragment resumed without a new view being created. Example: view
        // created, count becomes 1, and the first onResume skips and resets it to 0. The user then
        // leaves and comes back, onResume sees 0, and the page views are sent again if their
        // loaded flags are set.
        if (analyticsViewModel.getOnCreateCount() == 0){
            if (analyticsViewModel.isAmplitudeDataLoaded()){
                TrackingManager.trackAmplitudePageView(pageName, analyticsViewModel.getContentName());
            }

            // Requires an earlier load, a recorded load time and a pageTitle set by the subclass.
            // Otherwise no telemetry page view is resent.
            if (analyticsViewModel.isDataLoaded() && dataLoadTime > 0 && pageTitle != null){
                TelemetryManager.getInstance().addToQueue(new EventPage("page_view", pageTitle, moduleTitle, subModuleTitle).setDataLoadTime(dataLoadTime));
            }
        }

        // Reset so that only a resume without a fresh view creation passes the check above next
        // time.
        analyticsViewModel.setOnCreateCount(0);
    }

    public String getFullSectionUrl() {
        return endpoint;
    }

    protected void requestData(final String endpoint) {

        beginTime = System.currentTimeMillis();

        // A null endpoint returns after beginTime was already reset, and it leaves the stored
        // endpoint unchanged.
        if(endpoint== null) {
            return;
        }

        //Store endpoint for later
        this.endpoint = endpoint;

        // HttpUrl.parse returns null for text that is not an http or https URL, so the endpoint
        // must be a valid URL.
        final HttpUrl.Builder builder = HttpUrl.parse(endpoint).newBuilder();
        // An absent or empty user id becomes an empty string, so the parameter is always sent, for
        // example "...?userId=".
        String userId = FFGlobalData.get().getShowMSSession().getUserId() != null && !FFGlobalData.get().getShowMSSession().getUserId().isEmpty() ? FFGlobalData.get().getShowMSSession().getUserId() : "";

        builder.addQueryParameter("userId", userId);
        final String url = builder.toString();

        //GET content
        ApiCall.get().getRequest(url, "application/json", new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // After detachment a transport failure is ignored entirely: no telemetry, no error
                // screen.
                if (activity != null) {

                    dataLoadTime = System.currentTimeMillis() - beginTime;

                    // The first failure still marks the data as loaded and sends the page view, so
                    // the page view is recorded once even when loading failed.
                    if (!analyticsViewModel.isDataLoaded()){
                        analyticsViewModel.setDataLoaded(true);
                        TelemetryManager.getInstance().addToQueue(new EventPage("page_view", pageTitle, moduleTitle, subModuleTitle).setDataLoadTime(dataLoadTime));
                    }

                    // A transport failure has no HTTP code, so a fixed status string "400" is
                    // reported, with the exception message as the error.
                    TelemetryManager.getInstance().addToQueue(new EventAPI(endpoint, System.currentTimeMillis() - beginTime, "contents").setError(e != null ? e.getMessage() : "").setResponseStatus("400"));
                    handleError(activity.getResources().getString(R.string.connection_error_body_message), true);
                    // Code -1 marks a request that never produced an HTTP response.
                    NewRelicInsightsHelper.trackApiInsightError(endpointName, LandingActivity._source, -1, e.getMessage(), "Please check your connection and try again.", url, endpointName);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Measured before the detachment check, so even a dropped response updates the
                // shared load time.
                dataLoadTime = System.currentTimeMillis() - beginTime;

                if (activity != null) {
                    if (response.isSuccessful()) {
                        // string() reads and closes the body, so this branch needs no explicit
                        // close.
                        String jsonData = response.body() != null ? response.body().string() : "";

                        TelemetryManager.getInstance().addToQueue(new EventAPI(url, System.currentTimeMillis() - beginTime, "contents").setResponseSize(jsonData.length()).setResponseStatus(response.code()));

                        // A successful status with an empty body is treated as an error instead of
                        // being parsed.
                        if (jsonData != null && !jsonData.equalsIgnoreCase("")) {
                            parseData(jsonData);
                        } else {
                            //There was no data
                            TelemetryManager.getInstance().addToQueue(new EventAPI(url, System.currentTimeMillis() - beginTime, "contents").setError(response.message()).setResponseStatus(response.code()));
                            String errorMessage = activity.getResources().getString(R.string.generic_network_error_message);

                            // A 404 goes to handleErrorEvent, which finishes the activity. Any
                            // other code shows the error screen with retry offered.
                            if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                                handleErrorEvent(response.code());
                            }else{
                                handleError(errorMessage, (response.code() != HttpURLConnection.HTTP_NOT_FOUND));
                            }

                            NewRelicInsightsHelper.trackApiInsightError(endpointName, LandingActivity._source, response.code(), response.message(), errorMessage, url, endpointName);
                        }
                    } else {
                        // Prefers the URL actually sent, including userId, and falls back to the
                        // stored endpoint.
                        String requestUrl = endpoint;
                        if (call.request() != null && call.request().url() != null){
                            requestUrl = call.request().url().toString();
                        }

                        TelemetryManager.getInstance().addToQueue(new EventAPI(requestUrl, System.currentTimeMillis() - beginTime, "contents").setError(response.message()).setResponseStatus(response.code()));
                        NewRelicInsightsHelper.trackApiInsightError(endpointName, LandingActivity._source, response.code(), response.message(), activity.getResources().getString(R.string.connection_error_body_message), requestUrl, endpointName);
                        // The body is not read in this branch, so the response is closed here to
                        // release the connection before the error handling.
                        response.close();
                        // Not found ends the screen through handleErrorEvent. Other failures show
                        // a retryable connection error.
                        if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                            handleErrorEvent(response.code());
                        } else {
                            handleError(activity.getResources().getString(R.string.connection_error_body_message), true);
                        }
                    }
                } else {
                    // The response is closed without reading when the fragment has detached.
                    response.close();
                }
            }
        });
    }

    /**
     * A 404 sets HomeActivity.showDeeplinkError and finishes the activity. For other codes, an
     * INIT_TYPE extra of "deeplink" does the same, any other INIT_TYPE value does nothing, and no
     * INIT_TYPE shows a retryable error. Both callers here pass only 404.
     */
    private void handleErrorEvent(int responseCode){
        Intent intent = activity.getIntent();

        if (responseCode == HttpURLConnection.HTTP_NOT_FOUND){
            HomeActivity.showDeeplinkError = true;
            activity.finish();
        }else if (intent != null && intent.getStringExtra("INIT_TYPE") != null){
            if (intent.getStringExtra("INIT_TYPE").equals("deeplink")){
                HomeActivity.showDeeplinkError = true;
                activity.finish();
            }
        }else{
            handleError(activity.getResources().getString(R.string.connection_error_body_message), true);
        }
    }

    /**
     * Hook receiving a non-empty body from a successful content request; the default ignores it.
     */
    protected void parseData(String jsonData) { }

    /**
     * Get extras associated with a show
     * @param url the extras endpoint
     */
    protected void requestExtras(final String url) {
        // Parsing and rebuilding gives the URL in the form HttpUrl produces; the same valid-URL
        // precondition as requestData applies.
        final String urlString = HttpUrl.parse(url).newBuilder().toString();

        ApiCall.get().getRequest(urlString, "application/json", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Extras failures are only logged; the screen stays as it is, and no detachment
                // check is made.
                NewRelicInsightsHelper.trackApiInsightError("Extras", LandingActivity._source, -1, e.getMessage(), "Please check your connection and try again.", url, "Show");
                TelemetryManager.getInstance().addToQueue(new EventAPI(url, System.currentTimeMillis() - beginTime, "contents").setError(e != null ? e.getMessage() : "").setResponseStatus("400"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if(response.isSuccessful()) {
                    // body() is assumed to be present for a successful response here, unlike the
                    // null check in requestData.
                    String jsonData = response.body().string();

                    TelemetryManager.getInstance().addToQueue(new EventAPI(urlString, System.currentTimeMillis() - beginTime, "contents").setResponseSize(jsonData.length()).setResponseStatus(response.code()));

                    if (jsonData != null && !jsonData.equalsIgnoreCase("")){
                        parseExtrasData(jsonData);
                    } else {
                        NewRelicInsightsHelper.trackApiInsightError("Extras", LandingActivity._source, response.code(), response.message(), "Please check your connection and try again.", url, "Show");
                    }
                } else {
                    TelemetryManager.getInstance().addToQueue(new EventAPI(urlString, System.currentTimeMillis() - beginTime, "contents").setError(response.message()).setResponseStatus(response.code()));
                    NewRelicInsightsHelper.trackApiInsightError("Extras", LandingActivity._source, response.code(), response.message(), "Please check your connection and try again.", url, "Show");
                    // Closed because the body is not read on an unsuccessful response.
                    response.close();
                }
            }
        });
    }
    // Hook for subclasses
    protected void parseExtrasData(String jsonData) { }

    /**
     * Same flow as requestExtras, but it sends only telemetry, and an empty successful body is
     * silently ignored.
     */
    protected void requestCast(final String url){
        final String urlString = HttpUrl.parse(url).newBuilder().toString();

        ApiCall.get().getRequest(urlString, "application/json", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TelemetryManager.getInstance().addToQueue(new EventAPI(url, System.currentTimeMillis() - beginTime, "contents").setError(e != null ? e.getMessage() : "").setResponseStatus("400"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if(response.isSuccessful()) {
                    String jsonData = response.body().string();

                    TelemetryManager.getInstance().addToQueue(new EventAPI(urlString, System.currentTimeMillis() - beginTime, "contents").setResponseSize(jsonData.length()).setResponseStatus(response.code()));

                    if (jsonData != null && !jsonData.equalsIgnoreCase("")) {
                        parseCastData(jsonData);
                    }
                } else {
                    TelemetryManager.getInstance().addToQueue(new EventAPI(urlString, System.currentTimeMillis() - beginTime, "contents").setError(response.message()).setResponseStatus(response.code()));
                    response.close();
                }
            }
        });
    }
    // Hook for subclasses
    protected void parseCastData(String jsonData) { }

    /**
     * A null button or video leaves the icon unchanged. The lock icon appears only when the video
     * requires sign-in and gated content is not authorized; otherwise the nonstop or standard play
     * icon is chosen by isNonstopShow.
     */
    protected void setPlayIcon(ImageView playButton, FFStormIdeaVideo currentVideo, Boolean isNonstopShow){
        if(playButton == null || currentVideo == null){
            return;
        }

        if(MvpdAuthUtility.isGatedContentAuthorized() || !currentVideo.requiresSignIn) {
            if(isNonstopShow){
                playButton.setImageResource(R.drawable.nonstop_play_icon);
            }else{
                playButton.setImageResource(R.drawable.icon_playcard_play_md);
            }
        } else {
            playButton.setImageResource(R.drawable.ui_icon_lock);
        }

    }

    /**
     * Posts the drawable change to the UI thread so it can be called from network callbacks;
     * nothing happens while no activity is attached.
     */
    protected void setProgressBarDrawable(ProgressBar progressBar, Boolean isNonStopShow){
        if(getActivity() != null){
            getActivity().runOnUiThread(() -> {
                progressBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), isNonStopShow ? R.drawable.progress_bar_nonstop : R.drawable.progress_bar, null));

                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
                    if (progressBar != null && progressBar.getProgressDrawable() != null) {
                        progressBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), isNonStopShow ? R.drawable.progress_bar_nonstop : R.drawable.progress_bar, null));
                    }
                }
            });
        }
    }

    /**
     * Returns when detached or not added, because the child fragment manager and resources need an
     * attached fragment.
     */
    protected void handleError(String message, boolean shouldRetry) {
        if(activity== null || !this.isAdded()) {
            return;
        }

        retryRequest = shouldRetry;

        //Add a new fragment for getting user input
        ErrorFragment.setErrorManager(this);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ErrorFragment errorFragment = new ErrorFragment();

        //Send along the custom error message
        if(message!= null && !message.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("error_message", message);
            errorFragment.setArguments(bundle);
        }

        // replace keeps at most one error fragment in frame_layout when errors repeat.
        fragmentTransaction.replace(R.id.frame_layout, errorFragment);
        // Allowing state loss avoids the exception a normal commit throws after the activity has
        // saved its state, which a late network callback can hit.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Send telemetry open page view event
     */
    protected void setTelemetryPageView(){
        // The loaded flag makes this send at most once per AnalyticsViewModel, using the load time
        // of the latest content request.
        if (!analyticsViewModel.isDataLoaded()){
            analyticsViewModel.setDataLoaded(true);
            TelemetryManager.getInstance().addToQueue(new EventPage("page_view", pageTitle, moduleTitle, subModuleTitle).setDataLoadTime(dataLoadTime));
        }
    }

    /**
     * Send amplitude open page view event
     */
    protected void setAmplitudePageView(){
        // Sends the page view with pageName and the view model's content name once, then sets the
        // flag that lets onResume resend it.
        if (!analyticsViewModel.isAmplitudeDataLoaded()){
            analyticsViewModel.setAmplitudeDataLoaded(true);
            TrackingManager.trackAmplitudePageView(pageName, analyticsViewModel.getContentName());
        }
    }

    /**
     * Implemented by the host activity; it receives the page, module and sub-module titles for
     * telemetry.
     */
    public interface LandingFragmentInterface {

        void displayToolbar();

        void onSetLandingTelemetryInformation(String pageTile, String moduleTitle, String subModuleTitle);
    }

    @Override
    public void doPositiveClick() {
        // Retry reuses the stored endpoint, which also resets beginTime for the new measurement.
        if(retryRequest) {
            //The positive button was for retry
            requestData(endpoint);
        } else {
            //The positive button was ok
            activity.finish();
        }

    }
}
