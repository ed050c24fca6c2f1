/*
 * Runs a 4x2 home-screen weather widget as an Android service. The nested receiver forwards each
 * widget broadcast to the service. `onStartCommand` and `handleStart` then raise `service_start`,
 * which lets the widget views handle the event or else calls `_rv_requestupdate`, and schedules
 * the service to run again one minute later. `_rv_requestupdate` redraws from `BufferAttuale.txt`
 * in internal storage whenever that file's modification time changes. Otherwise it only refreshes
 * the elapsed-time label and counts one-minute ticks up to `_refreshminutes`, then downloads
 * through `_ivrefresh_click`. `_jobdone` writes the download back into the buffer and redraws, and
 * all of these share the static widget views, counter and timestamp fields.
 */
package michele.conenna.meteoapp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

public class meteoappwidget4x2 extends android.app.Service {
	/**
	 * Wraps each incoming broadcast in an intent aimed at the service under the extra
	 * "b4a_internal_intent". A null broadcast still starts the service, just without that extra.
	 */
	public static class meteoappwidget4x2_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (meteoappwidget4x2) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, meteoappwidget4x2.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in `onCreate` and cleared in `onDestroy`. `_jobdone` and `_rv_requestupdate` reach the
     * bitmap helpers through it, so they rely on a live service instance.
     */
    static meteoappwidget4x2 mostCurrent;
	/**
	 * Static, so it outlives a single service instance. It is built once per process and reused by
	 * every later `onCreate`.
	 */
	public static BA processBA;
	private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return meteoappwidget4x2.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
		// Only the first creation in a process builds `processBA`, initializes the process globals
		// and loads the event methods. Later creations skip straight to attaching this instance.
		if (processBA == null) {
			processBA = new BA(this, null, null, "michele.conenna.meteoapp",
					"michele.conenna.meteoapp.meteoappwidget4x2");

			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls `initializeProcessGlobals` on the package's main class by reflection. Any
                // failure is rethrown unchecked, so service creation aborts rather than continuing
                // with uninitialized globals.
                Class<?> cl = Class.forName(BA.applicationContext.getPackageName() + ".main");
                cl.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods by name, which is what lets `handleStart` find
            // "service_start" in `htSubs` and `raiseEvent` dispatch to the underscore methods.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
            
		}
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
		processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "michele.conenna.meteoapp.meteoappwidget4x2", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // `service_create` is raised here only when the starter check allows it. Otherwise the
        // deferred runnable in `onStartCommand` raises it before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (meteoappwidget4x2) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point; it forwards to `onStartCommand` with zero flags and start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
           // When the starter is ready the start is handled right away. When it is not, the
           // runnable below later performs the create event and the start together, in that order.
           if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
    		// The starter service is not ready yet: create and start once it is
    		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				
				@Override
				public void run() {
					processBA.setActivityPaused(false);
		            BA.LogInfo("** Service (meteoappwidget4x2) Create **");
		            processBA.raiseEvent(null, "service_create");
			        handleStart(intent);
					anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
           }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// `START_NOT_STICKY`: the system does not recreate the service after killing it, so the
		// periodic refresh depends on the alarm set by `StartServiceAt` in `_service_start`.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (meteoappwidget4x2) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// A `service_start` that declares a parameter gets the starting intent wrapped. One
    		// without parameters is raised with no arguments.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (meteoappwidget4x2) Destroy **");
		// The destroy event is raised while `processBA.service` and `mostCurrent` still point
		// here, and both are cleared afterwards.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start the service.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public calnelia.clservices.act2 _act2 = null;
public anywheresoftware.b4a.samples.dbutils.dbutils _dbutils = null;
/**
 * One shared set of remote views. It is built in `_service_create`, and every redraw updates it
 * and then calls `UpdateWidget`.
 */
public static RemoteViewsWrapper _widgetviews = null;
/**
 * Minutes between downloads, counted as one-minute ticks. It is 180 until `conf.txt` is read, and
 * 0 disables rescheduling.
 */
public static int _refreshminutes = 0;
/**
 * Ticks since the buffer last changed or a download was requested. It resets to 0 on either event.
 */
public static int _refreshcounter = 0;
/**
 * Buffer modification time seen at the last redraw. A different value means new data arrived and a
 * full redraw is due.
 */
public static long _lastmodified = 0L;
public static String _currentid = "";
public static String _currentcity = "";
public static anywheresoftware.b4a.objects.collections.List _config = null;
/**
 * Refresh setting from item 3, the fourth entry of `conf.txt`, later mapped to minutes by
 * `_setrefreshminutes`.
 */
public static int _refreshchoice = 0;
public main _main = null;
public starter _starter = null;
public modprevisioni _modprevisioni = null;
public actorarie _actorarie = null;
public actaltro _actaltro = null;
public actconf _actconf = null;
public firebasemessaging _firebasemessaging = null;
public meteoappwidget2x2 _meteoappwidget2x2 = null;
public general _general = null;
public meteoappwidget4x3 _meteoappwidget4x3 = null;
public utility _utility = null;
public httputils2service _httputils2service = null;

/**
 * Builds the "ago" text from the age of `BufferAttuale.txt`, reporting only the largest non-zero
 * unit. For an age of 3725 seconds: minutes = floor(3725/60) % 60 = 2, hours = floor(3725/3600) =
 * 1, days = 0, so the result is "1 ore fa".
 */
public static String  _getelapsedtimetext() throws Exception{
int _secondi = 0;
int _minuti = 0;
int _ore = 0;
int _giorni = 0;
long _lm = anywheresoftware.b4a.keywords.Common.File.LastModified(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BufferAttuale.txt");
// Milliseconds since the last write, rounded to whole seconds.
_secondi = (int) (anywheresoftware.b4a.keywords.Common.Round((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_lm)/(double)1000));
_minuti = (int) (anywheresoftware.b4a.keywords.Common.Floor(_secondi/(double)60)%60);
_ore = (int) (anywheresoftware.b4a.keywords.Common.Floor(_secondi/(double)3600));
_giorni = (int) (anywheresoftware.b4a.keywords.Common.Floor(_ore/(double)24));
_ore = (int) (_ore%24);
_secondi = (int) (_secondi%60);
// Show the largest non-zero unit
if (anywheresoftware.b4a.keywords.Common.Round(_giorni)>0) { 
return ""+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_giorni))+" giorni fa";
 }else if(anywheresoftware.b4a.keywords.Common.Round(_ore)>0) { 
return ""+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_ore))+" ore fa";
 }else if(anywheresoftware.b4a.keywords.Common.Round(_minuti)>0) { 
return ""+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_minuti))+" minuti fa";
 }else {
return ""+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_secondi))+" secondi fa";
 }
}
public static String  _ivrefresh_click() throws Exception{
httpjob _jobattuale = null;
httpjob _jobprev7 = null;
// Downloads only when both the buffer and the saved id exist. Results arrive in `_jobdone` through
// this class.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BufferAttuale.txt") && anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentID.txt")) {
_jobattuale = new httpjob();
_jobprev7 = new httpjob();
_jobattuale._initialize(processBA,"jobAttuale",meteoappwidget4x2.getObject());
_jobprev7._initialize(processBA,"jobPrev7",meteoappwidget4x2.getObject());
_currentid = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentID.txt");
// mode=1 fills the current-conditions buffer. `_jobdone` redraws only for "jobAttuale"; "jobPrev7"
// is just released there.
_jobattuale._download("https://www.weather.example/GetPrevApp.aspx?ID="+_currentid+"&mode=1","");
_jobprev7._download("https://www.weather.example/GetPrevApp.aspx?ID="+_currentid+"&mode=0","");
 };
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
String _response = "";
String _elapsedtime = "";
String[] _dati = null;
String[] _dati2 = null;
if (_job._success && (_job._jobname).equals("jobAttuale")) { 
// Writing the buffer changes its modification time, so the next `_rv_requestupdate` tick sees a
// new value, records it and resets the counter.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BufferAttuale.txt",_job._getstring());
_response = _job._getstring();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"conf.txt")) {
_config = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"conf.txt");
// Re-reads the refresh setting on each successful download, so a changed configuration takes
// effect without restarting the widget.
_refreshchoice = (int) (BA.ObjectToNumber(_config.Get((int) (3))));
_setrefreshminutes();
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentCity.txt")) {
_currentcity = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentCity.txt");
 };
