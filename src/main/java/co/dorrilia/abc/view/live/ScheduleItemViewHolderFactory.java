/*
 * Creates a ScheduleItemViewHolder for every row in the schedule list, always as a non-active
 * item. Each holder gets the live-TV flag and action listener passed to this factory's
 * constructor. The view type does not change the holder built.
 */
package co.dorrilia.abc.view.live;

import android.view.View;

import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;
import co.dorrilia.widgets.listview.expanding.ExpandingArrayAdapter;

import com.go.freeform.models.api.watch.WatchScheduleVideo;

public class ScheduleItemViewHolderFactory implements ViewHolderArrayAdapter.ViewHolderFactory<WatchScheduleVideo> {

    private OnScheduleItemActionListener _listener;
    private boolean _isLiveTV;

    public ScheduleItemViewHolderFactory(boolean isLiveTV, OnScheduleItemActionListener listener) {
        _isLiveTV = isLiveTV;
        _listener = listener;
    }

    @Override
    public ExpandingArrayAdapter.ExpandingViewHolder<WatchScheduleVideo> createViewHolder(ViewHolderArrayAdapter<WatchScheduleVideo> creator, View view, int viewType) {
        return new ScheduleItemViewHolder(view, _listener, false, _isLiveTV);
    }
}
