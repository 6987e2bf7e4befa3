/*
 * Shows a vertical list of rows: each FFHomeItem becomes a titled header above its own horizontal
 * RecyclerView, and any other entry becomes an invalid placeholder cell. getItemViewType sorts
 * entries, onCreateViewHolder inflates and wraps the matching layout, and onBindViewHolder passes
 * FFHomeItem rows to bindRow. bindRow picks a live or a regular inner adapter, then decides
 * whether the header shows an "all" button. The page, module and sub-module titles are stored
 * here, copied into each new HomeRowAdapter, and also pushed by setTelemetryInformation into the
 * most recently created one. Tapping "all" starts LandingActivity with the row's endpoint and
 * title.
 */
package com.go.freeform.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Display;

import com.go.freeform.data.viewholders.FFHomeInvalidViewHolder;
import com.go.freeform.data.viewholders.FFHomeRowViewHolder;
import com.go.freeform.models.api.stormIdeasAPI.FFHomeItem;
import com.go.freeform.ui.landing.LandingActivity;

import java.util.ArrayList;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes. getItemViewType returns only CONTENT or -1; onCreateViewHolder handles LIVE
     * the same as CONTENT and sends every other value, -1 included, to the invalid layout.
     */
    private final static int CONTENT = 1;
    private final static int LIVE = 2;
    private final static int URL = 3;

    Context context;
    ArrayList<Object> list;
    private String moduleTitle, pageTile, subModuleTitle;
    private String collectionTitle;
    /**
     * Holds only the HomeRowAdapter built for the most recently bound non-live row. Each such bind
     * replaces it, so setTelemetryInformation reaches just that one inner adapter.
     */
    HomeRowAdapter homeRowAdapter;

    public CollectionAdapter(Context context, ArrayList<Object> list, String pageTitle, String moduleTitle, String subModuleTitle, String collectionTitle) {
        this.context = context;
        this.list = list;
        this.collectionTitle = collectionTitle;
        this.pageTile = pageTitle;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
    }

    /**
     * Rows bound after this call use the new titles. The single stored inner adapter, if there is
     * one, is updated at once.
     */
    public void setTelemetryInformation(String pageTitle, String moduleTitle, String subModuleTitle) {
        this.pageTile = pageTitle;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;

        if (homeRowAdapter != null) {
            homeRowAdapter.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so nothing is bound.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries and anything other than FFHomeItem map to -1 and get the invalid cell.
        if (list.get(position) == null) {
            return -1;
        } else if (list.get(position) instanceof FFHomeItem) {
            return CONTENT;

        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // attachToRoot is false because RecyclerView attaches the row view itself.
        switch (viewType) {
            case CONTENT:
            case LIVE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_row, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_home_invalid, parent, false);
                break;
        }

        RecyclerView.ViewHolder rowViewHolder;

        // This switch has to match the one above, so that each holder type wraps the layout it
        // expects.
        switch (viewType) {
            case CONTENT:
            case LIVE:
                rowViewHolder = new FFHomeRowViewHolder(view);
                break;
            default:
                rowViewHolder = new FFHomeInvalidViewHolder(view);
                break;
        }
        return rowViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // The instanceof checks skip invalid holders and non-FFHomeItem entries, so their cells
        // stay as inflated.
        if (holder instanceof FFHomeRowViewHolder && list.get(position) instanceof FFHomeItem) {
            FFHomeItem dataItem = (FFHomeItem) list.get(position);
            bindRow((FFHomeRowViewHolder) holder, dataItem);
        }
    }

    private void bindRow(FFHomeRowViewHolder holder, final FFHomeItem dataItem) {
        if (dataItem == null) {
            return;
        }

        holder.tvHeader.setText(dataItem.getTitle());
        // A new horizontal layout manager is set on every bind, including when a recycled holder
        // is rebound.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        if (dataItem.isLiveRow()) {
            holder.cellHomeRow.setBackgroundResource(R.drawable.schedule_on_now_gradient);

            // indexOf gives the zero-based position of the first equal entry. The live adapter
            // receives it as is, while HomeRowAdapter below receives it plus one. For example, an
            // item at index 2 passes 2 here and 3 there.
            holder.recyclerView.setAdapter(new HomeLiveRowAdaper(context, holder.tvHeader.getText().toString(), dataItem, list.indexOf(dataItem)));
            // On tablets the live icon is hidden; on other devices it is shown.
            if (Display.isTablet()) {
                holder.liveCircularIcon.setVisibility(View.GONE);
            } else {
                holder.liveCircularIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // Tells RecyclerView that adapter content changes will not change the inner list's
            // size.
            holder.recyclerView.setHasFixedSize(true);

            homeRowAdapter = new HomeRowAdapter(context, dataItem, holder.tvHeader.getText().toString(),
                    list.indexOf(dataItem) + 1, pageTile, moduleTitle, subModuleTitle);

            homeRowAdapter.setCollectionTitle(collectionTitle);
            holder.recyclerView.setAdapter(homeRowAdapter);
            holder.liveCircularIcon.setVisibility(View.GONE);
        }
        // Only "all" links with an endpoint get a header button
        if (dataItem.getLinkText() != null &&
            (dataItem.getLinkText().equalsIgnoreCase(context.getString(R.string.home_header_type_all)) &&
                dataItem.getApiEndpoint() != null &&
                !dataItem.getApiEndpoint().equalsIgnoreCase("")
            )
           ) {
            // Shown only for rows whose link text matches the "all" string and whose endpoint is
            // non-empty.
            bindAllButton(holder, dataItem);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the header.
            holder.tvHeaderAllLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void bindAllButton(FFHomeRowViewHolder holder, final FFHomeItem dataItem) {
        // The endpoint is read at bind time, so the click uses the value from that moment.
        final String endpoint = dataItem.getApiEndpoint();
        holder.tvHeaderAllLayout.setVisibility(View.VISIBLE);
        holder.tvHeaderAll.setText(context.getString(R.string.home_header_type_all));
        holder.tvHeaderAllSymbol.setBackgroundResource(R.drawable.icon_all);

        holder.tvHeaderAllLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without a context no activity can be started, so the tap does nothing.
                if (context == null) {
                    return;
                }

                Intent intent;
                intent = new Intent(context, LandingActivity.class);
                // Passes the fixed item type 3, the captured endpoint and the row title as extras.
                intent.putExtra("landing_item_type", 3);
                intent.putExtra("landing_endpoint", endpoint);
                intent.putExtra("show_title", dataItem.getTitle());
                context.startActivity(intent);
            }
        });
    }
}
