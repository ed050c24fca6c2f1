// Stand-in for a third-party WebView extras library's DefaultJavascriptInterface: a small replacement
// written from this project's callers. Page scripts call B4A.CallSub(subName, callUIThread, arg), which
// raises that sub (one argument) on the main looper.
package uk.co.martinpearman.b4a.webkit;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import anywheresoftware.b4a.BA;

public class DefaultJavascriptInterface {
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
    }

    @JavascriptInterface
    public void CallSub(String subName, boolean callUIThread, String arg) {
        new Handler(Looper.getMainLooper()).post(() -> ba.raiseEvent(this, subName, arg));
    }
}
