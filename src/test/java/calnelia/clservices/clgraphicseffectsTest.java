/*
 * Shrinks a panel into a snapshot with clgraphicseffects and then gives it back. While shrunk, the
 * shown child is hidden and an ImageView on the panel carries its picture. The panel moves and
 * scales toward a corner, and a click on the snapshot reaches host. Release removes the image and
 * restores the child's visibility and the panel's bounds.
 */
package calnelia.clservices;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import anywheresoftware.b4a.objects.PanelWrapper;
import michele.conenna.meteoapp.host;

public class clgraphicseffectsTest extends HostTestBase {
    @Test
    public void shrinkCapturesThePanelMovesItAndReleaseGivesThePanelBack() throws Exception {
        PanelWrapper wd = new PanelWrapper(), shown = new PanelWrapper();
        wd.Initialize(host.activityBA, "");
        shown.Initialize(host.activityBA, "");
        host._root.AddView(wd.getObject(), 10, 20, 200, 100);
        wd.AddView(shown.getObject(), 0, 0, 200, 100);
        clgraphicseffects ge = new clgraphicseffects();
        ge._initialize(host.activityBA, "host", "ge");
        ge._shrinkdisplay(wd, shown, 300, 0.5f, ge._bottomright, 0);
        ImageView snap = ge._imgshrink.getObject();
        assertSame(wd.getObject(), snap.getParent());
        assertEquals(View.GONE, shown.getObject().getVisibility());
        // Runs past the 300 duration given, so the move has ended before the bounds are read.
        run(400);
        // half way to the bottom-right corner (210, 120)
        assertArrayEquals(new int[]{110, 70, 100, 50}, bounds(wd.getObject()));
        assertArrayEquals(new int[]{0, 0, 200, 100}, bounds(snap));
        snap.performClick();
        assertEquals("[ge_Click]", host.events.toString());
        ge._releaseshrink(wd, 200);
        // Runs past the 200 duration of the release.
        run(300);
        assertNull(snap.getParent());
        assertEquals(View.VISIBLE, shown.getObject().getVisibility());
        assertArrayEquals(new int[]{10, 20, 200, 100}, bounds(wd.getObject()));
    }
}
