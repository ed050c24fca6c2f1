/*
 * Exercises the PIN pad. Key clicks fill digit slots. The fifth digit is checked against the given
 * PIN, raising Verified or NotVerified. A failure also clears the slots, shows the error label and
 * vibrates. CANC takes back the last digit, and the create mode accepts a new PIN once it is typed
 * twice.
 */
package calnelia.clservices;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;

import com.github.MaterialIconView;
import michele.conenna.meteoapp.host;

public class clpinTest extends HostTestBase {
    /**
     * Opens a pad on host's root at 320 by 470, checking against pincheck.
     */
    static clpin show(host host, String pincheck) throws Exception {
        clpin pin = new clpin();
        pin._initialize(host.activityBA, "host", host._root, "pin", 320, 470, 320, Color.DKGRAY, "PIN", 270, pincheck);
        return pin;
    }

    /**
     * Finds a key by its label, since each child of the keypad is a cell holding one Button.
     */
    static Button key(clpin pin, String text) throws Exception {
        ViewGroup keys = pin._mpanel.getObject();
        for (int i = 0; i < keys.getChildCount(); i++) {
            Button b = (Button) ((ViewGroup) keys.getChildAt(i)).getChildAt(0);
            if (b.getText().toString().equals(text))
                return b;
        }
        // No key shows that text.
        throw new AssertionError(text);
    }

    /** Taps the keys; C is the CANC key. */
    static void type(clpin pin, String keys) throws Exception {
        for (char c : keys.toCharArray())
            key(pin, c == 'C' ? "CANC" : String.valueOf(c)).performClick();
    }

    static String slots(clpin pin) {
        StringBuilder s = new StringBuilder();
        ViewGroup d = pin._mpaneldigits.getObject();
        for (int i = 0; i < d.getChildCount(); i++)
            s.append(((MaterialIconView) d.getChildAt(i)).getIcon().ordinal() == 243 ? '*' : '_');
        return s.toString();
    }

    @Test
    public void keypadTypesDeletesAndRaisesVerifiedOrNotVerifiedWithVibration() throws Exception {
        clpin pin = show(host, "12345");
        assertArrayEquals(new int[]{0, 0, 320, 470}, bounds(pin._mpanelcontrol.getObject()));
        // The keypad takes the 200 below top 270 of the 470 high control.
        assertArrayEquals(new int[]{0, 270, 320, 200}, bounds(pin._mpanel.getObject()));
        assertArrayEquals(new int[]{105, 50, 108, 50}, bounds((View) key(pin, "5").getParent()));
        type(pin, "12");
        assertEquals("**___", slots(pin));
        type(pin, "345");
        // The fifth digit completes 12345 and raises Verified.
        assertEquals("[pin_Verified]", host.events.toString());
        type(pin, "C");
        // After Verified the digits stay typed, so CANC takes back only the fifth.
        assertEquals("****_", slots(pin));
        type(pin, "9");
        // A new fifth digit makes 12349, which raises NotVerified, clears all slots and shows the
        // error label.
        assertEquals("[pin_Verified, pin_NotVerified]", host.events.toString());
        assertEquals("_____", slots(pin));
        assertEquals(View.VISIBLE, pin._lbpinerrato.getObject().getVisibility());
        Vibrator v = (Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE);
        // The failed check vibrated with the pattern 30, 150, and the vibrator is not left
        // running.
        assertArrayEquals(new long[]{30, 150}, shadowOf(v).getPattern());
        assertFalse(shadowOf(v).isVibrating());
    }

    @Test
    public void createModeTakesANewPinTypedTwice() throws Exception {
        clpin pin = new clpin();
        // _initialize2 takes no PIN to check against: the first five digits set it and the same
        // five again confirm it.
        pin._initialize2(host.activityBA, "host", host._root, "pin", 320, 470, 320, Color.DKGRAY, "PIN", 270);
        type(pin, "24680");
        type(pin, "24680");
        assertEquals("[pin_Verified]", host.events.toString());
    }

    @Test
    public void pinDeleteTakesBackTheLastTypedDigitAndSlideMenuReportsItsEnabledState() throws Exception {
        clpin pin = show(host, "12345");
        // The 9 typed third is taken back by C, so the digits checked are 12345.
        type(pin, "129C345");
        assertEquals("[pin_Verified]", host.events.toString());

        // The slide menu's enabled state reads back as set, both ways.
        clslidemenu sm = new clslidemenu();
        sm._initialize(host.activityBA, "host", host._root, "sm", 320, 470, 200, Color.BLUE, "Menu", 50, "tab_menu.png");
        sm._setenabled(false);
        assertFalse(sm._getenabled());
        sm._setenabled(true);
        assertTrue(sm._getenabled());
    }
}
