/*
 * Tests modprevisioni's static builders against a BA on a plain activity whose root is a BALayout,
 * after the starter has been created. buildForecastList and fillForecastRows turn ':'-separated
 * segments of ';'-separated fields into rows of a clcustomlistview. buildCurrentView lays out the
 * current page under a parent, and buildMenuPanel adds the menu rows. configureWebView and
 * setTransition set up a WebView and the activity's animations. Row values, holder heights and
 * text order are read back from the list to check the layout.
 */
package michele.conenna.meteoapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import calnelia.clservices.clcustomlistview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** modprevisioni's builders on an activity (density 1: dip = px), with the starter's bitmap manager. */
public class ModprevisioniTest extends AppTestBase {
    private Activity activity;

    /**
     * Creates the starter first so its bitmap manager can load icons from the assets, then gives a
     * fresh activity whose root is a BALayout; the activity is kept for the transition tests.
     */
    private BA host() {
        Robolectric.buildService(starter.class).create();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout root = new BALayout(activity);
        activity.setContentView(root);
        return new BA(activity, root, null, "michele.conenna.meteoapp", "michele.conenna.meteoapp.main");
    }

    private static clcustomlistview list(BA ba) throws Exception {
        clcustomlistview l = new clcustomlistview();
        // Initialized with no module and no event name; the tests only read its values and
        // holders.
        l._initialize(ba, null, "");
        return l;
    }

    private static String row(String label, String wind) {
        // Eight fields: the label, two numbers, the icon, two percentages, the wind code and a
        // text built from it.
        return label + ";10;20;sereno.png;5%;70%;" + wind + ";Vento " + wind;
    }

    private static int[] heights(clcustomlistview l) {
        return l._holders.stream().mapToInt(v -> v.getLayoutParams().height).toArray();
    }

    private static ViewGroup item(clcustomlistview l, int i) {
        // Each holder wraps the row's own panel as its first child.
        return (ViewGroup) ((ViewGroup) l._holders.get(i)).getChildAt(0);
    }

