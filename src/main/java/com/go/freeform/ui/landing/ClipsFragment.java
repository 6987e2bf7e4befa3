/*
 * Shows a paged list of clips. The first page is already in the arguments and later pages are
 * fetched on scroll. clipPage holds the index of the last page asked for. It starts at 1, survives
 * recreation through onSaveInstanceState, and goes up before each request. If a request fails or
 * returns no items, it goes back down, so the next scroll asks for the same page again. Network
 * callbacks run off the main thread, and every adapter change is posted to the UI thread. Call
 * setTelemetryInformation before the view is created for the adapter to get the titles at
 * construction; a later call forwards them to the existing adapter.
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
import com.go.freeform.data.adapter.ShowClipsAdapter;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaExtra;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.util.ApiCall;
import com.go.freeform.util.EndlessRecyclerOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clip list for a show's or collection's extras, beside ExtrasFragment's articles. The first page
 * comes from the arguments ("show_extra", "section_endpoint"); later pages are fetched from the
 * section endpoint's clips as the list nears its end.
 */
public class ClipsFragment extends Fragment {

    /** A first page with at least this many clips is taken to have more pages. */
    public static final int PAGE_SIZE = 10;
    private static final String kAPI_PAGE = "api_page";

    ShowClipsAdapter clipsAdapter;
    RecyclerView _clipsRecyclerView;
    FFStormIdeaExtra _extra;
    String _endpoint;
    Activity activity;
    int clipPage;
    private String pageTitle;
    private String moduleTitle;
    private String subModuleTitle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_landing_extras_list, container, false);
        Bundle args = getArguments();
        if (args != null) {
            _extra = (FFStormIdeaExtra) args.getSerializable(ExtrasFragment.SHOW_EXTRA);
            _endpoint = args.getString(ExtrasFragment.SECTION_ENDPOINT);
        }
        // A restored state brings back the page reached before recreation; otherwise counting
        // starts from the page given in the arguments.
        clipPage = savedInstanceState != null ? savedInstanceState.getInt(kAPI_PAGE, 1) : 1;

        _clipsRecyclerView = v.findViewById(R.id.articles_recycler_view);
        _clipsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        _clipsRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                requestMoreClips();
            }
        });

        // With no extra in the arguments, the list starts empty.
        ArrayList<FFStormIdeaVideo> clips = _extra != null ? _extra.getClips() : new ArrayList<>();
        clipsAdapter = new ShowClipsAdapter(getActivity(), clips, pageTitle, moduleTitle, subModuleTitle);
        _clipsRecyclerView.setAdapter(clipsAdapter);
        // A full first page, for example 10 clips, gets a footer because more may follow. A page
        // of 9 is shown without one.
        if (clips.size() >= PAGE_SIZE) {
            clipsAdapter.addFooter();
        }
        clipsAdapter.notifyDataSetChanged();
        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Saved here because clipsPaginationFailed runs from network callbacks and posts through
        // this activity.
        this.activity = getActivity();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(kAPI_PAGE, clipPage);
    }

    public void setTelemetryInformation(String pageTitle, String moduleTitle, String subModuleTitle) {
        this.pageTitle = pageTitle;
        this.moduleTitle = moduleTitle;
        this.subModuleTitle = subModuleTitle;
        if (clipsAdapter != null) {
            clipsAdapter.setTelemetryInformation(pageTitle, moduleTitle, subModuleTitle);
        }
    }

    /** Asks for the next page; a failure or an empty page steps the counter back and drops the footer. */
    protected void requestMoreClips() {
        // Without a section endpoint there is nothing to page, and the counter stays as it is.
        if (_endpoint == null) {
            return;
        }
        // The counter goes up before the call: after page 1, the request asks for pageIndex=2.
        clipPage++;
        HttpUrl.Builder urlBuilder = HttpUrl.parse(_endpoint + "/clips").newBuilder();
        // Locale.US keeps the page number in ASCII digits whatever the device locale.
        urlBuilder.addQueryParameter("pageIndex", String.format(Locale.US, "%d", clipPage));
        final String url = urlBuilder.toString();
        // OkHttp calls back on a background thread, so views are touched only through
        // runOnUiThread.
        ApiCall.get().getRequest(url, "application/json", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NewRelicInsightsHelper.trackApiInsightError("Clips", LandingActivity._source, -1, e.getMessage(), "Please check your connection and try again.", url, "Show");
                clipsPaginationFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success status is reported to New Relic with its code. The response is
                // closed and the page is undone like a network failure.
                if (!response.isSuccessful()) {
                    NewRelicInsightsHelper.trackApiInsightError("Clips", LandingActivity._source, response.code(), response.message(), "Please check your connection and try again.", url, "Show");
                    response.close();
                    clipsPaginationFailed();
                    return;
                }
                String data = response.body().string();
                JSONArray items = null;
                try {
                    // The body must be a JSON object holding an "items" array. Anything else
                    // throws JSONException, which is logged and treated as an empty page.
                    items = new JSONObject(data).getJSONArray("items");
                } catch (JSONException e) {
                    Log.d("Landing", "No clips in page " + clipPage);
                }
                // An empty page marks the end of the list: the counter goes back and the footer
                // goes away.
                if (items == null || items.length() == 0) {
                    clipsPaginationFailed();
                    return;
                }
                Type listType = new TypeToken<ArrayList<FFStormIdeaVideo>>() {
                }.getType();
                // Gson maps each item of the array to an FFStormIdeaVideo.
                final ArrayList<FFStormIdeaVideo> clips = new Gson().fromJson(items.toString(), listType);
                // If the fragment lost its activity or view during the request, the fetched page
                // is dropped.
                if (getActivity() != null && clipsAdapter != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clipsAdapter.addClips(clips);
                            clipsAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    private void clipsPaginationFailed() {
        if (activity != null) {
            // Undoing the increment makes the next load retry the same page: a failed request for
            // page 3 leaves clipPage at 2, and the next scroll asks for 3 again. Nothing changes
            // when the fragment has no activity.
            clipPage--;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removing the footer shows that no more clips are being loaded.
                    clipsAdapter.removeFooter();
                    clipsAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
