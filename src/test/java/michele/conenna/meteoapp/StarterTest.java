/*
 * Creates the starter service and checks what its create leaves behind: the shared item list and
 * message wrapper, and a bitmap manager with its map initialized and internal cache on. It also
 * checks for a request to start the messaging service, which shows up only after the main looper
 * runs. Finally, once _startgps is called, a GPS location request must be registered with the
 * location manager.
 */
package michele.conenna.meteoapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class StarterTest extends AppTestBase {
    @Test
    public void serviceCreateRunsGlobalsBitmapManagerGpsAndTopicSubscription() throws Exception {
        Robolectric.buildService(starter.class).create();
        assertTrue(starter._itemlist != null && firebasemessaging._messagewrapper != null);
        assertTrue(starter._bitmapmanager._mapbitmaps.IsInitialized());
        // set after _initialize, whose class_globals would reset it
        assertTrue(starter._bitmapmanager._useinternalcache);
        // CallSubDelayed asks Android to start the messaging service first: the test plays Android's part
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(firebasemessaging.class.getName(), started.getComponent().getClassName());
        starter._startgps();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
