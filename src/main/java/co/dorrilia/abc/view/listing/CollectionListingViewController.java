/*
 * Shows a deprecated screen that lists a show's episodes grouped by season in a ListView backed by
 * CollectionListingListAdapter. On phones it adds an action bar at the top with a title and a
 * close trigger; tablets get neither, so updateTitle does nothing there. Season data arrives
 * through setSeasonList, which reloads the adapter. Tapping an episode row passes that episode's
 * endpoint and partner id to the launcher listener.
 */
package co.dorrilia.abc.view.listing;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.data.feed.items.season.Season;
import co.dorrilia.abc.view.show.OnModalCloseListener;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.ViewController;

import com.go.freeform.models.api.FFSeason;
import com.go.freeform.models.api.FFVideoRow;

import java.util.List;

@Deprecated
public class CollectionListingViewController extends ViewController {
	public static final String TAG = "ScheduleViewController";
	
	private TextView _title;
	private View _closeTrigger;
	private RelativeLayout _actionbar;
	private ListView _listView;
	private CollectionListingListAdapter _adapter;
	@Deprecated
	private Season[] _seasons;
    List<FFSeason> _seasonList;
	private OnModalCloseListener _closeListener;
	private VideoOnDemandActivity.VideoItemLauncher _launcherListener;
	private EpisodeDialogListener _showDialogListener;
	
	public CollectionListingViewController(LayoutInflater layoutInflater, ViewGroup viewGroup, int layoutId) {
        super(layoutInflater, viewGroup, layoutId);
        if(!Display.isTablet())
        {
	        // Requires the inflated root to be a LinearLayout; index 0 puts the bar above the
	        // list.
	        LinearLayout parent = (LinearLayout)getView();
	        _actionbar = (RelativeLayout)layoutInflater.inflate(R.layout.general_actionbar, parent, false);
	        parent.addView(_actionbar, 0);
	        
	        _title = (TextView)_actionbar.findViewById(R.id.show_page_feed_modal_title);
	        _title.setText(EpisodeSelectDialogFragment.ALL);
	        _title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
	        });        

	        _closeTrigger = _actionbar.findViewById(R.id.left_bar_trigger);
	        _closeTrigger.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// setCloseListener must have been called before this trigger is tapped.
					_closeListener.onCloseModal("");
				}
	        });
        }
        
        _listView = (ListView)findViewById(R.id.schedule_two_list_view);
        // _seasonList is still null here, so the adapter starts empty until setSeasonList fills
        // it.
        _adapter = new CollectionListingListAdapter(getView().getContext(), _seasonList);
        _listView.setAdapter(_adapter);
        
    	_listView.setOnItemClickListener(_onEpisodeClickListener);
    	
    	_listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
    	
	}
	public void setCloseListener(OnModalCloseListener closeListener){
		_closeListener = closeListener;
	}
	
	
	@Deprecated
	public void setSeasonList(Season[] seasons) {	
		_seasons = seasons;
		if(_seasons != null) {
			// A non-null array reaches init(Season[]), which throws; null is ignored.
			_adapter.reload(_seasons);
		}
	}
	public void setSeasonList(List<FFSeason> list) {
		_seasonList = list;
        // A null list leaves the adapter's current rows in place.
        if(_seasonList != null) {
			_adapter.reload(_seasonList);
		}
	}

	public void setFeedItemLauncher(VideoOnDemandActivity.VideoItemLauncher feedItemLauncherListener) {
		_launcherListener = feedItemLauncherListener;
	}

	public void setEpisodeDialogListener(EpisodeDialogListener episodeDialogListener) {
		_showDialogListener = episodeDialogListener;
	}
	
	public void updateTitle(String text) {
		// _title exists only on phones.
		if(_title == null) {
			return;
		}
		_title.setText(text);
	}

	public void refreshList() {
		// Rebinds the visible cells without rebuilding the row list.
		_adapter.notifyDataSetChanged();
	}
	
	AdapterView.OnItemClickListener _onEpisodeClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            FFVideoRow episodeRow = _adapter.getEpisodeByPosition(position);
            // Header rows return null, so tapping them does nothing; nothing happens either when
            // no launcher is set.
            if(episodeRow != null && _launcherListener != null) {
                Log.i("TelemetryManager","10");
                _launcherListener.onVideoSelected(episodeRow._episode.api_endpoint, episodeRow._episode.partner_api_id, false);
            }
		}
	};
}
