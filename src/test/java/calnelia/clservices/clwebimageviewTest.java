/*
 * Checks the two web image views. clwebimageview copies an asset into DirInternal and shows it as
 * the CSS background of an HTML page in its WebView on the activity. clwebimageviewpanel does the
 * same for a file already on disk, inside a given panel. Each loads its page first, and _render
 * then places the WebView at the bounds given to _initialize.
 */
package calnelia.clservices;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class clwebimageviewTest extends HostTestBase {
    /** Robolectric's WebView keeps no layout frame: where BALayout places it is its LayoutParams. */
    private static int[] placed(ViewWrapper<?> w) {
        return new int[]{w.getLeft(), w.getTop(), w.getWidth(), w.getHeight()};
    }

    @Test
    public void showsACopiedAssetAsTheBackgroundAtItsBoundsOnTheActivity() throws Exception {
        clwebimageview wi = new clwebimageview();
        wi._initialize(host.activityBA, host._activity, "wi", 10, 20, 300, 200);
        wi._loadasset("sat.png");
        assertTrue(File.Exists(File.getDirInternal(), "sat.png"));
        WebView wv = wi._mwb.getObject();
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("background-image:url('file://" + File.getDirInternal() + "/sat.png')"));
        // Rendering twice still leaves a single child on the root, so a second call does not add
        // the WebView again.
        wi._render();
        wi._render();
        assertSame(root(), wv.getParent());
        assertEquals(1, root().getChildCount());
        assertArrayEquals(new int[]{10, 20, 300, 200}, placed(wi._mwb));
    }

    @Test
    public void panelVersionShowsAFileInItsPanelAndClearsIt() throws Exception {
        PanelWrapper pnl = new PanelWrapper();
        pnl.Initialize(host.activityBA, "");
        host._activity.AddView(pnl.getObject(), 100, 100, 500, 500);
        File.Copy(File.getDirAssets(), "rain.png", File.getDirInternal(), "r.png");
        clwebimageviewpanel wi = new clwebimageviewpanel();
        wi._initialize(host.activityBA, pnl, "wi", 5, 6, 70, 80);
        WebView wv = wi._mwb.getObject();
        wi._load(File.getDirInternal(), "missing.png");
        // A file that does not exist loads nothing at all, not even an empty page.
        assertNull(shadowOf(wv).getLastLoadDataWithBaseURL());
        wi._load(File.getDirInternal(), "r.png");
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("url('file://" + File.getDirInternal() + "/r.png');background-size: cover"));
        wi._render();
        assertSame(pnl.getObject(), wv.getParent());
        assertArrayEquals(new int[]{5, 6, 70, 80}, placed(wi._mwb));
        wi._clear();
        // _clear replaces the picture with an empty, transparent body.
        assertEquals("<body style=\"background-color:transparent\"></body>", shadowOf(wv).getLastLoadDataWithBaseURL().data);
    }
}
