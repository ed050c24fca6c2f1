/*
 * Runs a home-screen weather widget that shows current conditions read from a cached text buffer
 * in internal storage. Start intents come in through the nested broadcast receiver and pass from
 * onStartCommand to handleStart and then to _service_start. That method lets the remote-views
 * wrapper handle widget events, or else calls _rv_requestupdate, which redraws when the buffer's
 * modification time has changed and otherwise counts ticks until it calls _ivrefresh_click. The
 * HTTP jobs started there finish in _jobdone, which rewrites the buffer and redraws. Static fields
 * carry the views, the interval, the last seen modification time and the tick count from one run
 * to the next.
 */
package michele.conenna.meteoapp;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class meteoappwidget2x2 extends Service{

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first because _jobdone and _rv_requestupdate reach the starter and modprevisioni
		// modules through mostCurrent.
		mostCurrent = this;
        // processBA is static, so this one-time setup runs only for the first instance in the
        // process; later re-creations reuse it.
        if (processBA == null) {
			processBA = new BA(this, null, null, "michele.conenna.meteoapp", "michele.conenna.meteoapp.meteoappwidget2x2");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls main.initializeProcessGlobals by reflection so process globals are set
                // before any event runs; any failure is rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Registers this class's methods by name, which is how raiseEvent and
            // htSubs.get("service_start") find the handlers below.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "michele.conenna.meteoapp.meteoappwidget2x2", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter is not ready, service_create is not raised here; onStartCommand then
        // raises it later, together with the start handling.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (meteoappwidget2x2) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy entry point forwards to onStartCommand with zero flags and a zero start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If StarterHelper cannot run the start now it returns false, and the queued runnable
    	// raises service_create before handleStart, since creation was deferred in onCreate.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (meteoappwidget2x2) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not restart a killed service; repeat runs come from the StartServiceAt
		// call in _service_start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (meteoappwidget2x2) Start **");
    	// Looks up the handler registered by loadHtSubs; if none exists, the start is only logged.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The handler's parameter count decides whether it receives the wrapped intent;
    		// _service_start takes one, so this branch applies.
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
        BA.LogInfo("** Service (meteoappwidget2x2) Destroy **");
		// service_destroy is raised before the references are cleared, so the handler can still
		// reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service is used only through start
		// intents.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Widget views shared by every run; _service_create replaces the instance made in _process_globals
 * with one built from the layout.
 */
public static anywheresoftware.b4a.objects.RemoteViewsWrapper _widgetviews = null;
/**
 * Minutes between downloads, also used as the tick limit in _rv_requestupdate; 0 stops
 * rescheduling in _service_start.
 */
public static int _refreshintervalminutes = 0;
public static String _currentid = "";
public static String _currentcity = "";
public static anywheresoftware.b4a.objects.collections.List _conflist = null;
public static int _refreshchoice = 0;
/**
 * Modification time of BufferAttuale.txt at the last redraw in _rv_requestupdate, used to detect a
 * newer buffer.
 */
public static long _lastmodified = 0L;
/**
 * Number of runs since the buffer last changed, compared against _refreshintervalminutes.
 */
public static int _staleticks = 0;
public calnelia.clservices.act2 _act2 = null;
public michele.conenna.meteoapp.starter _starter = null;
public michele.conenna.meteoapp.actorarie _actorarie = null;
public michele.conenna.meteoapp.actaltro _actaltro = null;
public michele.conenna.meteoapp.actconf _actconf = null;
public michele.conenna.meteoapp.firebasemessaging _firebasemessaging = null;
public michele.conenna.meteoapp.general _general = null;
public michele.conenna.meteoapp.httputils2service _httputils2service = null;
public michele.conenna.meteoapp.meteoappwidget4x2 _meteoappwidget4x2 = null;
public michele.conenna.meteoapp.meteoappwidget4x3 _meteoappwidget4x3 = null;
public michele.conenna.meteoapp.utility _utility = null;
public anywheresoftware.b4a.samples.dbutils.dbutils _dbutils = null;
public michele.conenna.meteoapp.modprevisioni _modprevisioni = null;
public michele.conenna.meteoapp.main _main = null;
public static Class<?> getObject() {
    return meteoappwidget2x2.class;
}
	private ServiceHelper _service;
    public static class meteoappwidget2x2_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (meteoappwidget2x2) OnReceive **");
            // The received broadcast travels as the b4a_internal_intent extra on an explicit
            // intent for this service.
            android.content.Intent in = new android.content.Intent(context, meteoappwidget2x2.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    static meteoappwidget2x2 mostCurrent;
    public static BA processBA;
    // Maps the configured refresh option to minutes; 0 disables scheduling.
    public static String _applyrefreshchoice() throws Exception{
 // Example: choice 3 gives 180 minutes and choice 7 gives 0. Any value outside 0 to 7 leaves the
 // previous interval, such as the 180 set in _process_globals.
 if (_refreshchoice==0) {
_refreshintervalminutes = (int) (30);};
 if (_refreshchoice==1) {
_refreshintervalminutes = (int) (60);};
 if (_refreshchoice==2) {
_refreshintervalminutes = (int) (120);};
 if (_refreshchoice==3) {
_refreshintervalminutes = (int) (180);};
 if (_refreshchoice==4) {
_refreshintervalminutes = (int) (360);};
 if (_refreshchoice==5) {
_refreshintervalminutes = (int) (720);};
 if (_refreshchoice==6) {
_refreshintervalminutes = (int) (1440);};
 if (_refreshchoice==7) {
_refreshintervalminutes = (int) (0);};
return "";
}
public static String _getelapsedtimetext() throws Exception{
long _lastmod = 0L;
long _elapsedms = 0L;
int _totalseconds = 0;
int _totalminutes = 0;
int _totalhours = 0;
int _totaldays = 0;
// Measures the time since the buffer file was last written and splits it into whole days, hours
// within the day, minutes within the hour and seconds within the minute.
_lastmod = anywheresoftware.b4a.keywords.Common.File.LastModified(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BufferAttuale.txt");
_elapsedms = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_lastmod);
// Example: 93,784,000 ms becomes 93,784 s, so minutes = 1563 % 60 = 3, hours = 26, days = 1, then
// hours = 26 % 24 = 2 and seconds = 4, giving "1 giorni fa".
_totalseconds = (int) (anywheresoftware.b4a.keywords.Common.Round(_elapsedms/(double)1000));
_totalminutes = (int) ((anywheresoftware.b4a.keywords.Common.Floor(_totalseconds/(double)60))%60);
_totalhours = (int) (anywheresoftware.b4a.keywords.Common.Floor(_totalseconds/(double)3600));
_totaldays = (int) (anywheresoftware.b4a.keywords.Common.Floor(_totalhours/(double)24));
_totalhours = (int) (_totalhours%24);
_totalseconds = (int) (_totalseconds%60);
// Only the largest non-zero unit is reported, so 45 s gives "45 secondi fa" and 3 min 10 s gives
// "3 minuti fa".
if (anywheresoftware.b4a.keywords.Common.Round(_totaldays)<=0 && anywheresoftware.b4a.keywords.Common.Round(_totalhours)<=0 && anywheresoftware.b4a.keywords.Common.Round(_totalminutes)<=0) { 
return (BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_totalseconds))+" secondi fa");
 }else 
{
if (anywheresoftware.b4a.keywords.Common.Round(_totaldays)<=0 && anywheresoftware.b4a.keywords.Common.Round(_totalhours)<=0) { 
return (BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_totalminutes))+" minuti fa");
 }else 
{
if (anywheresoftware.b4a.keywords.Common.Round(_totaldays)<=0) { 
return (BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_totalhours))+" ore fa");
 }else {
return (BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(_totaldays))+" giorni fa");
 }}}
}
public static String  _ivrefresh_click() throws Exception{
httpjob _jobattuale = null;
httpjob _jobprev7 = null;
// Nothing is requested unless both the cached buffer and the stored location ID exist.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BufferAttuale.txt")==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentID.txt")==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";
 };
