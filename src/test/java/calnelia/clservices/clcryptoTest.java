/*
 * Checks that each clcrypto encoding gives back its input. It covers the numeric form, two
 * reversals and the strong form, over plain text with symbols, an accented letter and a single
 * character.
 */
package calnelia.clservices;

import static org.junit.Assert.*;

import org.junit.Test;

public class clcryptoTest extends HostTestBase {
    @Test
    public void eachCryptFunctionsDecryptGivesBackTheInput() throws Exception {
        clcrypto c = new clcrypto();
        c._initialize(host.activityBA);
        for (String s : new String[]{"MeteoApp 2024!", "Città", "x"}) {
            String n = c._numcrypt(s);
            // The numeric form holds only digits, five for each input character, so "x" gives
            // exactly 5.
            assertTrue(n.matches("[0-9]{" + 5 * s.length() + "}"));
            assertEquals(s, c._numdecrypt(n));
            assertEquals(s, c._reverse(c._reverse(s)));
            String v = c._verystrongcrypt(s);
            assertEquals(s, c._verystrongdecrypt(v));
        }
    }
}
