package com.go.freeform.data.viewholders;

import android.view.View;
import android.widget.ProgressBar;

import co.dorrilia.abc.R;

/**
 * The Public class FFHomeResumeWatchingViewHolder to add basic ViewHolder functionality.
 */
public class FFHomeResumeWatchingViewHolder extends FFHomeModuleCellViewHolder {
    /**
     * The Progress bar.
     */
    public ProgressBar progressBar;

    /**
     * Creates a new FFHomeResumeWatchingViewHolder.
     *
     * @param itemView a {@link View} type.
     */
    public FFHomeResumeWatchingViewHolder(View itemView) {
        super(itemView);
        // Adds a progress bar to the title, content, play icon, on-now and thumbnail fields
        // inherited from the cell holder. It is null if progress_bar is absent.
        progressBar = itemView.findViewById(R.id.progress_bar);
    }
}