_jobattuale = new httpjob();
// Both jobs are tagged with this class, and their names let _jobdone tell the results apart.
_jobattuale._initialize(processBA,"jobAttuale",meteoappwidget2x2.getObject());
_jobprev7 = new httpjob();
_jobprev7._initialize(processBA,"jobPrev7",meteoappwidget2x2.getObject());
_currentid = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentID.txt");
// The same ID is posted with mode=1 and mode=0 and an empty body; _jobdone draws only from the
// jobAttuale result.
_jobattuale._poststring("https://www.weather-feed.example/GetPrevApp.aspx?ID="+_currentid+"&mode=1","");
_jobprev7._poststring("https://www.weather-feed.example/GetPrevApp.aspx?ID="+_currentid+"&mode=0","");
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
String _s = "";
String[] _m = null;
String[] _res = null;
// Failed jobs and jobPrev7 skip straight to _release.
if (_job._success==anywheresoftware.b4a.keywords.Common.True && (_job._jobname).equals("jobAttuale")) { 
// The buffer is rewritten before parsing, and _lastmodified is not updated here, so the next
// _rv_requestupdate sees a changed file and redraws from it again.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BufferAttuale.txt",_job._getstring());
_s = _job._getstring();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"conf.txt")==anywheresoftware.b4a.keywords.Common.True) { 
_conflist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"conf.txt");
// Index 3 of conf.txt holds the refresh choice; a list with fewer than four entries throws here.
_refreshchoice = (int) (BA.ObjectToNumber(_conflist.Get((int) (3))));
_applyrefreshchoice();
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentCity.txt")==anywheresoftware.b4a.keywords.Common.True) { 
_currentcity = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentCity.txt");
 };
