package com.go.freeform.data.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;

/**
 * Reference to elements in each row on the home feed
 */
public class FFHomeRowViewHolder extends RecyclerView.ViewHolder {

    /**
     * The Cell home row.
     */
    public View cellHomeRow;

    /**
     * The Tv header.
     */
    public TextView tvHeader;

    /**
     * The Tv header all.
     */
    public TextView tvHeaderAll;

    /**
     * The Tv header all symbol.
     */
    public ImageView tvHeaderAllSymbol;

    /**
     * The Tv header all layout.
     */
    public ConstraintLayout tvHeaderAllLayout;

    /**
     * The Recycler view.
     */
    public RecyclerView recyclerView;

    /**
     * Held as a plain View and bound to live_dot_view.
     */
    public View liveCircularIcon;

    /**
     * Creates a new FFHomeRowViewHolder.
     *
     * @param itemView a {@link View} type.
     */
    public FFHomeRowViewHolder(View itemView) {
        // Every lookup runs against this row's item view. A field stays null when its id is
        // missing from the row layout, so callers must allow for that. recyclerView holds the
        // row's nested item list.
        super(itemView);
        cellHomeRow = itemView.findViewById(R.id.cell_home_row);
        tvHeader = itemView.findViewById(R.id.tv_header);
        tvHeaderAll = itemView.findViewById(R.id.tv_header_all);
        tvHeaderAllSymbol = itemView.findViewById(R.id.tv_header_all_symbol);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        tvHeaderAllLayout = itemView.findViewById(R.id.tv_header_all_layout);
        liveCircularIcon = itemView.findViewById(R.id.live_dot_view);
    }
}
