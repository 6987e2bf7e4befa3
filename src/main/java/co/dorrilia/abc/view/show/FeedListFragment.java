package co.dorrilia.abc.view.show;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.data.feed.Feed;
import co.dorrilia.abc.view.show.feed.FeedListAdapter;
import co.dorrilia.abc.view.show.feed.SelectFeedItemHandler;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;

import com.go.freeform.models.api.FFCollection;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.models.api.FFVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The show page's feed: one list that shows the latest items, the show's titles or its extras,
 * as the tabs ask. The page hands it the content and the video list it made from it; extras are
 * the short-form videos and the content's social feed. The list's header is the space the hero
 * image covers; its scroll offset goes to the page's {@link FeedScrollListener}.
 */
public class FeedListFragment extends Fragment {

    /** Told the list's scroll offset in pixels, counted from the top of its header. */
    public interface FeedScrollListener {
        void onScroll(int top);
    }

    /** How many videos the latest feed shows before its browse button. */
    static final int LATEST_VIDEO_COUNT = 3;

    static final String TAB_LATEST = "Latest";
    static final String TAB_EPISODES = "Episodes";
    static final String TAB_EXTRAS = "Extras";

    private ListView _listView;
    private View _feedListHeader;
    private FeedListAdapter _adapter;

    private String _showName;
    private FFContent _content;
    private List<FFVideo> _videos = new ArrayList<>();
    private List<FFVideo> _movieList;
    private List<FFVideo> _shortform = new ArrayList<>();
    private SelectFeedItemHandler _handler;
    private View.OnClickListener _browseButtonAction;
    private FeedScrollListener _scrollListener;
    private VideoOnDemandActivity.VideoItemLauncher _videoLauncher;
    private List<View> _tabs;
    private int _feedType = FeedListAdapter.FEED_TYPE_LATEST;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _listView = new ListView(inflater.getContext());
        _listView.setDivider(null);
        _listView.setContentDescription(_showName);
        _feedListHeader = new View(inflater.getContext());
        _feedListHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.player_header_item)));
        _listView.addHeaderView(_feedListHeader, null, false);
        _listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (_scrollListener != null && firstVisibleItem == 0 && view.getChildCount() > 0) {
                    _scrollListener.onScroll(-view.getChildAt(0).getTop());
                }
            }
        });
        // Rows built by the feed factory report taps through the handler; a list without a
        // handler still opens shows and collections through the launcher.
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (_handler == null && _videoLauncher != null && (item instanceof FFShow || item instanceof FFCollection)) {
                    _videoLauncher.onFFContentSelected((FFContent) item);
                }
            }
        });
        _listView.setAdapter(adapter());
        return _listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _listView = null;
        _feedListHeader = null;
    }

    private FeedListAdapter adapter() {
        if (_adapter == null) {
            _adapter = new FeedListAdapter(new ArrayList<Object>(), _feedType, null);
            _adapter.setHandler(_handler);
            _adapter.setVideoBrowseListener(_browseButtonAction);
            _adapter.setExtrasBrowseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExtrasTab();
                }
            });
        }
        return _adapter;
    }

    public void setShowName(String showName) {
        _showName = showName;
    }

    public void setBrowseButtonAction(View.OnClickListener action) {
        _browseButtonAction = action;
        if (_adapter != null) _adapter.setVideoBrowseListener(action);
    }

    /** The list's header view; null until the list is made. */
    public View getFeedListHeader() {
        return _feedListHeader;
    }

    public void setFeedScrollListener(FeedScrollListener listener) {
        _scrollListener = listener;
    }

    public void setVideoLauncher(VideoOnDemandActivity.VideoItemLauncher launcher) {
        _videoLauncher = launcher;
    }

    public void setTabArray(List<View> tabs) {
        _tabs = tabs;
    }

    /** The page's content and the videos made from it; shows the latest feed. */
    public void setFeedItems(FFContent content, List<FFVideo> videos, SelectFeedItemHandler handler) {
        _content = content;
        _videos = videos != null ? videos : new ArrayList<FFVideo>();
        _handler = handler;
        adapter().setHandler(handler);
        setLatestFeed();
    }

    /** The older feed's guide rows (seasons or movies), shown as they come. */
    @Deprecated
    public void setFeedItems(Feed feed, Object[] feedData, SelectFeedItemHandler handler) {
        _handler = handler;
        adapter().setHandler(handler);
        _adapter.reload(feedData);
    }

    /** The titles of the movie's collection; they replace the page's own videos in the lists. */
    public void setMovieList(List<FFVideo> movies) {
        _movieList = movies;
        showFeed(_feedType);
    }

    /** The show's short-form videos, shown among the extras. */
    @Deprecated
    public void setShortformatFeedItems(List<FFVideo> shortform) {
        _shortform = new ArrayList<>();
        if (shortform != null) {
            for (FFVideo video : shortform) {
                if (video != null) _shortform.add(video);
            }
        }
        showFeed(_feedType);
    }

    public void setLatestFeed() {
        showFeed(FeedListAdapter.FEED_TYPE_LATEST);
    }

    public void setTitlesFeed() {
        showFeed(FeedListAdapter.FEED_TYPE_VIDEOS);
    }

    public void setExtrasFeed() {
        showFeed(FeedListAdapter.FEED_TYPE_EXTRAS);
    }

    public void refreshAdapter() {
        if (_adapter != null) _adapter.notifyDataSetChanged();
    }

    /** The tab the list shows: Latest, Episodes or Extras. */
    public String getSelectedTabName() {
        switch (_feedType) {
            case FeedListAdapter.FEED_TYPE_VIDEOS:
                return TAB_EPISODES;
            case FeedListAdapter.FEED_TYPE_EXTRAS:
                return TAB_EXTRAS;
            default:
                return TAB_LATEST;
        }
    }

    /** Selects the extras tab when the page has one (its click changes the feed), else the feed. */
    private void showExtrasTab() {
        if (_tabs != null) {
            for (View tab : _tabs) {
                if (Integer.valueOf(FeedListAdapter.FEED_TYPE_EXTRAS).equals(tab.getTag())) {
                    tab.performClick();
                    return;
                }
            }
        }
        setExtrasFeed();
    }

    private void showFeed(int feedType) {
        _feedType = feedType;
        if (_content == null) return;
        List<FFVideo> videos = _movieList != null ? _movieList : _videos;
        String browseVideos = getArguments() != null ? getArguments().getString("feed_item") : null;
        String browseExtras = isAdded() ? getString(R.string.browse_extras) : null;
        List<Object> rows = feedRows(feedType, videos, _shortform, _content.getSocialFeed(), browseVideos, browseExtras);
        FeedListAdapter adapter = adapter();
        adapter.setFeedType(feedType);
        adapter.setFeed(rows);
        if (_listView != null) _listView.setSelection(0);
    }

    /**
     * The rows of one feed. Titles: every video. Extras: the short-form videos, then the social
     * feed. Latest: the first {@link #LATEST_VIDEO_COUNT} videos, a button to browse the rest
     * when there are more (with a label), then the extras, ending with a button to browse them
     * when the extras go past the same count. Missing entries and labels leave their rows out.
     */
    static List<Object> feedRows(int feedType, List<FFVideo> videos, List<FFVideo> shortform,
                                 List<FFContent> social, String browseVideosLabel, String browseExtrasLabel) {
        List<Object> extras = new ArrayList<>();
        if (shortform != null) extras.addAll(shortform);
        if (social != null) {
            for (FFContent item : social) {
                if (item != null) extras.add(item);
            }
        }
        List<Object> rows = new ArrayList<>();
        if (feedType == FeedListAdapter.FEED_TYPE_VIDEOS) {
            if (videos != null) rows.addAll(videos);
        } else if (feedType == FeedListAdapter.FEED_TYPE_EXTRAS) {
            rows.addAll(extras);
        } else {
            if (videos != null) {
                rows.addAll(videos.subList(0, Math.min(LATEST_VIDEO_COUNT, videos.size())));
                if (videos.size() > LATEST_VIDEO_COUNT && browseVideosLabel != null) {
                    rows.add(new Pair<Integer, Object>(FeedListAdapter.VIEW_TYPE_BUTTON, browseVideosLabel));
                }
            }
            rows.addAll(extras.subList(0, Math.min(LATEST_VIDEO_COUNT, extras.size())));
            if (extras.size() > LATEST_VIDEO_COUNT && browseExtrasLabel != null) {
                rows.add(new Pair<Integer, Object>(FeedListAdapter.VIEW_TYPE_BUTTON, browseExtrasLabel));
            }
        }
        return rows;
    }
}
