/*
 * Lists the available TV providers for the user to pick during sign-in, with search filtering,
 * quick scrolling and a help link for providers that are not listed. onCreateView gets the
 * activity-scoped AuthenticationViewModel and wires the list and the "not listed" view. It then
 * loads the distributors from ABCFamily and finishes the activity with an error toast when that
 * list is null or empty. After that it fills the list through MvpdListArrayAdapter and sets up the
 * toolbar. The toolbar's SearchView passes each query change to the adapter's filter, and tapping
 * a row hands the chosen Distributor to FFMvpdAuthActivity.selectProvider. The shared counter
 * raised in onCreateView gates the page-view and page-exit telemetry in onResume and onPause.
 */
package com.go.freeform.ui.authentication;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.view.webview.WebViewActivity;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.QuickScrollListView;

import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.viewmodels.AuthenticationViewModel;
import com.go.freeform.util.FontCache;

import java.util.List;

public class MvpdProviderListFragment extends Fragment
{
    /**
     * Help page opened in WebViewActivity when the user's provider is missing from the list.
     */
    private static final String FAQ_URL = "http://freeform.go.com/activate/help#verify-tv-provider";
    private static final String TAG = "MvpdProviderListFragment";

    private View _view;
    private Toolbar _toolbar;
    private TextView _toolbarTitle;
    private View _providerNotListed;
    private QuickScrollListView _mvpdListView;
    private SearchView _searchView;
    private MvpdListArrayAdapter _mvpdListArrayAdapter;
    /**
     * Distributors from ABCFamily; when null or empty, the host activity is finished.
     */
    private List<Distributor> _providersList;
    /**
     * Loaded through FontCache in onCreateView and applied to the search text in setupToolbar, so
     * it must be set before setupToolbar runs.
     */
    private Typeface book;
    private AuthenticationViewModel authenticationViewModel;

