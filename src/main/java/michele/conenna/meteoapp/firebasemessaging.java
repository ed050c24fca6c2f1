/*
 * Receives Firebase Cloud Messaging pushes and turns them into notifications. The B4A runtime
 * builds the static processBA once per process in onCreate and loads the event subs. Raising
 * service_create then initializes _messagewrapper with the event prefix "fm", so incoming messages
 * reach _fm_messagearrived and token changes reach _fm_tokenrefresh. _process_globals must run
 * before _service_create, because it creates the wrapper that Initialize is called on. Each start
 * command goes through handleStart to _service_start, which passes the intent to the wrapper,
 * yields once, then stops automatic foreground mode.
 */
package michele.conenna.meteoapp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.samples.dbutils.dbutils;

import barxdroid.NotificationBuilder.NotificationBuilder;

import calnelia.clservices.act2;

public class firebasemessaging extends Service {

    /**
     * Stores the message in utility._lastmessage for other modules. Only when the data map
     * contains "idart" does it queue a ViewNews call on the main activity with that id and post a
     * notification from the data's "title" and "body". Other messages are only logged and stored.
     */
    public static String _fm_messagearrived(FirebaseNotificationsService.RemoteMessageWrapper rm) throws Exception {

        Common.LogImpl("", "Message data: " + Common.SmartStringFormatter("", rm.GetData().getObject()), 0);

        String notificationIDArt = "";

        //test if you have a notification
        //you can access data you sent as well.
        utility._lastmessage = rm;
        notificationIDArt = BA.ObjectToString(rm.GetData().Get("idart"));
        if (rm.GetData().ContainsKey("idart")) {
            // CallSubDelayed2 defers the ViewNews call until the main module can receive it,
            // rather than calling it directly from the service.
            Common.CallSubDelayed2(firebasemessaging.processBA, mostCurrent._main.getObject(), "ViewNews", notificationIDArt);
            showNotification(BA.ObjectToString(rm.GetData().Get("title")), BA.ObjectToString(rm.GetData().Get("body")), notificationIDArt);
        }

        return "";
    }

    /**
     * Raised by the wrapper through the "fm" prefix when the token changes; it caches the new
     * token in _token.
     */
    public static String _fm_tokenrefresh() throws Exception {

        firebasemessaging._token = firebasemessaging._messagewrapper.getToken();

        Common.LogImpl("", "Il Token è = " + firebasemessaging._token, 0);

        return "";
    }

    /**
     * Created in _process_globals and initialized in _service_create. Every messaging call below
     * goes through it, so it must be initialized before _subscribetotopics or any token read.
     */
    public static FirebaseNotificationsService.FirebaseMessageWrapper _messagewrapper = null;
    /**
     * Last token read; it stays empty until a refresh or a subscription stores one.
     */
    public static String _token = "";

