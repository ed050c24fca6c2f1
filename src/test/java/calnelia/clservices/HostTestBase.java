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
import anywheresoftware.b4a.objects.PanelWrapper;
import michele.conenna.meteoapp.host;

/** Runs each control from the test host activity host, as its callers do from an activity module. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    protected host host;

    @Before
    public void startHost() throws Exception {
        standin.FeedServer.start();
        host = Robolectric.buildActivity(host.class).setup().get();
    }

    /** Lets animations, timers and posted events run for ms milliseconds. */
    protected static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until c holds (the stand-in answers on other threads), at most 5 s. */
    protected static void await(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The view's bounds in its parent as {left, top, width, height}, after a layout pass of the root. */
    protected int[] bounds(View v) {
        View root = host.activityBA.vg;
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        return new int[]{v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()};
    }

    /** Where AddView placed the view, for views Robolectric does not measure (WebView). */
    protected static int[] params(View v) {
        BALayout.LayoutParams p = (BALayout.LayoutParams) v.getLayoutParams();
        return new int[]{p.left, p.top, p.width, p.height};
    }

    /** A new panel on the activity's BA, not yet added to a parent. */
    protected PanelWrapper panel() {
        PanelWrapper p = new PanelWrapper();
        p.Initialize(host.activityBA, "");
        return p;
    }

    protected BALayout root() {
        return (BALayout) host.activityBA.vg;
    }
}
