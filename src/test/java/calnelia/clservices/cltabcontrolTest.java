/*
 * Renders a tab control inside a panel with three tabs. It checks the button row, the tab panels'
 * area, and that a tab click shows that tab's panel and hides the others. A function button
 * expands a bar over the tab panels, and choosing a tab collapses it again.
 */
package calnelia.clservices;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;

import anywheresoftware.b4a.objects.PanelWrapper;

public class cltabcontrolTest extends HostTestBase {
    @Test
    public void rendersOneButtonPerTabAndAClickShowsItsPanel() throws Exception {
        PanelWrapper pnl = new PanelWrapper();
        pnl.Initialize(host.activityBA, "");
        host._activity.AddView(pnl.getObject(), 0, 0, 1000, 1500);
        cltabcontrol tc = new cltabcontrol();
        tc._initialize(host.activityBA, null, "tc", pnl, 10, 20, 900, 1200);
        tc._addtab("Oggi", "t0");
        tc._addtab("Domani", "t1");
        tc._addtab("Settimana", "t2");
        tc._render();
        int dip50 = anywheresoftware.b4a.keywords.Common.DipToCurrent(50);
        ViewGroup work = tc._mpanwork.getObject();
        assertArrayEquals(new int[]{10, 20, 900, 1200}, bounds(work));
        ViewGroup tabs = tc._mpantab.getObject();
        assertEquals(3, tabs.getChildCount());
        Button second = (Button) tabs.getChildAt(1);
        assertEquals("Domani", second.getText().toString());
        // Three tabs share the 900 width at 300 each, in a row 50 dip high.
        assertArrayEquals(new int[]{300, 0, 300, dip50}, bounds(second));
        // Tab panels start 2 * 50 dip down and take the rest of the 1200 height.
        assertArrayEquals(new int[]{0, 2 * dip50, 900, 1200 - 2 * dip50}, bounds(tc._tabpanel(1).getObject()));
        // The first tab's panel is shown after render.
        assertEquals(View.VISIBLE, tc._tabpanel(0).getObject().getVisibility());
        // the function bar expands over the tab panels; choosing a tab shows its panel and collapses the bar
        tc._mbutfunc.getObject().performClick();
        // Expanded, the function panel is as tall as 1200 less one 50 dip row.
        assertEquals(1200 - dip50, bounds(tc._panelfunction().getObject())[3]);
        second.performClick();
        assertEquals(1, tc._getselectedindex());
        assertEquals(View.GONE, tc._tabpanel(0).getObject().getVisibility());
        assertEquals(View.VISIBLE, tc._tabpanel(1).getObject().getVisibility());
        // Collapsed, it is back to one 50 dip row.
        assertEquals(dip50, bounds(tc._panelfunction().getObject())[3]);
    }
}
