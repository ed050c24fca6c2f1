/*
 * Builds a clmaterialbutton2 on the test host and checks its layout, its hide and show, and that a
 * tap raises the host's click sub. The event prefix "mb" sends the tap to host._mb_buttonclick,
 * which records the tag it receives.
 */
package michele.conenna.meteoapp;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class clmaterialbutton2Test extends AppTestBase {
    @Test
    public void createViewsPlacesTheButtonAndItsImageAndAClickReachesTheSender() throws Exception {
        Robolectric.buildService(starter.class).create();
        host host = Robolectric.buildActivity(host.class).setup().get();
        clmaterialbutton2 b = new clmaterialbutton2();
        b._initialize(host.activityBA, host.class, host._activity, "mb", 30, 40, 0xffe6d220, 100, 40, 4, "icona_back.png");
        b._createviews();
        ViewGroup pnl = b._panel.getObject();
        View root = host.activityBA.vg;
        // Views get their positions and sizes only after measure and layout, so without this pass
        // every getLeft and getWidth below would read 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertSame(root, pnl.getParent());
        assertEquals(30, pnl.getLeft());
        assertEquals(40, pnl.getTop());
        assertEquals(100, pnl.getWidth());
        assertEquals(100, pnl.getHeight());
        assertEquals(100, pnl.getChildAt(0).getWidth());
        ImageView iv = (ImageView) pnl.getChildAt(1);
        assertEquals(30, iv.getLeft());
        assertEquals(40, iv.getWidth());
        assertNotNull(iv.getDrawable());
        b._hide();
        assertFalse(b._getpanelvisible());
        b._show();
        assertTrue(b._getpanelvisible());
        // Child 0 is the button; the expected record shows that the image file name arrives as the
        // click's tag.
        pnl.getChildAt(0).performClick();
        assertEquals("[mb_ButtonClick icona_back.png]", host.events.toString());
    }
}
