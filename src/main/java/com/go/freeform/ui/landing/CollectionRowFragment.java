/*
 * Shows the rows of one collection in a vertical list. onCreate reads a serialized collection and
 * a title from the arguments, and onCreateView inflates the layout and builds the adapter over the
 * list field. Each onResume refills that same list from the collection's entries and notifies the
 * adapter, so the adapter is never replaced. Telemetry strings set before the view exists go into
 * the adapter's constructor, and ones set later are forwarded to it directly.
 */
package com.go.freeform.ui.landing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;

import com.go.freeform.data.adapter.CollectionAdapter;
import com.go.freeform.models.api.stormIdeasAPI.FFHomeItem;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaCollection;

import java.util.ArrayList;

public class CollectionRowFragment extends Fragment {
    public static final String COLLECTION_ROW = "collection_row";
    public static final String COLLECTION_TITLE = "collection_title";

    /**
     * Set only in onCreate from the arguments; refreshView does nothing while it is null.
     */
    FFStormIdeaCollection ffCollectionLandingPage;

    RecyclerView recyclerView;
    CollectionAdapter adapter;
    /**
     * The list instance is handed to the adapter once; addMenuItems clears and refills this same
     * object so the adapter sees the new rows.
     */
    ArrayList<Object> list = new ArrayList<>();
    RelativeLayout refreshLayout;
    ProgressBar progressBar;
    private String collectionTitle;
    private String pageTile;
    private String moduleTitle;
    private String subModuleTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be created with an arguments bundle holding COLLECTION_ROW,
        // since getArguments() is used without a null check.
        ffCollectionLandingPage = (FFStormIdeaCollection) getArguments().getSerializable(COLLECTION_ROW);
        collectionTitle = getArguments().getString(COLLECTION_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Inflates with the container's context when a container is given, and otherwise uses the
        // inflater passed in.
        if (container != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
            view = layoutInflater.inflate(R.layout.fragment_row_collection, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_row_collection, container, false);
        }
        setupView(view);
        setupRecyclerView();

        return view;
    }

    /**
     * Can be called before or after onCreateView: the values are stored for setupRecyclerView, and
     * when the adapter already exists they are pushed to it at once.
     */
    public void setTelemetryInformation(String pageTile, String moduleTitle, String subModuleTitle) {
        this.pageTile = pageTile;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
        if (adapter != null) {
            this.adapter.setTelemetryInformation(pageTile, moduleTitle, subModuleTitle);
        }
    }

    private void setupView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    private void setupRecyclerView() {
        // Takes the telemetry fields as they are at this moment; any later change has to go
        // through setTelemetryInformation.
        adapter = new CollectionAdapter(getContext(), list, pageTile, moduleTitle, subModuleTitle, collectionTitle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps only non-null rows that have at least one item: given rows A with 3 items, B with 0
     * items and a null row, only A ends up in the list.
     */
    private void addMenuItems(ArrayList<FFHomeItem> list) {
        if (ffCollectionLandingPage != null && adapter != null && list != null) {
            this.list.clear();
            for (FFHomeItem item : list) {//add row items to the list only if they are not empty
                if (item != null && item.getItems().size() > 0) {
                    this.list.add(item);
                }
            }
            adapter.notifyDataSetChanged();//notify list has change for data inflation
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    /**
     * Runs on every resume and uses progressBar and recyclerView directly, so the view must
     * already be built; it hides the progress bar and shows the list before filling it.
     */
    public void refreshView() {
        if (ffCollectionLandingPage == null) return;
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        addMenuItems(ffCollectionLandingPage.getCollections());
    }
}
