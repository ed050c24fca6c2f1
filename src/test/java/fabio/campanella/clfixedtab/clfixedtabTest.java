/*
 * Checks clfixedtab's bar: tabs added in order share the activity's width along its bottom. A
 * touch on the bar is mapped to the tab under it, which raises TabClick with that tab's tag and
 * takes the selected text colour, and a selector slides beneath it. A second test checks that each
 * tab's icon is centred in its tab.
 */
package fabio.campanella.clfixedtab;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import calnelia.clservices.HostTestBase;
import michele.conenna.meteoapp.host;

public class clfixedtabTest extends HostTestBase {
    @Test
    public void tabsAreDrawnAlongTheBottomAndATapRaisesTabClickWithTheTag() throws Exception {
        clfixedtab ft = new clfixedtab();
        ft._initialize(host.activityBA, host._activity, "tabs", 60);
        ft._selectedtextcolor = Color.YELLOW;
        ft._addtab("Oggi", "tab_oggi.png", "today");
        ft._addtabwithdivider("7 giorni", "tab_7giorni.png", 2, Color.WHITE, "week");
        ft._addtab("Menu", "tab_menu.png", "menu");
        ft._drawtabs();
        // a bar 60 high at the bottom of the 320 wide activity, tabs 106 wide, labels 15 high from 38
        ViewGroup bar = ft._pnl.getObject();
        assertArrayEquals(new int[]{0, host._activity.getHeight() - 60, 320, 60}, bounds(bar));
        TextView week = (TextView) ft._tabviews.Get("week");
        assertArrayEquals(new int[]{106, 38, 106, 15}, bounds(week));
        assertEquals("7 giorni", week.getText().toString());
        assertEquals(0, ft._getselectedindex());
        // A single ACTION_UP at x 150 falls in the second tab, which spans 106 to 212, so its tag
        // week is raised.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 30, 0));
        assertEquals("[tabs_TabClick week]", host.events.toString());
        assertEquals(Color.YELLOW, week.getCurrentTextColor());
        run(600);
        // the selector slid under the tapped tab: 106 + 53 - 32, at the bar's bottom
        assertArrayEquals(new int[]{127, 52, 64, 8}, bounds(ft._selectorview.getObject()));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void tabIconsAreCentredInTheirTabsAtAnyDensity() throws Exception {
        clfixedtab ft = new clfixedtab();
        ft._initialize(host.activityBA, host._activity, "tabs", 120);
        ft._addtab("Oggi", "tab_oggi.png", "today");
        ft._addtab("Menu", "tab_menu.png", "menu");
        ft._drawtabs();
        ViewGroup bar = ft._pnl.getObject();
        bounds(bar);
        int k = 0;
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageView && bar.getChildAt(i) != ft._selectorview.getObject()) {
                View icon = bar.getChildAt(i);
                // The icon's centre must lie within one pixel of its tab's centre, tabwidth * k +
                // tabwidth / 2, since halving integers can round down.
                assertEquals(ft._tabwidth * k++ + ft._tabwidth / 2, icon.getLeft() + icon.getWidth() / 2, 1);
            }
        assertEquals(2, k);
    }
}
