/*
 * Runs the search screen. Text typed into the search box is debounced and sent as a query to the
 * media service search endpoint. The parsed groups are flattened into one mixed list of header
 * strings and result items, held by SearchViewModel and drawn by its SearchAdapter. Short input
 * shows recent searches instead: RecentSearchModel entries kept in memory, trimmed to five
 * whenever a pick is added, and saved as JSON in shared preferences on pause. Rows lacking an air
 * year trigger follow-up requests that write the year back into the row once it is confirmed
 * unchanged. Taps arrive through the SearchAdapter.OnSelectSearchItem callbacks, which record the
 * pick, send analytics and open the content.
 */
package com.go.freeform.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Display;

import com.adobe.mobile.Config;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.adapter.SearchAdapter;
import com.go.freeform.data.models.FFContentType;
import com.go.freeform.data.models.RecentSearchModel;
import com.go.freeform.data.viewmodels.SearchViewModel;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFFeed;
import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.models.api.FFMovie;
import com.go.freeform.models.api.FFSearchIndex;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaContent;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaSearch;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaSearchGroups;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaSearchItem;
import com.go.freeform.util.ApiCall;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFUtil;
import com.go.freeform.util.FontCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class SearchActivity extends AppCompatActivity implements SearchAdapter.OnSelectSearchItem {
    private final String TAG = "[SearchActivity]";

    TextView ivBack;
    View ivClear;
    EditText etSearch;
    RecyclerView recyclerView;

    /**
     * Minimum number of typed characters before a network search runs; checkSearch searches when
     * the length exceeds MIN_SEARCH - 1, so "ab" searches and "a" shows recents.
     */
    private final int MIN_SEARCH = 2;
    /**
     * Last air date parsed by requestAirYear; each response overwrites it before copying it into a
     * local for the UI-thread update.
     */
    private String airDate;

    // search object
    FFSearchIndex searchIndex;
    /**
     * Recent picks, newest first; loaded from preferences by getSearchRecord, changed by
     * addSearchRecord, removeSearchRecord and the clear row, and written back by saveSearchRecord.
     */
    ArrayList<RecentSearchModel> searchRecord = new ArrayList<>();

    SharedPreferences sp;
    /**
     * Set by checkSearch; true while the recent list is shown, so a search response landing in
     * that state is dropped instead of replacing the recents.
     */
    boolean showRecent;

    /**
     * The handler and runnable are swapped for fresh ones on each afterTextChanged, and
     * onTextChanged removes the pending runnable, so only the last keystroke within the delay
     * triggers a search.
     */
    private Handler handler = new Handler();
    /**
     * Starts as an empty runnable so the first removeCallbacks in onTextChanged has a real object
     * to remove before any delayed search was posted.
     */
    private Runnable finishSearch = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Holds the result list, its adapter, the keyboard flags and the create counter, so they live
     * across activity recreation instead of being rebuilt with each new instance.
     */
    SearchViewModel searchViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested orientation is set before super.onCreate so the window starts in the allowed
        // orientation.
        setOrientation();
        super.onCreate(savedInstanceState);

        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);

        setContentView(R.layout.activity_search);

        // getData and getSearchRecord must run before setupView and the branch below, because
        // showRecentSearch reads searchRecord and saveSearchRecord later needs the preferences
        // object assigned in getSearchRecord.
        getData();

        getSearchRecord();

        setupView();

        setupListeners();


        // A counter of zero takes the fresh-open path: recents plus the keyboard. Any other value
        // is treated as a recreation that keeps the list already held in the view model. setupView
        // bumps the counter just before this check, and onResume sets it back to zero.
        if (searchViewModel.getOnCreateCount() == 0)
        {
            showRecentSearch();
            FFUtil.showKeyboard(etSearch, this);
            searchViewModel.setKeyboardShowing(true);
        }
        else
        {
            // Keeps the system from popping the keyboard on recreation;
            // keyboardShowingLogicAtRotate then reopens it only if the saved flags say it was up.
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The adapter survived in the view model but was built with an earlier activity
            // instance, so it is pointed at this one before rows are drawn again.
            searchViewModel.getSearchAdapter().setContext(this);
            keyboardShowingLogicAtRotate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.collectLifecycleData(this);
        // Page-view analytics and the recents refresh run only when the counter reads zero, which
        // excludes the resume that directly follows an onCreate that bumped it; the counter is
        // zeroed afterwards either way.
        if(searchViewModel.getOnCreateCount() == 0) {
            // Measure Amplitude
            TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageSearch, null);
            // Measure Omniture
            AnalyticsManager.trackPageAppeared("Search");
            // Measure Telemetry
            TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "Search"));

            // Zero or one typed character shows the recent list again, matching what checkSearch
            // does for input below MIN_SEARCH.
            if (etSearch.getText().length() <= 1 || etSearch.getText().toString().isEmpty()) {
                showRecentSearch();
            }
        }
        searchViewModel.setOnCreateCount(0);
    }

    private void setOrientation()
    {
        // Tablets may rotate freely, phones are locked to portrait.
        if (Display.isTablet())
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void keyboardShowingLogicAtRotate()
    {
        // Reduces to isKeyboardShowing() || isLastStateKeyboardShowing(): the keyboard is reopened
        // if either flag is set, and the current flag is then set to true.
        if (searchViewModel.isKeyboardShowing() || (!searchViewModel.isKeyboardShowing()
                && searchViewModel.isLastStateKeyboardShowing()))
        {
            FFUtil.showKeyboard(etSearch, this);
            searchViewModel.setKeyboardShowing(true);
        }
    }

    private void getData()
    {
        // Uses the cached search index if present; otherwise asks FFGlobalData to fetch it,
        // without waiting for the result.
        searchIndex = FFGlobalData.get().getSearchIndex();
        if (searchIndex == null)
            FFGlobalData.get().requestSearchIndex(null);
    }

    private void setupView()
    {
        ivBack = (TextView) findViewById(R.id.iv_back);
        ivClear = findViewById(R.id.iv_clear_box);
        etSearch = (EditText) findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        Typeface typeFace = FontCache.getTypeFace(getString(R.string.book), this);
        etSearch.setTypeface(typeFace);

        // Only the first creation builds the adapter, over the view model's list; later creations
        // reuse it so existing rows survive.
        if (searchViewModel.getSearchAdapter() == null)
            searchViewModel.setSearchAdapter(new SearchAdapter(this, searchViewModel.getList()));

        recyclerView.setAdapter(searchViewModel.getSearchAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        searchViewModel.addToOnCreateCounter(1);
    }

    private void setupListeners()
    {
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!searchViewModel.isKeyboardShowing())
                    searchViewModel.setKeyboardShowing(true);
            }
        });

        // Any touch on the list hides the keyboard and clears the flag; returning false lets the
        // RecyclerView still handle scrolling and clicks.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FFUtil.hideKeyboard(v);
                searchViewModel.setKeyboardShowing(false);
                return false;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard through the recycler view's window token because the back
                // button is what was tapped.
                FFUtil.hideKeyboard(recyclerView);
                searchViewModel.setKeyboardShowing(false);
                // Measure Telemetry
                TelemetryManager.getInstance().addToQueue(
                        new EventPage("click", AppEventConstants.kFFPageSearch)
                                .setClick(
                                        "button",
                                        "close"
                                )
                );

                // Measure Omniture
                AnalyticsManager.trackSimpleClick("Search", String.valueOf(ivBack.getText()), 0);
                finish();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires the text watcher, which reaches checkSearch with
                // an empty string and shows recents; the explicit call below redraws them as well.
                etSearch.setText("");

                // Measure Omniture
                AnalyticsManager.trackSimpleClick("Search", "clear", 0);

                showRecentSearch();
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lengths 0 to 2 are handled at once: 0 or 1 shows recents, 2 starts a search
                // immediately. Longer text waits for the delayed runnable from afterTextChanged.
                if (etSearch.getText().length() <= MIN_SEARCH) {
                   checkSearch (s.toString());

                }

                if (handler != null) {
                    // onTextChanged runs before afterTextChanged for each edit, so the previous
                    // pending search is cancelled before a new one is posted.
                    handler.removeCallbacks(finishSearch);
                }

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // --- do a final delay here to check text.
                if (s.length() >= MIN_SEARCH) {
                    // Two or more characters post a check 100 ms later; a further keystroke inside
                    // that window cancels it. For exactly two characters this adds a second check
                    // after the immediate one above.
                    handler = new Handler();
                    finishSearch = new Runnable() {
                        @Override
                        public void run() {
                            checkSearch(s.toString());
                        }
                    };

                    handler.postDelayed(finishSearch, 100);
                }
            }
        });

    }

    private void presentFFStormIdeaContent(FFStormIdeaContent content) {
        if (content != null) {
            // The sign-in trigger type is set before handing the content off, so any sign-in flow
            // started by handleClickedContent reports search as its source.
            FFGlobalData.get().getOneIdSession().setOneIdTriggerType(AppEventConstants.kFFOneIdTriggerTypeSearch);
            FFGlobalData.handleClickedContent(this, content);
        }
    }

    /**
     * Finds the entry in searchRecord whose text matches case-insensitively and returns its index,
     * or -1 when nothing matches or the input is null; used as the analytics position for recent
     * taps.
     */
    private int getPositionOfRecentSearch(RecentSearchModel searchModel) {
        if (searchModel == null || searchRecord == null)
            return -1;

        for (int i = 0; i < searchRecord.size(); i++) {
            RecentSearchModel model = searchRecord.get(i);
            if (searchModel.getText().equalsIgnoreCase(model.getText())) {
                return i;
            }
        }

        return -1;
    }

    private void checkSearch (String s) {
        if (s == null)
            return;

        // The isEmpty check is already implied by length > 1; "ab" searches while "" or "a"
        // switches to recents.
        if (s.length() > MIN_SEARCH - 1 && !s.isEmpty()) {
            showRecent = false;
            search(s);
        } else {
            showRecent = true;
            showRecentSearch();
        }
    }

    /**
     * Builds a group's display order. Any item equal to the top result, as judged by
     * compareSearchItems, is left out so it is not shown twice. The rest are sorted so titles
     * starting with the typed text come first, each part alphabetical ignoring case. Example with
     * text "ma" and titles Grey Matter, Mary, Magic: Magic, Mary, Grey Matter.
     */
    private ArrayList<FFStormIdeaSearchItem> getOrderedList(FFStormIdeaSearch result, ArrayList<FFStormIdeaSearchItem> items, String text) {
        ArrayList<FFStormIdeaSearchItem> orderedList = new ArrayList<>();

        for (FFStormIdeaSearchItem item : items) {
            if (result.getTopResult() == null) {
                orderedList.add(item);
            } else {
                if (result.getTopResult() != null) {
                    if (!compareSearchItems(result.getTopResult(), item)) {
                        orderedList.add(item);
                    }
                }
            }
        }

        Collections.sort(orderedList, new Comparator<FFStormIdeaSearchItem>() {
            @Override
            public int compare(FFStormIdeaSearchItem o1, FFStormIdeaSearchItem o2) {
                if (o1 == null || o2 == null) {
                    // A null item sorts before anything else it is compared with.
                    return -1;
                } else {
                    if (o1.getTitle().toLowerCase().startsWith(text.toLowerCase()) &&
                            o2.getTitle().toLowerCase().startsWith(text.toLowerCase())) {
                        return String.CASE_INSENSITIVE_ORDER.compare(o1.getTitle().toLowerCase(), o2.getTitle().toLowerCase());
                    } else if (o1.getTitle().toLowerCase().startsWith(text.toLowerCase())) {
                        return -1;
                    } else if (o2.getTitle().toLowerCase().startsWith(text.toLowerCase())) {
                        return 1;
                    } else {
                        return String.CASE_INSENSITIVE_ORDER.compare(o1.getTitle().toLowerCase(), o2.getTitle().toLowerCase());
                    }
                }
            }
        });


        return orderedList;

    }

    /**
     * Decides whether two items are the same content, in priority order: partner API ids when both
     * are non-empty, else API endpoints when both are non-empty, else external URLs, which never
     * match when a's is null.
     */
    private boolean compareSearchItems(FFStormIdeaSearchItem a, FFStormIdeaSearchItem b) {
        if (a.getPartnerApiId() != null && b.getPartnerApiId() != null && !a.getPartnerApiId().isEmpty() && !b.getPartnerApiId().isEmpty())
        {
            return a.getPartnerApiId().equals(b.getPartnerApiId());
        }
        else if (a.getApiEndpoint() != null && b.getApiEndpoint() != null && !a.getApiEndpoint().isEmpty() && !b.getApiEndpoint().isEmpty())
        {
            return a.getApiEndpoint().equals(b.getApiEndpoint());
        }
        else return a.getExternalUrl() != null && a.getExternalUrl().equals(b.getExternalUrl());
    }

    private void search(final String text) {
        // An absent or empty user id is sent as an empty userId parameter rather than omitted.
        final String userId = (FFGlobalData.get().getShowMSSession().getUserId() != null && !FFGlobalData.get().getShowMSSession().getUserId().isEmpty()) ? FFGlobalData.get().getShowMSSession().getUserId() : "";

        HttpUrl.Builder httpBuider = HttpUrl.parse("https://api.media-service.example/search").newBuilder();
        // The builder encodes the search term, so spaces and symbols in typed text are escaped in
        // the query string.
        httpBuider.addQueryParameter("searchTerm", text);
        httpBuider.addQueryParameter("includeExternal", "true");
        httpBuider.addQueryParameter("userId", userId);

        final String url = httpBuider.toString();

        ApiCall.get().getRequest(url, "gzip", TAG, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only reported to analytics; the list keeps whatever it was
                // showing.
                NewRelicInsightsHelper.trackApiInsightError("Search", "general click", -1, e.getMessage(), "", url, "Search");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read and parsed on OkHttp's background thread; only the list
                    // update below moves to the UI thread.
                    String results = response.body().string();

                    FFStormIdeaSearch result;
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, in which case nothing is shown or
                    // changed.
                    result = gson.fromJson(results, FFStormIdeaSearch.class);

                    // The response arrives on a background thread. On the UI thread, results are
                    // dropped if recent searches are showing or the text no longer matches this
                    // query. The list is touched only on the UI thread.
                    if (result != null) {
                        runOnUiThread(() -> {
                            if (showRecent || !text.equals(etSearch.getText().toString())) {
                                return;
                            }
                            searchViewModel.getList().clear();
                            searchViewModel.getSearchAdapter().notifyDataSetChanged();
                            addSearchResults(text, result);
                        });
                    }
                } else {
                    String reason = response.message();
                    // Non-success responses are reported with their HTTP code and message, and the
                    // list stays as it was.
                    NewRelicInsightsHelper.trackApiInsightError("Search", "general click", response.code(), reason, "", url, "Search");
                    response.close();
                }
            }
        });
    }


    /**
     * Appends rows to the view model list in display order: an optional "Top Results" header with
     * the top item, then each non-empty group's title followed by its ordered items. Header rows
     * are plain strings, and the adapter tells them apart from items by type. When nothing was
     * added, a no-results message row is followed by featured shows and movies. Callers clear the
     * list first; this method only appends.
     */
    final void addSearchResults(final String text, FFStormIdeaSearch result)
    {
        if ( result.getTopResult() != null)
        {
            searchViewModel.getList().add("Top Results");
            // Marks the item so the adapter can render it as the top result.
            result.getTopResult().setTopResult(true);
            searchViewModel.getList().add(result.getTopResult());

            // request air date if needed
            if (result.getTopResult().getAirYear().isEmpty() && result.getTopResult().getItemType() != FFContentType.PROMO) {
                // The rows are shown by the refresh at the end of this method. The air-year
                // responses refresh again when they arrive.
                // The index passed is where the item was just appended, size minus one. The year
                // fills in later through addYearToItem at that same index.
                requestAirYear(result.getTopResult().getApiEndpoint(), searchViewModel.getList().size() - 1);
            }

        }

        for (FFStormIdeaSearchGroups group : result.getGroups())
        {
            // Groups left empty after the top result is removed get no header at all.
            if (getOrderedList(result, group.getResults(), text).size() > 0)
            {
                searchViewModel.getList().add(group.getTitle());

                for (FFStormIdeaSearchItem item: getOrderedList(result, group.getResults(), text)) {

                    searchViewModel.getList().add(item);

                    // Items from the "From ABC" and "Sections" groups never request an air year;
                    // other items do only when their year is empty. Each request gets the index
                    // the item was just appended at.
                    if (!group.getTitle().equals("From ABC") && item.getAirYear().isEmpty() && !group.getTitle().equals("Sections")) {
                        requestAirYear(item.getApiEndpoint(), searchViewModel.getList().size()-1);
                    }
                }
            }
        }

        // An empty list here means no top result and every group came back empty after filtering.
        if (searchViewModel.getList() != null && searchViewModel.getList().isEmpty()) {
            searchViewModel.getList().add(new RecentSearchModel(getString(R.string.search_no_result)).setEmptyMessage(true));

            FFFeed featuredList = FFGlobalData.get().getFeaturedData();
            if (featuredList != null) {
                for (FFFeedItem fi : featuredList.getItems()) {
                    if (fi != null && fi.content != null) {
                        // Only show and movie entries of the featured feed are offered as
                        // fallbacks; other content types and null entries are skipped.
                        if (fi.content instanceof FFShow || fi.content instanceof FFMovie)
                            searchViewModel.getList().add(fi.content);
                    }
                }
            }
        }

        // Already on the UI thread when called from search, so runOnUiThread runs the refresh at
        // once.
        runOnUiThread(() -> searchViewModel.getSearchAdapter().notifyDataSetChanged());
    }


    //   *** SEARCH RECORD ***
    private void addSearchRecord(FFStormIdeaContent stormIdeaContent) {
        // Builds a RecentSearchModel from the picked content and puts it at the front of
        // searchRecord. Any entry with the same title, ignoring case, is removed first. The new
        // entry is added only if it has a partner API id, is a valid external or promo item, or
        // has both a title and an API endpoint; otherwise nothing new is stored. Example: five
        // stored entries plus a new one gives six, and subList(5, 6) drops the oldest.
        if (stormIdeaContent == null)
            return;

        ArrayList<RecentSearchModel> temp = new ArrayList<>();

        for (int i = 0; i < searchRecord.size(); i++) {
            if (searchRecord.get(i).getText().equalsIgnoreCase(stormIdeaContent.getTitle()))
                searchRecord.remove(i);
        }

        RecentSearchModel searchModel = new RecentSearchModel(stormIdeaContent.getTitle());

        // Prep SearchModel Object
        searchModel.setPartnerApiId(stormIdeaContent.getPartnerApiId());
        searchModel.setApiEndpoint(stormIdeaContent.getApiEndpoint());
        searchModel.setUrlName(stormIdeaContent.getUrlName());
        searchModel.setTitle(stormIdeaContent.getTitle());
        searchModel.setItemType(stormIdeaContent.getItemType());

        // External URL and deep link are copied only for items that pass the type checks, so a
        // reopened recent entry carries just what it can use.
        if (stormIdeaContent.isValidExternalType())
            searchModel.setExternalUrl(stormIdeaContent.getExternalUrl());

        if (stormIdeaContent.isValidPromoType())
            searchModel.setAppDeepLink(stormIdeaContent.getAppDeepLink());

        searchModel.setPrefix(stormIdeaContent.getPrefix());

        if ((stormIdeaContent.getPartnerApiId() != null && !stormIdeaContent.getPartnerApiId().isEmpty())
                || (stormIdeaContent.isValidExternalType()) || stormIdeaContent.isValidPromoType())
            searchRecord.add(0, searchModel);
        else if ((stormIdeaContent.getTitle() != null && !stormIdeaContent.getTitle().isEmpty()) && (stormIdeaContent.getApiEndpoint() != null && !stormIdeaContent.getApiEndpoint().isEmpty()))
            searchRecord.add(0, searchModel);

        // keep only the five most recent entries
        if (searchRecord.size() > 5)
            temp.addAll(searchRecord.subList(5, searchRecord.size()));
        // Removing an empty temp list changes nothing, so lists of five or fewer are left alone.
        searchRecord.removeAll(temp);
    }

    /**
     * Drops every entry whose text matches, ignoring case; null or empty text leaves the record
     * unchanged.
     */
    private  void removeSearchRecord (String text) {
        if (text == null || text.equalsIgnoreCase(""))
            return;

        ArrayList<RecentSearchModel> temp = new ArrayList<>();

        for (RecentSearchModel searchModel : searchRecord)
            if (searchModel.getText().equalsIgnoreCase(text))
                temp.add(searchModel);

        if (temp.size() > 0)
            searchRecord.removeAll(temp);
    }

    private void getSearchRecord() {
        // Also assigns sp, which saveSearchRecord relies on, so this must run before any save.
        sp = this.getSharedPreferences("search_record", Context.MODE_PRIVATE);

        String temp = sp.getString("record", "");

        if (!temp.equalsIgnoreCase("")) {
            Gson gson = new Gson();
            ArrayList<RecentSearchModel> searchArray = gson.fromJson(temp, new TypeToken<ArrayList<RecentSearchModel>>() {
            }.getType());

            // An empty or unparsable stored array leaves searchRecord as it was instead of
            // clearing it.
            if (searchArray != null && searchArray.size() > 0) {
                searchRecord.clear();
                for (RecentSearchModel model : searchArray)
                    searchRecord.add(model);
            }
        }
    }

    private void saveSearchRecord() {
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        // The whole record is stored as one JSON array under "record", the same key and type
        // getSearchRecord reads back.
        String json = gson.toJson(searchRecord);
        editor.putString("record", json);
        // commit writes synchronously, so the record is on disk before onPause returns.
        editor.commit();
    }

    @Override
    public void onClickFFStormIdeaContent(final FFStormIdeaContent content, final int position, boolean fromRecent) {
        ABCFamilyLog.i(TAG, "onClickFFStormIdeaContent()");
        if ((content != null) && (etSearch != null)) {
            // RecentSearchModel and FFStormIdeaSearchItem are both passed in here, so the
            // recording and opening steps below serve fresh results and reopened recents alike.
            addSearchRecord(content);

            // Reopened recents skip the search-select event because the current box text did not
            // produce them.
            if (!fromRecent) {
                TrackingManager.trackAmplitudeSearchSelect(etSearch.getText().toString(), content);
            }

            // measure omniture
            AnalyticsManager.trackSearchInteractionContent(FFContent.stormIdeaContentToFFContent(content), "", position);

            // Measure Telemetry
            TelemetryManager.getInstance().addToQueue(
                    new EventPage("click", AppEventConstants.kFFPageSearch)
                            .setClick(
                                    "cell",
                                    content.getTitle()
                            )
            );

            // Non-empty external URLs open in whatever app handles ACTION_VIEW, in a new task;
            // everything else goes through FFGlobalData.handleClickedContent.
            if (content.getItemType() == FFContentType.EXTERNAL && (!content.getExternalUrl().isEmpty())) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setData(Uri.parse(content.getExternalUrl()));
                startActivity(intent);
            } else {
                presentFFStormIdeaContent(content);
            }
        }
    }

    @Override
    public void onClickExternalContent(final FFStormIdeaSearchItem item, int position) {
        ABCFamilyLog.i(TAG, "onClickExternalContent()");
        if ((item != null) && (etSearch != null)) {
            // External items are always recorded and opened by URL, with no item-type check.
            addSearchRecord(item);
            TrackingManager.trackAmplitudeSearchSelect(etSearch.getText().toString(), item);

            // Measure Telemetry
            TelemetryManager.getInstance().addToQueue(
                    new EventPage("click", AppEventConstants.kFFPageSearch)
                            .setClick(
                                    "cell",
                                    item.getTitle()
                            )
            );

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse(item.getExternalUrl()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onClickRecentSearch(RecentSearchModel data) {
        ABCFamilyLog.i(TAG, "onClickRecentSearch()");
        // The trailing clear row wipes memory, preferences and the shown list in one step; saving
        // right away means the wipe persists even if onPause never runs.
        if (data.isClear()) {
            AnalyticsManager.trackSimpleClick(AppEventConstants.kFFPageSearch, data.getText(), -1);
            TelemetryManager.getInstance().addToQueue(
                    new EventPage("click", AppEventConstants.kFFPageSearch)
                    .setClick(
                            "cell",
                            data.getText().toLowerCase()
                    )
            );

            searchRecord.clear();
            saveSearchRecord();
            searchViewModel.getList().clear();
            runOnUiThread(() -> searchViewModel.getSearchAdapter().notifyDataSetChanged());
        } else if (data != null) {
            // A tapped recent entry is replayed as a fresh pick, with its index in searchRecord as
            // the analytics position and fromRecent set.
            onClickFFStormIdeaContent(data, getPositionOfRecentSearch(data), true);
        } else {
            etSearch.setText(data.getText());
            etSearch.setSelection(etSearch.getText().length());

            removeSearchRecord(data.getText());

            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage("Sorry! The content you selected is not available on Freeform.")
                    .setPositiveButton("Ok", null)
                    .create()
                    .show();
        }
    }

    /**
     * Rebuilds the list as a "Recent Searches" header, the stored entries and a trailing clear
     * row. With no stored entries the list is left empty. Returns early before setupView has
     * created the adapter.
     */
    private void showRecentSearch () {

        if (searchViewModel.getSearchAdapter() == null) {
            return;
        }

        searchViewModel.getList().clear();

        if (searchRecord.size() > 0) {
            searchViewModel.getList().add("Recent Searches");
            searchViewModel.getList().addAll(searchRecord);
            searchViewModel.getList().add(new RecentSearchModel(("Clear recent searches"), true));
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchViewModel.getSearchAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop collecting any Adobe Mobile lifecycle or system info
        Config.pauseCollectingLifecycleData();
        // hide keyboard
        FFUtil.hideKeyboard(recyclerView);

        // Save recent search
        saveSearchRecord();

        // Measure Telemetry
        TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Search"));
    }



    /*****************************************************************************************************
     *** ADDITIONAL INFORMATION
     *****************************************************************************************************/
    private void requestAirYear(String apiEndpoint, int position) {
        // Fetches one item by its API endpoint to fill in the air year of the row at position. The
        // object at that position is captured now, so the update can later confirm the row is
        // still the same.
        final String userId = (FFGlobalData.get().getShowMSSession().getUserId() != null && !FFGlobalData.get().getShowMSSession().getUserId().isEmpty()) ? FFGlobalData.get().getShowMSSession().getUserId() : "";

        HttpUrl.Builder httpBuider = HttpUrl.parse("https://api.media-service.example" + apiEndpoint).newBuilder();
        httpBuider.addQueryParameter("userId", userId);

        final String url = httpBuider.toString();
        // Captured on the calling thread while the list still matches the index just passed in.
        final Object target = searchViewModel.getList().get(position);

        ApiCall.get().getRequest(url, "gzip", TAG, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NewRelicInsightsHelper.trackApiInsightError("Search", "general click", -1, e.getMessage(), "", url, "Search");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    String results = response.body().string();

                    try {
                        Gson gson = new Gson();

                        // Any parse or field error is caught below and reported instead of
                        // escaping the OkHttp callback.
                        FFStormIdeaSearchItem item = gson.fromJson(results, FFStormIdeaSearchItem.class);

                        airDate = item.getStringAirDate();
                        final String year = airDate;
                        runOnUiThread(() -> {
                            // Writes the year only if the index is still in range and holds the
                            // very same object; a list cleared and rebuilt by a newer search makes
                            // the check fail, and the late year is dropped.
                            if (position < searchViewModel.getList().size() && searchViewModel.getList().get(position) == target)
                                addYearToItem(year, position);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        NewRelicInsightsHelper.trackApiInsightError("Search", "general click", -1, e.getMessage(), "", url, "Search");
                    }
                } else {
                    String reason = response.message();
                    NewRelicInsightsHelper.trackApiInsightError("Search", "general click", response.code(), reason, "", url, "Search");
                    response.close();
                }
            }
        });
    }


    /**
     * Re-checks range and type before casting, because the list can mix headers, items and recent
     * entries. The item is changed in place and set back at the same index before the adapter
     * refreshes.
     */
    private void addYearToItem (String item, int position) {

        if (position >= 0 && position < searchViewModel.getList().size() && searchViewModel.getList().get(position) instanceof FFStormIdeaSearchItem) {
            FFStormIdeaSearchItem item1 = (FFStormIdeaSearchItem) searchViewModel.getList().get(position);
            item1.setAirDate(item);
            searchViewModel.getList().set(position, item1);
            refreshSearchViewModelList();
        }
    }

    private void refreshSearchViewModelList ()
    {
        // Posts the adapter refresh on the UI thread, so it is safe to call from the network
        // callbacks as well.
        runOnUiThread(() -> searchViewModel.getSearchAdapter().notifyDataSetChanged());
    }
}