    private static List<String> texts(ViewGroup g) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++)
            if (g.getChildAt(i) instanceof TextView) t.add(((TextView) g.getChildAt(i)).getText().toString());
        return t;
    }

    @Test
    public void buildForecastListHasSpacersRowsTitleRowAndAdsAfterRowsOneAndFive() throws Exception {
        BA ba = host();
        clcustomlistview l = list(ba);
        // Four filler fields bring the row to twelve, and the thirteenth, Base64-encoded, is the
        // title shown with the row.
        String titled = row("MARTEDI", "ne") + ";a;b;c;d;" + java.util.Base64.getEncoder().encodeToString("Allerta meteo".getBytes("UTF8"));
        String nav = String.join(":", row("LUNEDI", "n"), titled, row("MERCOLEDI", "s"), row("GIOVEDI", "o"),
                row("VENERDI", "e"), row("SABATO", "so"));
        modprevisioni.buildForecastList(ba, nav, l, 360);
        // Each row's value is G and its segment index, spacers are "" and -1 marks an ad. The list
        // opens and closes with a spacer, puts one after each row, and adds an ad after the
        // spacers that follow rows 1 and 5.
        assertEquals(Arrays.asList("", "G0", "", "G1", "", -1, "G2", "", "G3", "", "G4", "", "G5", "", -1, ""), l._values);
        // Rows are 90 high and the titled one 160; spacers between rows are 1 high, the leading
        // and trailing spacers 90, and ads 260.
        assertArrayEquals(new int[] {90, 90, 1, 160, 1, 260, 90, 1, 90, 1, 90, 1, 90, 1, 260, 90}, heights(l));
        ViewGroup g1 = item(l, 3);
        // The second number is shown before the first, then the percentages, the wind text and the
        // decoded title.
        assertEquals(Arrays.asList("MARTEDI", "20", "10", "5%", "70%", "Vento ne", "Allerta meteo"), texts(g1));
        // the icons come from the assets through the bitmap manager: the day's icon and wind_<[6]>.png
        assertNotNull(((ImageView) g1.getChildAt(0)).getDrawable());
        // Child 10 is the wind icon, wind_ne.png for this row.
        assertNotNull(((ImageView) g1.getChildAt(10)).getDrawable());
        assertEquals(148, ((BALayout.LayoutParams) g1.getChildAt(0).getLayoutParams()).left);
        // a second build starts over (a row of twelve fields has no title), and a row with fewer than eight fields throws
        modprevisioni.buildForecastList(ba, row("LUNEDI", "n") + ";a;b;c;d", l, 360);
        // A single row gives the leading spacer, G0, its spacer and the trailing spacer, with no
        // ad.
        assertEquals(Arrays.asList("", "G0", "", ""), l._values);
        assertEquals(90, heights(l)[1]);
        try {
            // Seven fields throw, as index 7 is read.
            modprevisioni.buildForecastList(ba, "LUNEDI;10;20;sereno.png;5%;70%;n", l, 360);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void fillForecastRowsReturnsSegmentZeroAndSkipsNpRows() throws Exception {
        BA ba = host();
        clcustomlistview l = list(ba);
        // The first segment is a header, not a row; the middle row's icon is np.
        String nav = String.join(":", "Bari;oggi", row("14.00", "n"), row("17.00", "s").replace("sereno.png", "np"), row("20.00", "e"));
        assertEquals("Bari;oggi", modprevisioni.fillForecastRows(ba, nav, l, 360));
        // The np row is skipped but the others keep their segment numbers, so the rows are G1 and
        // G3, each followed by a 1 high spacer, with no ad or outer spacer.
        assertEquals(Arrays.asList("G1", "", "G3", ""), l._values);
        assertArrayEquals(new int[] {90, 1, 90, 1}, heights(l));
        // compact rows: '.' of the time label shows as ':', one large temperature (field [2])
        assertEquals(Arrays.asList("14:00", "20", "5%", "70%", "Vento n"), texts(item(l, 0)));
    }

    @Test
    public void buildCurrentViewShowsHeaderAdCurrentPanelSlotsAndTheAfternoonNote() throws Exception {
        BA ba = host();
        PanelWrapper parent = new PanelWrapper();
        parent.Initialize(ba, "");
        // The parent is 360 by 800 on the root, matching the width and height passed to
        // buildCurrentView.
        ba.vg.addView((View) parent.getObject(), new BALayout.LayoutParams(0, 0, 360, 800));
        PanelWrapper notesPanel = new PanelWrapper();
        notesPanel.Initialize(ba, "");
        clhorizontalnotesview2 notes = new clhorizontalnotesview2();
        notes._initialize(ba, null, null, notesPanel, "notes", 0, 0, 360, 300, 10, 0, 0);
        String nav = String.join(":", "0;sereno.png;Sereno;21°", row("NOTTE", "n"), row("MATTINA", "s"),
                row("POMERIGGIO", "e") + ";Pomeriggio soleggiato", row("SERA", "o"));
        modprevisioni.buildCurrentView(ba, null, "list", nav, parent, 360, 800, notes);
        ViewGroup p = (ViewGroup) parent.getObject();
        assertEquals(1, p.getChildCount());
        BALayout.LayoutParams lp = (BALayout.LayoutParams) p.getChildAt(0).getLayoutParams();
        assertArrayEquals(new int[] {0, 85, 360, 680}, new int[] {lp.left, lp.top, lp.width, lp.height});
        ViewGroup sv = (ViewGroup) ((ViewGroup) p.getChildAt(0)).getChildAt(0);
        ViewGroup rows = (ViewGroup) sv.getChildAt(0);
        assertEquals(11, rows.getChildCount());
        int[] h = new int[11];
        for (int i = 0; i < 11; i++) h[i] = rows.getChildAt(i).getLayoutParams().height;
        // Eleven rows: the notes panel 300, a 60 high row, the current panel 285, then the four
        // slots, each 90 high with a 1 high divider.
        assertArrayEquals(new int[] {300, 60, 285, 90, 1, 90, 1, 90, 1, 90, 1}, h);
        // The notes view's own panel is moved into the first row.
        assertSame(notesPanel.getObject(), ((ViewGroup) rows.getChildAt(0)).getChildAt(0));
        ViewGroup current = (ViewGroup) ((ViewGroup) rows.getChildAt(2)).getChildAt(0);
        assertTrue(texts(current).containsAll(Arrays.asList("SITUAZIONE ATTUALE", "Sereno", "21°", "Pomeriggio soleggiato")));
        // a later call drops the old list; with no afternoon note it shows none
        modprevisioni.buildCurrentView(ba, null, "list", nav.replace(";Pomeriggio soleggiato", ""), parent, 360, 800, notes);
        assertEquals(1, p.getChildCount());
        // noteText, a static field, is reset when the afternoon slot has no note.
        assertEquals("", modprevisioni.noteText);
    }

    @Test
    public void renderTextBitmapGivesTheMutable90x60DipBitmapItDrawsOn() throws Exception {
        BA ba = host();
        // With density 1 the 90 by 60 dip bitmap is 90 by 60 pixels, and it is mutable so text can
        // be drawn on it.
        Bitmap b = (Bitmap) modprevisioni.renderTextBitmap(ba, "23°").getObject();
        assertEquals(90, b.getWidth());
        assertEquals(60, b.getHeight());
        assertTrue(b.isMutable());
    }

    @Test
    public void buildMenuPanelAddsThreeMenuRowsAndTheAdStrip() throws Exception {
        BA ba = host();
        PanelWrapper parent = new PanelWrapper();
        parent.Initialize(ba, "");
        modprevisioni.buildMenuPanel(ba, null, "", parent, 360, 800);
        ViewGroup p = (ViewGroup) parent.getObject();
        // Three rows and the ad strip, 80 apart from 160 down; the rows are 358 wide and the strip
        // is 120 high.
        assertEquals(4, p.getChildCount());
        int[] tops = new int[4];
        for (int i = 0; i < 4; i++) tops[i] = ((BALayout.LayoutParams) p.getChildAt(i).getLayoutParams()).top;
        assertArrayEquals(new int[] {160, 240, 320, 400}, tops);
        assertEquals(358, p.getChildAt(0).getLayoutParams().width);
        assertEquals(Arrays.asList("Web Cam Puglia e Basilicata"), texts((ViewGroup) p.getChildAt(0)));
        assertEquals(Arrays.asList("Impostazioni generali"), texts((ViewGroup) p.getChildAt(2)));
        assertNotNull(((ImageView) ((ViewGroup) p.getChildAt(1)).getChildAt(1)).getDrawable());
        assertEquals(120, p.getChildAt(3).getLayoutParams().height);
        // the settings row's icon and arrow raise their own events, not the NowCasting row's
        host h = Robolectric.buildActivity(host.class).setup().get();
        modprevisioni.buildMenuPanel(h.activityBA, null, "", h._root, 360, 800);
        ViewGroup settings = (ViewGroup) ((ViewGroup) h._root.getObject()).getChildAt(2);
        settings.getChildAt(1).performClick();
        settings.getChildAt(2).performClick();
        assertEquals("[IVImp_Click, IVFr3_Click]", host.events.toString());
    }

    @Test
    public void configureWebViewTurnsOnSettingsAndAddsTheB4AInterface() throws Exception {
        BA ba = host();
        WebViewWrapper wv = new WebViewWrapper();
        wv.Initialize(ba, "");
        modprevisioni.configureWebView(ba, wv);
        WebView w = (WebView) wv.getObject();
        assertTrue(w.getSettings().getJavaScriptEnabled());
        assertTrue(w.getSettings().getDomStorageEnabled());
        assertTrue(w.getSettings().getJavaScriptCanOpenWindowsAutomatically());
        assertTrue(w.getSettings().getUserAgentString().contains("Safari/530.17"));
        // An object is registered for page scripts under the name B4A, and a chrome client is set.
        assertNotNull(shadowOf(w).getJavascriptInterface("B4A"));
        assertNotNull(shadowOf(w).getWebChromeClient());
    }

    @Test
    public void setTransitionAppliesTheNamedAnimationsAndFailsOnAnUnknownName() throws Exception {
        BA ba = host();
        // Animation names are looked up as fields of R.anim, so an unknown name such as zoom_in
        // surfaces as the reflection NoSuchFieldException.
        modprevisioni.setTransition(ba, "slide_in_right", "slide_out_left");
        assertEquals(R.anim.slide_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        try {
            modprevisioni.setTransition(ba, "zoom_in", "slide_out_left");
            fail();
        } catch (NoSuchFieldException expected) {
        }
    }

    @Test
    public void setTransitionWithMainsActivityBASetsMainsTransition() throws Exception {
        main m = MainTest.startMain();
        // With main's own BA the transition is set on main itself.
        modprevisioni.setTransition(m.activityBA, "slide_in_right", "slide_out_left");
        assertEquals(R.anim.slide_in_right, shadowOf(m).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left, shadowOf(m).getPendingTransitionExitAnimationResourceId());
    }
}
