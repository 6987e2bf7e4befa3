/*
 * Live landing screen that shows a two-row time zone list through LiveAdapter once LiveManager
 * reports a schedule. The list is kept current by a handler that reruns refreshView every minute,
 * and by a listener on the global event dispatcher for LiveCurrentVideoChangedEvent. A true event
 * status refreshes the view; a false one shows an ErrorFragment. The error's positive button shows
 * the spinner and calls LiveManager.checkData again. Page views follow the same onCreateCount gate
 * in the shared AnalyticsViewModel that LandingFragment uses.
 */
package com.go.freeform.ui.landing;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;

import com.apptentive.android.sdk.Apptentive;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.adapter.LiveAdapter;
import com.go.freeform.data.viewmodels.AnalyticsViewModel;
import com.go.freeform.event.Event;
import com.go.freeform.event.EventListener;
import com.go.freeform.ui.ErrorFragment;
import com.go.freeform.ui.schedule.LiveManager;
import com.go.freeform.util.FFGlobalData;

import java.util.ArrayList;

public class LiveLandingFragment extends Fragment implements ErrorFragment.ErrorManager, LandingActivity.FragmentWindowFocusChanged {

    /**
     * Fixed time zone ids, one adapter row each, refilled by setupRecyclerView.
     */
    private ArrayList<String> list = new ArrayList<>();

    LiveAdapter adapter;
    ProgressBar progressBar;
    private FrameLayout frameLayout;
    RecyclerView recyclerView;
    private Activity activity;

    protected LandingFragment.LandingFragmentInterface listener;

    //Remaining time checker
    private Runnable runnable;
    /**
     * Recreated on each onResume; onPause leaves it running, and only onDestroy removes its
     * callbacks.
     */
    private Handler handler;
    /**
     * Kept so that the same instance can be removed from the dispatcher later.
     */
    private EventListener onLiveCurrentVideoChanged;
    private AnalyticsViewModel analyticsViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof LandingFragment.LandingFragmentInterface){
            listener = (LandingFragment.LandingFragmentInterface) context;
        }

        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container's context, so the container must be non-null.
        View v = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_live_landing, container, false);

        if (getActivity() != null){
            analyticsViewModel = ViewModelProviders.of(getActivity()).get(AnalyticsViewModel.class);
        }

        // Counting the creation stops the next onResume from sending page views, which only a
        // later resume without a new view sends.
        analyticsViewModel.setOnCreateCount(analyticsViewModel.getOnCreateCount() + 1);

        // setupView must come before setupRecyclerView and refreshView, because both use the views
        // it looks up.
        updateTelemetryData();
        setupView(v);
        setupRecyclerView();
        refreshView();

        // Registered last, so an event that arrives finds the adapter and views ready.
        setupLiveCurrentVideoListener();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first run happens immediately, and each resume replaces the previous timer.
        initRemainingTimeHandler();

        // Sends the page view to the tracking manager, the analytics manager and telemetry only
        // when resuming without a new view.
        if (analyticsViewModel.getOnCreateCount() == 0){
            TrackingManager.trackAmplitudePageView(AppEventConstants.kFFAmplitudeLiveLanding, null);
            AnalyticsManager.trackPageAppeared("liveLanding");
            TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "liveLanding"));
        }

        analyticsViewModel.setOnCreateCount(0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both the listener and the pending timer are released, so neither calls into this
        // fragment after destruction.
        FFGlobalData.get().getEventDispatcher().removeEventListener("LiveCurrentVideoChangedEvent", onLiveCurrentVideoChanged);

        if (handler != null){
            handler.removeCallbacks(runnable);
        }
    }

    private void setupLiveCurrentVideoListener(){
        // Removes an earlier registration so one fragment never receives the event twice.
        if (onLiveCurrentVideoChanged != null) {
            FFGlobalData.get().getEventDispatcher().removeEventListener("LiveCurrentVideoChangedEvent", onLiveCurrentVideoChanged);
        }
        onLiveCurrentVideoChanged = new EventListener() {
            @Override
            public void notifyEvent(Event liveCurrentVideoChangedEvent) {
                // The event status decides the outcome: true refreshes the list, and false shows
                // the error screen.
                if(liveCurrentVideoChangedEvent.getEventStatus()){
                    refreshView();
                }else{
                    showError();
                }
            }
        };

        FFGlobalData.get().getEventDispatcher().addEventListener("LiveCurrentVideoChangedEvent", onLiveCurrentVideoChanged);
    }

    private void setupView(View v){
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        // Tints the indeterminate spinner with the primary color.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_color), PorterDuff.Mode.SRC_IN);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        frameLayout =  v.findViewById(R.id.frame_layout);
    }

    private void setupRecyclerView(){
        // Cleared first, so repeated calls still give exactly the two zones.
        list.clear();
        list.add("US/Eastern");
        list.add("US/Pacific");

        adapter = new LiveAdapter(getContext(), list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Hidden until refreshView finds a schedule and reveals it.
        recyclerView.setVisibility(View.GONE);
    }

    private void refreshView(){
        // Without a schedule nothing changes, so the spinner stays visible until a later timer
        // tick or event.
        if (adapter != null && activity != null && LiveManager.get().existSchedule()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void showError(){
        if(activity== null || !this.isAdded()) {
            return;
        }
        
        // Only the visibility change is posted to the UI thread; the transaction below is
        // committed on the calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                frameLayout.setVisibility(View.VISIBLE);
            }
        });

        //Add a new fragment for getting user input
        ErrorFragment.setErrorManager(this);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ErrorFragment errorFragment = new ErrorFragment();

        fragmentTransaction.replace(R.id.frame_layout, errorFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initRemainingTimeHandler(){
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        // The runnable reschedules itself, so refreshView runs every 60000 ms, that is once a
        // minute, until its callbacks are removed.
        runnable = new Runnable() {
            @Override
            public void run() {
                refreshView();
                if (handler != null) {
                    handler.postDelayed(runnable, 60000);
                }
            }
        };

        handler.post(runnable);
    }

    /**
     * Reports "liveLanding" as the page, with empty module and sub-module titles.
     */
    private void updateTelemetryData() {
        if(listener != null && getContext() != null) {
            listener.onSetLandingTelemetryInformation("liveLanding", "", "");
        }
    }

    @Override
    public void doPositiveClick() {
        // Hides the error and the list and shows the spinner while LiveManager checks again.
        frameLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        LiveManager.get().checkData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The engagement event fires on each focus gain while an activity is attached.
        if(hasFocus && activity != null){
            Apptentive.engage(activity, AppEventConstants.kFFPageLiveLanding);
            ABCFamilyLog.d("AppTentive", "Fire event: " + AppEventConstants.kFFPageLiveLanding);
        }
    }
}
