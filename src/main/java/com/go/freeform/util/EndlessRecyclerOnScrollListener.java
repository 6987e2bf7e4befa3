package com.go.freeform.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView.OnScrollListener} which increases the offset when the end of
 * a list is reached.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private int mPreviousTotal = 0; // The total number of items in the dataset after the last load
    private boolean mLoading = true; // True if we are still waiting for the last set of data to load.

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // If the user hit the bottom and they have items in the view, increase the offset
        int visibleThreshold = 5;
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int firstVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        // If the dataset shrank (refreshed or cleared), start counting from the new total
        if (totalItemCount < mPreviousTotal) {
            mPreviousTotal = totalItemCount;
            mLoading = totalItemCount == 0;
        }

        // Loading is finished once the item count has grown past the previous total
        if (mLoading && (totalItemCount > mPreviousTotal)) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }

        // If it isn't currently loading, we check to see if we have broken the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!mLoading && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold)) {
            // End has been reached, do something
            onLoadMore();
            mLoading = true;
        }
    }

    public abstract void onLoadMore();
}
