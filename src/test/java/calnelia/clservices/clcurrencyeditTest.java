/*
 * Drives a currency field placed on the activity through focus, typed keys, Enter and blur, and
 * checks its text, its values and the events host records. Focus strips the euro prefix for
 * editing. Leaving the field puts the prefix back with thousands dots and two decimals.
 */
package calnelia.clservices;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;

import michele.conenna.meteoapp.host;

public class clcurrencyeditTest extends HostTestBase {
    /** Types the keys as the keyboard would; the field's filter takes only digits and the comma. */
    static void type(EditText et, int... keys) {
        for (int k : keys) {
            et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, k));
            et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, k));
        }
    }

    @Test
    public void typedAmountIsParsedAndFormattedAndEnterAndBlurReachTheActivity() throws Exception {
        clcurrencyedit ce = new clcurrencyedit();
        ce._initialize(host.activityBA);
        ce._addinactivity(host._activity, "ed", 10, 20, 300, 60);
        EditText et = ce._txcurrency.getObject();
        assertSame(root(), et.getParent());
        assertArrayEquals(new int[]{10, 20, 300, 60}, bounds(et));
        // Before focus the field already shows the formatted zero amount with its prefix.
        assertEquals("€ 0,00", et.getText().toString());
        et.requestFocus();
        // Focus drops the "€ " prefix, so only the number is edited.
        assertEquals("0,00", et.getText().toString());
        assertTrue(ce._getfocused());
        et.setSelection(et.length());
        // Four deletes clear "0,00". The letter and the period are dropped by the filter, leaving
        // "1234,5".
        type(et, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL,
                KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_5);
        assertEquals("1234,5", et.getText().toString());
        assertEquals(1234.5, ce._getvalue(), 0);
        ce._resetfocus();
        assertFalse(ce._getfocused());
        // Leaving formats with a dot every three digits and two decimals: 1234,5 becomes 1.234,50.
        assertEquals("€ 1.234,50", et.getText().toString());
        assertEquals("€ 1.234,50", ce._getstringvalue());
        // _resetfocus raised Enter first and Blur after it.
        assertEquals("[ed_Enter, ed_Blur]", host.events.toString());
        // Enter reformats; it raises Blur only when enabled
        et.setText("7,5");
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("€ 7,50", ce._getstringvalue());
        // Still two events: Enter added neither Enter nor Blur while the flag was off.
        assertEquals(2, host.events.size());
        // The flag is a string, set to "true" to turn it on.
        ce._enableblurtoenterpressed = "true";
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("[ed_Enter, ed_Blur, ed_Blur]", host.events.toString());
        // A million shows the grouping repeated across several groups.
        ce._setvalue(1000000);
        assertEquals("€ 1.000.000,00", et.getText().toString());
    }
}
