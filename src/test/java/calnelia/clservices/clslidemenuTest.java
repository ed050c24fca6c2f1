/*
 * Checks the slide menu. The header button slides a 200 wide menu in from off the left edge and
 * raises StateChanged. An item click slides it out and raises Click with the item's tag. It also
 * checks that the menu still opens visibly after _rapidcollapse, and that typed and empty PIN
 * slots draw differently.
 */
package calnelia.clservices;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import anywheresoftware.b4a.keywords.Common;
import michele.conenna.meteoapp.host;

public class clslidemenuTest extends HostTestBase {
    @Test
    public void headerButtonSlidesTheMenuInAndAnItemClickClosesItAndRaisesClick() throws Exception {
        clslidemenu sm = new clslidemenu();
        sm._initialize(host.activityBA, "host", host._root, "sm", 320, 470, 200, Color.BLUE, "Menu", 50, "tab_menu.png");
        sm._additem("Oggi", Common.LoadBitmap(Common.File.getDirAssets(), "sat.png"), "today");
        sm._additem("Altro", Common.LoadBitmap(Common.File.getDirAssets(), "sat.png"), "other");
        // _size counts entries: two rows and two separators.
        assertEquals(4, sm._size());
        View menu = sm._mpanel.getObject(), button = sm._mivbutton.getObject();
        assertArrayEquals(new int[]{0, 0, 320, 50}, bounds(sm._mpanelhead.getObject()));
        assertArrayEquals(new int[]{1, 1, 49, 49}, bounds(button));
        // Closed, the menu sits at -200, fully off the left edge, below the 50 high header and 470
        // - 50 = 420 tall.
        assertArrayEquals(new int[]{-200, 50, 200, 420}, bounds(menu));
        button.performClick();
        run(400);
        assertEquals("[sm_StateChanged true]", host.events.toString());
        // Open, it is at 0, one lower at 51, with height 470.
        assertArrayEquals(new int[]{0, 51, 200, 470}, bounds(menu));
        // _mpanelrx is visible while the menu is open.
        assertEquals(View.VISIBLE, sm._mpanelrx.getObject().getVisibility());
        // rows and their separators are the list's entries: the second item is entry 2
        ViewGroup rows = sm._mlv._sv.getPanel().getObject();
        rows.getChildAt(2).performClick();
        run(400);
        assertEquals("[sm_StateChanged true, sm_Click other]", host.events.toString());
        // The selected index is the entry index 2, not the item number 1.
        assertEquals(2, sm._getselectedindex());
        assertArrayEquals(new int[]{-200, 51, 200, 470}, bounds(menu));
    }

    /**
     * Native graphics mode makes drawing give real pixels, which the slot comparisons need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void slideMenuOpensVisibleAfterRapidCollapseAndPinSlotsLookTypedOrEmpty() throws Exception {
        clslidemenu sm = new clslidemenu();
        sm._initialize(host.activityBA, "host", host._root, "sm", 320, 470, 200, Color.BLUE, "Menu", 50, "tab_menu.png");
        // After _rapidcollapse the header button still slides the menu in to 0, where it is drawn.
        sm._rapidcollapse();
        sm._mivbutton.getObject().performClick();
        run(400);
        assertTrue(sm._mpanel.getObject().isShown());
        assertEquals(0, bounds(sm._mpanel.getObject())[0]);

        clpin pin = clpinTest.show(host, "12345");
        clpinTest.type(pin, "407");
        ViewGroup slots = pin._mpaneldigits.getObject();
        // Lays the slots out so they have a size to draw into.
        bounds(slots);
        // After 407 the first and third slots are both typed and draw alike, while the fourth is
        // empty and draws differently.
        assertTrue(look(slots.getChildAt(0)).sameAs(look(slots.getChildAt(2))));
        assertFalse(look(slots.getChildAt(2)).sameAs(look(slots.getChildAt(3))));
    }

    /**
     * Draws the view into a new ARGB bitmap of its size, so two views can be compared pixel by
     * pixel with sameAs.
     */
    static Bitmap look(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }
}
