package calnelia.clservices;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.BALayout;
import michele.conenna.meteoapp.hosta;

/** Runs each control from the test host activity hosta, as its callers do from an activity module. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostaTestBase {
    protected hosta host;

    @Before
    public void startHost() {
        host = Robolectric.buildActivity(hosta.class).setup().get();
    }

    /** Lets animations, timers and posted events run for ms milliseconds, then lays the views out. */
    protected static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The view's bounds in its parent as {left, top, width, height}, after a layout pass. */
    protected int[] bounds(View v) {
        View root = host.activityBA.vg;
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return new int[]{v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()};
    }

    protected BALayout root() {
        return (BALayout) host.activityBA.vg;
    }
}
