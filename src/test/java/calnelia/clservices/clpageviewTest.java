/*
 * Checks the page view. Panels go into a pager over a 16 high row of dot images, and the filled
 * dot follows the shown page through a swipe, a set index or a touch on the dot row. It also
 * checks that the dots are centred at a higher density and that the dot bitmaps come through the
 * internal cache.
 */
package calnelia.clservices;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import anywheresoftware.b4a.objects.PanelWrapper;

public class clpageviewTest extends HostTestBase {
    @Test
    public void showsThePagesInThePagerWithADotEachAndASwipeMovesTheFilledDot() throws Exception {
        clpageview pv = new clpageview();
        pv._initialize(host.activityBA, host._activity, 0, 100, 300, 200);
        for (int i = 0; i < 3; i++) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(host.activityBA, "");
            pv._addpanel(p, "p" + i);
        }
        pv._render();
        ViewGroup pager = pv._pager.getObject(), points = pv._containerpoints.getObject();
        assertArrayEquals(new int[]{0, 100, 300, 200}, bounds(pv._containerpager.getObject()));
        // The pager fills the container less the dot row at its foot: 184 + 16 = 200.
        assertArrayEquals(new int[]{0, 0, 300, 184}, bounds(pager));
        assertEquals(3, pager.getChildCount());
        assertArrayEquals(new int[]{0, 184, 300, 16}, bounds(points));
        // 8 wide dots 12 apart, the first at 150 - 4 - 3 * 4
        assertArrayEquals(new int[]{134, 4, 8, 8}, bounds(points.getChildAt(0)));
        // _circlefill(48) gives the same bitmap object on each call, so the dot's drawable is
        // compared by identity.
        assertSame(pv._circlefill(48).getObject(), dot(points, 0));
        // a swipe to the left shows the next page
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals(1, pv._getselectedindex());
        points = pv._containerpoints.getObject();
        assertSame(pv._circleempty(48).getObject(), dot(points, 0));
        assertSame(pv._circlefill(48).getObject(), dot(points, 1));
        // selecting the first page again fills its dot again
        pv._setselectedindex(0);
        points = pv._containerpoints.getObject();
        assertSame(pv._circlefill(48).getObject(), dot(points, 0));
        assertSame(pv._circleempty(48).getObject(), dot(points, 1));
    }

    /**
     * Returns the bitmap drawn by dot i, for identity checks against the circle bitmaps.
     */
    static Object dot(ViewGroup points, int i) {
        return ((BitmapDrawable) ((ImageView) points.getChildAt(i)).getDrawable()).getBitmap();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void pageViewCentresItsDotsAndHalvesAtAnyDensityWithItsBitmapCache() throws Exception {
        clpageview pv = new clpageview();
        pv._initialize(host.activityBA, host._activity, 0, 100, 400, 300);
        for (int i = 0; i < 3; i++)
            pv._addpanel(panel(), "p" + i);
        pv._render();
        // half of 400 is 200; the first of 3 dots starts 4dip + 3 * 4dip (32 px) left of it
        View points = pv._containerpoints.getObject();
        // 168 = 200 - 32, with 16 dip at 2 px each.
        assertEquals(168, bounds(((ViewGroup) points).getChildAt(0))[0]);
        // A touch at 250, right of the 200 middle, selects page 1. One at 150, left of it, selects
        // page 0 again.
        touch(points, 250);
        assertEquals(1, pv._getselectedindex());
        touch(points, 150);
        assertEquals(0, pv._getselectedindex());
        // With the internal cache on, loading the dot image leaves a copy of c_fill.png in the
        // cache folder.
        assertTrue(pv._bm._useinternalcache);
        assertTrue(new java.io.File(host.getCacheDir(), "c_fill.png").exists());
    }

    /**
     * Sends only a down event at x, 5 px from the top.
     */
    static void touch(View v, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
    }
}
