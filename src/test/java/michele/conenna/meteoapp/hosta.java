package michele.conenna.meteoapp;

import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * Test host: an activity module as B4A makes it (static mostCurrent, processBA with the subs, an
 * activity BA on the root BALayout) whose event subs record what reaches them in {@link #events}.
 */
public class hosta extends android.app.Activity {
    public static hosta mostCurrent;
    public static BA processBA;
    public static final List<String> events = new ArrayList<String>();
    public BA activityBA;
    public ActivityWrapper _activity;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        events.clear();
        processBA = new BA(this, null, null, "michele.conenna.meteoapp", "michele.conenna.meteoapp.hosta");
        processBA.loadHtSubs(hosta.class);
        BALayout root = new BALayout(this);
        setContentView(root);
        activityBA = new BA(this, root, processBA, "michele.conenna.meteoapp", "michele.conenna.meteoapp.hosta");
        _activity = new ActivityWrapper();
        _activity.setObject(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mostCurrent = null;
    }

    private static String record(String e) {
        events.add(e);
        return "";
    }

    public static String _mb_buttonclick(Object tag) { return record("mb_ButtonClick " + tag); }
    public static String _sp_closeclick() { return record("sp_CloseClick"); }
    public static String _ed_enter() { return record("ed_Enter"); }
    public static String _ed_blur() { return record("ed_Blur"); }
}
