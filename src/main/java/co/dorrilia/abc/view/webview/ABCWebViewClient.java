package co.dorrilia.abc.view.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.dorrilia.abc.application.ABCFamily;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ABCWebViewClient extends WebViewClient {
    /**
     * Handler wrapping the address view
     */
    private AddressBarHandler _handler;

    /**
     * Callback to handle playstore links
     */
    private OnDetectedPlaystoreUrl _onDetectedPlaystoreUrl;

    public ABCWebViewClient(AddressBarHandler h) {
        super();
        this._handler = h;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only URLs containing this marker are inspected. Every URL, matched or not, still goes on
        // to the default handling at the end.
        if (url.contains("intent://play.app.goo")) {
            // Greedy match from "com.freeform" up to the last "#", then the "#" is dropped. For
            // example, "...;package=com.freeform.app#Intent;end" gives "com.freeform.app".
            Matcher matcher = Pattern.compile("com.freeform.+#").matcher(url);
            String googlePlay = null;
            if (matcher.find()) {
                googlePlay = matcher.group().replace("#", "");
            }
            if (googlePlay != null) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + googlePlay));
                // The activity is started from the application context, not an activity, so it
                // needs NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ABCFamily.get().getApplicationContext().startActivity(i);

                if (_onDetectedPlaystoreUrl != null) {
                    _onDetectedPlaystoreUrl.onOpenPlayStore();
                }
            }
        }

        // The Play Store intent is fired in addition to the default handling, not instead of it.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (_handler != null) {
            _handler.updateAddress(view.getTitle(), url);
        }
    }

    /**
     * Sets on playstore url detection callback
     *
     * @param onDetectedPlaystoreUrl callback to get notified when the url being opened is from
     *                               google playstore
     */
    public void setOnDetectedPlaystoreUrl(OnDetectedPlaystoreUrl onDetectedPlaystoreUrl) {
        this._onDetectedPlaystoreUrl = onDetectedPlaystoreUrl;
    }

    /**
     * Handler for updating the address bar details upon page finished.
     */
    public interface AddressBarHandler {
        void updateAddress(String title, String url);
    }

    /**
     * Provides callback for handling google playstore url detection
     */
    public interface OnDetectedPlaystoreUrl {
        void onOpenPlayStore();
    }
}
