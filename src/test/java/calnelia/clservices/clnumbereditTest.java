/*
 * Drives a number field inside a panel through focus, typing, blur and Enter. It shows two
 * decimals with a comma and no prefix. The string value is filled only when the field is formatted
 * on leaving.
 */
package calnelia.clservices;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;

import anywheresoftware.b4a.objects.PanelWrapper;
import michele.conenna.meteoapp.host;

public class clnumbereditTest extends HostTestBase {
    @Test
    public void typedNumberInAPanelIsParsedAndFormattedAndEnterAndBlurReachTheActivity() throws Exception {
        PanelWrapper pnl = new PanelWrapper();
        pnl.Initialize(host.activityBA, "");
        host._activity.AddView(pnl.getObject(), 100, 200, 500, 300);
        clnumberedit ne = new clnumberedit();
        ne._initialize(host.activityBA);
        ne._addinpanel(host._activity, pnl, "ed", 2, 10, 20, 300, 60);
        EditText et = ne._txnumber.getObject();
        assertSame(pnl.getObject(), et.getParent());
        assertArrayEquals(new int[]{10, 20, 300, 60}, bounds(et));
        // There is no prefix, so the text looks the same before and after focus.
        assertEquals("0,00", et.getText().toString());
        et.requestFocus();
        assertTrue(ne._getfocused());
        et.setText("");
        clcurrencyeditTest.type(et, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_MINUS,
                KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_5);
        // The minus key is filtered out, so only digits and the comma remain.
        assertEquals("12,5", et.getText().toString());
        assertEquals(12.5, ne._getvalue(), 0);
        // While still focused the string value is empty.
        assertEquals("", ne._getstringvalue());
        ne._resetfocus();
        assertEquals("12,50", et.getText().toString());
        assertEquals("12,50", ne._getstringvalue());
        assertEquals("[ed_Enter, ed_Blur]", host.events.toString());
        et.setText("3");
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("3,00", et.getText().toString());
        // Enter reformats "3" to "3,00" without raising a further event.
        assertEquals(2, host.events.size());
        ne._setvalue(0.125);
        // The halfway case rounds up: 0.125 gives 0,13.
        assertEquals("0,13", ne._getstringvalue());
    }
}
