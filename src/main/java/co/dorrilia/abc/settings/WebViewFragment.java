/*
 * Hosts a WebView in a ToolbarFragment to show one URL under a title. newInstance sets the URL and
 * title, and callers may then set a WebViewClient and the zoom-friendly layout flag. All of this
 * must happen before onCreateView, which applies these settings, styles the action bar and loads
 * the page. Only the URL and title survive a saved-state round trip, and onDestroy releases the
 * WebView.
 */
package co.dorrilia.abc.settings;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Display;

public class WebViewFragment extends ToolbarFragment {
	public static final String WEB_VIEW_FRAGMENT_TAG = "WEB_VIEW_FRAGMENT_TAG";
	public static final String SETTINGS_WEBVIEW = "settings_webview";

	private LinearLayout _parent;
	private WebView _webView;
	private String _url;
	private String _title;
	private boolean _badWebsite;
	private WebViewClient _webViewClient;

	public WebViewFragment() {
	}

	public static Fragment newInstance(String url, String title) {
		WebViewFragment f = new WebViewFragment();
		f.setUrl(url);
		// A null title falls back to the URL, so the action bar shows the address instead.
		if (title == null) {
			f.setTitle(url);
		} else {
			f.setTitle(title);
		}
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen restored after recreation gets back the page and title it showed.
		if (savedInstanceState != null && _url == null) {
			_url = savedInstanceState.getString("url");
			_title = savedInstanceState.getString("title");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("url", _url);
		outState.putString("title", _title);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_parent = (LinearLayout) inflater.inflate(R.layout.settings_webview, container, false);
		_webView = (WebView) _parent.findViewById(R.id.settings_webview);
		_webView.setBackgroundColor(Color.WHITE);
		// The settings flag comes from the bundle SettingsFragmentFactory attaches; without
		// arguments it counts as false, giving a white bar and a dark close icon.
		boolean isSettings = getArguments() != null ? getArguments().getBoolean(SETTINGS_WEBVIEW, false) : false;
		setupActionbar(_parent, (!Display.isTablet()) ? R.drawable.ui_icon_back_forward_arrow_color : R.drawable.ui_icon_close_color, (isSettings) ? Color.BLACK : Color.WHITE, (isSettings) ? R.color.white : R.color.dark_text, _title, true, true);
		// Tablets hide the action bar and use a close icon, while phones show it with a back
		// arrow.
		if (Display.isTablet()) {
			setActionBarVisibility(View.GONE);
		} else {
			setActionBarVisibility(View.VISIBLE);
		}
		WebSettings settings = _webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		if (_badWebsite) {
			settings.setDisplayZoomControls(true);
			settings.setUseWideViewPort(true);
			settings.setSupportZoom(true);
			settings.setLoadWithOverviewMode(true);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}

		if (_webViewClient != null) {
			// The tag must be set before the client is attached and the page loads, because the
			// Nielsen client reads the close listener from it.
			_webView.setTag(_closeListener);
			_webView.setWebViewClient(_webViewClient);
		}

		_webView.loadUrl(_url);

		return _parent;
	}

	public void setUrl(String url) {
		_url = url;
	}

	public void setTitle(String title) {
		_title = title;
	}

	@Override
	public void onDestroy() {
		if (_webView != null) {
			// Clearing the tag drops the reference to the host activity before the WebView is
			// destroyed.
			_webView.setTag(null);
			_webView.destroy();
		}
		super.onDestroy();
	}

	public void setWebViewClient(WebViewClient webViewClient) {
		_webViewClient = webViewClient;
	}

	public void setBadWebsite(boolean badWebsite) {
		_badWebsite = badWebsite;
	}

}
