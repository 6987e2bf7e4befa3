/*
 * Binds one schedule entry to an expandable list row. The row has a title, air time, rating,
 * description, an optional play icon and a row of action buttons. setData runs only when a
 * different object is bound. It looks up the program's content, fills the texts, and calls
 * updateProgramInfo to build the buttons once per binding. The _currentActions array runs parallel
 * to the button data, so the button at position i fires _currentActions[i]. Expanding the row
 * while unauthenticated fetches the video's access level asynchronously and shows a lock or unlock
 * hint. A reply is dropped if the row has since been rebound to other data. Expand progress drives
 * the content alpha and fades the background from grey to white.
 */
package co.dorrilia.abc.view.live;

import android.graphics.Color;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.data.videos.json.Video;
import co.dorrilia.abc.data.videos.json.VideoInfoResponse;
import co.dorrilia.abc.service.requests.VideoInfoRequest;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.abc.utility.DateUtility;
import co.dorrilia.abc.widgets.ScheduleButtonRow;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.utility.ViewController;
import co.dorrilia.widgets.ButtonRow;
import co.dorrilia.widgets.listview.expanding.ExpandingArrayAdapter;
import co.dorrilia.widgets.listview.expanding.ExpandingLayout;
import co.dorrilia.widgets.listview.expanding.ExpandingListView;

import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.models.api.watch.WatchScheduleVideo;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFUtil;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Deprecated
public class ScheduleItemViewHolder extends ViewController implements ExpandingArrayAdapter.ExpandingViewHolder<WatchScheduleVideo> {
    private ExpandingLayout _layout;

    private ImageView _sponsor;
    private ImageView _caret;
    private View _bottomSection;
    private ScheduleButtonRow _actionButtons;
    private ImageView _expandedLockedIcon;
    private TextView _expandedLockedText;
    private LinearLayout _sponsorSection;

    private TextView _airDateExpiration;

    private String _accessLevel;

    private TextView _mainTitle;
    private TextView _mainTitleDescription;
    private TextView _airTime;

    private TextView _description;
    private Integer[] _currentActions;
    private OnScheduleItemActionListener _listener;

    private WatchScheduleVideo _data;
    private View _actionButtonSeparator;
    private boolean _isNewData;

    private FFContent _content;
    private ImageView _ivPlay;

    private boolean _isActiveItem;
    private boolean _isLiveTV;
    private boolean _programUpdated;

    public static final int INACTIVE_COLOR = 0xffebebeb;

    /**
     * The active item, the one currently airing, never shows a caret. The action button separator
     * starts hidden and is shown only once updateProgramInfo produces at least one button.
     */
    public ScheduleItemViewHolder(View view, OnScheduleItemActionListener listener, boolean isActiveItem, boolean isLiveTV) {
        super(view);
        this._listener = listener;
        this._isActiveItem = isActiveItem;

        _mainTitle = findViewById(R.id.live_tv_main_title);
        _mainTitleDescription = findViewById(R.id.live_tv_main_title_description);
        _airTime = findViewById(R.id.live_tv_secondary_title);
        _caret = findViewById(R.id.live_tv_caret);
        if (_caret != null) {
            _caret.setImageResource(R.drawable.ui_icon_caret);
            if (isActiveItem) {
                _caret.setVisibility(View.GONE);
            }
        }
        _airDateExpiration = findViewById(R.id.live_tv_rating_air_date);

        _description = findViewById(R.id.live_tv_description_copy);
        _sponsorSection = findViewById(R.id.live_tv_sponsor_section);
        _layout = findViewById(R.id.expanding_layout);
        _expandedLockedIcon = findViewById(R.id.live_tv_expanded_locked_image);
        _expandedLockedText = findViewById(R.id.live_tv_expanded_locked_text);
        _ivPlay = findViewById(R.id.iv_play);
        this._isLiveTV = isLiveTV;

        _actionButtons = findViewById(R.id.live_tv_action_buttons);
        _actionButtons.setButtonFactory(new ScheduleButtonFactory());
        _actionButtons.setOnButtonSelectedListener(new ButtonRow.OnButtonSelectedListener() {
            @Override
            public void onButtonSelected(int position) {

                if (_listener != null) {
                    _listener.onScheduleItemAction(_currentActions[position], _data);
                }
            }
        });
        _actionButtonSeparator = findViewById(R.id.live_tv_action_buttons_separator);
        _actionButtonSeparator.setVisibility(View.GONE);
        _bottomSection = findViewById(R.id.live_tv_bottom_container);
    }

