/*
 * Shows one zone's now-and-next entries in a RecyclerView. When its view is created it reads its
 * zone and whether that zone is the user's current one, creates the adapter with an empty list,
 * then fills it from LiveManager through updateAdapter. The parent calls updateAdapter again each
 * time fresh data arrives, and every fill is reported to the listener with this list's zone.
 * Tapping the adapter's switch control forwards to SwitchLiveTimeZone with "Schedule" as the
 * source.
 */
package com.go.freeform.ui.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;

import com.go.freeform.data.adapter.EastWestItemRowAdapter;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaLive;

import java.util.ArrayList;

public class EastWestListFragment extends Fragment {

    public static String IS_CURRENT_TimeZone = "is_current_time_zone";

    private RecyclerView recyclerView;

    private EastWestItemRowAdapter adapter;
    private boolean isCurrentTimeZone;
    private String timeZone;
    private SwitchLiveTimeZone switchCallback;
    private EastWestListFragmentListener listener;

    /**
     * Handed to the adapter once, but switchCallback is read at click time, so a callback set
     * later still takes effect.
     */
    private View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           if(switchCallback != null){
               switchCallback.toggleLiveStream("Schedule");
           }
        }
    };

    public static EastWestListFragment newInstance(String timeZone, boolean isCurrentTimeZone) {
        Bundle args = new Bundle();
        // Under the parent's key this holds the zone this list shows, not the user's current zone.
        args.putString(EastWestFragment.CURRENT_TIME_ZONE, timeZone);
        args.putBoolean(IS_CURRENT_TimeZone, isCurrentTimeZone);
        EastWestListFragment fragment = new EastWestListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(EastWestListFragmentListener listener) {
        this.listener = listener;
    }

    public void setSwitchCallback(SwitchLiveTimeZone switchCallback) {
        this.switchCallback = switchCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_east_west_list, container, false);
        Bundle args = this.getArguments();
        if (args != null) {
            timeZone = args.getString(EastWestFragment.CURRENT_TIME_ZONE);
            isCurrentTimeZone = args.getBoolean(IS_CURRENT_TimeZone);
        }
        setupView(view);
        setupAdapter();
        return view;
    }

    private void setupView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    private void setupAdapter() {
        // The adapter starts empty; updateAdapter at the end of setupAdapter fills it once the
        // layout manager is set.
        adapter = new EastWestItemRowAdapter(getContext(), new ArrayList<>(), timeZone, isCurrentTimeZone , switchClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        updateAdapter();
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Changes only the adapter's flag; the fragment's field keeps its argument value, and
     * setupAdapter uses that value if the view is rebuilt.
     */
    public void setIsCurrentTimeZone(boolean isCurrentTimeZone) {
        if(adapter != null) {
            adapter.setIsCurrentTimeZone(isCurrentTimeZone);
            adapter.notifyDataSetChanged();
        }
    }

    public void updateAdapter() {
        // Skips a fragment that is detached or whose view has not been built, since the parent's
        // event listener can call this at any time.
        if (getActivity() == null || adapter == null) {
            return;
        }
        ArrayList<FFStormIdeaLive> list = new ArrayList<>();
        FFStormIdeaLive current = LiveManager.get().getOnNowOf(timeZone);
        // A next entry is added only when a now entry exists, so the list holds 0, 1 or 2 items;
        // with no now entry it stays empty even if a next entry is cached.
        if(current != null) {
            list.add(current);
            FFStormIdeaLive next = LiveManager.get().getOnNextOf(timeZone);
            if (next != null) {
                list.add(next);
            }
        }
        adapter.setList(list);
        // The list is replaced on the calling thread, but the redraw is posted to the UI thread
        // because the data event may arrive from the network callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

        // The listener hears about every fill, including one that produced an empty list.
        if (listener != null) {
            listener.onDataUpdated(timeZone);
        }
    }

    public interface EastWestListFragmentListener {
        void onDataUpdated(String timeZone);
    }
}
