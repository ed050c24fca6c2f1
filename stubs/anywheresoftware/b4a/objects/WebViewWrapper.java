// Stand-in for the B4A runtime's WebViewWrapper: a small replacement written from this project's callers.
// Raises <event>_overrideurl(String) (its Boolean result decides shouldOverrideUrlLoading) and
// <event>_pagefinished(String).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Builds a WebView whose client sends both URL-loading callbacks to <event>_overrideurl and page
 * completion to <event>_pagefinished.
 */
public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected WebView createView(Context context) {
        // JavaScript stays off here, as Android's WebView starts, unlike B4A's WebView, which
        // enables it by default.
        WebView wv = new WebView(context);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return Boolean.TRUE.equals(ba.raiseEvent(view, eventName + "_overrideurl", url));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ba.raiseEvent(view, eventName + "_pagefinished", url);
            }
        });
        return wv;
    }

    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        getObject().getSettings().setJavaScriptEnabled(enabled);
    }

    public void setZoomEnabled(boolean enabled) {
        getObject().getSettings().setBuiltInZoomControls(enabled);
    }
}
