/*
 * Runs each of the four widget designer scripts on a label and a panel placed on a plain activity.
 * On a 640 by 960 dip screen, each script must scale the label's position, size and text size by
 * 1.3. The panel's match-parent width and wrap-content height must stay as they are.
 */
package michele.conenna.meteoapp;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import michele.conenna.meteoapp.designerscripts.*;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The widgets' designer scripts scale their views by their rate 0.3 through LayoutBuilder. */
public class DesignerScriptsTest extends AppTestBase {
    @Test
    @Config(qualifiers = "w640dp-h960dp-mdpi")
    public void eachScriptScalesItsViewsByItsRateOnAScreenTwiceTheStandardOne() throws Exception {
        // (640 + 960) / (320 + 480) = 2, so the factor is 1 + 0.3 * (2 - 1) = 1.3
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout root = new BALayout(a);
        a.setContentView(root);
        // A BA on a plain activity with a BALayout root gives the wrappers a context without
        // starting the app's own activities.
        BA ba = new BA(a, root, null, "michele.conenna.meteoapp", "michele.conenna.meteoapp.main");
        for (int s = 0; s < 4; s++) {
            LabelWrapper label = new LabelWrapper();
            label.Initialize(ba, "");
            label.setTextSize(10);
            // The label starts at 10, 20, 100 by 50 with text size 10, so scaled by 1.3 it must
            // end at 13, 26, 130 by 65 with text size 13.
            root.addView(label.getObject(), new BALayout.LayoutParams(10, 20, 100, 50));
            PanelWrapper panel = new PanelWrapper();
            panel.Initialize(ba, "");
            root.addView(panel.getObject(), new BALayout.LayoutParams(0, 40, -1, -2));
            // The views go in under the names lbltemp and pnwidget, the names the scripts move.
            LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
            views.put("lbltemp", new LayoutBuilder.ViewWrapperAndAnchor(label));
            views.put("pnwidget", new LayoutBuilder.ViewWrapperAndAnchor(panel));
            // Each pass builds fresh views and runs one script with the same screen and scale 1,
            // so all four scripts must give the same result.
            if (s == 0) LS_widget.LS_general(views, 640, 960, 1f);
            if (s == 1) LS_widget2.LS_general(views, 640, 960, 1f);
            if (s == 2) LS_widget4x2.LS_general(views, 640, 960, 1f);
            if (s == 3) LS_widget4x3.LS_general(views, 640, 960, 1f);
            BALayout.LayoutParams l = (BALayout.LayoutParams) label.getObject().getLayoutParams();
            assertArrayEquals(new int[] {13, 26, 130, 65}, new int[] {l.left, l.top, l.width, l.height});
            assertEquals(13f, ((TextView) label.getObject()).getTextSize(), 0.01f);
            // MATCH_PARENT and WRAP_CONTENT stay as they are
            BALayout.LayoutParams p = (BALayout.LayoutParams) panel.getObject().getLayoutParams();
            // Only the panel's top changes, 40 times 1.3 giving 52.
            assertArrayEquals(new int[] {0, 52, -1, -2}, new int[] {p.left, p.top, p.width, p.height});
        }
    }
}
