package michele.conenna.meteoapp;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

// The app's main activity module: the launcher, the hub that creates the screens. Views are built
// in code (no layout file). The starter service runs before it: main asks Android to start it and
// holds its create until the starter's create has run.
public class main extends android.app.Activity {
public static main mostCurrent;
public static BA processBA;
public BA activityBA;
BALayout layout;
@Override
public void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
    boolean firstTime = processBA == null;
    if (firstTime) {
        processBA = new BA(this.getApplicationContext(), null, null, "michele.conenna.meteoapp", "michele.conenna.meteoapp.main");
        processBA.loadHtSubs(this.getClass());
    }
    requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    layout = new BALayout(this);
    setContentView(layout);
    activityBA = new BA(this, layout, processBA, "michele.conenna.meteoapp", "michele.conenna.meteoapp.main");
    initializeProcessGlobals();
    try {
        _globals();
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
    BA.LogInfo("** Activity (main) Create, isFirst = " + firstTime + " **");
    // the starter runs before the first create: where it has not run in this process, create and resume wait for it
    if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false))
        afterStarter(firstTime);
    else
        ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
            public void run() {
                afterStarter(firstTime);
            }
        });
}
private boolean created, resumed;
private void afterStarter(boolean firstTime) {
    created = true;
    processBA.raiseEvent2(null, true, "activity_create", false, firstTime);
    if (resumed)
        processBA.raiseEvent(null, "activity_resume");
}
@Override
public void onResume() {
    super.onResume();
    resumed = true;
    if (created)
        processBA.raiseEvent(null, "activity_resume");
}
@Override
public void onPause() {
    super.onPause();
    resumed = false;
    processBA.raiseEvent2(null, true, "activity_pause", false, isFinishing());
}
public anywheresoftware.b4a.keywords.Common __c = null;
public ActivityWrapper _activity = null;
public PanelWrapper _pnlpages = null;
public PanelWrapper _pnlcurrent = null;
public PanelWrapper _pnlforecast = null;
public PanelWrapper _pnlmenu = null;
public PanelWrapper _pnlwebcam = null;
public PanelWrapper _pnlnotes = null;
public clhorizontalnotesview2 _notesview = null;
public calnelia.clservices.clcustomlistview _forecastlist = null;
public fabio.campanella.clfixedtab.clfixedtab _tabs = null;
public searchview _search = null;
public cldb _db = null;
public anywheresoftware.b4a.objects.collections.Map _places = null;
public clmeteoapplocalita _place = null;
public climagewebview _webcam = null;
public clwebservice _ws = null;
public clvisarticolo _articolo = null;
public int _pagewidth = 0;
public int _pageheight = 0;
public String  _globals() throws Exception{
_activity = (ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), layout);
_pnlpages = new PanelWrapper();
_pnlcurrent = new PanelWrapper();
_pnlforecast = new PanelWrapper();
_pnlmenu = new PanelWrapper();
_pnlwebcam = new PanelWrapper();
_pnlnotes = new PanelWrapper();
_notesview = new clhorizontalnotesview2();
_forecastlist = new calnelia.clservices.clcustomlistview();
_tabs = new fabio.campanella.clfixedtab.clfixedtab();
_search = new searchview();
_db = new cldb();
_places = new anywheresoftware.b4a.objects.collections.Map();
_place = null;
_webcam = new climagewebview();
_ws = new clwebservice();
_articolo = new clvisarticolo();
_pagewidth = 0;
_pageheight = 0;
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
BA _ba = mostCurrent.activityBA;
clmeteoapplocalita _loc = null;
anywheresoftware.b4a.objects.collections.List _names = null;
PanelWrapper _pnlsearch = null;
general._initialize(_ba,Common.False);
utility._initpercentages(_ba,mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
mostCurrent._activity.setColor(general._colorbgdark);
// the pages fill the screen above the 100dip tab bar
mostCurrent._pagewidth = mostCurrent._activity.getWidth();
mostCurrent._pageheight = mostCurrent._activity.getHeight()-Common.DipToCurrent(100);
mostCurrent._pnlpages.Initialize(_ba,"");
mostCurrent._activity.AddView((View)(mostCurrent._pnlpages.getObject()),0,0,mostCurrent._pagewidth,mostCurrent._pageheight);
mostCurrent._pnlcurrent.Initialize(_ba,"");
mostCurrent._pnlpages.AddView((View)(mostCurrent._pnlcurrent.getObject()),0,0,mostCurrent._pagewidth,mostCurrent._pageheight);
mostCurrent._pnlforecast.Initialize(_ba,"");
mostCurrent._pnlpages.AddView((View)(mostCurrent._pnlforecast.getObject()),0,0,mostCurrent._pagewidth,mostCurrent._pageheight);
mostCurrent._pnlmenu.Initialize(_ba,"");
mostCurrent._pnlpages.AddView((View)(mostCurrent._pnlmenu.getObject()),0,0,mostCurrent._pagewidth,mostCurrent._pageheight);
mostCurrent._pnlwebcam.Initialize(_ba,"");
mostCurrent._pnlpages.AddView((View)(mostCurrent._pnlwebcam.getObject()),0,0,mostCurrent._pagewidth,mostCurrent._pageheight);
// the current conditions: the notes strip is the header of the list that buildCurrentView makes
mostCurrent._pnlnotes.Initialize(_ba,"");
mostCurrent._notesview._initialize(_ba,mostCurrent._activity,main.getObject(),mostCurrent._pnlnotes,"Notes",0,0,mostCurrent._pagewidth,Common.DipToCurrent(300),Common.DipToCurrent(10),Common.DipToCurrent(5),0);
// the seven days
mostCurrent._forecastlist._initialize(_ba,main.getObject(),"lvForecast");
mostCurrent._pnlforecast.AddView((View)(mostCurrent._forecastlist._asview().getObject()),0,0,mostCurrent._pagewidth,mostCurrent._pageheight);
// the menu
modprevisioni.buildMenuPanel(_ba,main.getObject(),"",mostCurrent._pnlmenu,mostCurrent._pagewidth,mostCurrent._pageheight);
_showpages();
// the places: the database, and the search box at the top
mostCurrent._db._initialize(_ba,"localita.db");
_loc = new clmeteoapplocalita();
_loc._initialize(_ba);
mostCurrent._places = mostCurrent._db._loadrecords((Object)(_loc));
_names = new anywheresoftware.b4a.objects.collections.List();
_names.Initialize();
for (int _i = 0; _i <= mostCurrent._places.getSize()-1; _i++) {
_names.Add((Object)(((clmeteoapplocalita)(mostCurrent._places.GetValueAt(_i)))._m_localita));
}
mostCurrent._search._initialize(_ba,main.getObject(),"Search","");
// a light band behind the search box, which has no background of its own
_pnlsearch = new PanelWrapper();
_pnlsearch.Initialize(_ba,"");
_pnlsearch.setColor(general._colorlight);
mostCurrent._pnlpages.AddView((View)(_pnlsearch.getObject()),Common.DipToCurrent(10),Common.DipToCurrent(10),mostCurrent._pagewidth-Common.DipToCurrent(20),Common.DipToCurrent(60));
mostCurrent._search._setindex(mostCurrent._search._waitforindex(_names));
mostCurrent._search._layoutviews(mostCurrent._pnlpages,Common.DipToCurrent(10),Common.DipToCurrent(10),mostCurrent._pagewidth-Common.DipToCurrent(20),mostCurrent._pageheight-Common.DipToCurrent(10));
if (Common.File.Exists(Common.File.getDirInternal(),"CurrentID.txt")) { 
mostCurrent._place = (clmeteoapplocalita)(mostCurrent._places.Get((Object)("K"+Common.File.ReadString(Common.File.getDirInternal(),"CurrentID.txt"))));
 };
// the article viewer, over the pages
mostCurrent._articolo._initialize(_ba,main.getObject(),mostCurrent._pnlpages,"Articolo",0,0,mostCurrent._pagewidth,mostCurrent._pageheight);
// the tab bar
mostCurrent._tabs._initialize(_ba,mostCurrent._activity,"tabs",Common.DipToCurrent(100));
mostCurrent._tabs._addtab("Oggi","tab_oggi.png",(Object)("oggi"));
mostCurrent._tabs._addtab("7 Giorni","tab_7giorni.png",(Object)("7giorni"));
mostCurrent._tabs._addtab("Menu","tab_menu.png",(Object)("menu"));
mostCurrent._tabs._drawtabs();
_tabs_tabclick((Object)("oggi"));
// the news: the Authorization key is encrypted with the hidden default key, which throws once the
// request is queued; the app goes on, and WS_Done or WS_Error follow the answer
mostCurrent._ws._initialize(_ba,main.getObject(),"WS");
try {
mostCurrent._ws._putparam("WS",mostCurrent._ws._ws_lastnews);
mostCurrent._ws._callwebservice(mostCurrent._ws._call_mode_post,mostCurrent._ws._ws_lastnews);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(_ba)),0);
 };