if ((_s).equals("") == false) { 
// Only the text before the first ':' is used; it is split on ';', and positions 1, 3, 4 and 5 give
// the icon asset name, the temperature text drawn as a bitmap, and the rain and humidity labels.
// Fewer than six fields throws an index error.
_m = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_s);
_res = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_m[(int) (0)]);
// Needs mostCurrent to be set, which holds only while a service instance exists.
_widgetviews.SetImage(processBA,"IVWidget",mostCurrent._starter._bitmapmanager._myloadbitmapsample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_res[(int) (1)],(int) (128),(int) (128)).getObject());
_widgetviews.SetImage(processBA,"IVTemp",mostCurrent._modprevisioni.renderTextBitmap(processBA,_res[(int) (3)]).getObject());
_widgetviews.SetText(processBA,"lbRain",BA.ObjectToCharSequence(_res[(int) (4)]));
_widgetviews.SetText(processBA,"lbUR",BA.ObjectToCharSequence(_res[(int) (5)]));
_widgetviews.SetText(processBA,"lbCity",BA.ObjectToCharSequence(_currentcity));
_widgetviews.SetVisible(processBA,"IVUR",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"IVRain",anywheresoftware.b4a.keywords.Common.True);
_s = _getelapsedtimetext();
_widgetviews.SetText(processBA,"lbAgg",BA.ObjectToCharSequence("Aggior: "+_s));
// All the view changes above reach the widget in this single push.
_widgetviews.UpdateWidget(processBA);
 };
 };
