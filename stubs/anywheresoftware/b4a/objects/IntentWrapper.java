// Stand-in for the B4A runtime's IntentWrapper: a small replacement written from this project's callers.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    /** A new intent with the action and, unless empty, the data uri. */
    public void Initialize(String action, String uri) {
        setObject(new Intent(action, uri == null || uri.length() == 0 ? null : Uri.parse(uri)));
    }

    /** The intent's action ("" when it has none). */
    public String getAction() {
        String a = getObject().getAction();
        return a == null ? "" : a;
    }
}
