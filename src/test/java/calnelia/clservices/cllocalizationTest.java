/*
 * Loads cllocalization and checks key lookup. Known keys give the language file's text, a line
 * break written as HTML becomes CRLF or stays <br>, and an unknown key gives an empty string.
 */
package calnelia.clservices;

import static org.junit.Assert.*;

import org.junit.Test;

public class cllocalizationTest extends HostTestBase {
    @Test
    public void readsTheDeviceLanguageFileAndTranslatesItsKeys() throws Exception {
        cllocalization loc = new cllocalization();
        // An empty code takes the device language, here en.
        loc._initialize(host.activityBA, "", false);
        assertEquals("en", loc._getculturecode());
        assertEquals("Today", loc._translate("oggi", "Oggi"));
        assertEquals("Hello, welcome\r\nto MeteoApp", loc._translate("saluto", "Ciao"));
        assertEquals("Hello, welcome<br>to MeteoApp", loc._translatehtml("saluto", "Ciao"));
        assertEquals("", loc._translate("mancante", "Mancante"));
        // Italian is the base language, and a disabled file leaves the defaults too
        loc._initialize(host.activityBA, "it", false);
        assertEquals("Oggi\r\ne domani", loc._translate("oggi", "Oggi<br>e domani"));
        // With the last argument true, the en file is not used even though en is asked for.
        loc._initialize(host.activityBA, "en", true);
        assertEquals("Oggi", loc._translate("oggi", "Oggi"));
    }
}
