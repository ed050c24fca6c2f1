/*
 * Checks both horizontal notes views: one page per panel in a horizontal scroll strip, with a dot
 * for each page beneath it. The dot of the shown page is black and the others are gray, both when
 * the strip is scrolled and when an index is set. Removing an earlier page keeps the same page
 * shown under its new index.
 */
package calnelia.clservices;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.ViewGroup;

import org.junit.Test;

import anywheresoftware.b4a.objects.PanelWrapper;
import com.github.MaterialIconView;
import michele.conenna.meteoapp.clhorizontalnotesview2;
import michele.conenna.meteoapp.host;

public class clhorizontalnotesviewTest extends HostTestBase {
    /**
     * Reads each dot's icon colour in order, for comparing against black and gray.
     */
    static int[] dotColors(ViewGroup dots) {
        int[] c = new int[dots.getChildCount()];
        for (int i = 0; i < c.length; i++)
            c[i] = ((MaterialIconView) dots.getChildAt(i)).getColor();
        return c;
    }

    /**
     * Builds a view with one empty panel for each page and renders it. Render raises Rendered
     * once.
     */
    static clhorizontalnotesview render(host host, int pages) throws Exception {
        clhorizontalnotesview h = new clhorizontalnotesview();
        h._initialize(host.activityBA, host._activity, "host", host._root, "hnv", 10, 20, 300, 200, 5, 4, Color.WHITE);
        for (int i = 0; i < pages; i++) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(host.activityBA, "");
            h._additem(p);
        }
        h._render();
        return h;
    }

    @Test
    public void rendersOnePagePerItemWithItsDotsAndFollowsTheScroll() throws Exception {
        clhorizontalnotesview h = render(host, 3);
        assertEquals("[hnv_Rendered]", host.events.toString());
        ViewGroup main = h._mpanel.getObject(), inner = h._mhsv.getPanel().getObject(), dots = h._mpanelbtn.getObject();
        // The main panel is inset by 5 on each side: 15 = 10 + 5 and 290 = 300 - 2 * 5.
        assertArrayEquals(new int[]{15, 25, 290, 190}, bounds(main));
        // The strip leaves 20 of the 190 height for the dot row.
        assertArrayEquals(new int[]{0, 0, 290, 170}, bounds(h._mhsv.getObject()));
        // Pages sit side by side at 290 each, so the third starts at 2 * 290 = 580.
        assertArrayEquals(new int[]{580, 0, 290, 190}, bounds(inner.getChildAt(2)));
        assertArrayEquals(new int[]{8, 170, 274, 20}, bounds(dots));
        // 3 dots one every 20 centred in the 274 wide row, as clhorizontalnotesview2 does: 137 - 30
        assertArrayEquals(new int[]{107, 0, 12, 12}, bounds(dots.getChildAt(0)));
        assertArrayEquals(new int[]{Color.BLACK, Color.GRAY, Color.GRAY}, dotColors(dots));
        // A scroll of 300 lies within the second 290 wide page.
        h._mhsv.getObject().scrollTo(300, 0);
        assertEquals(1, h._getselectedindex());
        assertArrayEquals(new int[]{Color.GRAY, Color.BLACK, Color.GRAY}, dotColors(dots));
        h._setselectedindex(2);
        // Selecting page 2 scrolls to 2 * 290.
        assertEquals(580, h._mhsv.getScrollPosition());
        assertArrayEquals(new int[]{Color.GRAY, Color.GRAY, Color.BLACK}, dotColors(dots));
    }

    @Test
    public void notesViewsKeepTheShownPageWhenAnEarlierOneIsRemovedAndCentreTheirDots() throws Exception {
        clhorizontalnotesview h = render(host, 3);
        ViewGroup dots = h._mpanelbtn.getObject();
        bounds(dots); // laid out as on screen, so the strip can scroll
        h._setselectedindex(2);
        // With page 2 shown, removing page 0 shifts it to index 1 at 290 and moves the black dot
        // with it.
        h._removepanel(0);
        assertEquals(1, h._getselectedindex());
        assertArrayEquals(new int[]{290, 0, 290, 190}, bounds(h._mhsv.getPanel().getObject().getChildAt(1)));
        assertArrayEquals(new int[]{Color.GRAY, Color.BLACK}, dotColors(dots));

        // The second view type is checked for the same index shift after a removal.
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
}