    public static Fragment newInstance()
    {
        return new MvpdProviderListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        _view = inflater.inflate(R.layout.fragment_mvpd_picker, container, false);

        if(getActivity() != null) {
            // Scoped to the activity, so the on-create counter is shared with other fragments in
            // the same activity that use this view model.
            authenticationViewModel = ViewModelProviders.of(getActivity()).get(AuthenticationViewModel.class);
        }

        // Makes the first onResume after building the view skip the page-view events.
        authenticationViewModel.addToOnCreateCounter(1);

        _mvpdListView = _view.findViewById(R.id.mvpd_list);
        _mvpdListView.setOnItemClickListener(_onItemClickListener);
        _mvpdListView.setOnQuickScrollListener(onQuickScrollListener);

        _providerNotListed = _view.findViewById(R.id.mvpd_provider_not_listed);
        _providerNotListed.setOnClickListener(_providerNotListedListener);

        _providersList = ABCFamily.get().getPresentationDistributors();

        // With no providers the activity is finished and a toast is posted to the UI thread; the
        // setup below still runs afterwards.
        if((_providersList == null || _providersList.size() == 0) && getActivity() instanceof FFMvpdAuthActivity) {
            ((FFMvpdAuthActivity) getActivity()).finishActivity();
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getContext().getApplicationContext(), "There was an error. Please try again later.", Toast.LENGTH_LONG).show();
                }
            });
        }

        book = FontCache.getTypeFace(getContext().getString(R.string.book), getContext());
        initializeProviderList(_mvpdListView, _providersList);
        setupToolbar();

        return _view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page views are sent only when no view was created since the last resume; the counter is
        // then cleared.
        if(authenticationViewModel.getOnCreateCount() == 0) {
            TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "MVPDPicker"));
            TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageMoreProviders, null);
        }
        authenticationViewModel.setOnCreateCount(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume already cleared the counter, so the exit event is skipped only if a fragment
        // sharing the view model has raised it since.
        if(authenticationViewModel.getOnCreateCount() == 0) {
            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "MVPDPicker"));
        }
    }

    private void setupToolbar() {
        _toolbar = _view.findViewById(R.id.abc_action_bar_mvpd);

        ImageView backButton = _toolbar.findViewById(R.id.navigation_back);
        // Tints the back arrow white by multiplying its colors.
        backButton.setColorFilter(Resource.integer(R.color.white), PorterDuff.Mode.MULTIPLY);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.trackSimpleClick("MVPDMoreProviders", "back", 0);
                getActivity().onBackPressed();
            }
        });

        _toolbarTitle = _toolbar.findViewById(R.id.mvpd_toolbar_title);
        _searchView = _toolbar.findViewById(R.id.mvpd_search_view);
        _searchView.setVisibility(View.VISIBLE);
        _searchView.setOnSearchClickListener(_onSearchClickListener);
        _searchView.setOnQueryTextListener(_onQueryTextListener);
        _searchView.setOnCloseListener(_onCloseListener);
        setSearchViewIcons(_searchView);
        _searchView.setQueryHint("Type to search");
        // search_src_text is the SearchView's inner text field; it is cast so its text color, hint
        // color and typeface can be set.
        SearchView.SearchAutoComplete searchTextView = (SearchView.SearchAutoComplete) _searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(R.color.white));
        searchTextView.setHintTextColor(getResources().getColor(R.color.tertiary_text_color));
        searchTextView.setTypeface(book);
    }

    private void setSearchViewIcons(SearchView searchView) {
        ImageView searchViewIcon = searchView.findViewById(R.id.search_button);
        ImageView searchCloseIcon = searchView.findViewById((R.id.search_close_btn));
        // Each icon is changed only when the SearchView's layout actually contains that id, since
        // findViewById returns null otherwise.
        if(searchViewIcon != null) {
            searchViewIcon.setImageResource(R.drawable.ui_icon_search);
            searchViewIcon.setColorFilter(Resource.integer(R.color.white));
        }
        if (searchCloseIcon != null) {
            searchCloseIcon.setImageResource(R.drawable.ui_icon_close);
            searchCloseIcon.setColorFilter(Resource.integer(R.color.white));
        }
    }

    private QuickScrollListView.OnQuickScrollListener onQuickScrollListener = new QuickScrollListView.OnQuickScrollListener()
    {
        @Override
        public void onQuickScrollStart()
        {
            // Keeps the scrollbar visible for the whole quick-scroll drag; fading is restored in
            // onQuickScrollEnd.
            _mvpdListView.setScrollbarFadingEnabled(false);
        }

        @Override
        public void onQuickScrollEnd()
        {
            _mvpdListView.setScrollbarFadingEnabled(true);
        }

        @Override
        public void onQuickScrollChange(float startPercentage, float endPercentage)
        {
        }
    };


    // search listeners
    private View.OnClickListener _onSearchClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // need to lock the top action bar to the measured height
            // otherwise it will resize the space dynamically based on the expanded widgets
            _toolbar.getLayoutParams().height = _toolbar.getMeasuredHeight();
            _toolbar.requestLayout();

            // Opening search widens the SearchView across the toolbar and hides the title;
            // _onCloseListener reverses both.
            _searchView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            _toolbarTitle.setVisibility(View.GONE);
        }
    };

    private SearchView.OnCloseListener _onCloseListener = new SearchView.OnCloseListener()
    {
        @Override
        public boolean onClose()
        {
            _searchView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            _toolbarTitle.setVisibility(View.VISIBLE);
            // Returning false lets SearchView carry out its default close, clearing the query and
            // collapsing.
            return false;
        }
    };
    private SearchView.OnQueryTextListener _onQueryTextListener = new SearchView.OnQueryTextListener()
    {
        @Override
        public boolean onQueryTextSubmit(String query)
        {
            // Submitting only hides the keyboard and clears focus, because filtering already
            // happened as the text changed; returning true marks the submit as handled.
            Utility.closeSoftKeyboard(_searchView);
            _searchView.clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText)
        {
            // Each text change reruns the adapter's filter, so the list narrows as the user types;
            // an empty query is passed on as well.
            _mvpdListArrayAdapter.getFilter().filter(newText);
            return false;
        }
    };

    // provider not listed
    private View.OnClickListener _providerNotListedListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            AnalyticsManager.trackSimpleClick("MVPDPicker", "My provider isn't listed", 0);
            // Telemetry records the click as a button event before the help page opens.
            TelemetryManager.getInstance().addToQueue(new EventPage("click", "MVPDPicker").setClick("button", "my provider isn't listed"));

            Intent faqIntent = new Intent(getActivity(), WebViewActivity.class);
            faqIntent.putExtra("url", FAQ_URL);
            startActivity(faqIntent);
        }
    };

    private AdapterView.OnItemClickListener _onItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long itemId)
        {
            // Rows may be filtered, so the item is taken from the adapter at the clicked position
            // rather than from _providersList.
            Distributor distributor = (Distributor) parent.getItemAtPosition(position);
            // Auth-attempt analytics are sent only when the host is FFMvpdAuthActivity.
            if(getActivity() instanceof FFMvpdAuthActivity) {
                TrackingManager.trackAmplitudeAuthenticationEvent(AppEventConstants.AMPLITUDE_AUTH_ATTEMPT, distributor.getName());
                TelemetryManager.getInstance().addToQueue(new EventPage("click", "MVPDPicker").setClick("button", distributor.getName(), position));
                AnalyticsManager.trackAuthenticationSelect(distributor.getName(), distributor.getMvpdId(), position);
            }
            ((FFMvpdAuthActivity) getActivity()).selectProvider(distributor);
            // A page_view tagged with the provider name is queued after the selection is handed to
            // the activity.
            TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "MVPDPicker", distributor.getName()));
        }
    };

    private void initializeProviderList(ListView _mvpdListView, List<Distributor> providersList)
    {
        // The adapter is built with the current provider list, and all later search filtering goes
        // through it.
        _mvpdListArrayAdapter = new MvpdListArrayAdapter(getActivity(), R.layout.mvpd_picker_list_item, providersList);
        _mvpdListView.setAdapter(_mvpdListArrayAdapter);

        // Called after setAdapter; notifyDataSetChanged then redraws the list.
        _mvpdListArrayAdapter.updateLetterPositions();
        _mvpdListArrayAdapter.notifyDataSetChanged();
    }
}
