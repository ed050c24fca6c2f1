/*
 * Shows a message box with HTML text, a warning icon and two buttons, centred on the root. It
 * checks that the box keeps its size when put back on screen, and that a button click raises Click
 * with the button's text and closes the box.
 */
package calnelia.clservices;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;

import michele.conenna.meteoapp.host;

public class clmsgboxTest extends HostTestBase {
    @Test
    public void showsTextIconAndButtonsCentredAndAButtonRaisesClickWithItsText() throws Exception {
        clmsgbox mb = new clmsgbox();
        mb._initialize(host.activityBA, "host", host._root, "msg", "Allerta <b>meteo</b>", new String[]{"Si", "No"});
        mb._seticon(mb._icon_warning);
        mb._show();
        // 75% of 320 by 30% of 470 plus 64 for the icon, centred on the 320x470 screen
        ViewGroup box = mb._mpanelpad.getObject(), inner = (ViewGroup) box.getChildAt(0);
        // 240 is 75% of 320, and 205 is 141 + 64. Left 40 = (320 - 240) / 2, and top 132 comes
        // from 132.5 = (470 - 205) / 2.
        assertArrayEquals(new int[]{40, 132, 240, 205}, bounds(box));
        WebView wv = (WebView) inner.getChildAt(0);
        // The message takes the full width and 145 of the 205 height, leaving the rest below for
        // the buttons.
        assertArrayEquals(new int[]{0, 0, 240, 145}, params(wv));
        String html = shadowOf(wv).getLastLoadDataWithBaseURL().data;
        // The icon is referenced in the loaded HTML by its asset path.
        assertTrue(html, html.contains("Allerta <b>meteo</b>") && html.contains("file:///android_asset/clmsgbox_warning.png"));
        Button no = (Button) inner.getChildAt(2);
        assertEquals("No", no.getText().toString());
        assertArrayEquals(new int[]{135, 150, 90, 45}, bounds(no));
        // put back on screen after it was taken off, the box keeps the icon's height
        ((ViewGroup) box.getParent()).removeView(box);
        mb._readdview();
        assertArrayEquals(new int[]{40, 132, 240, 205}, bounds(box));
        no.performClick();
        assertEquals("[msg_Click No]", host.events.toString());
        // A button click takes the box off its parent.
        assertNull(box.getParent());
    }
}
