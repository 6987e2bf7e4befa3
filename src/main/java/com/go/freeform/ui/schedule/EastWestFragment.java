/*
 * Hosts a two-page pager of schedule lists, one for US/Eastern and one for US/Pacific, and keeps
 * both in step with the now-and-next data cached by LiveManager. onCreateView reads the user's
 * current zone from the arguments, builds both list fragments, opens the page for that zone and
 * registers one global listener. That listener refreshes both lists when fresh data arrives and
 * shows a retry dialog when a fetch fails. Each list reports back through onDataUpdated, which is
 * forwarded to the ScheduleLoadListener as either the current or the other zone. Page changes are
 * sent to analytics, and the shouldTrigger flag decides whether a change is also logged as a
 * click.
 */
package com.go.freeform.ui.schedule;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.utility.Resource;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.adapter.LandingPagerAdapter;
import com.go.freeform.data.models.LandingFragmentItem;
import com.go.freeform.event.Event;
import com.go.freeform.event.EventListener;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FontCache;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Implements both the list callback and the dialog callback, so the two pages and the error dialog
 * all report straight back to this fragment.
 */
public class EastWestFragment extends Fragment implements EastWestListFragment.EastWestListFragmentListener, DialogFragment.onClickDialogOption {

    public static final String TAG = "EastWestFragment";
    /**
     * Holds the user's current zone in this fragment's arguments, and EastWestListFragment reuses
     * the same key for the zone each list shows.
     */
    public static final String CURRENT_TIME_ZONE = "current_time_zone";

    private TabLayout tabs;
    private ViewPager viewPager;

    private EastWestListFragment eastFragment;
    private EastWestListFragment westFragment;
    private ScheduleLoadListener listener;
    private SwitchLiveTimeZone switchCallback;
    /**
     * Non-null while the error dialog is up, which stops repeated failures from stacking more
     * dialogs; either dialog button sets it back to null.
     */
    DialogFragment errorDialogFragment;
    private LandingPagerAdapter viewPagerAdapter;
    private ArrayList<LandingFragmentItem> pagerFragments;
    private String currentTimeZone;
    private EventListener onLiveCurrentVideoChanged;
    /**
     * Set true by every pager scroll callback and set false again when a tab is selected;
     * onPageSelected reads it to decide whether to log a click.
     */
    private Boolean shouldTrigger = false;