    /**
     * Only acts when data is bound. The active item reads "You're Watching" in dark text on the
     * live TV screen, or "Live" in the primary colour elsewhere. It is then expanded or collapsed
     * to match. Other items show their air time, prefixed with "Up Next at" only at position 0:
     * with time T, position 0 shows "Up Next at T" and position 3 shows just "T".
     */
    public void setIsLive(boolean live, int position) {
        if (_data != null) {
            if (_isActiveItem) {
                String format = _isLiveTV ? "You're Watching" : "Live";
                int color = _isLiveTV ? R.color.dark_text : R.color.primary_color;
                _airTime.setTextColor(Resource.getResources().getColor(color));
                _airTime.setText(format);

                onToggleExpanded(_isLiveTV);
            } else {
                String format = position == 0 ? "Up Next at %s" : "%s";
                String time = DateUtility.getTimeOfDay(_data.getAirDate());
                _airTime.setTextColor(Resource.getResources().getColor(R.color.dark_text));
                _airTime.setText(String.format(Locale.US, format, time));
            }
        }
    }

    @Override
    public void setData(WatchScheduleVideo data, final int position) {
        _isNewData = _data != data;
        if (!_isNewData) {
            // No update necessary
            return;
        }
        _data = data;
        _content = null;
        _programUpdated = false;

        if (_data != null) {
            // The content looked up by program id decides the movie flag, the play icon's click
            // behaviour, and whether the play icon is shown.
            _content = FFGlobalData.get().findContent(_data.getProgramId());
            if (_content != null && _ivPlay != null) {
                _data.ismovie = _content.isMovie();
                _ivPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A video opens directly. A show is stored as the selected and analytics
                        // feed item before WATCH_SHOW is fired, so the listener can read it. Any
                        // other content is only logged as JSON.
                        if (_content instanceof FFVideo) {
                            FFUtil.presentEpisode(getContext(), (FFVideo) _content);
                        } else if (_content instanceof FFShow) {
                            ABCFamily.get().setSelectedFFFeedItem(_content.toFFFeedItem());
                            ABCFamily.get().setAnalyticsFeedItem(_content);
                            _listener.onScheduleItemAction(OnScheduleItemActionListener.WATCH_SHOW, _data);
                        } else {
                            Log.i("VideoProgram", "Clicked -> " + GsonInstrumentation.toJson(new Gson(), _content));
                        }
                    }
                });
            }

            _mainTitle.setText(data.show == null ? "" : data.show.title);
            if (!data.isMovie()) {
                _mainTitleDescription.setText(data.getTitle());// Subtitle
            } else {
                _mainTitleDescription.setText("");// Subtitle
            }
            setIsLive(_isLiveTV, position);

            updateProgramInfo();

        }
        // The play icon shows only for non-active rows whose content was found. Null data leaves
        // _content null, which hides the icon.
        if (_ivPlay != null) {
            if (_content != null && !_isActiveItem) {
                _ivPlay.setVisibility(View.VISIBLE);
            } else {
                _ivPlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs at most once per binding, because setData resets _programUpdated. The buttons are built
     * in this order: WATCH_NOW when the entry has a video id, otherwise LIVE_TV for the active
     * item outside the live TV screen, then PROGRAM_PAGE when the show id resolves to a show. For
     * example, an entry with a video id and a known show gets two buttons, WATCH_NOW then
     * PROGRAM_PAGE, and the first one is centred. A lone button is left-aligned. With no buttons,
     * the row and its separator are hidden.
     */
    public void updateProgramInfo() {
        if (_programUpdated) {
            return;
        }
        _programUpdated = true;
        if (_data != null) {
            _airDateExpiration.setText(_data.getRating());

            _description.setText(_data.getDescription());
        }

        // Non-active rows have no sponsor section, so the description gets a 10 dp bottom margin
        // in its place.
        if (!_isActiveItem) {
            _sponsorSection.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)_description.getLayoutParams();
            lp.bottomMargin = Display.toPixels(10f);
            _description.setLayoutParams(lp);
        }

        List<Pair<String, Integer>> buttonTitles = new ArrayList<>();
        List<Integer> buttonActions = new ArrayList<>();

        if (_data != null && (_data.id != null)) {
            buttonActions.add(OnScheduleItemActionListener.WATCH_NOW);
            buttonTitles.add(new Pair<>("Watch Now", R.drawable.ui_icon_play_medium_circle_color));
        } else {
            if (_isActiveItem && !_isLiveTV) {
                buttonActions.add(OnScheduleItemActionListener.LIVE_TV);
                buttonTitles.add(new Pair<>("Watch Now", R.drawable.ui_icon_play_medium_circle_color));
            }
        }

        if (_data != null && _data.show != null && _data.show.id != null) {

            FFContent show = FFGlobalData.get().findContent(_data.show.id);

            if (show instanceof FFShow) {
                buttonActions.add(OnScheduleItemActionListener.PROGRAM_PAGE);
                buttonTitles.add(new Pair<>("View Show", R.drawable.ui_icon_info_small));
            }

        }

        if (buttonTitles != null && buttonTitles.size() > 0) {

            Object[] params = new Object[buttonTitles.size()];
            buttonTitles.toArray(params);

            _currentActions = new Integer[buttonActions.size()];
            buttonActions.toArray(_currentActions);
            _actionButtons.setButtonData(params);
            _actionButtons.setDivider(Resource.integer(R.color.schedule_background), Display.toPixels(1f), 0);
            if (params.length == 1) {
                LinearLayout button = (LinearLayout)_actionButtons.getButton(0);
                button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (params.length > 1) {
                LinearLayout button = (LinearLayout)_actionButtons.getButton(0);
                button.setGravity(Gravity.CENTER);
            }
            _actionButtons.setVisibility(View.VISIBLE);
            _actionButtonSeparator.setVisibility(View.VISIBLE);

        } else {
            _actionButtons.setVisibility(View.GONE);
            _actionButtonSeparator.setVisibility(View.GONE);
        }


        // Resetting the height makes the expanding layout measure again with the new texts and
        // buttons.
        if (_layout != null) {
            _layout.resetHeight();
        }
    }

    /**
     * Expanded rows get a white background and a caret turned to 270 degrees. Collapsed rows get
     * the inactive grey and 90 degrees.
     */
    public void updateCaret(boolean expanded) {
        if (expanded) {
            getView().setBackgroundColor(Color.WHITE);
            if (_caret != null) _caret.setRotation(270);
        } else {
            getView().setBackgroundColor(INACTIVE_COLOR);
            if (_caret != null) _caret.setRotation(90);
        }
    }

    @Override
    public void initialize(boolean expanded) {
        if (_isNewData && expanded) {
            _layout.setAlpha(expanded ? 1f : 0f);
            onToggleExpanded(expanded);
        } else {
            updateCaret(expanded);
        }
    }

    @Override
    public void onToggleExpanded(boolean expanded) {
        if (expanded && !MvpdAuthUtility.isAuthenticated()) {
            requestAccessLevel();
        } else {
            setLockedItemsInvisible();
        }
        updateCaret(expanded);
    }

    @Override
    public void setExpandProgress(float expandFraction) {
        _layout.setAlpha(expandFraction);
        final View parent = (View) _layout.getParent();
        parent.setBackgroundColor(Utility.tweenARGB(INACTIVE_COLOR, Color.WHITE, expandFraction));
    }

    @Override
    public ExpandingListView.ExpandableView getExpandableView() {
        return _layout;
    }

    public void setVisibility(int visibility) {
        getView().setVisibility(visibility);
    }


    /**
     * With no known access level the hint stays hidden. When unauthenticated, an access level of
     * "0" shows the unlocked icon and text, and any other value shows the locked ones.
     * Authenticated users never see the hint.
     */
    public void setupLockedView() {
        if (_accessLevel == null) {
            setLockedItemsInvisible();
        } else if (!MvpdAuthUtility.isAuthenticated()) {
            final boolean hasAuth = !"0".equals(_accessLevel);
            if (_expandedLockedIcon != null) {
                _expandedLockedIcon.setVisibility(View.VISIBLE);
                _expandedLockedIcon.setImageResource(hasAuth ? R.drawable.ui_icon_android_locked_grey : R.drawable.ui_icon_android_unlocked_grey);
            }
            if (_expandedLockedText != null) {
                _expandedLockedText.setVisibility(View.VISIBLE);
                _expandedLockedText.setText(hasAuth ? getContext().getString(R.string.locked_access) :  getContext().getString(R.string.unlocked_access));
            }
        } else {
            setLockedItemsInvisible();
        }
    }


    private void setLockedItemsInvisible() {
        if (_expandedLockedIcon != null) {
            _expandedLockedIcon.setVisibility(View.INVISIBLE);
        }
        if (_expandedLockedText != null) {
            _expandedLockedText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The bound entry is captured so a late reply for a row that has been rebound is ignored. The
     * show id falls back to "-1" when unknown. A missing video in the reply is treated as locked.
     * Entries without a video id make no request and hide the hint. The request is queued on the
     * application's request manager, so process runs later.
     */
    public void requestAccessLevel() {
        if (_data != null) {
            String videoId = _data.id;
            String showId = _data.show != null && _data.show.id != null ? _data.show.id : "-1";
            final WatchScheduleVideo requestedData = _data;
            if (videoId != null) {
                VideoInfoRequest videoRequest = new VideoInfoRequest(showId, videoId, -1, new SimpleResponseListener<VideoInfoResponse>(VideoInfoResponse.class) {
                    @Override
                    public void process(VideoInfoResponse response) {
                        if (requestedData != _data) {
                            return;
                        }

                        if (response != null && response.getVideos() != null && response.getVideos().getVideo() != null) {
                            Video video = response.getVideos().getVideo();
                            _accessLevel = video.getAccessLevel();
                            setupLockedView();
                        } else {
                            _accessLevel = "1"; // Default to locked if video information is not found
                            setupLockedView();
                        }
                    }
                });
                ABCFamily.get().getRequestManager().add(videoRequest);
            } else {
                setLockedItemsInvisible();
            }

        }
    }


    public WatchScheduleVideo getVideoProgram() {
        return _data;
    }

    /**
     * Builds the action buttons for the ButtonRow. Each data item must be the Pair created in
     * updateProgramInfo, with the title first and the drawable resource second.
     */
    private class ScheduleButtonFactory implements ButtonRow.ButtonFactory {

        @Override
        public View createButton(ButtonRow parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View button = inflater.inflate(R.layout.live_tv_schedule_listitem_actionbutton, _actionButtons, false);
            if (button != null) {
                final TextView textView = button.findViewById(R.id.live_tv_actionbutton_text);
                parent.getTextParams().initializeTextView(textView);
            }
            return button;
        }

        @Override
        public void setButtonData(View button, Object data) {
            Pair<String, Integer> iconAndTitle = (Pair<String, Integer>)data;
            if (button != null) {
                final ImageView imageView = (ImageView) button.findViewById(R.id.live_tv_actionbutton_image);
                imageView.setImageResource(iconAndTitle.second);
                final TextView textView = button.findViewById(R.id.live_tv_actionbutton_text);
                textView.setText(iconAndTitle.first);
            }

        }
    }
}
