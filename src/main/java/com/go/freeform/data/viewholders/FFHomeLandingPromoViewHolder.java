package com.go.freeform.data.viewholders;

import android.view.View;
import android.widget.ProgressBar;

import co.dorrilia.abc.R;

/**
 * The Public class FFHomeLandingPromoViewHolder to add basic ViewHolder functionality.
 */
public class FFHomeLandingPromoViewHolder extends FFHomeModuleThumbnailViewHolder {
    /**
     * The Progress bar.
     */
    public ProgressBar progressBar;

    /**
     * Creates a new FFHomeLandingPromoViewHolder.
     *
     * @param itemView a {@link View} type.
     */
    public FFHomeLandingPromoViewHolder(View itemView) {
        super(itemView);
        // Runs after super, so ivThumbnail is already bound. It is null if the layout has no
        // progress_bar view.
        progressBar = itemView.findViewById(R.id.progress_bar);
    }
}
