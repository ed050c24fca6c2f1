// Stand-in for a third-party WebView settings library's WebViewSettings: a small replacement written from
// this project's callers. Each setter writes the WebView's WebSettings.
package uk.co.martinpearman.b4a.webviewsettings;

import android.webkit.WebView;

public class WebViewSettings {

    /** The application cache no longer exists in Android; nothing to set. */
    public void setAppCacheEnabled(WebView webView, boolean enabled) {
    }

    public void setDatabaseEnabled(WebView webView, boolean enabled) {
        webView.getSettings().setDatabaseEnabled(enabled);
    }

    public void setDatabasePath(WebView webView, String path) {
        webView.getSettings().setDatabasePath(path);
    }

    public void setDisplayZoomControls(WebView webView, boolean enabled) {
        webView.getSettings().setDisplayZoomControls(enabled);
    }

    public void setDOMStorageEnabled(WebView webView, boolean enabled) {
        webView.getSettings().setDomStorageEnabled(enabled);
    }

    public void setGeolocationEnabled(WebView webView, boolean enabled) {
        webView.getSettings().setGeolocationEnabled(enabled);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(WebView webView, boolean enabled) {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    public void setLoadWithOverviewMode(WebView webView, boolean enabled) {
        webView.getSettings().setLoadWithOverviewMode(enabled);
    }

    public void setSupportZoom(WebView webView, boolean enabled) {
        webView.getSettings().setSupportZoom(enabled);
    }

    public void setUserAgentString(WebView webView, String userAgent) {
        webView.getSettings().setUserAgentString(userAgent);
    }
}
