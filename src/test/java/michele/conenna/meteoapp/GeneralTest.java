package michele.conenna.meteoapp;

import static org.junit.Assert.*;

import android.graphics.Color;

import anywheresoftware.b4a.BA;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

/** general's subs on the starter's BA, after the process globals. */
public class GeneralTest extends AppTestBase {
    @Test
    public void initializeSetsTheColoursAndTheLocalizationOfTheDeviceLanguage() throws Exception {
        Robolectric.buildService(starter.class).create();
        general._initialize(starter.processBA, false);
        assertEquals(Color.rgb(52, 58, 64), general._colorbgdark);
        assertEquals(Color.rgb(220, 220, 170), general._coloraccent);
        assertEquals(Color.rgb(225, 225, 255), general._colorlight);
        // an en_US device: the culture is "en" and its translations are loaded (loc_en*.txt, if any)
        assertEquals("en", general._localization._getculturecode());
        assertTrue(general._localization._dictionary.IsInitialized());
        assertTrue(general._getloadinghtml(starter.processBA).contains("<img src='file:///android_asset/loading.gif'"));
        // the font face is a hidden string, blank here
        assertTrue(general._getloadinghtml(starter.processBA).contains("<font face='' size='3'>"));
        assertTrue(general._readassetstring(starter.processBA, "loading.gif").startsWith("GIF8"));
        assertEquals("", general._readassetstring(starter.processBA, "nessuno.txt"));
    }

    @Test
    public void debugInitializeLoadsNoTranslationsSoDefaultsAreKept() throws Exception {
        Robolectric.buildService(starter.class).create();
        general._initialize(starter.processBA, true);
        assertFalse(general._localization._dictionary.IsInitialized());
        assertEquals("Meteo\r\noggi", general._localization._translate("oggi", "Meteo<br>oggi"));
    }

    @Test
    public void dataFilesUseTheHiddenBlankNameSoTheyActOnDirInternalItself() throws Exception {
        Robolectric.buildService(starter.class).create();
        BA ba = starter.processBA;
        File dir = new File(general._dirinternal);
        // an empty DirInternal: deletedata removes the folder, write_dati puts the map file in its place
        assertEquals(0, dir.list().length);
        general._deletedata(ba);
        assertFalse(dir.exists());
        general._write_dati(ba);
        assertTrue(dir.isFile());
        general._read_dati(ba);
        // a DirInternal holding the app's files stays; writing fails (caught), reading throws
        general._deletedata(ba);
        dir.mkdirs();
        new File(dir, "CurrentID.txt").createNewFile();
        general._deletedata(ba);
        assertTrue(dir.isDirectory());
        general._write_dati(ba);
        assertTrue(BA.lastException instanceof java.io.FileNotFoundException);
        try {
            general._read_dati(ba);
            fail();
        } catch (java.io.FileNotFoundException expected) {
        }
    }
}