    /**
     * The zone goes into the arguments so it is still there when the system recreates the
     * fragment.
     */
    public static EastWestFragment newInstance(String currentTimeZone) {
        Bundle args = new Bundle();
        args.putString(CURRENT_TIME_ZONE, currentTimeZone);
        EastWestFragment fragment = new EastWestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The early return stops a second listener being added when the view is rebuilt, because the
     * listener lives until onDestroy rather than for one view.
     */
    private void setupLiveCurrentVideoListener() {
        if (onLiveCurrentVideoChanged != null) {
            return;
        }
        onLiveCurrentVideoChanged = new EventListener() {
            @Override
            public void notifyEvent(Event event) {
                // LiveManager posts true after parsing a schedule, and false after a network
                // failure, a non-success status or a body that cannot be parsed.
                if (event.getEventStatus()) {
                    if (eastFragment != null) {
                        eastFragment.updateAdapter();
                    }
                    if (westFragment != null) {
                        westFragment.updateAdapter();
                    }
                } else {
                    showError();
                }
            }
        };

        FFGlobalData.get().getEventDispatcher().addEventListener("LiveCurrentVideoChangedEvent", onLiveCurrentVideoChanged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the single listener added in setupLiveCurrentVideoListener.
        FFGlobalData.get().getEventDispatcher().removeEventListener("LiveCurrentVideoChangedEvent", onLiveCurrentVideoChanged);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_east_west_live, container, false);
        Bundle args = this.getArguments();
        if (args != null) {
            currentTimeZone = args.getString(CURRENT_TIME_ZONE);
        }
        // A new list on every view creation, so a rebuilt view does not add the two pages a second
        // time.
        pagerFragments = new ArrayList<>();

        // setupView must run first because the later steps use viewPager and tabs; the page
        // listener is added only after setupFragments has picked the opening page.
        setupView(view);
        setupFragments();
        setupLiveCurrentVideoListener();
        setupPagerListener();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.trackPageAppeared(AppEventConstants.kFFPageSchedule);
        TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "Schedule"));
    }

    private void setupView(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        tabs = view.findViewById(R.id.tabs);
    }

    private void setupTabFonts() {
        // getString below also needs an attached fragment, so a detached fragment skips styling
        // altogether.
        if(getContext() == null) {
            return;
        }

        Typeface font = FontCache.getTypeFace(getString(R.string.bold), getContext());

        if (tabs != null) {
            // Apply the bold font to every tab label
            ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildrenCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildrenCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(font);
                    }
                }
            }
        }
    }

    private void setupFragments() {
        // The current flag is compared without case, so "us/eastern" also marks the east list as
        // current; a null zone marks neither list.
        eastFragment = EastWestListFragment.newInstance("US/Eastern", currentTimeZone != null && currentTimeZone.equalsIgnoreCase("US/Eastern"));
        eastFragment.setListener(this);
        // The callback is handed over here, so setSwitchCallback must be called before
        // onCreateView for the lists to receive it.
        eastFragment.setSwitchCallback(switchCallback);

        westFragment = EastWestListFragment.newInstance("US/Pacific", currentTimeZone != null && currentTimeZone.equalsIgnoreCase("US/Pacific"));
        westFragment.setListener(this);
        westFragment.setSwitchCallback(switchCallback);

        // Page order is fixed: index 0 is east and index 1 is west, which matches the indices used
        // in setCurrentItem and switchCurrentTimeZone.
        pagerFragments.add(new LandingFragmentItem(eastFragment, getString(R.string.east_west_landing_east_tab)));
        pagerFragments.add(new LandingFragmentItem(westFragment, getString(R.string.east_west_landing_west_tab)));

        viewPagerAdapter = new LandingPagerAdapter(getActivity().getSupportFragmentManager(), pagerFragments);
        viewPager.setAdapter(viewPagerAdapter);
        // This check is case-sensitive, unlike the flags above, so only exactly "US/Pacific" opens
        // page 1; any other value, including null, opens the east page.
        viewPager.setCurrentItem(currentTimeZone != null && currentTimeZone.equals("US/Pacific") ? 1 : 0);

        // Called after setAdapter, so the tabs are built from the adapter's page titles;
        // setupTabFonts runs after this because it styles the tab views created here.
        tabs.setupWithViewPager(viewPager);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                shouldTrigger = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setupTabFonts();
    }

    private void showError() {
        // Only one dialog at a time; later failures are ignored until the user presses a button.
        // commitAllowingStateLoss lets the dialog be added even when the failure event arrives
        // after the activity state was saved.
        if (errorDialogFragment == null) {
            errorDialogFragment = new DialogFragment().newInstance(Resource.string(R.string.generic_network_error_message),
                    Resource.string(R.string.retry),
                    Resource.string(R.string.cancel),
                    false);
            errorDialogFragment.setCallback(this);
            getActivity().getSupportFragmentManager().beginTransaction().add(errorDialogFragment, "Error").commitAllowingStateLoss();
        }
    }

    public void switchCurrentTimeZone(String timeZone) {
        // Stored before the early return, so updateListener compares against the new zone even
        // when the lists do not exist yet.
        this.currentTimeZone = timeZone;

        if(westFragment == null || eastFragment == null){
            return;
        }

        // Null or any zone other than Pacific makes the east list the current one.
        if(timeZone != null && timeZone.equalsIgnoreCase("US/Pacific")) {
            westFragment.setIsCurrentTimeZone(true);
            eastFragment.setIsCurrentTimeZone(false);
        } else {
            westFragment.setIsCurrentTimeZone(false);
            eastFragment.setIsCurrentTimeZone(true);
        }

        if (viewPager != null) {
            // Moves the pager to match, using the same case-sensitive rule as setupFragments.
            viewPager.setCurrentItem(timeZone != null && timeZone.equals("US/Pacific") ? 1 : 0);
        }
    }

    /**
     * Example: with currentTimeZone "US/Eastern", an update from the east list calls
     * updateCurrentTimeZoneInfo("US/Eastern") and one from the west list calls
     * updateOtherTimeZoneInfo("US/Pacific"). Nothing is sent while there is no listener or no
     * known current zone, and timeZone must not be null.
     */
    private void updateListener(String timeZone) {
        if (listener != null && currentTimeZone != null) {
            if (timeZone.equalsIgnoreCase(currentTimeZone)) {
                listener.updateCurrentTimeZoneInfo(timeZone);
            } else {
                listener.updateOtherTimeZoneInfo(timeZone);
            }
        }
    }

    public void setListener(ScheduleLoadListener listener) {
        this.listener = listener;
    }

    private void setupPagerListener(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Any scroll movement sets the flag, so a following page selection is logged as a
                // click.
                shouldTrigger = true;
            }

            @Override
            public void onPageSelected(int i) {
                // The click event is conditional, but the page-appeared event and the telemetry
                // tab click are sent on every selection; analytics gets the lower-cased title and
                // telemetry the title as shown.
                if (shouldTrigger) {
                    AnalyticsManager.trackSimpleClick(AppEventConstants.kFFPageSchedule, viewPager.getAdapter().getPageTitle(i).toString().toLowerCase(), i);
                }
                AnalyticsManager.trackPageAppeared(AppEventConstants.kFFPageSchedule, viewPager.getAdapter().getPageTitle(i).toString().toLowerCase());
                String currentTabName = viewPager.getAdapter().getPageTitle(i).toString();
                TelemetryManager.getInstance().addToQueue(new EventPage("click", "Schedule").setClick("tab", currentTabName));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                shouldTrigger = true;
            }
        });
    }

    public void setSwitchCallback(SwitchLiveTimeZone switchCallback) {
        this.switchCallback = switchCallback;
    }

    @Override
    public void onDataUpdated(String timeZone) {
        updateListener(timeZone);
    }

    @Override
    public void doPositiveClick() {
        errorDialogFragment = null;
        LiveManager.get().checkData();
    }

    @Override
    public void doNegativeClick() {
        errorDialogFragment = null;
    }

    /**
     * Receives schedule updates for the current and the other time zone
     */
    public interface ScheduleLoadListener {
        void updateCurrentTimeZoneInfo(String timeZone);

        void updateOtherTimeZoneInfo(String timeZone);
    }
}
