/*
 * Places a round material button on the activity as a zero-size point. It grows around its anchor
 * when shown, raises ButtonClick with its tag on a click, and shrinks back when hidden.
 */
package calnelia.clservices;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import org.junit.Test;

import michele.conenna.meteoapp.host;

public class clmaterialbuttonTest extends HostTestBase {
    @Test
    public void showGrowsAroundTheAnchorAndAClickReachesTheActivity() throws Exception {
        clmaterialbutton mb = new clmaterialbutton();
        mb._initialize(host.activityBA, host._activity, "mb", 200, 300, 0, 0, 178, 0xff0000ff, 80, 235, 0xffffffff, 40);
        mb._tag = "chart";
        ViewGroup pnl = mb._mpnl.getObject();
        assertSame(root(), pnl.getParent());
        assertEquals(2, pnl.getChildCount());
        assertArrayEquals(new int[]{200, 300, 0, 0}, bounds(pnl));
        mb._show();
        run(400);
        // Growing to 80 keeps the anchor 200,300 at the centre: 200 - 40 = 160 and 300 - 40 = 260.
        // The icon of 40 sits 20 in.
        assertArrayEquals(new int[]{160, 260, 80, 80}, bounds(pnl));
        assertArrayEquals(new int[]{0, 0, 80, 80}, bounds(pnl.getChildAt(0)));
        assertArrayEquals(new int[]{20, 20, 40, 40}, bounds(pnl.getChildAt(1)));
        pnl.performClick();
        assertEquals("[mb_ButtonClick chart]", host.events.toString());
        mb._hide();
        run(400);
        assertArrayEquals(new int[]{200, 300, 0, 0}, bounds(pnl));
    }
}
