/*
 * Calls utility's static subs directly on a BA built over a plain Robolectric activity and checks
 * what they return or start. The areas covered are AES and scrambling, number and date formatting,
 * the typed Map and last-message getters, distance, colours, ids, passwords and wind sectors,
 * screen percentage tables, byte files, view styling helpers, and intents. Each test builds its
 * own host first, and that also creates the starter so its process globals exist. Failures are
 * checked either by the exception type a sub lets through or by the default value it returns.
 */
package michele.conenna.meteoapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** utility's subs as the app calls them, on an activity's BA (density 1). */
public class UtilityTest extends AppTestBase {
    private BA host() {
        // The starter is created first. A bare activity then gets a BALayout as its content view,
        // and both are wrapped in a BA named after the app's package and main class, so subs that
        // need a context or a parent view group have one.
        Robolectric.buildService(starter.class).create();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout root = new BALayout(a);
        a.setContentView(root);
        return new BA(a, root, null, "michele.conenna.meteoapp", "michele.conenna.meteoapp.main");
    }

    @Test
    public void aesWithAGivenKeyAndIvRoundTripsAndTheBlankDefaultKeyThrows() throws Exception {
        BA ba = host();
        // With an explicit 16-character key and IV, the result does not decode straight back to
        // the plain text. Decrypting with the same pair restores it, accented letter included.
        String enc = utility._encryptaes(ba, "Meteo Puglia è", "0123456789abcdef", "fedcba9876543210");
        assertNotEquals("Meteo Puglia è", utility._decodebase64string(ba, enc));
        assertEquals("Meteo Puglia è", utility._decryptaes(ba, enc, "0123456789abcdef", "fedcba9876543210"));
        // the default key and IV are hidden strings, blank here: the code's own result is a failure
        for (int i = 0; i < 2; i++)
            try {
                // fail() runs only when the call returns normally. The catch takes only
                // IllegalArgumentException, so any other error still fails the test.
                if (i == 0) utility._scrambleandencrypt(ba, "x");
                else utility._decryptandunscramble(ba, enc);
                fail();
            } catch (IllegalArgumentException expected) {
            }
    }

