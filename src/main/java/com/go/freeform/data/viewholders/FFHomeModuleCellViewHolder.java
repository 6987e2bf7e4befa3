package com.go.freeform.data.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.dorrilia.R;

/**
 * The Public class FFHomeModuleCellViewHolder to add basic ViewHolder functionality.
 */
public class FFHomeModuleCellViewHolder extends FFHomeModuleThumbnailViewHolder {
    /**
     * The Tv title.
     */
    public TextView tvTitle;
    /**
     * The Tv content.
     */
    public TextView tvContent;
    /**
     * The Play icon.
     */
    public ImageView playIcon;
    /**
     * The On now.
     */
    public TextView onNow;
    /**
     * The Thumbnail title.
     */
    public TextView thumbnailTitle;

    /**
     * Creates a new FFHomeModuleCellViewHolder.
     *
     * @param itemView a {@link View} type.
     */
    public FFHomeModuleCellViewHolder(View itemView) {
        super(itemView);
        // This id comes from the imported co.dorrilia.R, while the other ids are qualified with
        // co.dorrilia.abc.R. Any id absent from the inflated layout leaves its field null.
        tvTitle = itemView.findViewById(R.id.title);
        tvContent = itemView.findViewById(co.dorrilia.abc.R.id.content);
        playIcon = itemView.findViewById(co.dorrilia.abc.R.id.play_icon);
        onNow = itemView.findViewById(co.dorrilia.abc.R.id.on_now_text);
        thumbnailTitle = itemView.findViewById(co.dorrilia.abc.R.id.title_thumbnail);
    }
}
