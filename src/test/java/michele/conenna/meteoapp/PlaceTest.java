/*
 * Covers three ways of choosing a place: picking a search suggestion, a GPS fix handled while main
 * is resumed, and direct use of cldb on the local places database. The first two go through main
 * and the starter while the feed server answers. They are checked through the files the app writes
 * (CurrentID.txt, CurrentCity.txt and the two buffers) and the texts shown on its pages. The third
 * loads, saves, deletes and queries clmeteoapplocalita records and checks the reloaded values.
 */
package michele.conenna.meteoapp;

import static michele.conenna.meteoapp.MainTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PlaceTest extends AppTestBase {
    @Test
    public void pickingASearchedPlaceWritesItsFilesAndShowsItsForecastInsteadOfTheOldOne() throws Exception {
        // Both buffers are seeded with known contents, so the test can tell when the pick has
        // replaced them.
        write("BufferAttuale.txt", CURRENT);
        write("Buffer7Giorni.txt", DAYS);
        main m = startMain();
        // Typing lec narrows the suggestions to Lecce alone.
        m._search._searchbox.setText("lec");
        ListView suggestions = m._search._suggestionlist.getObject();
        assertEquals(1, suggestions.getCount());
        assertEquals("Lecce", suggestions.getItemAtPosition(0).toString());
        // Clicking the row stores id 2 and the city name at once. The buffers are rewritten only
        // when the server's answers arrive, hence the await.
        suggestions.performItemClick(null, 0, 0);
        assertEquals("2", read("CurrentID.txt"));
        assertEquals("Lecce", read("CurrentCity.txt"));
        assertTrue(await(() -> !CURRENT.equals(read("BufferAttuale.txt")) && !DAYS.equals(read("Buffer7Giorni.txt"))));
        // the pages show the stand-in's answers, which are now the buffer files
        String[] current = read("BufferAttuale.txt").split(":")[0].split(";"), day = read("Buffer7Giorni.txt").split(";");
        assertTrue(texts(m._pnlcurrent.getObject()).contains(current[2] + "|" + current[3] + "|"));
        assertTrue(texts(m._pnlforecast.getObject()).startsWith(day[0] + "|" + day[2] + "|" + day[1] + "|"));
        assertEquals("https://www.weather-news.example/webcam/2.png", m._place._m_linkwebcam);
    }

    @Test
    public void aGpsFixChoosesTheNearestPlaceWhileMainIsResumed() throws Exception {
        // The starter is created before main. setup resumes main, and that is what has the GPS
        // running.
        Robolectric.buildService(starter.class).create();
        ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        assertTrue(starter._gpsrunning);
        // A fix at 40.70, 16.55 makes Matera the current city, and a 7-day buffer is then
        // downloaded for it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.70);
        fix.setLongitude(16.55);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Matera", read("CurrentCity.txt"));
        assertTrue(await(() -> read("Buffer7Giorni.txt") != null));
        // Pausing main stops the GPS.
        c.pause();
        assertFalse(starter._gpsrunning);
    }

    @Test
    public void cldbLoadsSavesAndDeletesPlaces() throws Exception {
        // The database helper runs on the starter's process BA. localita.db holds eight places,
        // keyed as K followed by the id.
        Robolectric.buildService(starter.class).create();
        cldb db = new cldb();
        db._initialize(starter.processBA, "localita.db");
        clmeteoapplocalita entity = new clmeteoapplocalita();
        entity._initialize(starter.processBA);
        Map places = db._loadrecords(entity);
        assertEquals(8, places.getSize());
        clmeteoapplocalita matera = (clmeteoapplocalita) places.Get("K7");
        // A loaded record reads back with its modified flag false.
        assertEquals("7 Matera MT 40.6664 16.6043 401 https://www.weather-news.example/webcam/7.png -1.0 -0.5 5.0 false",
                matera._m_id + " " + matera._m_localita + " " + matera._m_provincia + " " + matera._m_latitudine + " "
                        + matera._m_longitudine + " " + matera._m_altitudine + " " + matera._m_linkwebcam + " " + matera._m_variazionetempmin
                        + " " + matera._m_variazionetempmax + " " + matera._m_variazionepioggia + " " + matera._m_modified);
        // saverecord updates an existing id and inserts a new one. After reloading, K7 has
        // altitude 402 and K9 exists, and deleting K9 brings the count back to eight.
        matera._setm_altitudine(402);
        assertTrue(db._saverecord(matera));
        clmeteoapplocalita altamura = entity._new();
        altamura._setm_id(9);
        altamura._setm_localita("Altamura");
        altamura._setm_provincia("BA");
        assertTrue(db._saverecord(altamura));
        places = db._loadrecords(entity);
        assertEquals(402, ((clmeteoapplocalita) places.Get("K7"))._m_altitudine);
        assertEquals("Altamura BA", ((clmeteoapplocalita) places.Get("K9"))._m_localita + " " + ((clmeteoapplocalita) places.Get("K9"))._m_provincia);
        assertTrue(db._deleterecord(places.Get("K9")));
        assertEquals(8, db._loadrecords(entity).getSize());
        // loadwhere fills the entity from the first matching row and tells whether one was loaded
        clmeteoapplocalita found = entity._new();
        assertTrue(db._loadwhere(found, "loc_Localita = 'Matera'"));
        assertEquals("7 Matera", found._m_id + " " + found._m_localita);
        // A where clause that matches no row gives false.
        assertFalse(db._loadwhere(entity._new(), "loc_Localita = 'Atlantide'"));
        db._closedatabase();
    }
}
