/*
 * Lists a show's episodes for one season, with a season picker above them. The selected season
 * number lives in a ShowLandingViewModel scoped to the activity, so any fragment that fetches it
 * from the same activity sees the same value. The spinner listener writes that number, and
 * setupData, refreshData and getSelectedSeasonListIndex read it. onCreateView reads the show, may
 * apply a deep-link season, then builds both adapters; refreshData later swaps in a new show and
 * updates the adapters in place. Selections made in code are applied with the listener detached,
 * so only the user's picks reload episodes and send click analytics.
 */
package com.go.freeform.ui.landing;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.adapter.EpisodesAdapter;
import com.go.freeform.data.adapter.SeasonsAdapter;
import com.go.freeform.data.viewmodels.ShowLandingViewModel;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaSeason;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaShow;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;

import java.util.ArrayList;

public class EpisodesFragment extends Fragment {
    public static final String EPISODE_SHOW = "episode_show";

    EpisodesAdapter episodesAdapter;
    SeasonsAdapter seasonsAdapter;

    RecyclerView recyclerView;

    Spinner seasonsSpinner;


    FFStormIdeaShow show;
    ArrayList<FFStormIdeaVideo> episodesList = new ArrayList<>();

    private ShowLandingViewModel showLandingViewModel;
    private String pageTile;
    private String moduleTitle;
    private String subModuleTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_landing_episodes_list, container, false);
        if (getActivity() != null) {
            showLandingViewModel = ViewModelProviders.of(getActivity()).get(ShowLandingViewModel.class);
        }
        // Setup View
        setupView(view);
        Bundle args = getArguments();
        if (args != null) {
            show = (FFStormIdeaShow) args.getSerializable(EPISODE_SHOW);

            // If this episodes fragment is within the landing activity, update to the deeplink season if it is valid and not season 1.
            if (getParentFragment().getActivity() instanceof LandingActivity) {
                LandingActivity mLandingActivity = (LandingActivity) getParentFragment().getActivity();
                // Worked example: a deep link to season 3 of a show with 4 seasons selects season
                // 3. A link to season 1 is left as is, and a link to season 5 is ignored because
                // it exceeds the season count.
                if (mLandingActivity.getFromDeepLink() && mLandingActivity.getDeeplinkShowSeason() != 1 && mLandingActivity.getDeeplinkShowSeason() <= show.getSeasons().size()) {
                    showLandingViewModel.setSelectedSeason(mLandingActivity.getDeeplinkShowSeason());
                }
            }

            // Setup Data
            setupData();
        } else {
            Log.d("LANDING", "Args is null");
        }
        return view;
    }

    /**
     * Stores the values for the next adapter build and forwards them to an existing episodes
     * adapter.
     */
    public void setTelemetryInformation(String pageTile, String moduleTitle, String subModuleTitle) {
        this.pageTile = pageTile;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
        if (episodesAdapter != null) {
            episodesAdapter.setTelemetryInformation(pageTile, moduleTitle, subModuleTitle);
        }
    }

    private void setupView(View v) {
        recyclerView = v.findViewById(R.id.landing_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        seasonsSpinner = v.findViewById(R.id.seasons_picker_view);
        View hitZoneView = v.findViewById(R.id.empty_hit_zone_season_picker);
        hitZoneView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicking on this empty box intercepts clicks so they do not reach the views below it.
            }
        });
    }

    /**
     * Builds both adapters from scratch. It is skipped when there is no activity, and refreshData
     * calls it again whenever either adapter is still null.
     */
    private void setupData() {
        if (getActivity() == null) {
            return;
        }

        // The list index comes from the view model's season number, so this must run after any
        // deep-link season has been set.
        seasonsAdapter = new SeasonsAdapter(getActivity(), android.R.layout.simple_spinner_item, show.getSeasons(), getSelectedSeasonListIndex());
        seasonsSpinner.setAdapter(seasonsAdapter);
        setSpinnerSelectionWithoutCallingListener(seasonsSpinner, getSelectedSeasonListIndex());

        episodesList.clear();
        // episodesList is the list given to EpisodesAdapter below and is filled before the adapter
        // is created.
        episodesList.addAll(show.getEpisodesForSeason(showLandingViewModel.getSelectedSeason()));


        episodesAdapter = new EpisodesAdapter(getActivity(), episodesList, pageTile, moduleTitle, subModuleTitle);
        recyclerView.setAdapter(episodesAdapter);
    }

    /**
     * When either adapter is missing, everything is rebuilt; otherwise both adapters get the new
     * show's lists. The spinner is then set again for the season kept in the view model, or to
     * index 0 if the new show has no season with that number.
     */
    public void refreshData(FFStormIdeaShow show) {
        this.show = show;
        if (seasonsAdapter == null || episodesAdapter == null) {
            setupData();
        } else {
            // Refresh Season data
            seasonsAdapter.setList(this.show.getSeasons(), getSelectedSeasonListIndex());

            // Refresh Episode List
            episodesAdapter.setList(this.show.getEpisodesForSeason(showLandingViewModel.getSelectedSeason()));

            setSpinnerSelectionWithoutCallingListener(seasonsSpinner, getSelectedSeasonListIndex());

            seasonsAdapter.notifyDataSetChanged();
        }
    }

    private void setSpinnerSelectionWithoutCallingListener(final Spinner spinner, final int selection) {
        // With zero or one season the spinner is disabled, and no selection or listener is
        // applied.
        if(show != null && show.getSeasons().size() <= 1){ // If only there is only 1 season of episodes, disable the spinner
            spinner.setEnabled(false);
        }else {
            final AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Log.d("Landing", "On Item Selected");
                    if (show != null && show.getSeasons().size() > position) {
                        FFStormIdeaSeason season = show.getSeasons().get(position);
                        showLandingViewModel.setSelectedSeason(season != null ? show.getSeasons().get(position).number : 1);
                    } else {
                        showLandingViewModel.setSelectedSeason(1);
                    }

                    // Marks the position as chosen in the spinner adapter, reloads the episodes
                    // for the new season and scrolls back to the top.
                    seasonsAdapter.selectedItemAtPosition(position);
                    seasonsAdapter.notifyDataSetChanged();

                    episodesAdapter.setList(show.getEpisodesForSeason(showLandingViewModel.getSelectedSeason()));
                    recyclerView.smoothScrollToPosition(0);

                    // Both analytics events carry the season number, not the list position, such
                    // as "Season3" and "season3" for season 3.
                    AnalyticsManager.trackSimpleClick("Season"+showLandingViewModel.getSelectedSeason(),"season"+showLandingViewModel.getSelectedSeason(), 0);
                    TelemetryManager.getInstance().addToQueue(new EventPage("click",pageTile,moduleTitle,subModuleTitle).setClick("button","season"+showLandingViewModel.getSelectedSeason()));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Log.d("Landing", "On Nothing Selected");
                }
            };

            // Detaching first keeps the setSelection posted below from being handled as a user
            // pick.
            spinner.setOnItemSelectedListener(null);

            // Set the selection, but because this happens on the UI thread, it will not immediately fire.
            // Add a message to the message queue post processing the selection.
            spinner.post(new Runnable() {
                public void run() {
                    spinner.setSelection(selection);

                    // This should be added to the message queue AFTER the selected element has triggered.
                    spinner.post(new Runnable() {
                        public void run() {
                            spinner.setOnItemSelectedListener(listener);
                        }
                    });
                }
            });
        }
    }

    /**
     * Linear search for the position whose season number equals the view model's selection. With
     * seasons 2, 3 and 5 and season 5 selected, it returns 2; with no match or no show, it returns
     * 0.
     */
    private int getSelectedSeasonListIndex() {
        if (show != null) {
            for (int i = 0; i < show.getSeasons().size(); i++) {
                if (show.getSeasons().get(i).number == showLandingViewModel.getSelectedSeason()) {
                    return i;
                }
            }
        }

        // Default to first season if no other season selected.
        return 0;
    }

    /**
     * Adds the current heights of the episode list and the season picker, which are 0 before
     * layout; it returns 0 when neither view exists.
     */
    public int getFragmentHeight() {
        if (recyclerView != null || seasonsSpinner != null) {
            int height = 0;
            if (recyclerView != null)
                height += recyclerView.getHeight();
            if (seasonsSpinner != null)
                height += seasonsSpinner.getHeight();
            return height;
        }
        return 0;
    }
}
