/*
 * Shows a web page whose address arrives in the launching intent, under a toolbar with the page
 * title, URL, refresh and open-in-browser actions. onCreate sets up the toolbar and views before
 * reading the extras and loading the URL, so the web view and its client exist for the first load.
 * The ABCWebViewClient from createWebViewClient calls updateAddress after each finished page and
 * onOpenPlayStore after it hands a store link to the market app.
 */
package co.dorrilia.abc.view.webview;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Resource;

import com.adobe.mobile.Config;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;

public class WebViewActivity extends ABCBaseActivity implements ABCWebViewClient.AddressBarHandler, ABCWebViewClient.OnDetectedPlaystoreUrl {
    /**
     * Extra keys: URL comes from the extras bundle, the three titles from getStringExtra, and
     * ALLOWS_OPENING_ON_EXTERNAL_BROWSER is a boolean read in setupMenu.
     */
    public static final String URL = "url";
    public static final String ALLOWS_OPENING_ON_EXTERNAL_BROWSER = "ALLOWS_OPENING_ON_EXTERNAL_BROWSER";
    public static final String PAGE_TITLE = "page_title";
    public static final String MODULE_TITLE = "module_title";
    public static final String SUB_MODULE_TITLE = "sub_module_title";
    public static final int REQUEST_CODE = 2;
    protected TextView _title, _urlText;
    protected WebView _webview;
    private String TAG = "[" + this.getClass().getSimpleName() + "]";
    private Toolbar.OnMenuItemClickListener _menuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_refresh:
                    _webview.reload();
                    return true;
                case R.id.action_open_in_browser:
                    // Opens _currentUrl as it stands at click time, which after navigation is the
                    // last finished page, not the URL first passed in.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(_currentUrl));
                    WebViewActivity.this.startActivity(i);
                    return true;
            }
            return false;
        }
    };
    /**
     * Starts as the URL extra, or "" without extras, and is replaced by updateAddress on every
     * finished page.
     */
    private String _currentUrl;
    private String pageTile;
    private String moduleTitle;
    private String subModuleTitle;

    /**
     * Read only in setupViews, during onCreate, so it must already be true there for the zoom and
     * overview settings to apply.
     */
    private boolean _badWebsite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_with_controller_main);

        // _urlText and _webview are used below, so the views are set up before the extras are
        // read.
        setupToolbar();
        setupViews();

        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }

        // Each title falls back to "" when the intent or extra is missing, so the page_view event
        // never gets a null title.
        pageTile = (getIntent() != null && getIntent().getStringExtra(PAGE_TITLE) != null) ? getIntent().getStringExtra(PAGE_TITLE) : "";
        moduleTitle = (getIntent() != null && getIntent().getStringExtra(MODULE_TITLE) != null) ? getIntent().getStringExtra(MODULE_TITLE) : "";
        subModuleTitle = (getIntent() != null && getIntent().getStringExtra(SUB_MODULE_TITLE) != null) ? getIntent().getStringExtra(SUB_MODULE_TITLE) : "";
        _currentUrl = extras != null ? extras.getString(URL) : "";

        _urlText.setText(_currentUrl);
        _webview.loadUrl(_currentUrl);
        ABCFamilyLog.i(TAG, "");

        overridePendingTransition(R.anim.enter_slide_up, R.anim.idle);

        TelemetryManager.getInstance().addToQueue(new EventPage("page_view", pageTile, moduleTitle, subModuleTitle));
    }

    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.abc_action_bar_webview);
        toolbar.setNavigationIcon(R.drawable.ui_icon_back_forward_arrow);
        toolbar.getNavigationIcon().setColorFilter(Resource.integer(R.color.primary_color), PorterDuff.Mode.MULTIPLY);
        // The toolbar arrow finishes the activity outright, while the back key first walks the web
        // view history in onBackPressed.
        toolbar.setNavigationOnClickListener(_onBack);
        setupMenu(toolbar);
    }

    protected void setupMenu(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.webview_controller_menu);

        MenuItem v = toolbar.getMenu().findItem(R.id.action_open_in_browser);

        // A missing extra counts as true, so the item is hidden only when the caller passes false.
        boolean allowsOpeningOnExternalBrowser = getIntent().getBooleanExtra(ALLOWS_OPENING_ON_EXTERNAL_BROWSER, true);
        if (!allowsOpeningOnExternalBrowser) {
            v.setVisible(false);
        }

        toolbar.setOnMenuItemClickListener(_menuListener);
    }

    protected void setupViews() {
        _title = findViewById(R.id.webview_toolbar_title);
        _title.setText("Loading...");
        _urlText = findViewById(R.id.webview_toolbar_description);
        _webview = findViewById(R.id.webview);

        WebSettings settings = _webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        if (_badWebsite) {
            settings.setDisplayZoomControls(true);
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        // Installed before onCreate calls loadUrl, so the first page already reports through
        // updateAddress and the store-link check.
        _webview.setWebViewClient(createWebViewClient());
    }

    protected WebViewClient createWebViewClient() {
        ABCWebViewClient client = new ABCWebViewClient(this);
        client.setOnDetectedPlaystoreUrl(this);
        return client;
    }

    @Override
    public void updateAddress(String title, String url) {
        // ABCWebViewClient.onPageFinished supplies the web view's title and the finished URL.
        _title.setText(title);
        _urlText.setText(url);
        _currentUrl = url;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with collectLifecycleData in onResume so lifecycle data is collected only while
        // the activity is in the foreground.
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public void onBackPressed() {
        // Steps back through web view history first; the activity closes only once there is no
        // earlier page, which also applies when onOpenPlayStore calls this.
        if (_webview.canGoBack()) {
            _webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void setupObservableLogin() {
    }

    @Override
    public void onOpenPlayStore() {
        // the play store has been opened, so step back from the current page
        onBackPressed();
    }

    private View.OnClickListener _onBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WebViewActivity.this.finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Config.collectLifecycleData(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the web view along with the activity; the check skips it when setupViews never
        // assigned the field.
        if (_webview != null) _webview.destroy();
    }

    public void setBadWebsite(boolean badWebsite) {
        this._badWebsite = badWebsite;
    }

}
