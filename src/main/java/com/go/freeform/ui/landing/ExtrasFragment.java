/*
 * Shows a show's extra articles in a paged list. The first page comes from the serialized extra in
 * the arguments. When EndlessRecyclerOnScrollListener reports load-more, requestMoreArticles
 * fetches the next page from the section endpoint and appends the parsed articles on the UI
 * thread. articlePage starts at 1, is kept across recreation in saved state, and goes up before
 * each request; extrasPaginationFailed lowers it again and removes the adapter footer. The footer
 * is added only when the first page is full.
 */
package com.go.freeform.ui.landing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.R;

import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.data.adapter.ShowArticlesAdapter;
import com.go.freeform.models.api.stormIdeasAPI.FFArticle;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaExtra;
import com.go.freeform.util.ApiCall;
import com.go.freeform.util.EndlessRecyclerOnScrollListener;
import com.google.gson.Gson;
import com.newrelic.agent.android.NewRelic;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtrasFragment extends Fragment {

    public static final String SHOW_EXTRA = "show_extra";
    public static final String SECTION_ENDPOINT = "section_endpoint";
    /**
     * A first page with at least this many articles is taken to have more pages, so the footer is
     * shown.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Bundle key used to keep articlePage when the fragment is recreated.
     */
    private static final String kAPI_PAGE = "api_page";

    ShowArticlesAdapter articlesAdapter;

    RecyclerView _articlesRecyclerView;

    FFStormIdeaExtra _extra;
    String _endpoint;
    /**
     * Stored in onAttach so extrasPaginationFailed can post to the UI thread from the request
     * callback.
     */
    Activity activity;
    /**
     * Index of the last page requested. It starts at 1 because the arguments already hold the
     * first page.
     */
    int articlePage;
    private String pageTile;
    private String moduleTitle;
    private String subModuleTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_landing_extras_list, container, false);
        Bundle args = getArguments();
        if (args != null) {
            _extra = (FFStormIdeaExtra) args.getSerializable(SHOW_EXTRA);
            _endpoint = args.getString(SECTION_ENDPOINT);
        } else {
            Log.d("LANDING", "Args is null");
        }

        if (savedInstanceState != null) {
            // Restores the page count after recreation so the next load-more asks for the page
            // after it; defaults to 1 if the key is absent.
            articlePage = savedInstanceState.getInt(kAPI_PAGE, 1);
        }else{
            articlePage = 1;
        }

        Log.d("LANDING", "Article Page: " + articlePage);

        // Setup View
        setupView(v);
        // Setup Data
        setupData();

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(kAPI_PAGE, articlePage);
    }

    public void setTelemetryInformation(String pageTile, String moduleTitle, String subModuleTitle) {
        this.pageTile = pageTile;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
        if (articlesAdapter != null) {
            articlesAdapter.setTelemetryInformation(pageTile, moduleTitle, subModuleTitle);
        }
    }

    private void setupView(View v) {
        _articlesRecyclerView = v.findViewById(R.id.articles_recycler_view);
        _articlesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Hides the list when the extra has no articles; the scroll listener below is still
        // attached.
        if (_extra != null && _extra.getArticles().isEmpty()) {
            _articlesRecyclerView.setVisibility(View.GONE);
        }

        _articlesRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                Log.d("Landing", "Load more articles");
                requestMoreArticles();
            }
        });
    }

    private void setupData() {
        // Needs _extra to be non-null, and it is set only from the arguments.
        articlesAdapter = new ShowArticlesAdapter(getActivity(), _extra.getArticles(), pageTile, moduleTitle, subModuleTitle);
        _articlesRecyclerView.setAdapter(articlesAdapter);

        // With PAGE_SIZE 10, a first page of 10 articles gets a footer and a page of 9 does not.
        if (_extra.getArticles().size() >= PAGE_SIZE) {
            articlesAdapter.addFooter();
        }
        articlesAdapter.notifyDataSetChanged();
    }

    /**
     * Raises the page before building the URL, so after the first page the request is the endpoint
     * plus /articles with pageIndex=2. Every failure path takes the increment back through
     * extrasPaginationFailed.
     */
    protected void requestMoreArticles() {
        articlePage++;
        new OkHttpClient();

        HttpUrl.Builder urlBuilder = HttpUrl.parse(_endpoint + "/articles").newBuilder();
        // Locale.US keeps the page number in ASCII digits whatever the device locale.
        urlBuilder.addQueryParameter("pageIndex", String.format(Locale.US, "%d", articlePage));

        final String url = urlBuilder.toString();
        // Adapter changes from this callback are posted to the UI thread through runOnUiThread.
        ApiCall.get().getRequest(url, "application/json", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reported with code -1, as no HTTP response arrived.
                NewRelicInsightsHelper.trackApiInsightError("Extras", LandingActivity._source, -1, e.getMessage(), "Please check your connection and try again.", url,"Show");
                extrasPaginationFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    if (!data.equalsIgnoreCase("")) {
                        JSONArray items = null;
                        // A malformed body, or one without an items array, leaves items null and
                        // takes the failure branch below.
                        try {
                            JSONObject json = JSONObjectInstrumentation.init(data);
                            items = json.getJSONArray("items");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (items != null) {
                            Type listType = new TypeToken<ArrayList<FFArticle>>() {
                            }.getType();
                            Gson gson = new Gson();
                            // Turns the items array back into text and parses it into a list of
                            // FFArticle, using the TypeToken type for the generic list.
                            ArrayList<FFArticle> articles = GsonInstrumentation.fromJson(gson, !(items instanceof JSONArray) ? items.toString() : JSONArrayInstrumentation.toString((JSONArray)items), listType);
                            // Results that arrive once the fragment has no activity or adapter are
                            // dropped.
                            if (getActivity() != null && articlesAdapter != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        articlesAdapter.addArticles(articles);
                                        articlesAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } else {
                            extrasPaginationFailed();
                        }
                    } else { // Reached the end of the allotted data, remove footer and decrement articlePage
                        extrasPaginationFailed();
                    }
                }else{
                    // The success branch reads the body with string(), which closes it, so only
                    // this branch closes the response itself.
                    NewRelicInsightsHelper.trackApiInsightError("Extras", LandingActivity._source, response.code(), response.message(), "Please check your connection and try again.", url,"Show");
                    response.close();
                    extrasPaginationFailed();
                }
            }
        });
    }

    /**
     * Takes back the increment from requestMoreArticles: if page 3 fails, articlePage returns to
     * 2, so the next load-more asks for page 3 again. When activity is null, nothing changes, not
     * even articlePage.
     */
    private void extrasPaginationFailed() {
        if(activity != null) {

            articlePage--;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Errors from removing the footer are caught, printed and recorded with
                    // NewRelic, so the UI thread does not crash.
                    try {
                        articlesAdapter.removeFooter();
                        articlesAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        NewRelic.recordHandledException(e);
                    }
                }
            });
        }
    }
}
