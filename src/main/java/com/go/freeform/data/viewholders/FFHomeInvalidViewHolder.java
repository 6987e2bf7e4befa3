package com.go.freeform.data.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The Public class FFHomeInvalidViewHolder to add basic ViewHolder functionality.
 */
public class FFHomeInvalidViewHolder extends RecyclerView.ViewHolder {
    /**
     * Creates a new FFHomeInvalidViewHolder.
     *
     * @param itemView a {@link View} type.
     */
    public FFHomeInvalidViewHolder(View itemView) {
        // Binds no child views; only the item view is held.
        super(itemView);
    }
}
