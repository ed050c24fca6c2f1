// Stand-in for a third-party WebView extras library's DefaultWebChromeClient: a small replacement written
// from this project's callers (no chrome-client event is handled by the project).
package uk.co.martinpearman.b4a.webkit;

import android.webkit.WebChromeClient;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class DefaultWebChromeClient extends AbsObjectWrapper<WebChromeClient> {

    public void Initialize(BA ba, String eventName) {
        setObject(new WebChromeClient());
    }
}