if ((_response).equals("") == false) { 
// The text is split on ":" and the first segment on ";". Field 1 names the icon asset, field 3 is
// rendered to a bitmap, field 6 picks "wind_<value>.png", and fields 4, 5 and 7 fill the labels.
// The segment therefore needs at least eight fields.
_dati = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_response);
_dati2 = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_dati[(int) (0)]);
_widgetviews.SetImage(processBA,"IVWidget",mostCurrent._starter._bitmapmanager._myloadbitmapsample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_dati2[(int) (1)],(int) (128),(int) (128)).getObject());
_widgetviews.SetImage(processBA,"IVTemp",mostCurrent._modprevisioni.renderTextBitmap(processBA,_dati2[(int) (3)]).getObject());
_widgetviews.SetImage(processBA,"IVVento",mostCurrent._starter._bitmapmanager._myloadbitmapsample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"wind_"+_dati2[(int) (6)]+".png",(int) (24),(int) (24)).getObject());
_widgetviews.SetText(processBA,"lbRain",BA.ObjectToCharSequence(_dati2[(int) (4)]));
_widgetviews.SetText(processBA,"lbUR",BA.ObjectToCharSequence(_dati2[(int) (5)]));
_widgetviews.SetText(processBA,"lbKph",BA.ObjectToCharSequence(_dati2[(int) (7)]));
_widgetviews.SetText(processBA,"lbCity",BA.ObjectToCharSequence(_currentcity));
_widgetviews.SetVisible(processBA,"IVUR",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"IVRain",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"IVVento",anywheresoftware.b4a.keywords.Common.True);
_elapsedtime = _getelapsedtimetext();
_widgetviews.SetText(processBA,"lbAgg",BA.ObjectToCharSequence("Aggiornamento: "+_elapsedtime));
_widgetviews.UpdateWidget(processBA);
 };
 };
