/*
 * Shows the home screen as a vertical list built from a home feed fetched over HTTP, with the
 * signed-in user id sent as a query parameter. The feed is parsed with Gson and stored in an
 * activity-scoped HomeViewModel held in a static field, so it outlives this fragment's view.
 * listHome is then rebuilt on the UI thread as hero, resume-watching row and non-empty
 * collections. Network callbacks post their view changes through activity.runOnUiThread. Failures
 * swap an ErrorFragment into the frame layout, and its retry calls doPositiveClick. onResume
 * chooses between a full refetch, a refetch that also updates continue watching, and a redraw from
 * the cached feed, and page-view analytics are sent once data has loaded.
 */
package com.go.freeform.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;

import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventAPI;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.adapter.HomeAdapter;
import com.go.freeform.data.viewmodels.HomeViewModel;
import com.go.freeform.event.Event;
import com.go.freeform.event.EventListener;
import com.go.freeform.models.api.FFSettings;
import com.go.freeform.models.api.stormIdeasAPI.FFHomeFeed;
import com.go.freeform.models.api.stormIdeasAPI.FFHomeItem;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaItemDeserializer;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import com.go.freeform.ui.landing.LandingActivity;
import com.go.freeform.ui.schedule.LiveManager;
import com.go.freeform.util.ApiCall;
import com.go.freeform.util.FFGlobalData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class HomeFragment extends Fragment implements ErrorFragment.ErrorManager {

    /**
     * Ten minutes in milliseconds: 1000 * 60 * 10 = 600000. shouldRefreshData refetches when the
     * last request is older than this.
     */
    private static final long REFRESH_TIME_THRESHOLD = 1000L * 60 * 10;

    public static final String USER_ID = "userId";
    /**
     * Static and shared by every instance. onCreate sets it to a wall-clock time, and each network
     * callback overwrites it with the elapsed ms since beginTime. trackPageViewEvent sends page
     * telemetry only while it is above zero.
     */
    public static long dataLoadTime;
    public static boolean isMenuOpen = false;
    /**
     * Static, so it survives fragment recreation. A value of 0 means no request has been made in
     * this process, which disables the time-based refresh in shouldRefreshData.
     */
    private static long lastRequest;
    /**
     * User id sent with the latest request, or "" when the session has none. It stays null until
     * requestData runs. shouldRefreshData compares it with the session id to detect a login.
     */
    private String currrent_home_user_id;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    HomeAdapter adapter;
    FFHomeFeed ffHomePage;
    FFSettings ffSettings;
    /**
     * The adapter holds this same list. It mixes a hero object, a ResumeWatchingHomeRow and
     * FFHomeItem rows, so every change to it must be followed by an adapter notify call.
     */
    ArrayList<Object> listHome = new ArrayList<>();
    private FrameLayout frameLayout;
    private Activity activity;
    private EventListener onLiveCurrentVideoChanged;
    /**
     * Kept so refreshContinueWatching can update the row in place or remove it from listHome.
     */
    ResumeWatchingHomeRow resumeWatchingHomeRow;
    /**
     * Start time used for load-duration telemetry. It is reset on resume and on refreshData.
     */
    private long beginTime = System.currentTimeMillis();
    /**
     * Set only through setDisplayHome and false after onCreate. It gates page tracking after a
     * response and selects branches in shouldRefreshData.
     */
    private boolean displayHome;
    public static HomeViewModel homeViewModel;
    /**
     * Cleared by trackPageViewEvent after it sends the first-create events, so the next onResume
     * skips tracking once. onResume sets it back to true.
     */
    public Boolean shouldTrackHome = true;

    public HomeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null for non-Activity contexts. onCreate casts it to FragmentActivity, so
        // the host must be one.
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null) {
            ffSettings = (FFSettings) this.getArguments().getSerializable(FFSettings.TAG);
        }

        // Scoping the view model to the activity keeps the fetched feed and load flags across
        // recreations of this fragment.
        homeViewModel = ViewModelProviders.of((FragmentActivity) activity).get(HomeViewModel.class);

        dataLoadTime = System.currentTimeMillis();
        displayHome = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the container's context, so container must be non-null here.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_home, container, false);

        // increase onCreate count when created, store initially 1
        int onCreateCount = homeViewModel.getOnCreateCount();
        onCreateCount = onCreateCount + 1;
        homeViewModel.setOnCreateCount(onCreateCount);

        // setupView must run first, because the listener and recycler setup read the view fields
        // it assigns.
        setupView(view);
        setupListeners();
        setupRecyclerView();
        // A new listener is registered for each created view. onDestroyView removes it so events
        // do not reach a destroyed view.
        setupLiveCurrentVideoListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        beginTime = System.currentTimeMillis();

        LandingActivity.accessThroughHome = true;
        // If data has not loaded yet, the network callback sends the page view instead, so nothing
        // is tracked twice.
        if (homeViewModel.isDataLoaded() && displayHome && shouldTrackHome) {
            trackPageViewEvent();
        }

        shouldTrackHome = true;
        shouldRefreshData();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        FFGlobalData.get().getEventDispatcher().removeEventListener("LiveCurrentVideoChangedEvent", onLiveCurrentVideoChanged);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (!this.isAdded()) {
            //fragment not in this activity anymore, possibly popped from backstack
            return;
        }

        //did user sign in?
        if (requestCode == FFMvpdAuthActivity.AUTHENTICATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Redraws from the cached feed, including the continue-watching row. It does not
            // refetch.
            refreshView(true);
        }
    }

    @Override
    public void doPositiveClick() {
        // Retry from the error screen: show the spinner, hide both the list and the error
        // container, and do a full refetch.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        requestData(false);
    }

    // - Setup Functions
    private void setupView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Tints the indeterminate spinner with the app's primary colour.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_color), PorterDuff.Mode.SRC_IN);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        frameLayout = (FrameLayout) view.findViewById(R.id.frame_layout);
    }

    private void setupLiveCurrentVideoListener() {
        onLiveCurrentVideoChanged = new EventListener() {
            @Override
            public void notifyEvent(Event event) {
                // The event may arrive off the main thread, so refreshLiveRow posts its work to
                // the UI thread.
                refreshLiveRow();
            }
        };
        FFGlobalData.get().getEventDispatcher().addEventListener("LiveCurrentVideoChangedEvent", onLiveCurrentVideoChanged);
    }

    private void setupListeners() {
        // Pull-to-refresh does a full refetch. The swipe spinner is stopped in the request
        // callbacks.
        refreshLayout.setOnRefreshListener(() -> requestData(false));
    }

    private void setupRecyclerView() {
        // The adapter is given listHome by reference, so the later add, remove and clear calls
        // change what it displays.
        adapter = new HomeAdapter(getContext(), listHome, "Home", "", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void refreshView(boolean includeContinueWatching) {
        // With no cached feed this is a no-op, and the spinner and error views stay as they are.
        if (homeViewModel.getItem() == null) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The true path first updates the resume row, then rebuilds the whole list. The false path
        // rebuilds directly, and addMenuItems returns early when the collections are null.
        if (includeContinueWatching) {
            refreshContinueWatching();

            if (homeViewModel.getItem().getCollections() != null) {
                addMenuItems(homeViewModel.getItem().getCollections());
            }
        } else {
            addMenuItems(homeViewModel.getItem().getCollections());
        }
        HomeActivity.wasOnPlayer = false;
    }

    private void refreshContinueWatching() {
        if (adapter == null)
            return;

        // An empty list means addMenuItems has not built the rows yet, so there is no position for
        // the resume row.
        if (listHome.size() == 0)
            return;

        // If resumeWatchingHomeRow initialized, update it. If not, add it.
        if (resumeWatchingHomeRow != null) {
            // Update continue watching row
            if (homeViewModel.getItem().getContinueWatchingList().size() > 0) {
                // Updating the existing row object keeps its position in the list.
                resumeWatchingHomeRow.setListResumeWatching(homeViewModel.getItem().getContinueWatchingList());
            } else {
                listHome.remove(resumeWatchingHomeRow);
            }
        } else {
            if (homeViewModel.getItem().getContinueWatchingList().size() > 0) {
                resumeWatchingHomeRow = new ResumeWatchingHomeRow(homeViewModel.getItem().getContinueWatchingList());
                // Index 1 places the row right after the hero at index 0. The size check above
                // guarantees add(1, ...) is in range.
                listHome.add(1, resumeWatchingHomeRow);
            }
        }

        adapter.notifyItemChanged(1);
    }

    private void refreshLiveRow() {
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    return;
                }

                // A full rebind is used because no live-row position is tracked here.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void refreshDataMethod() {

        // No cached feed means a fetch; otherwise the list is redrawn from the cache without a
        // network call.
        if (homeViewModel.getItem() == null) {
            refreshData();
        } else {
            refreshView(false);
        }
    }

    public void refreshData() {
        // Stops the swipe spinner. requestData shows the centre progress bar instead if the list
        // is empty or hidden.
        refreshLayout.setRefreshing(false);
        beginTime = System.currentTimeMillis();
        requestData(false);
    }

    public void refreshData(boolean refresccontinueWatching) {
        beginTime = System.currentTimeMillis();

        requestData(refresccontinueWatching);
    }

    private void addMenuItems(ArrayList<FFHomeItem> Items) {

        if (homeViewModel.getItem() == null) {
            return;
        }

        if (adapter == null) {
            return;
        }

        if (Items == null) {
            return;
        }

        // Rebuilds from scratch in the order hero, resume row, collections. Example: a hero with
        // content, two resume videos and three collections, one of them empty, give 1 + 1 + 2 = 4
        // entries.
        listHome.clear();

        // Add Hero
        if (homeViewModel.getItem().getHero().getContent() != null) {
            // The hero is added only when it has content; getHero() itself is expected to be
            // non-null.
            listHome.add(homeViewModel.getItem().getHero());
        }

        // Add continue watching
        if (homeViewModel.getItem().getContinueWatchingList() != null && homeViewModel.getItem().getContinueWatchingList().size() > 0) {
            // A new row object replaces the old one on each rebuild, so refreshContinueWatching
            // then updates this instance.
            resumeWatchingHomeRow = new ResumeWatchingHomeRow(homeViewModel.getItem().getContinueWatchingList());
            listHome.add(resumeWatchingHomeRow);
        }

        // Add the rest of the curations
        for (FFHomeItem item : Items) {
            // Null collections and collections with no items are skipped, so no empty rows are
            // shown.
            if (item != null && item.getItems().size() > 0) {
                listHome.add(item);
            }
        }

        //update adapter
        adapter.notifyDataSetChanged();

    }

    //Webservice call
    private void requestData(boolean refreshContinueWatching) {
        // The centre spinner appears only when no list is visible. Otherwise the swipe indicator
        // alone shows progress.
        if ((recyclerView.getVisibility() == View.GONE || recyclerView.getVisibility() == View.INVISIBLE || listHome.size() == 0)) {
            progressBar.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
        }

        // Recorded when the request starts, so the ten-minute threshold is measured from the start
        // and not from the response.
        lastRequest = System.currentTimeMillis();

        final HttpUrl.Builder builder = HttpUrl.parse("https://api.streaming.example/programming/homepage").newBuilder();

        // Append in the url the user id; if null append empty user id
        currrent_home_user_id = "";
        if (FFGlobalData.get().getShowMSSession().getUserId() != null) {
            currrent_home_user_id = FFGlobalData.get().getShowMSSession().getUserId();
        }
        builder.addQueryParameter(USER_ID, currrent_home_user_id);

        final String endpoint = builder.toString();
        // The callbacks do not touch views directly; every view change is posted with
        // runOnUiThread.
        ApiCall.get().getRequest(endpoint, "gzip", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Elapsed load time in ms, which trackPageViewEvent sends as telemetry.
                dataLoadTime = System.currentTimeMillis() - beginTime;

                // The first completed request marks data as loaded and tracks the page view even
                // on failure, without checking displayHome.
                if (!homeViewModel.isDataLoaded()) {
                    homeViewModel.setDataLoaded(true);
                    trackPageViewEvent();
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            refreshLayout.setRefreshing(false);
                        }
                    });
                }

                String method = "general click";
                if (HomeActivity.showDeeplinkError) {
                    method = "deeplink";
                }
                String excName = "Please check your connection and try again.";

                String methodName;
                if (refreshContinueWatching) {
                    methodName = "Home History";
                } else {
                    methodName = "Home";
                }
                // -1 stands for the status code, since a transport failure has no HTTP response.
                NewRelicInsightsHelper.trackApiInsightError(methodName, method, -1, e.getMessage(), excName, endpoint, "Home");

                showError();

                // Transport failures are queued as telemetry with response status "400".
                TelemetryManager.getInstance().addToQueue(new EventAPI(
                        endpoint,
                        System.currentTimeMillis() - beginTime,
                        "contents"
                ).setError(e.getMessage())
                        .setResponseStatus("400"));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                dataLoadTime = System.currentTimeMillis() - beginTime;

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            refreshLayout.setRefreshing(false);
                            // Lets the host activity re-evaluate mirroring once loading has
                            // finished.
                            if (activity != null && activity instanceof HomeActivity) {
                                ((HomeActivity) activity).checkAllowMirroring();
                            }
                        }
                    });
                }

                if (!homeViewModel.isDataLoaded()) {
                    homeViewModel.setDataLoaded(true);
                    // When home is not displayed, tracking is deferred; isDataLoaded is now true,
                    // so the next onResume tracks instead.
                    if (displayHome) {
                        trackPageViewEvent();
                    }
                }

                if (response.isSuccessful()) {
                    // The body can be read only once, so it is kept in a local string for both
                    // telemetry and parsing.
                    String responseBody = response.body().string();
                    TelemetryManager.getInstance().addToQueue(new EventAPI(
                            endpoint,
                            System.currentTimeMillis() - beginTime,
                            "contents"
                    ).setResponseSize(responseBody.length())
                            .setResponseStatus(response.code()));
                    // An empty body is reported as an error, just like a failed HTTP status.
                    if (!responseBody.equalsIgnoreCase("")) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // FFHomeItem entries go through the custom deserializer; the other types
                        // use default Gson mapping.
                        gsonBuilder.registerTypeAdapter(FFHomeItem.class, new FFStormIdeaItemDeserializer());
                        Gson gson = gsonBuilder.create();

                        try {
                            ffHomePage = gson.fromJson(responseBody, FFHomeFeed.class);
                        } catch (JsonParseException e) {
                            showError();
                            return;
                        }

                        // Stored before the UI refresh so that onResume and refreshDataMethod can
                        // reuse it without refetching.
                        homeViewModel.setItem(ffHomePage);

                        if (activity != null && homeViewModel.getItem() != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // refreshContinueWatching is the requestData argument, so a
                                    // resume-triggered fetch also updates the resume row.
                                    refreshView(refreshContinueWatching);

                                }
                            });

                        } else {
                            // Also reached when activity is null, but showError then returns
                            // without doing anything.
                            showError();
                        }
                        // Each successfully parsed feed triggers LiveManager's data check.
                        LiveManager.get().checkData();
                    } else {
                        String method = "general click";
                        if (HomeActivity.showDeeplinkError) {
                            method = "deeplink";
                        }
                        String excName = "Please check your connection and try again.";

                        String methodName;
                        if (refreshContinueWatching) {
                            methodName = "Home History";
                        } else {
                            methodName = "Home";
                        }
                        NewRelicInsightsHelper.trackApiInsightError(methodName, method, response.code(), response.message(), excName, endpoint, "Home");

                        showError();
                    }
                } else {
                    TelemetryManager.getInstance().addToQueue(new EventAPI(
                            endpoint,
                            System.currentTimeMillis() - beginTime,
                            "contents"
                    ).setError(response.message())
                            .setResponseStatus(response.code()));
                    // The body is not read on a non-success status, so the response is closed here
                    // to release it.
                    response.close();

                    String method = "general click";
                    if (HomeActivity.showDeeplinkError) {
                        method = "deeplink";
                    }
                    String excName = "Please check your connection and try again.";

                    String methodName;
                    if (refreshContinueWatching) {
                        methodName = "Home History";
                    } else {
                        methodName = "Home";
                    }
                    NewRelicInsightsHelper.trackApiInsightError(methodName, method, response.code(), response.message(), excName, endpoint, "Home");

                    showError();
                }
            }
        });
    }

    private void showError() {
        // The error UI is shown only while the fragment is attached, resumed and not being
        // removed; otherwise the failure is only logged.
        if (activity == null || !this.isAdded() || !this.isResumed() || this.isRemoving()) {
            return;
        }

        // Static registration, so the ErrorFragment's retry reaches doPositiveClick on this
        // instance.
        ErrorFragment.setErrorManager(this);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                frameLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

            }
        });

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, new ErrorFragment());
        // commitAllowingStateLoss lets the swap go through even if the activity state was already
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Branches are checked in order. A request older than ten minutes always means a full refetch.
     * A changed user id while home is displayed also means a full refetch. Otherwise, while home
     * is displayed, a fetch that updates continue watching. Otherwise a redraw from cache, or a
     * fetch if nothing is cached.
     */
    private void shouldRefreshData() {
        // If more then 10 minutes passed
        if (lastRequest != 0 && lastRequest + REFRESH_TIME_THRESHOLD < System.currentTimeMillis()) {
            refreshLayout.setRefreshing(true);
            requestData(false);
        } else if (FFGlobalData.get().getShowMSSession().getUserId() != null && !FFGlobalData.get().getShowMSSession().getUserId().equalsIgnoreCase(currrent_home_user_id) && displayHome) {
            // On Login, refresh all home data with credentials
            refreshData();
        } else if (displayHome) {
            // On Resume refresh just continue watching data
            refreshLayout.setRefreshing(false);
            requestData(true);
        } else {
            refreshDataMethod();
        }
    }

    public void trackPageViewEvent() {
        // A sign-in click uses up this one tracking call and resets the flag, so nothing is sent
        // this time.
        if (FFGlobalData.get().signInWasClicked) {
            FFGlobalData.get().signInWasClicked = false;
            return;
        }

        if (this.getActivity() != null) {
            // Assumes the host is a HomeActivity; the drawer state picks "Menu" or "Home" as the
            // page name.
            isMenuOpen = ((HomeActivity) this.getActivity()).isDrawerOpen;
        }

        if (dataLoadTime > 0)
            TelemetryManager.getInstance().addToQueue(new EventPage(
                    "page_view",
                    isMenuOpen ? "Menu" : "Home"
            ).setDataLoadTime(dataLoadTime));

        // onCreateView increments the count, so right after a fresh view this is skipped. Example:
        // count 0 becomes 1 on create, this call skips and resets it to 0, and the next call sends
        // the events.
        if (homeViewModel.getOnCreateCount() == 0) {
            TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageHome, null);
            AnalyticsManager.trackPageAppeared(isMenuOpen ? "Menu" : "Home");
            shouldTrackHome = false;
        }
        // Reset every time, so the page-appeared events are sent on each later call until a new
        // view is created.
        homeViewModel.setOnCreateCount(0);
    }

    public void setDisplayHome(boolean displayHome) {
        // Read by onResume, shouldRefreshData and the response callback to decide tracking and
        // refresh mode.
        this.displayHome = displayHome;
    }

    public void hideHome() {
        if (recyclerView != null) {
            // Only the list is hidden; the spinner and error container keep their current
            // visibility.
            recyclerView.setVisibility(View.GONE);
        }
    }
}
