/*
 * Shows a list of movies in a ListView and hands a tapped movie to a video launcher. On phones,
 * the constructor inserts an action bar at the top of the root LinearLayout, with a title and a
 * close control that forwards to the registered close listener; tablets get no action bar. Rows
 * arrive through setMovieItems, which replaces the adapter's contents, and each row is bound by
 * MovieItemViewController. The close listener must be set before the close control is tapped,
 * while a missing launcher simply makes taps do nothing.
 */
package co.dorrilia.abc.view.listing.movie;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.view.show.OnModalCloseListener;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;

import com.go.freeform.models.api.FFVideo;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MovieListingViewController extends ViewController {

    private String _title;
    private TextView _titleTextView;
    private View _closeTrigger;
    private View _actionbar;
    private OnModalCloseListener _closeListener;
    private ListView _listView;
    private ViewHolderArrayAdapter<FFVideo> _adapter;
    private VideoOnDemandActivity.VideoItemLauncher _launcherListener;

    public MovieListingViewController(LayoutInflater inflater, ViewGroup parent, int layoutResID) {
        super(inflater, parent, layoutResID);

        if(!Display.isTablet()) {

            LinearLayout linearLayout = (LinearLayout) getView();
            // Inflated with attachToRoot set to false and then added at index 0, so the bar
            // becomes the first child, above the list.
            _actionbar = inflater.inflate(R.layout.general_actionbar, linearLayout, false);
            linearLayout.addView(_actionbar, 0);

            _titleTextView = (TextView) _actionbar.findViewById(R.id.show_page_feed_modal_title);
            if(_title != null) {
                _titleTextView.setText(_title);
            }
            // A no-op listener makes the title clickable, so it consumes taps instead of letting
            // them reach the views beneath it.
            _titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // suppress tap
                }
            });

            _closeTrigger = _actionbar.findViewById(R.id.left_bar_trigger);
            _closeTrigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _closeListener.onCloseModal("");
                }
            });

        }

        _listView = (ListView) findViewById(R.id.movie_listing_list_view);
        // The adapter is created only when a parent is given, because its context comes from the
        // parent; it starts with an empty list.
        if(parent != null) {
            _adapter = new ViewHolderArrayAdapter<>(parent.getContext(), R.layout.movie_listing_list_cell, new ArrayList<FFVideo>(), MovieItemViewController.Factory);
            _listView.setAdapter(_adapter);
        }

        _listView.setOnItemClickListener(_onMovieClickListener);

    }

    /**
     * A null list is ignored and the current rows are kept; otherwise the adapter is cleared and
     * refilled with the new items.
     */
    public void setMovieItems(List<FFVideo> items) {
        if(items != null) {
            _adapter.clear();
            _adapter.addAll(items);
        }
    }

    AdapterView.OnItemClickListener _onMovieClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int index, long id) {

            // The click index is used directly as the adapter position, which matches while the
            // ListView has no header views.
            FFVideo selectedAdapterItem = _adapter.getItem(index);
            if(selectedAdapterItem != null && _launcherListener != null) {
                _launcherListener.onVideoSelected(selectedAdapterItem.api_endpoint, selectedAdapterItem.partner_api_id, true);
                Log.i("TelemetryManager", "9");
            }
        }
    };

    public void setCloseListener(OnModalCloseListener listener) {
        _closeListener = listener;
    }

    public void setFeedItemLauncher(VideoOnDemandActivity.VideoItemLauncher videoLauncher){
        _launcherListener = videoLauncher;
    }

    /**
     * Stores the title and updates the action bar when one exists; on tablets, only the field is
     * kept.
     */
    public void setTitle(String title) {
        _title = title;
        if(_titleTextView != null) {
            _titleTextView.setText(title);
        }
    }

    /**
     * Asks the adapter to redraw its rows without replacing the data, so the visible cells can be
     * bound again from the current items.
     */
    public void refreshList(){
        _adapter.notifyDataSetChanged();
    }
}
