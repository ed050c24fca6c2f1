/*
 * Keeps a 4x3 home-screen weather widget up to date as an Android service, driven by widget
 * broadcasts and by a start it reschedules one minute ahead. The nested receiver forwards each
 * broadcast to the service, and onStartCommand and handleStart pass the intent to _service_start,
 * which either lets the widget wrapper handle it or calls _rv_requestupdate. That method redraws
 * from the cached files BufferAttuale.txt and Buffer7Giorni.txt when the current buffer's
 * timestamp changes. Otherwise it counts calls until the interval from conf.txt is reached, then
 * _ivrefresh_click downloads both forecasts, and _jobdone writes the results back to the cache and
 * draws them. All methods share the static widget, counters and settings, and _service_create must
 * run before any drawing because it builds the widget views.
 */
package michele.conenna.meteoapp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.samples.dbutils.dbutils;

import calnelia.clservices.act2;

import java.lang.reflect.Method;

public class meteoappwidget4x3
  extends Service
{
  /**
   * Set on each onCreate and cleared in onDestroy; _jobdone and _rv_requestupdate reach _starter
   * and _modprevisioni through it, so drawing needs a live instance.
   */
  static meteoappwidget4x3 mostCurrent;
  public Common __c = null;
  /**
   * Created only on the first onCreate in a process and kept across later service instances; event
   * raising, hooks, scheduling and widget calls here all pass it.
   */
  public static BA processBA;
  private ServiceHelper _service;
  public static String currentCity = "";
  public static String currentId = "";
  /**
   * Timestamp of BufferAttuale.txt seen at the last redraw; starting at 0 means the first
   * _rv_requestupdate with the file present normally finds a different value and redraws from the
   * cache.
   */
  public static long lastBufferModified = 0L;
  /**
   * The empty wrapper set in _process_globals is replaced in _service_create before any drawing.
   */
  public static RemoteViewsWrapper widget = null;
  /**
   * Number of counted update calls between downloads; 180 is the default and the same value
   * confIndex 3 gives, while 0 stops rescheduling and downloads whenever the buffer is unchanged.
   */
  public static int updateIntervalMinutes = 0;
  /**
   * Counts _rv_requestupdate calls that found an unchanged buffer; reset to 0 on every redraw from
   * new data and on every download.
   */
  public static int refreshCounter = 0;
  /**
   * Holds the lines of conf.txt; confIndex below is its fourth line (index 3), the refresh option
   * fed to _applyrefreshinterval.
   */
  public static List confList = null;
  public static int confIndex = 0;
  public act2 _act2 = null;
  public dbutils _dbutils = null;
  public main _main = null;
  public starter _starter = null;
  public modprevisioni _modprevisioni = null;
  public actorarie _actorarie = null;
  public actaltro _actaltro = null;
  public actconf _actconf = null;
  public firebasemessaging _firebasemessaging = null;
  public meteoappwidget2x2 _meteoappwidget2x2 = null;
  public general _general = null;
  public meteoappwidget4x2 _meteoappwidget4x2 = null;
  public utility _utility = null;
  public httputils2service _httputils2service = null;
  
  public static Class<?> getObject()
  {
    return meteoappwidget4x3.class;
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    // Set before anything else so events raised further down can reach this instance.
    mostCurrent = this;
    // Only the first creation in a process builds processBA, initialises globals and loads the
    // subs of this class; later creations reuse them.
    if (processBA == null)
    {
      processBA = new BA(this, null, null, "michele.conenna.meteoapp", "michele.conenna.meteoapp.meteoappwidget4x3");
      if (BA.isShellModeRuntimeCheck(processBA))
      {
        processBA.raiseEvent2(null, true, "SHELL", false);
      }
      // initialises the process globals of all modules through main
      try
      {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
      // Fills the sub table that handleStart searches for service_start, so it must be loaded
      // before any start is handled.
      processBA.loadHtSubs(getClass());
      
      ServiceHelper.init();
    }
    // Each instance gets its own helper, which handleStart uses to wrap the start intent.
    this._service = new ServiceHelper(this);
    processBA.service = this;
    if (BA.isShellModeRuntimeCheck(processBA)) {
      processBA.raiseEvent2(null, true, "CREATE", true, "michele.conenna.meteoapp.meteoappwidget4x3", processBA, this._service, Common.Density);
    }
    // service_create, which builds the widget, is raised here only when the helper allows it; the
    // runnable queued in onStartCommand is the other place it is raised, always right before
    // handleStart.
    if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false))
    {
      processBA.setActivityPaused(false);
      BA.LogInfo("*** Service (meteoappwidget4x3) Create ***");
      processBA.raiseEvent(null, "service_create", new Object[0]);
    }
    processBA.runHook("oncreate", this, null);
  }
  
  @Override
  public void onStart(Intent paramIntent, int paramInt)
  {
    // Forwards the older start entry point, with flags and start id as 0, so both paths share one
    // start routine.
    onStartCommand(paramIntent, 0, 0);
  }
  
  @Override
  public int onStartCommand(final Intent paramIntent, int paramInt1, int paramInt2)
  {
    // When the helper returns false, the second runnable is queued to raise service_create, handle
    // the start and then remove the wait, in that order.
    if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable()
    {
      @Override
      public void run()
      {
        handleStart(paramIntent);
      }
    }))
    {
      ServiceHelper.StarterHelper.addWaitForLayout(new Runnable()
      {
        @Override
        public void run()
        {
          processBA.setActivityPaused(false);
          BA.LogInfo("** Service (meteoappwidget4x3) Create **");
          processBA.raiseEvent(null, "service_create", new Object[0]);
          handleStart(paramIntent);
          ServiceHelper.StarterHelper.removeWaitForLayout();
        }
      });
    }
    processBA.runHook("onstartcommand", this, new Object[] { paramIntent, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2) });
    // The system does not recreate the service after killing it,
    // and restarts come from the scheduled start or from new broadcasts.
    return Service.START_NOT_STICKY;
  }
  
  @Override
  public void onTaskRemoved(Intent paramIntent)
  {
    super.onTaskRemoved(paramIntent);
  }
  
  private void handleStart(Intent paramIntent)
  {
    BA.LogInfo("** Service (meteoappwidget4x3) Start **");
    // The sub is looked up by name in the table loaded in onCreate; if it is absent, the start
    // does nothing.
    Method localMethod = processBA.htSubs.get("service_start");
    if (localMethod != null)
    {
      // _service_start takes one parameter, so this branch wraps the intent and passes it on.
      if (localMethod.getParameterTypes().length > 0)
      {
        IntentWrapper localIntentWrapper = ServiceHelper.StarterHelper.handleStartIntent(paramIntent, this._service, processBA);
        processBA.raiseEvent(null, "service_start", new Object[] { localIntentWrapper });
      }
      else
      {
        processBA.raiseEvent(null, "service_start", new Object[0]);
      }
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    BA.LogInfo("** Service (meteoappwidget4x3) Destroy **");
    // Raised while processBA.service and mostCurrent still refer to this instance, before both are
    // cleared.
    processBA.raiseEvent(null, "service_destroy", new Object[0]);
    processBA.service = null;
    mostCurrent = null;
    processBA.setActivityPaused(true);
    processBA.runHook("ondestroy", this, null);
  }
  
  @Override
  public IBinder onBind(Intent paramIntent)
  {
    // Binding returns no interface; the service is only ever started.
    return null;
  }
  
  public static String _getelapsedtimetext()
    throws Exception
  {
    String text = "";
    // The label measures the age of BufferAttuale.txt, which _jobdone rewrites on each successful
    // current-conditions download.
    long lastModified = Common.File.LastModified(Common.File.getDirInternal(), "BufferAttuale.txt");
    // Whole seconds since the buffer file was written. The label shows only the largest nonzero
    // unit. For example, 125 s gives minutes=2, hours=0, days=0, which becomes "2 minuti fa".
    // 90061 s gives minutes=1, hours=25 then 1, days=1, which becomes "1 giorni fa".
    int seconds = (int)Common.Round((DateTime.getNow() - lastModified) / 1000.0D);
    int minutes = (int)(Common.Floor(seconds / 60.0D) % 60.0D);
    int hours = (int)Common.Floor(seconds / 3600.0D);
    int days = (int)Common.Floor(hours / 24.0D);
    // These reductions run after minutes and days are taken from the full values, so they only
    // affect the seconds and hours parts shown.
    hours %= 24;
    seconds %= 60;
    // Seconds are shown only when the age is under one minute, for example 45 s gives "45 secondi
    // fa"; the Round calls only compare the already whole values as long.
    if ((Common.Round(minutes) <= 0L) && (Common.Round(hours) <= 0L) && (Common.Round(days) <= 0L))
    {
      text = BA.NumberToString(Common.Round(seconds)) + " secondi fa";
    }
    else
    {
      if ((Common.Round(hours) <= 0L) && (Common.Round(days) <= 0L))
      {
        text = BA.NumberToString(Common.Round(minutes)) + " minuti fa";
      }
      else
      {
        if (Common.Round(days) <= 0L)
        {
          text = BA.NumberToString(Common.Round(hours)) + " ore fa";
        }
        else
        {
          text = BA.NumberToString(Common.Round(days)) + " giorni fa";
        }
      }
    }
    return text;
  }
  
  public static String _ivrefresh_click()
    throws Exception
  {
    // Nothing is downloaded until both files exist; the two requests use the same ID from
    // CurrentID.txt and differ only in the mode parameter.
    if ((Common.File.Exists(Common.File.getDirInternal(), "BufferAttuale.txt")) && 
      (Common.File.Exists(Common.File.getDirInternal(), "CurrentID.txt")))
    {
      httpjob jobAttuale = new httpjob();
      httpjob jobPrev7 = new httpjob();
      // _jobdone branches on these job names, so they must match the strings it compares against.
      jobAttuale._initialize(processBA, "jobAttuale", getObject());
      jobPrev7._initialize(processBA, "jobPrev7", getObject());
      currentId = Common.File.ReadString(Common.File.getDirInternal(), "CurrentID.txt");
      jobAttuale._download("https://forecast.example/GetPrevApp.aspx?ID=" + currentId + "&mode=1", "");
      jobPrev7._download("https://forecast.example/GetPrevApp.aspx?ID=" + currentId + "&mode=0", "");
    }
    return "";
  }
  
  public static String _jobdone(httpjob job)
    throws Exception
  {
    String answer = "";
    // A failed job skips all writing and drawing but still reaches _release.
    if (job._success) {
      if (job._jobname.equals("jobAttuale"))
      {
        // Writing the file updates its timestamp, so the next _rv_requestupdate sees a new value,
        // resets the counter and redraws from the cache.
        Common.File.WriteString(Common.File.getDirInternal(), "BufferAttuale.txt", job._getstring());
        answer = job._getstring();
        // conf.txt and CurrentCity.txt are read again so a changed interval or city takes effect
        // with this download.
        if (Common.File.Exists(Common.File.getDirInternal(), "conf.txt"))
        {
          confList = Common.File.ReadList(Common.File.getDirInternal(), "conf.txt");
          confIndex = (int)BA.ObjectToNumber(confList.Get(3));
          _applyrefreshinterval();
        }
        if (Common.File.Exists(Common.File.getDirInternal(), "CurrentCity.txt"))
        {
          currentCity = Common.File.ReadString(Common.File.getDirInternal(), "CurrentCity.txt");
        }
        if (!answer.equals(""))
        {
          // Only the first ':' record is used: field 1 names the icon asset, field 3 is drawn as a
          // bitmap into IVTemp, and fields 4 and 5 fill lbRain and lbUR.
          String[] records = Common.Regex.Split(":", answer);
          String[] fields = Common.Regex.Split(";", records[0]);
          // Icons are loaded from the app assets, sampled at 128 by 128.
          widget.SetImage(processBA, "IVWidget", mostCurrent._starter._bitmapmanager._myloadbitmapsample(Common.File.getDirAssets(), fields[1], 128, 128).getObject());
          widget.SetImage(processBA, "IVTemp", mostCurrent._modprevisioni.renderTextBitmap(processBA, fields[3]).getObject());
          widget.SetText(processBA, "lbRain", BA.ObjectToCharSequence(fields[4]));
          widget.SetText(processBA, "lbUR", BA.ObjectToCharSequence(fields[5]));
          widget.SetText(processBA, "lbCity", BA.ObjectToCharSequence(currentCity));
          widget.SetVisible(processBA, "IVUR", true);
          widget.SetVisible(processBA, "IVRain", true);
          String elapsedText = "Aggiornamento: " + _getelapsedtimetext();
          widget.SetText(processBA, "lbAgg", BA.ObjectToCharSequence(elapsedText));
          widget.UpdateWidget(processBA);
        }
      }
      if (job._jobname.equals("jobPrev7"))
      {
        Common.File.WriteString(Common.File.getDirInternal(), "Buffer7Giorni.txt", job._getstring());
        answer = job._getstring();
        if (!answer.equals(""))
        {
          // Records 0 to 3 each fill one slot, P1 to P4: field 3 is the icon asset, field 2 the
          // label text, and field 0 is cut to three upper-case characters, so "lunedi" becomes
          // "LUN"; this needs four records and a field 0 of at least three characters.
          String[] records = Common.Regex.Split(":", answer);
          String[] fields = Common.Regex.Split(";", records[0]);
          widget.SetImage(processBA, "IVP1", mostCurrent._starter._bitmapmanager._myloadbitmapsample(Common.File.getDirAssets(), fields[3], 128, 128).getObject());
          widget.SetText(processBA, "lbP1", BA.ObjectToCharSequence(fields[2]));
          widget.SetText(processBA, "lbDP1", BA.ObjectToCharSequence(fields[0].substring(0, 3).toUpperCase()));
          fields = Common.Regex.Split(";", records[1]);
          widget.SetImage(processBA, "IVP2", mostCurrent._starter._bitmapmanager._myloadbitmapsample(Common.File.getDirAssets(), fields[3], 128, 128).getObject());
          widget.SetText(processBA, "lbP2", BA.ObjectToCharSequence(fields[2]));
          widget.SetText(processBA, "lbDP2", BA.ObjectToCharSequence(fields[0].substring(0, 3).toUpperCase()));
          fields = Common.Regex.Split(";", records[2]);
          widget.SetImage(processBA, "IVP3", mostCurrent._starter._bitmapmanager._myloadbitmapsample(Common.File.getDirAssets(), fields[3], 128, 128).getObject());
          widget.SetText(processBA, "lbP3", BA.ObjectToCharSequence(fields[2]));
          widget.SetText(processBA, "lbDP3", BA.ObjectToCharSequence(fields[0].substring(0, 3).toUpperCase()));
          fields = Common.Regex.Split(";", records[3]);
          widget.SetImage(processBA, "IVP4", mostCurrent._starter._bitmapmanager._myloadbitmapsample(Common.File.getDirAssets(), fields[3], 128, 128).getObject());
          widget.SetText(processBA, "lbP4", BA.ObjectToCharSequence(fields[2]));
          widget.SetText(processBA, "lbDP4", BA.ObjectToCharSequence(fields[0].substring(0, 3).toUpperCase()));
          // A single UpdateWidget after all four slots pushes them to the screen together.
          widget.UpdateWidget(processBA);
        }
      }
    }
    // Runs after both success and failure.
    job._release();
    return "";
  }
  
  public static String _process_globals()
    throws Exception
  {
    // Defaults for the process; the interval 180 matches option 3 of _applyrefreshinterval.
    widget = new RemoteViewsWrapper();
    updateIntervalMinutes = 180;
    refreshCounter = 0;
    currentId = "";
    currentCity = "";
    confList = new List();
    confIndex = 0;
    lastBufferModified = 0L;
    return "";
  }
  
  public static String _rv_disabled()
    throws Exception
  {
    // The scheduled start is cancelled before stopping, so the service is not started again a
    // minute later.
    Common.CancelScheduledService(processBA, "");
    Common.StopService(processBA, "");
    return "";
  }
  
  public static String _rv_requestupdate()
    throws Exception
  {
    // Clears the list before the optional reload; if conf.txt is missing, the previous interval
    // stays in force.
    confList.Initialize();
    if (Common.File.Exists(Common.File.getDirInternal(), "conf.txt"))
    {
      confList = Common.File.ReadList(Common.File.getDirInternal(), "conf.txt");
      confIndex = (int)BA.ObjectToNumber(confList.Get(3));
      _applyrefreshinterval();
    }
    if (Common.File.Exists(Common.File.getDirInternal(), "CurrentCity.txt")) {
      currentCity = Common.File.ReadString(Common.File.getDirInternal(), "CurrentCity.txt");
    }
    if (Common.File.Exists(Common.File.getDirInternal(), "BufferAttuale.txt"))
    {
      long bufferModified = Common.File.LastModified(Common.File.getDirInternal(), "BufferAttuale.txt");
      // An unchanged timestamp means no new data, so the call is only counted: with interval 60,
      // calls 1 to 60 refresh the age label and raise the counter to 60, and call 61 resets it and
      // downloads, about once an hour with one-minute starts.
      if (bufferModified == lastBufferModified)
      {
        if (refreshCounter < updateIntervalMinutes)
        {
          String elapsedText = "Aggiornamento: " + _getelapsedtimetext();
          widget.SetText(processBA, "lbAgg", BA.ObjectToCharSequence(elapsedText));
          widget.UpdateWidget(processBA);
          refreshCounter += 1;
        }
        else
        {
          refreshCounter = 0;
          _ivrefresh_click();
        }
      }
      else
      {
        // New data resets the stored timestamp and the counter, then both caches are redrawn.
        lastBufferModified = bufferModified;
        refreshCounter = 0;
        String currentBuffer = Common.File.ReadString(Common.File.getDirInternal(), "BufferAttuale.txt");
        String forecastBuffer = Common.File.ReadString(Common.File.getDirInternal(), "Buffer7Giorni.txt");
        if (!currentBuffer.equals(""))
        {
          String[] records = Common.Regex.Split(":", currentBuffer);
          String[] fields = Common.Regex.Split(";", records[0]);
          widget.SetImage(processBA, "IVWidget", mostCurrent._starter._bitmapmanager._myloadbitmapsample(Common.File.getDirAssets(), fields[1], 128, 128).getObject());
          widget.SetImage(processBA, "IVTemp", mostCurrent._modprevisioni.renderTextBitmap(processBA, fields[3]).getObject());
          widget.SetText(processBA, "lbRain", BA.ObjectToCharSequence(fields[4]));
          widget.SetText(processBA, "lbUR", BA.ObjectToCharSequence(fields[5]));
          widget.SetText(processBA, "lbCity", BA.ObjectToCharSequence(currentCity));
          widget.SetVisible(processBA, "IVUR", true);
          widget.SetVisible(processBA, "IVRain", true);
          String elapsedText = "Aggiornamento: " + _getelapsedtimetext();
          widget.SetText(processBA, "lbAgg", BA.ObjectToCharSequence(elapsedText));
          widget.UpdateWidget(processBA);
        }
        if (!forecastBuffer.equals(""))
        {
          // Same record and field layout as the forecast branch of _jobdone.
          String[] records = Common.Regex.Split(":", forecastBuffer);
          String[] fields = Common.Regex.Split(";", records[0]);
          widget.SetImage(processBA, "IVP1", mostCurrent._starter._bitmapmanager._myloadbitmapsample(Common.File.getDirAssets(), fields[3], 128, 128).getObject());
          widget.SetText(processBA, "lbP1", BA.ObjectToCharSequence(fields[2]));
          widget.SetText(processBA, "lbDP1", BA.ObjectToCharSequence(fields[0].substring(0, 3).toUpperCase()));
          fields = Common.Regex.Split(";", records[1]);
          widget.SetImage(processBA, "IVP2", mostCurrent._starter._bitmapmanager._myloadbitmapsample(Common.File.getDirAssets(), fields[3], 128, 128).getObject());
          widget.SetText(processBA, "lbP2", BA.ObjectToCharSequence(fields[2]));
          widget.SetText(processBA, "lbDP2", BA.ObjectToCharSequence(fields[0].substring(0, 3).toUpperCase()));
          fields = Common.Regex.Split(";", records[2]);
          widget.SetImage(processBA, "IVP3", mostCurrent._starter._bitmapmanager._myloadbitmapsample(Common.File.getDirAssets(), fields[3], 128, 128).getObject());
          widget.SetText(processBA, "lbP3", BA.ObjectToCharSequence(fields[2]));
          widget.SetText(processBA, "lbDP3", BA.ObjectToCharSequence(fields[0].substring(0, 3).toUpperCase()));
          fields = Common.Regex.Split(";", records[3]);
          widget.SetImage(processBA, "IVP4", mostCurrent._starter._bitmapmanager._myloadbitmapsample(Common.File.getDirAssets(), fields[3], 128, 128).getObject());
          widget.SetText(processBA, "lbP4", BA.ObjectToCharSequence(fields[2]));
          widget.SetText(processBA, "lbDP4", BA.ObjectToCharSequence(fields[0].substring(0, 3).toUpperCase()));
          widget.UpdateWidget(processBA);
        }
      }
    }
    return "";
  }
  
  public static String _service_create()
    throws Exception
  {
    // The event name "rv" ties the widget's events to the _rv_ subs in this class.
    widget = RemoteViewsWrapper.createRemoteViews(processBA, R.layout.meteoappwidget4x3_layout, "Widget4x3", "rv");
    return "";
  }
  
  public static String _service_destroy()
    throws Exception
  {
    return "";
  }
  
  public static String _service_start(IntentWrapper startingIntent)
    throws Exception
  {
    // A deleted-widget intent is ignored entirely, so no update and no reschedule follow.
    if (!startingIntent.getAction().equals("android.appwidget.action.APPWIDGET_DELETED"))
    {
      // Intents that the wrapper does not handle as widget events still trigger a regular update.
      if (!widget.HandleWidgetEvents(processBA, startingIntent.getObject())) {
        _rv_requestupdate();
      }
      // runs again in one minute to keep the widget up to date
      if ((!startingIntent.getAction().equals("android.appwidget.action.APPWIDGET_DISABLED")) && (updateIntervalMinutes > 0)) {
        // A disabled broadcast or an interval of 0 (confIndex 7) ends the chain of one-minute
        // starts.
        Common.StartServiceAt(processBA, "", DateTime.getNow() + 1L * DateTime.TicksPerMinute, false);
      }
    }
    return "";
  }
  
  // refresh interval in minutes for the option stored in conf.txt
  public static String _applyrefreshinterval()
    throws Exception
  {
    // Options 0 to 7 map to 30, 60, 120, 180, 360, 720, 1440 and 0, so index 4 gives 360; any
    // other index leaves the previous value.
    if (confIndex == 0) {
      updateIntervalMinutes = (int)30;
    }
    if (confIndex == 1) {
      updateIntervalMinutes = (int)60;
    }
    if (confIndex == 2) {
      updateIntervalMinutes = (int)120;
    }
    if (confIndex == 3) {
      updateIntervalMinutes = (int)180;
    }
    if (confIndex == 4) {
      updateIntervalMinutes = (int)360;
    }
    if (confIndex == 5) {
      updateIntervalMinutes = (int)720;
    }
    if (confIndex == 6) {
      updateIntervalMinutes = (int)1440;
    }
    if (confIndex == 7) {
      updateIntervalMinutes = (int)0;
    }
    return "";
  }
  
  /**
   * Forwards each received broadcast to the service with the original intent packed as an extra; a
   * null intent still starts the service, only without the extra.
   */
  public static class meteoappwidget4x3_BR
    extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      BA.LogInfo("** Receiver (meteoappwidget4x3) OnReceive **");
      Intent localIntent = new Intent(paramContext, meteoappwidget4x3.class);
      if (paramIntent != null) {
        localIntent.putExtra("b4a_internal_intent", paramIntent);
      }
      ServiceHelper.StarterHelper.startServiceFromReceiver(paramContext, localIntent, false, BA.class);
    }
  }
}
