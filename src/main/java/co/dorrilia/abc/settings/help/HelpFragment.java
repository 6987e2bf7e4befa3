/*
 * Shows help either as a list of issues or as the topics of one issue; the mode depends on whether
 * an issue was set before the view is built. With no issue, onCreateView requests the support
 * document, and the response listener stores the help issues in _issues and turns each title into
 * a list row. Tapping a row finds the issue by title and asks the host activity, through
 * OnFragmentSwitchListener, to show a detail instance made by newInstance. A detail instance lists
 * that issue's topics with IssueViewHolderFactory. onAttach must run before onCreateView, since
 * the adapters use the context it stores.
 */
package co.dorrilia.abc.settings.help;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.service.requests.SupportInfoRequest;
import co.dorrilia.abc.service.response.listeners.SimpleErrorResponseListener;
import co.dorrilia.abc.settings.SettingsFragmentFactory;
import co.dorrilia.abc.settings.ToolbarFragment;
import co.dorrilia.abc.settings.feedback.model.Issue;
import co.dorrilia.abc.settings.feedback.model.Support;
import co.dorrilia.abc.settings.preference.OnFragmentSwitchListener;
import co.dorrilia.abc.settings.preference.PreferenceListItem;
import co.dorrilia.abc.settings.preference.PreferenceListItemViewHolderFactory;
import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;

import com.apptentive.android.sdk.Apptentive;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HelpFragment extends ToolbarFragment {

    public final String TAG = getClass().getName();

    private ListView _list;

    private BaseAdapter _adapter;

    private LinearLayout _layout;

    private Context _context;

    /**
     * Issues from the latest support response. This is set only in process, before the adapter
     * whose rows can be clicked.
     */
    private List<Issue> _issues;

    private OnFragmentSwitchListener _onFragmentSwitchListener;

    /**
     * Shown in the action bar. List mode keeps this default, and newInstance replaces it with the
     * issue title.
     */
    private String _title = "Help";

    /**
     * Null for the top-level list. newInstance sets it for a detail instance, and onCreateView
     * branches on it.
     */
    private Issue _issue;

    /**
     * True only for instances made by newInstance, which keeps the close event to the top-level
     * list.
     */
    private boolean isDetailFragment;

    private View _actionBarDivider;

    protected AdapterView.OnItemClickListener _onItemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows are PreferenceListItems built in process, and their names are the issue titles.
            PreferenceListItem index = (PreferenceListItem)_adapter.getItem(position);

            // Matching ignores case, so a row named "Playback" matches an issue titled "PLAYBACK".
            // Every matching issue triggers a switch and its tracking calls.
            for(Issue issue : _issues){
                if(issue.getTitle().toLowerCase().equals(index.getName().toLowerCase())){
                    _onFragmentSwitchListener.switchFragment(HelpFragment.newInstance(issue));
                    // Each match records a page appearance with the analytics manager and queues a
                    // click event and a page view for telemetry, all keyed by the issue title.
                    AnalyticsManager.trackPageAppeared("Settings", "Help", issue.getTitle());
                    TelemetryManager.getInstance().addToQueue(new EventPage("click", "Settings", "Help").setClick("cell", issue.getTitle()));
                    TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "Settings", "Help", issue.getTitle()));

                }
            }
        }
    };

    /**
     * Builds a detail instance whose action bar title is the issue's title.
     */
    public static Fragment newInstance(Issue issue) {

        HelpFragment fragment = new HelpFragment();
        fragment.setIssue(issue);
        fragment.setTitle(issue.getTitle());
        fragment.setDetailFragment(true);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnFragmentSwitchListener, or this cast throws
        // ClassCastException.
        _onFragmentSwitchListener = (OnFragmentSwitchListener) activity;
        _context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _layout = (LinearLayout)inflater.inflate(R.layout.preference_list_main, container, false);
        _list = (ListView)_layout.findViewById(R.id.custom_preferences_list);

        // In list mode, rows appear only once the support request answers and process sets the
        // adapter.
        if (_issue == null) {
            _list.setOnItemClickListener(_onItemClickListener);
            SupportInfoRequest.request(getResponseListener());
        } else {
            // Detail mode shows the issue's topics on a white background with no dividers or
            // scroll bar.
            _list.setDivider(null);
            _list.setBackgroundColor(Color.WHITE);
            _adapter = new ViewHolderArrayAdapter<>(_context, R.layout.settings_help_row, _issue.getTopics().getTopics(), new IssueViewHolderFactory());
            _list.setAdapter(_adapter);
            _list.setVerticalScrollBarEnabled(false);
            // Adds empty space below the last topic as a footer; its height comes from the
            // settings_help_listview_bottom_padding dimension.
            Space space = new Space(_context);
            space.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.settings_help_listview_bottom_padding)));
            _list.addFooterView(space);
        }

        // Both modes share this action bar setup, and only _title differs between them.
        setupActionbar(_layout, R.drawable.ui_icon_back_forward_arrow_color, Color.BLACK, R.color.white, _title, true, true);

        return _layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the top-level list instance sends the HELP_CLOSE engagement to Apptentive.
        if (!isDetailFragment) {
            Apptentive.engage(getActivity().getApplicationContext(), AppEventConstants.HELP_CLOSE);
        }
        ABCFamilyLog.d("AppTentive", "Fire event: " + AppEventConstants.HELP_CLOSE);
    }

    public void setTitle(String title) {
        _title = title;
    }

    public void setIssue(Issue issue) {
        _issue = issue;
    }

    public void setDetailFragment(boolean detailFragment) {
        isDetailFragment = detailFragment;
    }

    /**
     * Called with the parsed Support once the request answers. It builds one row per issue and
     * sets the adapter on the list.
     */
    private SimpleErrorResponseListener<Support> getResponseListener() {
        return new SimpleErrorResponseListener<Support>(getActivity(), Support.class) {

            @Override
            public void process(Support response) {
                // A null response, or one without help, leaves the list with no adapter and no rows.
                if (response == null || response.getHelp() == null) {
                    return;
                }

                // Stored before the adapter is set, so any clickable row has issues to match
                // against.
                _issues = response.getHelp().getIssues();
                List<PreferenceListItem> items = new ArrayList<PreferenceListItem>();
                for(Issue issue : _issues){
                    ABCFamilyLog.d(TAG, "Issue: " + issue.getTitle());
                    // Each row's name is the issue title, which the click listener matches back to
                    // its issue.
                    items.add(new PreferenceListItem(issue.getTitle(), SettingsFragmentFactory.FRAG_TYPE_HELP));
                }

                _adapter = new ViewHolderArrayAdapter<PreferenceListItem>(_context, R.layout.preference_list_row, items, new PreferenceListItemViewHolderFactory());
                _list.setAdapter(_adapter);
            }
        };
    }

}
