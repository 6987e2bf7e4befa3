package com.go.freeform.data.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;

/**
 * The Public class FFHomeModuleThumbnailViewHolder to add basic ViewHolder functionality.
 */
public class FFHomeModuleThumbnailViewHolder extends RecyclerView.ViewHolder {
    /**
     * The Iv thumbnail.
     */
    public ImageView ivThumbnail;

    /**
     * Creates a new FFHomeModuleThumbnailViewHolder.
     *
     * @param itemView a {@link View} type.
     */
    public FFHomeModuleThumbnailViewHolder(View itemView) {
        super(itemView);
        // Subclasses call super first, so this lookup runs before their own. The field is null if
        // the layout lacks module_content_thumbnail.
        ivThumbnail = itemView.findViewById(R.id.module_content_thumbnail);
    }
}
