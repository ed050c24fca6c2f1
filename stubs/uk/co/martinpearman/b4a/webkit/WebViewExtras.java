// Stand-in for a third-party WebView extras library's WebViewExtras: a small replacement written from this
// project's callers.
package uk.co.martinpearman.b4a.webkit;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import anywheresoftware.b4a.AbsObjectWrapper;

public class WebViewExtras extends AbsObjectWrapper<WebView> {

    public void Initialize(WebView webView) {
        setObject(webView);
    }

    public void AddJavascriptInterface(Object jsInterface, String name) {
        getObject().addJavascriptInterface(jsInterface, name);
    }

    public void ClearCache(boolean includeDiskFiles) {
        getObject().clearCache(includeDiskFiles);
    }

    public void ExecuteJavascript(String script) {
        getObject().evaluateJavascript(script, null);
    }

    public void FreeMemory() {
        getObject().freeMemory();
    }

    public void SetWebChromeClient(WebChromeClient client) {
        getObject().setWebChromeClient(client);
    }
}