    @Test
    public void scrambleGivesFiveDigitsACharacterAndUnscrambleGivesTheTextBack() throws Exception {
        BA ba = host();
        // Eight characters give 40 digits, five per character. The asserts pin the code of B (066)
        // and of a (097) at their offsets.
        String s = utility._scramble(ba, "Bari 70!");
        assertTrue(s.matches("[0-9]{40}"));
        assertEquals("066", s.substring(2, 5));
        assertEquals("097", s.substring(5, 8));
        assertEquals("Bari 70!", utility._unscramble(ba, s));
        // scramblebase64 wraps the scrambled digits in base64, so decoding its result first gives
        // input that unscramble accepts.
        assertEquals("Bari 70!", utility._unscramble(ba, utility._decodebase64string(ba, utility._scramblebase64(ba, "Bari 70!"))));
        assertEquals("ciao", utility._decodebase64string(ba, "Y2lhbw=="));
        try {
            // Seven digits are not a whole number of five-digit groups, so unscramble throws
            // StringIndexOutOfBoundsException.
            utility._unscramble(ba, s.substring(0, 7));
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void numbersDatesAndTimestampsAreFormattedAndAShortStampGivesTheFallback() throws Exception {
        BA ba = host();
        // Here 0.46 gives 0.5 and 12.6 gives 13. numberwithcomma uses a comma as the decimal mark,
        // while formatdecimals groups thousands with commas and keeps the given number of
        // decimals.
        assertEquals("0.5", utility._formatvalue(ba, 0.46));
        assertEquals("13", utility._formatvalue(ba, 12.6));
        assertEquals("2,5", utility._numberwithcomma(ba, 2.5));
        assertEquals("1,234.50", utility._formatdecimals(ba, 1234.5, 2));
        // Stamps are read as yyyyMMddHHmm, or yyyyMMdd for the ISO form, so 202405150930 becomes
        // 15-05-2024 09:30.
        assertEquals("15-05-2024 09:30", utility._formatdatetime(ba, "202405150930"));
        assertEquals("15-05-2024", utility._formatdateonly(ba, "202405150930"));
        assertEquals("2024-05-15", utility._formatisodate(ba, "20240515"));
        assertEquals("09:30", utility._formattime(ba, "202405150930"));
        // too short a stamp: the caught error gives "" (date), "--:--" (time)
        assertEquals("", utility._formatdateonly(ba, "2024051"));
        assertEquals("", utility._formatdatetime(ba, "20240515"));
        assertEquals("", utility._formatisodate(ba, "2024"));
        assertEquals("--:--", utility._formattime(ba, "2024051509"));
        // the date pattern is a hidden string, blank here: an empty date, and the short form fails
        DateTime.setDateFormat("yyyy");
        assertEquals("", utility._formatdate(ba, 0));
        // formatdate leaves the global date format as it found it.
        assertEquals("yyyy", DateTime.getDateFormat());
        try {
            utility._formatnowshort(ba);
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void mapGettersConvertAndGiveTheDefaultOnAMissingKeyOrABadValue() throws Exception {
        BA ba = host();
        // Values are stored as strings, so the getters parse them. A failed parse gives the
        // default while BA.lastException keeps the error, and both " True" (with a leading space)
        // and "1" read as true.
        Map m = new Map();
        m.Initialize();
        m.Put("n", "42");
        m.Put("d", "2.5");
        m.Put("t", " True");
        m.Put("one", "1");
        m.Put("bad", "abc");
        assertEquals(42, utility._getmapint(ba, m, "n"));
        assertEquals(0, utility._getmapint(ba, m, "missing"));
        assertEquals(0, utility._getmapint(ba, m, "bad"));
        assertTrue(BA.lastException instanceof NumberFormatException);
        assertEquals(2.5, utility._getmapdouble(ba, m, "d"), 0);
        assertEquals(0, utility._getmapdouble(ba, m, "missing"), 0);
        assertEquals(42L, utility._getmaplong(ba, m, "n"));
        assertEquals(0L, utility._getmaplong(ba, m, "bad"));
        assertTrue(utility._getmapboolean(ba, m, "t"));
        assertTrue(utility._getmapboolean(ba, m, "one"));
        assertFalse(utility._getmapboolean(ba, m, "bad"));
        assertFalse(utility._getmapboolean(ba, m, "missing"));
        // getmapstring returns the raw value, and an empty string for a missing key.
        assertEquals("abc", utility._getmapstring(ba, m, "bad"));
        assertEquals("", utility._getmapstring(ba, m, "missing"));
    }

    @Test
    public void distanceColoursIdsPasswordsAndWindSectorsAtTheirBoundaries() throws Exception {
        BA ba = host();
        // Bari - Matera
        assertEquals(55.6, utility._distancekm(ba, 41.1171, 16.8719, 40.6664, 16.6043), 1);
        assertEquals(0, utility._distancekm(ba, 40.5, 16.5, 40.5, 16.5), 0.001);
        // getargb splits 0x80FF1020 into alpha, red, green and blue: 0x80=128, 0xFF=255, 0x10=16,
        // 0x20=32.
        assertArrayEquals(new int[] {128, 255, 16, 32}, utility._getargb(ba, 0x80FF1020));
        // Each call gives 32 lowercase hex digits with no dashes, and two calls differ.
        String id = utility._newuuid(ba);
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertNotEquals(id, utility._newuuid(ba));
        // countmatches counts regex matches, so a1b22 gives three digits.
        assertEquals(3, utility._countmatches(ba, "a1b22", "[0-9]"));
        // the letter classes are hidden strings, blank here: length and digits still count
        assertTrue(utility._isstrongpassword(ba, "meteoap1"));
        assertFalse(utility._isstrongpassword(ba, "meteoapp"));
        assertFalse(utility._isstrongpassword(ba, "meteo1"));
        // sectors are [from, to): North is >= 348 or < 12; mode 0 names are hidden strings (blank)
        assertEquals("Nord", utility._winddirection(ba, 0, 1));
        assertEquals("Nord", utility._winddirection(ba, 11.9, 1));
        assertEquals("Nord, Nordest", utility._winddirection(ba, 12, 1));
        assertEquals("Nord, Nordest", utility._winddirection(ba, 347.9, 1));
        assertEquals("Nord", utility._winddirection(ba, 348, 1));
        assertEquals("Nord", utility._winddirection(ba, 359.9, 1));
        assertEquals("", utility._winddirection(ba, 200, 0));
    }

    @Test
    public void initPercentagesFillsTheStepsAndFlagsSmallAndTallScreens() throws Exception {
        BA ba = host();
        // For 320 by 470, index n holds n percent of each side: 50 percent of 320 is 160, and 100
        // percent of 470 is 470. This size counts as a small screen.
        utility._initpercentages(ba, 320, 470);
        assertEquals(160, utility._percentwidth[50]);
        assertEquals(470, utility._percentheight[100]);
        assertTrue(utility._smallscreen);
        assertFalse(utility._tallscreen);
        RuntimeEnvironment.setQualifiers("w375dp-h812dp");
        // For 375 by 812 the screen is tall but not the 926 one, and the qualifiers are changed to
        // match before the call.
        utility._initpercentages(ba, 375, 812);
        assertTrue(utility._tallscreen);
        assertFalse(utility._screen926);
        // tall screens: the height in 110ths
        assertEquals(738, utility._percentheight[100]);
        assertEquals(375, utility._percentwidth[100]);
    }

    @Test
    public void writeBytesAndReadBytesRoundTripAndAMissingFileThrows() throws Exception {
        BA ba = host();
        String dir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
        // The bytes, including a zero, round-trip through the internal directory. A missing file
        // surfaces as FileNotFoundException rather than as an empty array.
        utility._writebytes(ba, dir, "dati.bin", new byte[] {1, 2, 0, 3});
        assertArrayEquals(new byte[] {1, 2, 0, 3}, utility._readbytes(ba, dir, "dati.bin"));
        try {
            utility._readbytes(ba, dir, "nessuno.bin");
            fail();
        } catch (java.io.FileNotFoundException expected) {
        }
    }

    @Test
    public void labelButtonAndEditTextHelpersSetFontSizeAlignmentAndStyle() throws Exception {
        BA ba = host();
        LabelWrapper l = new LabelWrapper();
        l.Initialize(ba, "");
        // The typeface comes from the named asset file, and the size reads back through
        // getTextSize as 14.
        utility._labelfont(ba, l, "Dosis-Medium.ttf", 14);
        assertNotNull(l.getTypeface());
        assertEquals(14f, l.getTextSize(), 0);
        // labelawesome puts the given glyph in as the label's text.
        utility._labelawesome(ba, l, "\uf0c2", 20);
        assertEquals("\uf0c2", l.getText());
        // Center alignment gives Gravity.CENTER, and right alignment keeps vertical centring and
        // adds RIGHT.
        utility._labelalign(ba, l, utility._center_align);
        assertEquals(Gravity.CENTER, ((TextView) l.getObject()).getGravity());
        utility._labelalign(ba, l, utility._right_align);
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, ((TextView) l.getObject()).getGravity());
        l.setText("Bari");
        // The width is measured from the current text, so a longer text gives a larger width.
        int w = utility._getlabelwidth(ba, l);
        l.setText("Bari e Matera");
        assertTrue(utility._getlabelwidth(ba, l) > w);
        assertTrue(utility._getlabelheight(ba, l) > 4);
        ButtonWrapper b = new ButtonWrapper();
        b.Initialize(ba, "");
        utility._buttonfont(ba, b, "Dosis-Bold.ttf", 16);
        assertEquals(16f, b.getTextSize(), 0);
        EditTextWrapper e = new EditTextWrapper();
        // edittextstyle initializes the uninitialized wrapper itself. It sets the hint, the font
        // size, a single line and the text colour, and gives the view a GradientDrawable
        // background.
        utility._edittextstyle(ba, e, "txt", "Cerca", "Dosis-Medium.ttf", 12, 0xFFFFFFFF, 5, 1, 0xFF000000);
        EditText et = (EditText) e.getObject();
        assertEquals("Cerca", et.getHint().toString());
        assertEquals(0xFF000000, et.getCurrentTextColor());
        assertEquals(1, et.getMaxLines());
        assertTrue(et.getBackground() instanceof GradientDrawable);
        assertEquals(12f, et.getTextSize(), 0);
    }

    @Test
    public void capturePanelFailsOnTheHiddenFieldName() throws Exception {
        BA ba = host();
        PanelWrapper p = new PanelWrapper();
        p.Initialize(ba, "");
        // The panel is added to the host's view group as 100 by 50, so it has a size before
        // capturepanel is called.
        ba.vg.addView(p.getObject(), new BALayout.LayoutParams(0, 0, 100, 50));
        ImageViewWrapper iv = new ImageViewWrapper();
        iv.Initialize(ba, "");
        // the activity field it reads is a hidden string, blank here
        try {
            utility._capturepanel(ba, p, iv);
            fail();
        } catch (NoSuchFieldException expected) {
        }
    }

    @Test
    public void intentsReachAndroidAsViewMarketAndSendIntents() throws Exception {
        BA ba = host();
        // openurl and openbrowser both start ACTION_VIEW activities carrying the URL. Each started
        // intent is taken from the application's queue in turn.
        assertTrue(utility._openurl(ba, "https://www.weather-news.example/a"));
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://www.weather-news.example/a", i.getDataString());
        assertTrue(utility._openbrowser(ba, "https://www.weather.example/"));
        assertEquals("https://www.weather.example/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // an installed app (this one) is launched; one that is not installed opens its store page
        assertTrue(utility._openappbypackage(ba, "michele.conenna.meteoapp"));
        assertEquals(main.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(utility._openapp(ba, "it.example.radar", "", ""));
        assertEquals("market://details?id=it.example.radar", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The ACTION_SEND intent carries the address as a one-element array and the subject. The
        // HTML body arrives as text whose visible content, once trimmed, is Testo.
        assertTrue(utility._sendemail(ba, "info@meteo.example", "Oggetto", "<b>Testo</b>"));
        i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertArrayEquals(new String[] {"info@meteo.example"}, i.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Oggetto", i.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Testo", i.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
    }

    @Test
    public void lastMessageGettersReadItsDataOrGiveDefaultsBeforeOne() throws Exception {
        BA ba = host();
        // Before any message is set, the getters give an empty string, 0 and false.
        assertEquals("", utility._getmessagestring(ba, "title"));
        assertEquals(0, utility._getmessageint(ba, "id"));
        assertFalse(utility._getmessageboolean(ba, "alert"));
        Map data = new Map();
        data.Initialize();
        data.Put("title", "Allerta");
        data.Put("id", "7");
        data.Put("temp", "21.5");
        data.Put("alert", "true");
        // Once a Map is set as the last message, the getters parse its string values, and a value
        // that is not a boolean, such as Allerta, reads as false.
        utility._lastmessage.setObject(data.getObject());
        assertEquals("Allerta", utility._getmessagestring(ba, "title"));
        assertEquals(7, utility._getmessageint(ba, "id"));
        assertEquals(21.5, utility._getmessagedouble(ba, "temp"), 0);
        assertTrue(utility._getmessageboolean(ba, "alert"));
        assertFalse(utility._getmessageboolean(ba, "title"));
    }
}
