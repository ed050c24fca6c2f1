/*
 * Renders a picture grid of two web addresses on the activity. Each row's web view loads its
 * address, in the order the items were added.
 */
package calnelia.clservices;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;

import anywheresoftware.b4a.keywords.Common;

public class clpicturegridTest extends HostTestBase {
    @Test
    public void renderShowsTheListOnTheActivityWithOnePictureARow() throws Exception {
        clpicturegrid pg = new clpicturegrid();
        pg._initialize(host.activityBA, host._activity, "pg", 20, 30, 600, 800);
        pg._setcolumns(2);
        pg._additem("https://www.weather-news.example/a.png", "a");
        pg._additem("https://www.weather-news.example/b.png", "b");
        pg._render();
        ViewGroup list = pg._clv._asview().getObject();
        assertSame(root(), list.getParent());
        assertArrayEquals(new int[]{20, 30, 600, 800}, bounds(list));
        assertEquals(2, pg._clv._getsize());
        // Rows are 300 high, half of the 600 list width, with two columns set.
        int row = 300;
        // The web view is 10 dip narrower than the row height.
        int element = row - Common.DipToCurrent(10);
        for (int i = 0; i < 2; i++) {
            ViewGroup holder = (ViewGroup) pg._clv._holders.get(i);
            assertArrayEquals(new int[]{0, i * row, 600, row}, bounds(holder));
            WebView wb = (WebView) ((ViewGroup) holder.getChildAt(0)).getChildAt(0);
            assertEquals(element, wb.getLayoutParams().width);
            // Each web view last loaded the address given to _additem for its row.
            assertEquals(i == 0 ? "https://www.weather-news.example/a.png" : "https://www.weather-news.example/b.png",
                    shadowOf(wb).getLastLoadedUrl());
        }
    }
}