// Every job is released, whether it succeeded or not.
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
// Defaults set at process start; the interval starts at 180 minutes until conf.txt is read.
_widgetviews = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
_refreshintervalminutes = (int) (180);
_currentid = "";
_currentcity = "";
_conflist = new anywheresoftware.b4a.objects.collections.List();
_refreshchoice = (int) (0);
_lastmodified = (long) (0);
_staleticks = (int) (0);
return "";
}
public static String  _rv_disabled() throws Exception{
// When the widget is disabled, the pending one-minute wake-up is cancelled and the service stops.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,"");
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
public static String  _rv_requestupdate() throws Exception{
String _s = "";
String[] _res = null;
String[] _m = null;
long _modified = 0L;
// Cleared first so that old entries are not reused when conf.txt is absent.
_conflist.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"conf.txt")) { 
_conflist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"conf.txt");
_refreshchoice = (int) (BA.ObjectToNumber(_conflist.Get((int) (3))));
_applyrefreshchoice();
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentCity.txt")) { 
_currentcity = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentCity.txt");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BufferAttuale.txt")) { 
_modified = anywheresoftware.b4a.keywords.Common.File.LastModified(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BufferAttuale.txt");
// Unchanged buffer: only refresh the elapsed-time label until the interval has passed, then download again
if (_modified==_lastmodified) { 
// Example: with a 60-minute interval, 60 runs after the buffer stops changing update only the age
// label, and the 61st resets the count and starts a download. With an interval of 0, every run
// downloads.
if (_staleticks<_refreshintervalminutes) { 
_s = "Aggior: "+_getelapsedtimetext();
_widgetviews.SetText(processBA,"lbAgg",BA.ObjectToCharSequence(_s));
_widgetviews.UpdateWidget(processBA);
_staleticks = (int) (_staleticks+1);
 }else {
_staleticks = (int) (0);
_ivrefresh_click();
// Returns without redrawing; the redraw happens in _jobdone once the response arrives.
if (true) return "";
 }
 }else {
// A newer buffer was found, so its time is remembered and the tick count restarts.
_lastmodified = _modified;
_staleticks = (int) (0);
_s = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BufferAttuale.txt");
if ((_s).equals("") == false) { 
_m = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_s);
_res = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_m[(int) (0)]);
_widgetviews.SetImage(processBA,"IVWidget",mostCurrent._starter._bitmapmanager._myloadbitmapsample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_res[(int) (1)],(int) (128),(int) (128)).getObject());
_widgetviews.SetImage(processBA,"IVTemp",mostCurrent._modprevisioni.renderTextBitmap(processBA,_res[(int) (3)]).getObject());
_widgetviews.SetText(processBA,"lbRain",BA.ObjectToCharSequence(_res[(int) (4)]));
_widgetviews.SetText(processBA,"lbUR",BA.ObjectToCharSequence(_res[(int) (5)]));
_widgetviews.SetText(processBA,"lbCity",BA.ObjectToCharSequence(_currentcity));
_widgetviews.SetVisible(processBA,"IVUR",anywheresoftware.b4a.keywords.Common.True);
_widgetviews.SetVisible(processBA,"IVRain",anywheresoftware.b4a.keywords.Common.True);
_s = "Aggior: "+_getelapsedtimetext();
_widgetviews.SetText(processBA,"lbAgg",BA.ObjectToCharSequence(_s));
_widgetviews.UpdateWidget(processBA);
 };
 };
 };
return "";
}
public static String  _service_create() throws Exception{
// Builds the views from the widget layout; the "rv" event prefix is what routes events to
// _rv_requestupdate and _rv_disabled.
_widgetviews = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,R.layout.meteoappwidget2x2_layout,"Widget2","rv");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
boolean _consumed = false;
// Deletion intents return before any redraw or rescheduling.
if ((_startingintent.getAction()).equals("android.appwidget.action.APPWIDGET_DELETED")) { 
if (true) return "";
 };
// Intents that the wrapper does not consume still refresh the widget through _rv_requestupdate.
_consumed = _widgetviews.HandleWidgetEvents(processBA,_startingintent.getObject());
if (_consumed==anywheresoftware.b4a.keywords.Common.False) { 
_rv_requestupdate();
 };
// After a disable, the update above has already run, but no further wake-up is scheduled.
if ((_startingintent.getAction()).equals("android.appwidget.action.APPWIDGET_DISABLED")) { 
if (true) return "";
 };
if (_refreshintervalminutes>0) { 
// Wake up every minute; each run counts one tick towards the refresh interval
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute*1L,anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
}
