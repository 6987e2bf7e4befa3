/*
 * Shows a grid of collection items for the endpoint and title passed in the hosting activity's
 * intent, loading the data on resume or pull-to-refresh. The response string given to parseData is
 * parsed with Gson into a list held by an activity-scoped view model, and refreshView then shows
 * the grid. Failures go through handleError, which shows the frame layout, and doPositiveClick
 * switches the screen back to the spinner. onCreateView must run before onResume, since it obtains
 * the view model and views that onResume relies on.
 */
package com.go.freeform.ui.landing;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;

import com.apptentive.android.sdk.Apptentive;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.data.adapter.GridCollectionAdapter;
import com.go.freeform.data.viewmodels.GridCollectionLandingViewModel;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaGridCollection;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Implements the focus callback so that LandingActivity can forward window focus changes while
 * this is its current fragment.
 */
public class GridCollectionLandingFragment extends LandingFragment implements LandingActivity.FragmentWindowFocusChanged {
    private String endpoint;
    private String title;

    private ArrayList<FFStormIdeaContent> list = new ArrayList<>();

    private RecyclerView recyclerView;
    /**
     * Scoped to the activity, so the loaded list and the create counter outlive this fragment's
     * view, for example across a rotation.
     */
    private GridCollectionLandingViewModel gridCollectionViewModel;
    private GridCollectionAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private FrameLayout frameLayout;
    private ProgressBar progressBar;
    private Activity activity;
    /**
     * Set to the matching collection title by setupCurrentLandingtype; stays null for any other
     * title.
     */
    private String currentLandingType;

