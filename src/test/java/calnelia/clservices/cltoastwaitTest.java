/*
 * Checks that cltoastwait adds a hidden panel to the root view, centred on the screen, with its
 * caption under an image that shows the first frame of the loaded GIF. Once shown, its timer moves
 * the image on one frame per step and wraps back to the first.
 */
package calnelia.clservices;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class cltoastwaitTest extends HostTestBase {
    @Test
    public void showsTheCentredPanelAndTheTimerStepsThroughTheGifFrames() throws Exception {
        cltoastwait tw = new cltoastwait();
        tw._initialize(host.activityBA, host._activity, "loading.gif", "Attendere", 100, 0xff303030, 0xffffffff);
        ViewGroup p = tw._p.getObject();
        assertSame(root(), p.getParent());
        assertEquals(View.GONE, p.getVisibility());
        DisplayMetrics dm = host.getResources().getDisplayMetrics();
        int d = Math.round(dm.density * 10);
        // With d the pixels of 10 dip, the panel is 140 by 100 dip and centred, so at density 1.5
        // d is 15 and the left edge is widthPixels/2 - 105.
        assertArrayEquals(new int[]{dm.widthPixels / 2 - 7 * d, dm.heightPixels / 2 - 5 * d, 14 * d, 10 * d}, bounds(p));
        assertEquals("Attendere", ((TextView) p.getChildAt(1)).getText().toString());
        assertArrayEquals(new int[]{0, 7 * d, 14 * d, 2 * d}, bounds(p.getChildAt(1)));
        ImageView iv = (ImageView) p.getChildAt(0);
        assertEquals(2, tw._gif.getFrameCount());
        assertSame(tw._gif.Frame(0), ((BitmapDrawable) iv.getDrawable()).getBitmap());
        tw._setvisible(true);
        assertTrue(tw._getvisible());
        run(100);
        assertSame(tw._gif.Frame(1), ((BitmapDrawable) iv.getDrawable()).getBitmap());
        run(100);
        // With two frames, the step after frame 1 returns to frame 0.
        assertSame(tw._gif.Frame(0), ((BitmapDrawable) iv.getDrawable()).getBitmap());
    }
}