// Runs for every finished job, failed or not, after any redraw.
_job._release();
return "";
}
public static String  _pnwidget_click() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
// Defaults for the process: 180 minutes between downloads and an empty configuration until
// `conf.txt` is read.
_widgetviews = new RemoteViewsWrapper();
_refreshminutes = (int) (180);
_refreshcounter = (int) (0);
_lastmodified = (long) (0);
_currentid = "";
_currentcity = "";
_config = new anywheresoftware.b4a.objects.collections.List();
_refreshchoice = (int) (0);
return "";
}
public static String  _rv_disabled() throws Exception{
// When the widget is disabled, the pending one-minute run is cancelled and the service stopped,
// ending the refresh chain.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,"");
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
/**
 * Called on each tick and on widget update requests. It reloads the settings and city, then either
 * redraws fully from a changed buffer or advances the tick counter. With no buffer file it changes
 * nothing on screen.
 */
public static String  _rv_requestupdate() throws Exception{
String _buffer = "";
String _elapsedtime = "";
String[] _dati = null;
String[] _dati2 = null;
long _lm = 0L;
// The list is emptied first so that a missing `conf.txt` leaves no stale entries.
_config.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"conf.txt")) {
_config = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"conf.txt");
_refreshchoice = (int) (BA.ObjectToNumber(_config.Get((int) (3))));
_setrefreshminutes();
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentCity.txt")) {
_currentcity = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentCity.txt");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BufferAttuale.txt")) {
_lm = anywheresoftware.b4a.keywords.Common.File.LastModified(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BufferAttuale.txt");
// Buffer unchanged: only refresh the elapsed time until a new download is due
if (_lm==_lastmodified) { 
// With `_refreshminutes` at 30, ticks with counter 0 to 29 only update the label. The next tick
// finds 30, resets and downloads, about 31 minutes after the last redraw. At 0, any
// unchanged-buffer tick downloads at once.
if (_refreshcounter<_refreshminutes) { 
_elapsedtime = _getelapsedtimetext();
_widgetviews.SetText(processBA,"lbAgg",BA.ObjectToCharSequence("Aggiornamento: "+_elapsedtime));
_widgetviews.UpdateWidget(processBA);
_refreshcounter = (int) (_refreshcounter+1);
 }else {
_refreshcounter = (int) (0);
_ivrefresh_click();
 };
 }else {
// Records the new time before redrawing, so following ticks with the same file time only count.
_lastmodified = _lm;
_refreshcounter = (int) (0);
_buffer = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BufferAttuale.txt");
if ((_buffer).equals("") == false) { 
_dati = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_buffer);
_dati2 = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_dati[(int) (0)]);
_widgetviews.SetImage(processBA,"IVWidget",mostCurrent._starter._bitmapmanager._myloadbitmapsample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_dati2[(int) (1)],(int) (128),(int) (128)).getObject());
_widgetviews.SetImage(processBA,"IVTemp",mostCurrent._modprevisioni.renderTextBitmap(processBA,_dati2[(int) (3)]).getObject());
_widgetviews.SetImage(processBA,"IVVento",mostCurrent._starter._bitmapmanager._myloadbitmapsample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"wind_"+_dati2[(int) (6)]+".png",(int) (24),(int) (24)).getObject());
_widgetviews.SetText(processBA,"lbRain",BA.ObjectToCharSequence(_dati2[(int) (4)]));
_widgetviews.SetText(processBA,"lbUR",BA.ObjectToCharSequence(_dati2[(int) (5)]));
_widgetviews.SetText(processBA,"lbKph",BA.ObjectToCharSequence(_dati2[(int) (7)]));
_widgetviews.SetText(processBA,"lbCity",BA.ObjectToCharSequence(_currentcity));
_widgetviews.SetVisible(processBA,"IVUR",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"IVRain",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"IVVento",anywheresoftware.b4a.keywords.Common.True);
_elapsedtime = _getelapsedtimetext();
_widgetviews.SetText(processBA,"lbAgg",BA.ObjectToCharSequence("Aggiornamento: "+_elapsedtime));
_widgetviews.UpdateWidget(processBA);
 };
 };
 };
