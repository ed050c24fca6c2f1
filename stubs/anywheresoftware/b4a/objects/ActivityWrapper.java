// Stand-in for the B4A runtime's ActivityWrapper: a small replacement written from this project's callers.
// Wraps an activity's root BALayout (or a panel given in its place); new ActivityWrapper() is an
// uninitialized placeholder.
package anywheresoftware.b4a.objects;

import android.util.DisplayMetrics;
import android.view.MotionEvent;

import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewGroupWrapper<BALayout> {
    public static final int ACTION_UP = MotionEvent.ACTION_UP;

    /** Before the first layout pass the root's size is the screen's. */
    @Override
    public int getWidth() {
        int w = super.getWidth();
        return w > 0 ? w : metrics().widthPixels;
    }

    @Override
    public int getHeight() {
        int h = super.getHeight();
        return h > 0 ? h : metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return getObject().getResources().getDisplayMetrics();
    }
}
