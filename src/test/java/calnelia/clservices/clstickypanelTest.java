/*
 * Checks both sticky panels. Each starts as a zero-size point and grows to its rectangle when
 * shown, with a 32 dip close image centred near a top-right corner. A click on the image raises
 * CloseClick on host. The first type is placed on the activity, and the second inside a given
 * panel.
 */
package calnelia.clservices;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import michele.conenna.meteoapp.host;

public class clstickypanelTest extends HostTestBase {
    /**
     * 16 and 32 dip in pixels, for placing the close image on the panel's corner.
     */
    private final int d16 = Common.DipToCurrent(16), d32 = Common.DipToCurrent(32);

    @Test
    public void growsToItsRectangleOnTheActivityAndTheCloseImageReachesTheActivity() throws Exception {
        clstickypanel sp = new clstickypanel();
        sp._initialize(host.activityBA, host._activity, "sp", 100, 200, 500, 400, "c_empty.png");
        View pan = sp._pan.getObject(), close = sp._ivclose.getObject();
        assertSame(root(), pan.getParent());
        // Before showing, the panel is a point at half the activity width and the rectangle's
        // vertical middle, 200 + 400 / 2.
        assertArrayEquals(new int[]{host._activity.getWidth() / 2, 400, 0, 0}, bounds(pan));
        ConcreteViewWrapper v = new ConcreteViewWrapper();
        v.Initialize(host.activityBA, "");
        sp._addview(v, 10, 20, 30, 40);
        sp._setvisible(true);
        // Runs past the growth so the final bounds can be read.
        run(500);
        assertTrue(sp._getvisible());
        assertArrayEquals(new int[]{100, 200, 500, 400}, bounds(pan));
        assertArrayEquals(new int[]{10, 20, 30, 40}, bounds(v.getObject()));
        // The close image is centred on the top-right corner, at x 100 + 500 = 600 and y 200.
        assertArrayEquals(new int[]{600 - d16, 200 - d16, d32, d32}, bounds(close));
        close.performClick();
        assertEquals("[sp_CloseClick]", host.events.toString());
        sp._setvisible(false);
        assertFalse(sp._getvisible());
        // Hiding sets both the panel and its close image to GONE.
        assertEquals(View.GONE, pan.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
    }

    @Test
    public void stickyPanel2GrowsInsideItsPanelAndTheCloseImageReachesTheHandler() throws Exception {
        PanelWrapper pnl = new PanelWrapper();
        pnl.Initialize(host.activityBA, "");
        host._activity.AddView(pnl.getObject(), 50, 60, 600, 800);
        clstickypanel2 sp = new clstickypanel2();
        // host.class is passed so that CloseClick is raised on host.
        sp._initialize(host.activityBA, pnl, host.class, "sp", 500, 400, "c_empty.png");
        View pan = sp._pan.getObject(), close = sp._ivclose.getObject();
        assertSame(pnl.getObject(), pan.getParent());
        // It starts at the middle of its 600x800 panel and grows to 500x400 at the panel's
        // top-left.
        assertArrayEquals(new int[]{300, 400, 0, 0}, bounds(pan));
        sp._show();
        run(500);
        assertArrayEquals(new int[]{0, 0, 500, 400}, bounds(pan));
        // The close image is centred on the right edge at 500, but its top is d16, inside the
        // panel.
        assertArrayEquals(new int[]{500 - d16, d16, d32, d32}, bounds(close));
        close.performClick();
        assertEquals("[sp_CloseClick]", host.events.toString());
    }
}
