package calnelia.clservices;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import anywheresoftware.b4a.objects.PanelWrapper;
import michele.conenna.meteoapp.clhorizontalnotesview2;

/** The plain slips of issues 7 and 12, each run through the control's own code. */
public class SlipsTest extends HostTestBase {
    PanelWrapper panel() {
        PanelWrapper p = new PanelWrapper();
        p.Initialize(host.activityBA, "");
        return p;
    }

    @Test
    public void notesViewsKeepTheShownPageWhenAnEarlierOneIsRemovedAndCentreTheirDots() throws Exception {
        clhorizontalnotesview h = clhorizontalnotesviewTest.render(host, 3);
        ViewGroup dots = h._mpanelbtn.getObject();
        bounds(dots); // laid out as on screen, so the strip can scroll
        h._setselectedindex(2);
        h._removepanel(0);
        assertEquals(1, h._getselectedindex());
        assertArrayEquals(new int[]{290, 0, 290, 190}, bounds(h._mhsv.getPanel().getObject().getChildAt(1)));
        assertArrayEquals(new int[]{Color.GRAY, Color.BLACK}, clhorizontalnotesviewTest.dotColors(dots));

        clhorizontalnotesview2 h2 = new clhorizontalnotesview2();
        h2._initialize(host.activityBA, host._activity, "host", host._root, "hnv2", 10, 20, 300, 200, 5, 4, 0);
        for (int i = 0; i < 3; i++)
            h2._addcustompanel(panel());
        h2._render();
        bounds(h2._dotspanel.getObject());
        h2._setcurrentindex(2);
        h2._removeitem(0);
        assertEquals(1, h2._getcurrentindex());
    }

    @Test
    public void pinDeleteTakesBackTheLastTypedDigitAndSlideMenuReportsItsEnabledState() throws Exception {
        clpin pin = clpinTest.show(host, "12345");
        clpinTest.type(pin, "129C345");
        assertEquals("[pin_Verified]", michele.conenna.meteoapp.host.events.toString());

        clslidemenu sm = new clslidemenu();
        sm._initialize(host.activityBA, "host", host._root, "sm", 320, 470, 200, Color.BLUE, "Menu", 50, "tab_menu.png");
        sm._setenabled(false);
        assertFalse(sm._getenabled());
        sm._setenabled(true);
        assertTrue(sm._getenabled());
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
        assertEquals(168, bounds(((ViewGroup) points).getChildAt(0))[0]);
        touch(points, 250);
        assertEquals(1, pv._getselectedindex());
        touch(points, 150);
        assertEquals(0, pv._getselectedindex());
        assertTrue(pv._bm._useinternalcache);
        assertTrue(new java.io.File(host.getCacheDir(), "c_fill.png").exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void slideMenuOpensVisibleAfterRapidCollapseAndPinSlotsLookTypedOrEmpty() throws Exception {
        clslidemenu sm = new clslidemenu();
        sm._initialize(host.activityBA, "host", host._root, "sm", 320, 470, 200, Color.BLUE, "Menu", 50, "tab_menu.png");
        sm._rapidcollapse();
        sm._mivbutton.getObject().performClick();
        run(400);
        assertTrue(sm._mpanel.getObject().isShown());
        assertEquals(0, bounds(sm._mpanel.getObject())[0]);

        clpin pin = clpinTest.show(host, "12345");
        clpinTest.type(pin, "407");
        ViewGroup slots = pin._mpaneldigits.getObject();
        bounds(slots);
        assertTrue(look(slots.getChildAt(0)).sameAs(look(slots.getChildAt(2))));
        assertFalse(look(slots.getChildAt(2)).sameAs(look(slots.getChildAt(3))));
    }

    static Bitmap look(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static void touch(View v, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
    }
}
