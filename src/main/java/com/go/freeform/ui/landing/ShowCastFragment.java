/*
 * Shows a cast list. The cast ArrayList comes from the arguments under CAST_LIST and feeds a
 * ShowCastAdapter, together with telemetry titles. Titles set before the view is created go into
 * the adapter's constructor; titles set later go to the existing adapter.
 */
package com.go.freeform.ui.landing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;

import com.go.freeform.data.adapter.ShowCastAdapter;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaCast;

import java.util.ArrayList;

public class ShowCastFragment extends Fragment {

    private ArrayList<FFStormIdeaCast> cast;
    RecyclerView recyclerView;

    public static final String CAST_LIST = "cast_list";
    private ShowCastAdapter showCastAdapter;
    private String pageTile;
    private String moduleTitle;
    private String subModuleTitle;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_cast, container, false);

        setupView(view);

        Bundle bundleArgs = getArguments();
        if (bundleArgs != null){
            // The argument must hold a serialized ArrayList of FFStormIdeaCast. Without arguments
            // no adapter is created.
            cast = (ArrayList<FFStormIdeaCast>) bundleArgs.getSerializable(CAST_LIST);
            setupData();
        }
        return view;
    }

    private void setupView(View v){
        recyclerView = v.findViewById(R.id.cast_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setupData(){
        // No adapter is created while the fragment has no activity.
        if (getActivity() == null){
            return;
        }

        showCastAdapter = new ShowCastAdapter(getActivity(), cast, pageTile, moduleTitle, subModuleTitle);
        recyclerView.setAdapter(showCastAdapter);
    }

    public void setTelemetryInformation(String pageTile, String moduleTitle, String subModuleTitle){
        this.pageTile = pageTile;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;

        // Before the adapter exists, the titles are only stored and reach it through setupData.
        if (showCastAdapter != null){
            showCastAdapter.setTelemetryInformation(pageTile, moduleTitle, subModuleTitle);
        }
    }
}