    /**
     * Required Empty Constructor
     */
    public GridCollectionLandingFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with the container's context and not attached, since the fragment manager adds
        // the returned view to the container.
        View rootView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_grid_collection_landing, container, false);

        if (getActivity() != null) {
            gridCollectionViewModel = ViewModelProviders
                    .of(getActivity())
                    .get(GridCollectionLandingViewModel.class);

        }

        // Counts view creations since the last onResume, which resets it to 0. On first display
        // this gives 1, so onResume skips page tracking; a plain resume with no new view finds 0
        // and tracks.
        int onCreateCount = gridCollectionViewModel.getOnCreateCount() + 1;
        gridCollectionViewModel.setOnCreateCount(onCreateCount);

        if (getActivity() != null && getActivity().getIntent() != null) {
            // Both extras are the keys LandingActivity defines, so the endpoint and title come
            // from the intent that opened the activity.
            endpoint = getActivity().getIntent().getStringExtra(LandingActivity.LANDING_ENDPOINT);
            title = getActivity().getIntent().getStringExtra(LandingActivity.LANDING_TITLE);
        }

        if (title != null) {
            // Compared ignoring case, so a title of "MOVIES" still matches a movies collection
            // title of "Movies". Any other non-null title clears the names to empty strings.
            if (title.equalsIgnoreCase(getString(R.string.movies_collection_title))) {
                endpointName = "All Movies";
                pageName = AppEventConstants.kFFPageAllMovies;
            } else if (title.equalsIgnoreCase(getString(R.string.shows_collection_title))) {
                endpointName = "All Shows";
                pageName = AppEventConstants.kFFPageAllShows;
            } else {
                endpointName = "";
                pageName = "";
            }
        }

        // setupView must run before setupListeners and setupRecyclerView, which use the views it
        // finds. setupRecyclerView and setupCurrentLandingtype also need the activity that
        // onAttach stored earlier.
        updateTelemetryData();
        setupView(rootView);
        setupListeners();
        setupRecyclerView();
        setupCurrentLandingtype();

        return rootView;
    }

    private void updateTelemetryData() {
        // Titles are reported only when a listener is set; LandingActivity's implementation keeps
        // them for its close-button telemetry.
        if (listener != null && getContext() != null) {
            pageTitle = "Collection Landing";
            moduleTitle = "";
            subModuleTitle = "";
            listener.onSetLandingTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }


    private void requestData() {
        // Builds the request URL by adding the intent's endpoint path to a fixed base address,
        // then hands it to the inherited requestData overload.
        String url = "https://api.streaming.example" + endpoint;
        requestData(url);

    }

    private void setupView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        progressBar = rootView.findViewById(R.id.progress_bar);
        // Tints the spinner with the app's primary color; SRC_IN keeps the drawable's shape and
        // replaces its color.
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_color),
                        PorterDuff.Mode.SRC_IN);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        frameLayout = rootView.findViewById(R.id.frame_layout);
    }

    private void setupListeners() {
        // Pull-to-refresh always refetches the full list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
    }

    private void setupRecyclerView() {

        adapter = new GridCollectionAdapter(activity, gridCollectionViewModel.getList(), R.layout.cell_collection_item, false,
                "Collection Landing", "", "", null);
        // The column count comes from an integer resource, so a value of 3 lays the posters out
        // three per row.
        int postersPerRow = activity.getResources().getInteger(R.integer.items_per_row_collection);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), postersPerRow));
        // Lets RecyclerView skip re-measuring itself when items change, because the grid's size
        // does not depend on its contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        if (gridCollectionViewModel.getOnCreateCount() == 0) {
            AnalyticsManager.trackPageAppeared("Collection", title);
        }

        // Requests data only when nothing is cached; a list kept by the view model, for example
        // after a rotation, is redrawn without a network call.
        if (gridCollectionViewModel.getList() == null || gridCollectionViewModel.getList().size() <= 0) {

            requestData();

        } else {

            if (activity != null) {

                // runOnUiThread runs the refresh on the main thread, immediately if this is
                // already the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                });

            }
        }
        gridCollectionViewModel.setOnCreateCount(0);
    }

    @Override
    protected void parseData(String responseString) {

        Gson gson = new Gson();
        // Gson maps the JSON onto FFStormIdeaGridCollection, and only its items are kept in the
        // view model.
        FFStormIdeaGridCollection gridCollection = gson.fromJson(responseString, FFStormIdeaGridCollection.class);
        gridCollectionViewModel.setList(gridCollection.getItems());

        setTelemetryPageView();
        setAmplitudePageView();

        // A missing activity or a null item list both fall through to the retryable connection
        // error.
        if (activity != null && gridCollectionViewModel.getList() != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshView();
                }
            });

        } else {
            handleError(getString(R.string.connection_error_body_message), true);
        }
    }

    @Override
    protected void handleError(String errorMessage, boolean isRetryError) {
        if (activity != null) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Views are touched only while the fragment still has a context, since the
                    // runnable may run after it detaches.
                    if (getContext() != null) {
                        refreshLayout.setRefreshing(false);
                        frameLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Delegates to the base handling after the UI update has been queued.
        super.handleError(errorMessage, isRetryError);
    }

    @Override
    public void doPositiveClick() {
        // Hides the grid and the frame layout and shows the spinner before the base class acts on
        // the click.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        super.doPositiveClick();
    }

    public void refreshView() {

        // With no list yet, the current loading or error state stays as it is.
        if (gridCollectionViewModel.getList() == null) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the current landing type when the title matches the shows or movies collection title.
     */
    private void setupCurrentLandingtype() {

        if (title == null) {
            return;
        }

        // An exact, case-sensitive match, unlike the ignore-case comparison in onCreateView.
        if (title.equals(activity.getString(R.string.shows_collection_title))) {

            currentLandingType = activity.getString(R.string.shows_collection_title);

        } else if (title.equals(activity.getString(R.string.movies_collection_title))) {

            currentLandingType = activity.getString(R.string.movies_collection_title);
        }
    }

    // Apptentive Window focus change delegate
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Fires the collection-view event each time the window regains focus, so it can fire
        // several times per visit.
        if (hasFocus && activity != null) {
            Apptentive.engage(activity, AppEventConstants.COLLECTION_VIEW);
            ABCFamilyLog.d("AppTentive", "Fire event: " + AppEventConstants.COLLECTION_VIEW);
        }
    }

}
