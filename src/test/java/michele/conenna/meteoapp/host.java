/*
 * Gives controls an Activity to be built on and subs to raise. onCreate first builds a process BA
 * that indexes this class's "_"-prefixed static methods, then an activity BA over a BALayout root,
 * which is also exposed as an ActivityWrapper and a PanelWrapper. A control raising
 * "mb_ButtonClick" through the activity BA reaches _mb_buttonclick, because the lookup is by
 * lower-case name without the "_". Each sub appends one line to events, which tests compare as a
 * whole string.
 */
package michele.conenna.meteoapp;

import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * Test host of the class-library controls and the app's own: an activity module as B4A makes it (static mostCurrent,
 * processBA with the subs, an activity BA on the root BALayout) whose event subs record in
 * {@link #events} what reaches them.
 */
public class host extends android.app.Activity {
    /**
     * Set in onCreate and reset to null in onDestroy, so it is non-null only while a host is
     * alive.
     */
    public static host mostCurrent;
    public static BA processBA;
    /**
     * Static, so it is shared by every host; onCreate clears it, and a test sees only the events
     * raised since the latest host was created.
     */
    public static final List<String> events = new ArrayList<String>();
    public BA activityBA;
    public ActivityWrapper _activity;
    /** The root as a panel, for the controls that take their parent as a PanelWrapper. */
    public PanelWrapper _root;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        events.clear();
        // The BA constructor takes the package name from the Activity and stores the application
        // context statically; the package string passed here is not what ends up used.
        processBA = new BA(this, null, null, "michele.conenna.meteoapp", "michele.conenna.meteoapp.host");
        processBA.loadHtSubs(host.class);
        BALayout root = new BALayout(this);
        setContentView(root);
        // This BA has no subs and no events target of its own, so raiseEvent falls back to
        // processBA's htSubs. That is why loadHtSubs must run on processBA before any control
        // raises an event.
        activityBA = new BA(this, root, processBA, "michele.conenna.meteoapp", "michele.conenna.meteoapp.host");
        _activity = new ActivityWrapper();
        _activity.setObject(root);
        _root = new PanelWrapper();
        _root.setObject(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mostCurrent = null;
    }

    private static String record(String e) {
        events.add(e);
        // Subs return "" as their String result; raiseEvent hands that result back to the control.
        return "";
    }

    public static String _hnv_rendered() { return record("hnv_Rendered"); }
    public static String _msg_click(Object text) { return record("msg_Click " + text); }
    public static String _ge_click() { return record("ge_Click"); }
    public static String _pin_verified() { return record("pin_Verified"); }
    public static String _pin_notverified() { return record("pin_NotVerified"); }
    public static String _sm_statechanged(boolean open) { return record("sm_StateChanged " + open); }
    public static String _sm_click(Object value) { return record("sm_Click " + value); }
    /**
     * Arguments are joined by string concatenation, so a null index or value is recorded as
     * "null".
     */
    public static String _tg_itemclick(Object index, Object value) { return record("tg_ItemClick " + index + " " + value); }
    public static String _tg_itemlongclick(Object index, Object value) { return record("tg_ItemLongClick " + index + " " + value); }
    public static String _wf_loaded() { return record("wf_Loaded"); }
    public static String _wf_done() { return record("wf_Done"); }
    public static String _wf_raise() { return record("wf_Raise"); }
    public static String _wf_raiseexternallink(String url) { return record("wf_RaiseExternalLink " + url); }
    public static String _tabs_tabclick(Object tag) { return record("tabs_TabClick " + tag); }
    public static String _mb_buttonclick(Object tag) { return record("mb_ButtonClick " + tag); }
    public static String _sp_closeclick() { return record("sp_CloseClick"); }
    public static String _ed_enter() { return record("ed_Enter"); }
    public static String _ed_blur() { return record("ed_Blur"); }
    public static String _ivimp_click() { return record("IVImp_Click"); }
    public static String _ivfr3_click() { return record("IVFr3_Click"); }
}
