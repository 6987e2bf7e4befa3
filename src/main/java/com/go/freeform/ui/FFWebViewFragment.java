package com.go.freeform.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;

import java.net.URISyntaxException;

public class FFWebViewFragment extends Fragment {

    /**
     * Argument keys read in onCreateView: the ad URL is stored as a String under AD_URL and the
     * DOM storage switch as a boolean under SET_DOM_ENABLED.
     */
    public static String AD_URL = "adURL";
    public static String SET_DOM_ENABLED = "setDOMenabled";
    /**
     * Receives closeWebView from the done button and from intent handling; while it is null, those
     * paths neither close nor queue page_exit.
     */
    public FFWebViewInterface _callback;
    private RelativeLayout rlWebView;
    protected WebView webView;
    protected WebSettings webSettings;
    protected ImageView ivBackWebView;
    protected ImageView ivForwardWebView;
    private ImageView ivReloadWebView;
    private TextView tvDone;
    private TextView tvUrl;
    private ProgressBar progressBar;
    private String adURL;
    /**
     * Stays true until the first onPageFinished, so only the first finished page records the load
     * time and queues page_view.
     */
    private boolean firstPageLoad;
    /**
     * Becomes true together with dataLoadTime on that first finish; onResume sends page_view only
     * once it is set.
     */
    private boolean dataLoaded;
    private long dataLoadTime;
    /**
     * Taken when the fragment object is created, not when loading starts, so dataLoadTime spans
     * construction to the first finished page; for example, created at 1000 ms and finished at
     * 3500 ms gives 2500.
     */
    private long beginTime = System.currentTimeMillis();
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stores the listener used to close the page; a later call replaces the earlier one.
     */
    public void setCallback(FFWebViewInterface ffwvi){
        _callback = ffwvi;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the first-load page_view each time the fragment resumes after data has loaded,
        // reusing the stored load time rather than measuring again.
        if(dataLoaded) TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "AdvertiserWeb").setDataLoadTime(dataLoadTime));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        firstPageLoad = true;
        // These flags are reset each time the view is created, so a recreated view reports its
        // first load again; with no arguments the URL stays empty and DOM storage stays off.
        boolean setDOM = false;
        dataLoaded = false;
        adURL = "";
        if(getArguments() != null) {
            Bundle bundle = getArguments();
            adURL = bundle.getString(AD_URL);
            setDOM = bundle.getBoolean(SET_DOM_ENABLED);
        }

        View view = inflater.inflate(R.layout.ff_web_view, container, false);
        rlWebView = (RelativeLayout) view.findViewById(R.id.rl_webview);
        ivBackWebView = (ImageView) view.findViewById(R.id.iv_arrow_back);
        ivForwardWebView = (ImageView) view.findViewById(R.id.iv_arrow_forward);
        ivReloadWebView = (ImageView) view.findViewById(R.id.iv_reload);
        ivReloadWebView.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_color), PorterDuff.Mode.SRC_IN);
        tvDone = (TextView) view.findViewById(R.id.tv_done);
        tvUrl = (TextView) view.findViewById(R.id.tv_url);
        progressBar = (ProgressBar) view.findViewById(R.id.web_view_progress_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_color), PorterDuff.Mode.SRC_IN);
        webView = (WebView) view.findViewById(R.id.webview);

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.trackSimpleClick("AdvertiserWeb", "done", 0);
                // Both closing and the page_exit event depend on the callback; without one, the
                // tap only records the analytics click.
                if(_callback != null) {
                    _callback.closeWebView();
                    TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "AdvertiserWeb"));
                }
            }
        });

        ivBackWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshWebView marks this arrow unclickable when the WebView has no back
                // history.
                webView.goBack();
                AnalyticsManager.trackSimpleClick("AdvertiserWeb", "go back", 0);
                TelemetryManager.getInstance().addToQueue(new EventPage("click", "AdvertiserWeb").setClick("button", "go back"));
            }
        });

        ivForwardWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.trackSimpleClick("AdvertiserWeb", "go forward", 0);
                TelemetryManager.getInstance().addToQueue(new EventPage("click", "AdvertiserWeb").setClick("button", "go forward"));
                webView.goForward();
            }
        });

        ivReloadWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.trackSimpleClick("AdvertiserWeb", "reload", 0);
                TelemetryManager.getInstance().addToQueue(new EventPage("click", "AdvertiserWeb").setClick("button", "reload"));
                webView.reload();
            }
        });

        if (webView != null) {
            // JavaScript is always on, while DOM storage is on only when the caller asked for it
            // through SET_DOM_ENABLED.
            webView.getSettings().setJavaScriptEnabled(true);

            if (setDOM) {
                webView.getSettings().setDomStorageEnabled(true);
            }
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if(url.startsWith("intent://")) {
                        try {
                            Context context = view.getContext();
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            if(intent != null) {
                                // The parsed intent is limited to browsable activities, loses any
                                // explicit component or selector, and has its URI permission grant
                                // flags cleared, so the link cannot aim at one particular
                                // component or pass URI permissions on this app's behalf.
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                                // The current load is stopped before handing off to an app or
                                // switching to the fallback page.
                                view.stopLoading();

                                PackageManager packageManager = context.getPackageManager();

                                // MATCH_DEFAULT_ONLY limits the lookup to activities that accept
                                // the default category, which is what startActivity needs for an
                                // implicit intent.
                                ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                if(info != null) {
                                    context.startActivity(intent); // Open the app if installed
                                    if(_callback != null)
                                    {
                                        _callback.closeWebView();
                                        TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "AdvertiserWeb"));
                                    }
                                }
                                else {
                                    // if not installed, redirect to the fallback url
                                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                    // When no app handles the intent, the browser_fallback_url
                                    // extra carried inside the intent URI is loaded in this
                                    // WebView.
                                    view.loadUrl(fallbackUrl);
                                }
                                // Returning true tells the WebView that this URL has been handled
                                // here.
                                return true;
                            }
                        } catch (URISyntaxException e) {
                            // A malformed intent URI closes the page when a callback is set, then
                            // falls through to the return false below.
                            Log.e("PlayerActivity", "Can't resolve intent://", e);
                            if(_callback != null)
                            {
                                _callback.closeWebView();
                                TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "AdvertiserWeb"));
                            }
                        }
                    }
                    else {
                        // just load url in current webview
                        view.loadUrl(url);
                        // Any other URL is loaded in this same WebView and reported as handled, so
                        // links never leave the fragment; the arrows are refreshed right after the
                        // load request.
                        refreshWebView();
                        return true;
                    }

                    refreshWebView();
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The arrows are refreshed on every finished page, which also covers back,
                    // forward and reload, since those do not pass through
                    // shouldOverrideUrlLoading.
                    refreshWebView();

                    if(firstPageLoad) {
                        firstPageLoad = false;
                        dataLoaded = true;
                        dataLoadTime = System.currentTimeMillis() - beginTime;
                        TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "AdvertiserWeb").setDataLoadTime(dataLoadTime));

                    }

                }
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Only failures of the page itself replace the title bar text; errors from
                    // images, scripts and other subresources leave it unchanged.
                    if (request.isForMainFrame()) {
                        tvUrl.setText("Error");
                    }
                }

            });

            webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {

                    Log.i("webview", "progress " + String.valueOf(progress));
                    progressBar.setProgress(progress);

                    // While loading, the bar shows the current URL, and once progress reaches 100
                    // it switches to the page title.
                    if(progress == 100){
                        tvUrl.setText(webView.getTitle());
                    }
                    else {
                        tvUrl.setText(webView.getUrl());
                    }
                }
            });

            ABCFamilyLog.d("webview", "Load URL: " + adURL);
            webView.loadUrl(adURL);
        }
        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        if(webView != null) {
            // History and cache are cleared and the view is pointed at about:blank before destroy,
            // so the ad page is dropped before the WebView goes away.
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.destroy();
        }
    }

    /**
     * Recolours and enables each arrow from the WebView's own history, so each control responds
     * only when there is a page to move to in that direction.
     */
    private void refreshWebView() {
        if (webView.canGoBack()) {
            ivBackWebView.setImageResource(R.drawable.ui_icon_back_forward_arrow_color);
            ivBackWebView.setClickable(true);
        } else {
            ivBackWebView.setImageResource(R.drawable.ui_icon_back_forward_arrow);
            ivBackWebView.setClickable(false);
        }
        if (webView.canGoForward()) {
            ivForwardWebView.setImageResource(R.drawable.ui_icon_back_forward_arrow_color);
            ivForwardWebView.setClickable(true);
        } else {
            ivForwardWebView.setImageResource(R.drawable.ui_icon_back_forward_arrow);
            ivForwardWebView.setClickable(false);
        }
    }

    /**
     * Implemented by the host to dismiss the web page; it is called after a done tap, after an
     * intent link opens an app, and after an intent link fails to parse.
     */
    public interface FFWebViewInterface{
        void closeWebView();
    }
}
