/*
 * WebView that enables JavaScript and routes link navigation through its own client. That client
 * sends PDF links through a viewer redirect, lets an optional UrlOverrideHandler decide on other
 * links, and reports each finished page's title to an optional callback. The client and direct
 * callers share the same PDF detection in isPDF and URL rewriting in load.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.dorrilia.utility.Utility;

/**
 * Provides a more full-featured webview. Can override the URL loading method and will automatically
 * setup PDF viewing.
 */
public class BrowserWebView extends WebView
{
    public final static String PDFRedirect = "https://docs.google.com/viewer?url=";

    private UrlOverrideHandler _urlHandler;
    private OnPageFinishedCallback mOnPageFinishedCallback;

    public BrowserWebView(Context context) {
        this(context, null);
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public BrowserWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Skipped in edit mode, so the layout preview does not configure settings or clients.
        if(!isInEditMode())
        {
            getSettings().setJavaScriptEnabled(true);
            setWebChromeClient(new WebChromeClient());
            setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    // If loading a PDF, load it properly with the correct settings.
                    if (isPDF(url))
                    {
                        load(url);
                        // Returning true tells the WebView the navigation is handled, because load
                        // has already started the redirected request.
                        return true;
                    }

                    if (_urlHandler != null)
                    {
                        return _urlHandler.overrideUrl(url);
                    }
                    else
                    {
                        // Without a handler, the WebView loads the URL itself.
                        return false;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (mOnPageFinishedCallback != null)
                    {
                        mOnPageFinishedCallback.onFinished(view.getTitle());
                    }
                }
            });
        }
    }

    public void setUrlOverrideHandler(UrlOverrideHandler handler)
    {
        _urlHandler = handler;
    }

    public void setOnPageFinishedCallback(OnPageFinishedCallback callback){
        this.mOnPageFinishedCallback = callback;
    }

    public static boolean isPDF(String url)
    {
        if (url == null) return false;
        int qpos = url.indexOf('?');
        // Only the part before the first '?' is checked. "a/b.PDF?x=1" gives len 7 and the
        // substring ".PDF", which matches ignoring case.
        int len = (qpos == -1) ? url.length() : qpos;
        if (len < 4) return false;
        return url.substring(len - 4, len).equalsIgnoreCase(".pdf");
    }

    public void load(String url)
    {
        if (!Utility.isNullOrEmpty(url))
        {
            // A PDF URL is encoded with Uri.encode and appended to PDFRedirect, so it travels as a
            // query value; other URLs load unchanged.
            loadUrl(isPDF(url) ? PDFRedirect + Uri.encode(url) : url);
        }
    }

    /**
     * Decides whether a non-PDF URL load is overridden.
     */
    public static interface UrlOverrideHandler
    {
        public boolean overrideUrl(String url);
    }

    public static interface OnPageFinishedCallback{
        public void onFinished(String title);
    }

}
