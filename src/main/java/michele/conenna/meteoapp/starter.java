/*
 * Runs an Android Service that sets up the process-wide processBA once, runs main's
 * initializeProcessGlobals by reflection and raises service_create and service_start into this
 * class's subs. It also holds static process state: a bitmap manager, the GPS object with its
 * running flag, last coordinates, a forecast and an item list. starter_BR restarts this service
 * from a broadcast and passes the original intent along. Location updates are forwarded to main's
 * LocationChanged sub, and _startgps/_stopgps toggle the GPS behind a flag.
 */
package michele.conenna.meteoapp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

import calnelia.clservices.clbitmapmanager;

public class starter extends  android.app.Service{
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			// A received intent travels inside the start intent under the "b4a_internal_intent"
			// extra; a null intent is simply not attached.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
		}

	}
    /**
     * Set in onCreate and used by the static subs to reach the main module reference.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The null check means the process-wide setup runs once per process, even if the service
        // instance is created again.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "michele.conenna.meteoapp", "michele.conenna.meteoapp.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any failure here is rethrown unchecked, so service creation fails instead of
                // continuing without process globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills the sub table that handleStart consults for service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
		    processBA.raiseEvent2(null, true, "CREATE", true, "michele.conenna.meteoapp.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // Runs any start work queued by onStartCommand through addWaitForLayout.
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
       onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // Either hands handleStart to the helper, or queues a task that raises service_create,
        // runs handleStart and then removes itself from the queue.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Tells Android not to recreate the service by itself after it has been killed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    /**
     * Raises service_start only if that sub exists, passing a wrapped intent only when the sub
     * takes a parameter.
     */
    private void  handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; no service_destroy event is raised from here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static process globals, assigned in _process_globals.
 */
public static clbitmapmanager _bitmapmanager = null;
public static boolean _isready = false;
public static double _lastlatitude = 0;
public static double _lastlongitude = 0;
public static anywheresoftware.b4a.gps.GPS _gps = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _permissions = null;
public static boolean _gpsrunning = false;
public static String _configtext = "";
public static michele.conenna.meteoapp.general._clsforecast _forecast = null;
public static anywheresoftware.b4a.objects.collections.List _itemlist = null;
public calnelia.clservices.act2 _act2 = null;
public anywheresoftware.b4a.samples.dbutils.dbutils _dbutils = null;
public michele.conenna.meteoapp.main _main = null;
public michele.conenna.meteoapp.modprevisioni _modprevisioni = null;
public michele.conenna.meteoapp.actorarie _actorarie = null;
public michele.conenna.meteoapp.actaltro _actaltro = null;
public michele.conenna.meteoapp.actconf _actconf = null;
public michele.conenna.meteoapp.firebasemessaging _firebasemessaging = null;
public michele.conenna.meteoapp.meteoappwidget2x2 _meteoappwidget2x2 = null;
public michele.conenna.meteoapp.general _general = null;
public michele.conenna.meteoapp.meteoappwidget4x2 _meteoappwidget4x2 = null;
public michele.conenna.meteoapp.meteoappwidget4x3 _meteoappwidget4x3 = null;
public michele.conenna.meteoapp.utility _utility = null;
public michele.conenna.meteoapp.httputils2service _httputils2service = null;
/**
 * Raised by the GPS object because it was initialized with the "GPS" event prefix.
 */
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"LocationChanged",(Object)(_location));
return "";
}
public static Class<?> getObject() {
		return starter.class;
	}
public static String  _process_globals() throws Exception{
_bitmapmanager = new clbitmapmanager();
_isready = false;
_lastlatitude = 0;
_lastlongitude = 0;
_gps = new anywheresoftware.b4a.gps.GPS();
_permissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_gpsrunning = Common.False;
_configtext = main._decodestring(new byte[]{},(int) (316589));
_forecast = new michele.conenna.meteoapp.general._clsforecast();
_itemlist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public static String  _service_create() throws Exception{
// CallSubDelayed queues SubscribeToTopics on firebasemessaging so it runs later, not during
// creation.
Common.CallSubDelayed(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeToTopics");
_bitmapmanager._initialize(processBA);
_bitmapmanager._useinternalcache = Common.True;
// The "GPS" prefix is what routes location updates to _gps_locationchanged.
_gps.Initialize("GPS");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * The flag stops a second Start. With a minimum time of 0 ms and a minimum distance of 0, updates
 * arrive as often as the provider delivers them.
 */
public static String  _startgps() throws Exception{
if (_gpsrunning==Common.False) { 
_gps.Start(processBA,(long) (0),(float) (0));
_gpsrunning = Common.True;
 };
return "";
}
/**
 * Stops the GPS only when the flag says it is running, so repeated calls do nothing.
 */
public static String  _stopgps() throws Exception{
if (_gpsrunning==Common.True) { 
_gps.Stop();
_gpsrunning = Common.False;
};
return "";
}
}