return "";
}
public static String  _activity_resume() throws Exception{
starter._startgps();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
starter._stopgps();
return "";
}
/** Rebuilds the current conditions and the seven days from the buffer files that exist. */
public static String  _showpages() throws Exception{
BA _ba = mostCurrent.activityBA;
if (Common.File.Exists(Common.File.getDirInternal(),"BufferAttuale.txt")) { 
modprevisioni.buildCurrentView(_ba,main.getObject(),"lvCurrent",Common.File.ReadString(Common.File.getDirInternal(),"BufferAttuale.txt"),mostCurrent._pnlcurrent,mostCurrent._pagewidth,mostCurrent._pageheight,mostCurrent._notesview);
 };
if (Common.File.Exists(Common.File.getDirInternal(),"Buffer7Giorni.txt")) { 
modprevisioni.buildForecastList(_ba,Common.File.ReadString(Common.File.getDirInternal(),"Buffer7Giorni.txt"),mostCurrent._forecastlist,mostCurrent._pagewidth);
 };
return "";
}
public static String  _tabs_tabclick(Object _tag) throws Exception{
mostCurrent._pnlcurrent.setVisible(Common.False);
mostCurrent._pnlforecast.setVisible(Common.False);
mostCurrent._pnlmenu.setVisible(Common.False);
mostCurrent._pnlwebcam.setVisible(Common.False);
switch (BA.switchObjectToInt(_tag,"oggi","7giorni","menu")) {
case 0: 
mostCurrent._pnlcurrent.setVisible(Common.True);
 break;
case 1: 
mostCurrent._pnlforecast.setVisible(Common.True);
 break;
case 2: 
mostCurrent._pnlmenu.setVisible(Common.True);
 break;
}
;
return "";
}
/** The menu's Web Cam row: the chosen place's webcam picture, over the menu until a tab is tapped. */
public static String  _pnlwebcam_click() throws Exception{
BA _ba = mostCurrent.activityBA;
if (mostCurrent._place == null) { 
return "";};
mostCurrent._pnlwebcam.RemoveAllViews();
mostCurrent._webcam = new climagewebview();
mostCurrent._webcam._initialize(_ba,main.getObject(),mostCurrent._place._m_linkwebcam,Common.File.getDirInternalCache(),Common.True,Common.DipToCurrent(4));
mostCurrent._pnlwebcam.AddView((View)(mostCurrent._webcam._getpanelview().getObject()),0,Common.DipToCurrent(85),mostCurrent._pagewidth,(int) (mostCurrent._pagewidth*3/(double)4));
mostCurrent._webcam._resizeimageview();
mostCurrent._webcam._startdownload();
mostCurrent._pnlmenu.setVisible(Common.False);
mostCurrent._pnlwebcam.setVisible(Common.True);
return "";
}
public static String  _ivwcam_click() throws Exception{
return _pnlwebcam_click();
}
public static String  _ivfr1_click() throws Exception{
return _pnlwebcam_click();
}
public static String  _search_itemclick(int _position,Object _value) throws Exception{
clmeteoapplocalita _loc = null;
for (int _i = 0; _i <= mostCurrent._places.getSize()-1; _i++) {
_loc = (clmeteoapplocalita)(mostCurrent._places.GetValueAt(_i));
if ((_loc._m_localita).equals(BA.ObjectToString(_value))) { 
_selectplace(_loc);};
}
return "";
}
/** The place is chosen: its id and name go to the files the widgets read, and its forecast is downloaded. */
public static String  _selectplace(clmeteoapplocalita _loc) throws Exception{
httpjob _jobattuale = null;
httpjob _jobprev7 = null;
mostCurrent._place = _loc;
Common.File.WriteString(Common.File.getDirInternal(),"CurrentID.txt",BA.NumberToString(_loc._m_id));
Common.File.WriteString(Common.File.getDirInternal(),"CurrentCity.txt",_loc._m_localita);
_jobattuale = new httpjob();
_jobattuale._initialize(processBA,"jobAttuale",main.getObject());
_jobprev7 = new httpjob();
_jobprev7._initialize(processBA,"jobPrev7",main.getObject());
_jobattuale._poststring("https://www.weather-feed.example/GetPrevApp.aspx?ID="+BA.NumberToString(_loc._m_id)+"&mode=1","");
_jobprev7._poststring("https://www.weather-feed.example/GetPrevApp.aspx?ID="+BA.NumberToString(_loc._m_id)+"&mode=0","");
return "";
}
/** An answer of the feed becomes the buffer file of its page, and the pages are rebuilt; an empty or failed one changes nothing. */
public static String  _jobdone(httpjob _job) throws Exception{
if (_job._success && (_job._getstring()).equals("") == false) { 
if ((_job._jobname).equals("jobAttuale")) { 
Common.File.WriteString(Common.File.getDirInternal(),"BufferAttuale.txt",_job._getstring());
 }else {
Common.File.WriteString(Common.File.getDirInternal(),"Buffer7Giorni.txt",_job._getstring());
 };
_showpages();
 };
_job._release();
return "";
}
/** A GPS fix (from the starter): the nearest place of the database is chosen. */
public static String  _locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
clmeteoapplocalita _loc = null;
clmeteoapplocalita _nearest = null;
double _km = 0;
double _minkm = 0;
for (int _i = 0; _i <= mostCurrent._places.getSize()-1; _i++) {
_loc = (clmeteoapplocalita)(mostCurrent._places.GetValueAt(_i));
_km = utility._distancekm(mostCurrent.activityBA,_location.getObject().getLatitude(),_location.getObject().getLongitude(),_loc._m_latitudine,_loc._m_longitudine);
if (_nearest == null || _km<_minkm) { 
_nearest = _loc;
_minkm = _km;
 };
}
if (_nearest != null) { 
_selectplace(_nearest);};
return "";
}
/** The news list answered: one panel per item (picture and title) in the strip that heads the current conditions. */
public static String  _ws_done(String _wsname,general._clsresultws _result) throws Exception{
BA _ba = mostCurrent.activityBA;
general._clsnews _itm = null;
PanelWrapper _pnl = null;
climagewebview _img = null;
LabelWrapper _lbl = null;
int _w = 0;
int _h = 0;
if ((_wsname).equals(mostCurrent._ws._ws_lastnews) == false) { 
return "";};
_w = mostCurrent._notesview._itemspacing;
_h = mostCurrent._notesview._innerheight-Common.DipToCurrent(20);
for (int _i = 0; _i <= starter._itemlist.getSize()-1; _i++) {
_itm = (general._clsnews)(starter._itemlist.Get(_i));
_pnl = new PanelWrapper();
_pnl.Initialize(_ba,"pnlNews");
_pnl.setTag((Object)(_itm.IDArt));
_img = new climagewebview();
_img._initialize(_ba,main.getObject(),_itm.LinkImage,Common.File.getDirInternalCache(),Common.False,0);
_pnl.AddView((View)(_img._getpanelview().getObject()),0,0,_w,_h-Common.DipToCurrent(50));
_img._resizeimageview();
_img._startdownload();
_lbl = new LabelWrapper();
_lbl.Initialize(_ba,"");
_lbl.setText(BA.ObjectToCharSequence(_itm.Title));
_lbl.setTextColor(Common.Colors.White);
_lbl.setTextSize((float) (16));
_pnl.AddView((View)(_lbl.getObject()),Common.DipToCurrent(5),_h-Common.DipToCurrent(50),_w-Common.DipToCurrent(10),Common.DipToCurrent(50));
mostCurrent._notesview._addcustompanel(_pnl);
}
mostCurrent._notesview._render();
return "";
}
public static String  _ws_error(String _wsname,general._clsresultws _result) throws Exception{
Common.LogImpl("","Errore ws: "+_wsname+" "+_result.ResponseWS,0);
return "";
}
public static String  _pnlnews_click() throws Exception{
PanelWrapper _pnl = null;
_pnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(Common.Sender(mostCurrent.activityBA)));
_viewnews(BA.ObjectToString(_pnl.getTag()));
return "";
}
/** Opens an article in the article viewer (a news panel, or a push message through the messaging service). */
public static String  _viewnews(String _idart) throws Exception{
mostCurrent._articolo._load(_idart);
return "";
}
private static boolean processGlobalsRun = false;
public static Class<?> getObject() {
		return main.class;
	}
/** Runs the _process_globals of every code module and service once per process. */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
        processGlobalsRun = true;
        try {
            starter._process_globals();
            modprevisioni._process_globals();
            firebasemessaging._process_globals();
            meteoappwidget2x2._process_globals();
            general._process_globals();
            meteoappwidget4x2._process_globals();
            meteoappwidget4x3._process_globals();
            utility._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/** The hook that the hidden strings go through: it decodes nothing, the bytes are UTF-8 text. */
public static String _decodestring(byte[] b, int n) {
    return new String(b, java.nio.charset.StandardCharsets.UTF_8);
}
}