    public static Class<?> getObject() {
        return firebasemessaging.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set on every create so static subs such as showNotification and the start sub can reach
        // this live instance's _main and _service fields.
        mostCurrent = this;
        // processBA is static, so it is built only on the first create in a process. Later
        // creates, after a destroy, reuse it and skip the reflective global initialization.
        if (processBA == null) {
            processBA = new BA(this, null, null, "michele.conenna.meteoapp", "michele.conenna.meteoapp.firebasemessaging");

            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Reflectively calls main.initializeProcessGlobals so module globals, including
                // _messagewrapper, exist before service_create fires. Any failure aborts creation
                // with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs with this class's event methods; handleStart looks them up
            // there by name.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;

        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "michele.conenna.meteoapp.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);

        }
        // When startFromServiceCreate returns false, the create event is not raised here.
        // onStartCommand then raises service_create itself before the first start.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {

        } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Legacy entry point, forwarded to onStartCommand with zero flags and a zero start id.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // If the starter helper accepts the runnable, it runs handleStart when ready. Otherwise
        // the runnable waits for layout and raises service_create before the start event.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        })) {

        } else {
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[]{intent, flags, startId});
        // START_NOT_STICKY tells Android not to recreate the service with a null intent after it
        // is killed.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    /**
     * When service_start takes a parameter, the intent is wrapped through handleStartIntent.
     * Otherwise the event is raised with no arguments, and if no such sub is registered nothing
     * happens.
     */
    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (firebasemessaging) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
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
        BA.LogInfo("** Service (firebasemessaging) Destroy **");
        // The destroy event is raised before service and mostCurrent are cleared, so the sub can
        // still reach the instance.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public android.os.IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds a notification with default light, sound and vibration, priority 10, and a tap action
     * that opens the main activity. An empty tag skips setTag. Posting with id 1 means a later
     * message with the same tag replaces the earlier one, while different tags give separate
     * notifications.
     */
    public static String showNotification(String _strnotificationtitle, String _strnotificationtext, String _strnotificationtag) throws Exception {
        NotificationBuilder builder = new NotificationBuilder();
        builder.Initialize(processBA);
        builder.setSmallIcon("icon");
        builder.setContentTitle(_strnotificationtitle);
        builder.setContentText(_strnotificationtext);
        builder.setDefaultLight(true);
        builder.setDefaultSound(true);
        builder.setDefaultVibrate(true);
        builder.setContentInfo("");
        builder.setSubText("");
        builder.setPriority(10);
        if (!_strnotificationtag.equals("")) {
            builder.setTag(_strnotificationtag);
        }

        //Set an action
        builder.setActivity(processBA, mostCurrent._main.getObject());

        builder.Notify(processBA, 1);
        return "";
    }

    /**
     * Runs before service_create: it creates the messaging wrapper and resets the token.
     */
    public static String _process_globals() throws Exception {
        firebasemessaging._messagewrapper = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
        firebasemessaging._token = "";
        return "";
    }

    public static String _service_create() throws Exception {
        firebasemessaging._messagewrapper.Initialize(processBA, "fm");
        return "";
    }

    public static String _service_destroy() throws Exception {
        return "";
    }

    /**
     * Hands the intent to a resumable sub so that stopping automatic foreground mode can wait for
     * a zero-length Sleep.
     */
    public static void _service_start(final anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception {
        new ResumableSub_Service_Start(null, _startingintent).resume(processBA, null);
    }

    /**
     * State machine for the start sub. State 1 goes to 3 when the intent is initialized, else
     * straight to 6. State 3 passes the intent to the wrapper, which raises the fm events. State 6
     * sleeps and returns, and the next resume enters 7, which stops automatic foreground and ends
     * at -1. For example, an uninitialized intent follows 0, 1, 6, 7.
     */
    public static class ResumableSub_Service_Start extends BA.ResumableSub {
        public ResumableSub_Service_Start(michele.conenna.meteoapp.firebasemessaging parent, anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
            this.parent = parent;
            this._startingintent = _startingintent;
        }

        michele.conenna.meteoapp.firebasemessaging parent;
        anywheresoftware.b4a.objects.IntentWrapper _startingintent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        if (true) break;

                    case 1:
                        this.state = 6;
                        if (_startingintent.IsInitialized()) {
                            this.state = 3;
                        }
                        if (true) break;

                    case 3:
                        this.state = 6;
                        firebasemessaging._messagewrapper.HandleIntent(_startingintent.getObject());
                        if (true) break;

                    case 6:
                        this.state = -1;
                        // Yield once, then continue in state 7
                        anywheresoftware.b4a.keywords.Common.Sleep(processBA, this, 0);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = -1;
                        firebasemessaging.mostCurrent._service.StopAutomaticForeground();
                        if (true) break;

                }
            }
        }
    }

    /**
     * Subscribes to a fixed topic, then reads and logs the current token. It needs _service_create
     * to have initialized the wrapper first.
     */
    public static String _subscribetotopics() throws Exception {
        firebasemessaging._messagewrapper.SubscribeToTopic("meteopuglia");
        firebasemessaging._token = firebasemessaging._messagewrapper.getToken();
        anywheresoftware.b4a.keywords.Common.LogImpl("", "Il Token è = " + (firebasemessaging._token) + "", 0);
        return "";
    }

    /**
     * Forwards the received intent to the service as the extra "b4a_internal_intent" and starts it
     * through the starter helper. A null intent starts the service without the extra.
     */
    public static class firebasemessaging_BR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (firebasemessaging) OnReceive **");
            Intent in = new Intent(context, firebasemessaging.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
        }

    }

    /**
     * Live service instance; it is null between onDestroy and the next onCreate.
     */
    static michele.conenna.meteoapp.firebasemessaging mostCurrent;
    /**
     * Shared by every static sub and created once per process.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public Common __c = null;
    public act2 _act2 = null;
    public dbutils _dbutils = null;
    public main _main = null;
    public starter _starter = null;
    public modprevisioni _modprevisioni = null;
    public actorarie _actorarie = null;
    public actaltro _actaltro = null;
    public actconf _actconf = null;
    public meteoappwidget2x2 _meteoappwidget2x2 = null;
    public general _general = null;
    public meteoappwidget4x2 _meteoappwidget4x2 = null;
    public meteoappwidget4x3 _meteoappwidget4x3 = null;
    public utility _utility = null;
    public httputils2service _httputils2service = null;

}