return "";
}
public static String  _service_create() throws Exception{
// Builds the views from the 4x2 layout. The "rv" prefix matches the names of `_rv_requestupdate`
// and `_rv_disabled`.
_widgetviews = RemoteViewsWrapper.createRemoteViews(processBA,R.layout.meteoappwidget4x2_layout,"widget4x2","rv");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
long _startdate = 0L;
// A deleted-widget start does nothing: no redraw and no new schedule.
if ((_startingintent.getAction()).equals("android.appwidget.action.APPWIDGET_DELETED") == false) { 
// When the views do not handle the intent as a widget event, as with the one-minute alarm start,
// the update runs directly.
if (_widgetviews.HandleWidgetEvents(processBA,(android.content.Intent)(_startingintent.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
_rv_requestupdate();
 };
// Run this service again in one minute
if ((_startingintent.getAction()).equals("android.appwidget.action.APPWIDGET_DISABLED") == false && _refreshminutes>0) { 
// `TicksPerMinute` × 1 = 60000 ms from now.
_startdate = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute*((long) (1));
// Cancelling first keeps at most one pending run. False asks not to wake a sleeping device.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,"");
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",_startdate,anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
// Maps the refresh setting index read from conf.txt to minutes; 7 turns refreshing off
public static String  _setrefreshminutes() throws Exception{
// Index 0 maps to 30 minutes and 4 to 360. An index outside 0 to 7 leaves `_refreshminutes`
// unchanged.
if (_refreshchoice==0) { 
_refreshminutes = (int) (30);};
if (_refreshchoice==1) { 
_refreshminutes = (int) (60);};
if (_refreshchoice==2) { 
_refreshminutes = (int) (120);};
if (_refreshchoice==3) { 
_refreshminutes = (int) (180);};
if (_refreshchoice==4) { 
_refreshminutes = (int) (360);};
if (_refreshchoice==5) { 
_refreshminutes = (int) (720);};
if (_refreshchoice==6) { 
_refreshminutes = (int) (1440);};
if (_refreshchoice==7) { 
_refreshminutes = (int) (0);};
return "";
}
}
