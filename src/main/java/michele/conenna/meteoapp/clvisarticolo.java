/*
 * Shows a news article in a panel that slides in from the right. _initialize builds a white
 * content panel with a dark header (title and back button) above a WebView, then adds it
 * off-screen to the parent panel. _load shows a progress dialog and points the WebView at the
 * article page. When the WebView reports the page finished, the panel animates to its _left/_top
 * position, _pageloaded becomes true and the dialog is hidden. The back button or _imgal_click
 * slides the panel back out, and _initialize must run before _load so the panels and WebView
 * exist.
 */
package michele.conenna.meteoapp;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.samples.dbutils.dbutils;

import calnelia.clservices.act2;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clvisarticolo extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: filled from this class's methods the first time any instance
     * initializes, then reused.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only once per instance; later calls skip straight to re-running
        // class_globals, which resets every field it assigns.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "michele.conenna.meteoapp.clvisarticolo");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection, otherwise it is raised as an event.
        // Either way it runs before _initialize stores its arguments, so those values are not
        // overwritten.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", michele.conenna.meteoapp.clvisarticolo.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public Object _parent = null;
public PanelWrapper _parentpanel = null;
public PanelWrapper _contentpanel = null;
/**
 * False until _wv_pagefinished runs and set back to false by _hidepanel; read through
 * _getpageloaded.
 */
public boolean _pageloaded = false;
public String _eventname = "";
public PanelWrapper _headerpanel = null;
public int _width = 0;
public int _height = 0;
public int _top = 0;
public int _left = 0;
public WebViewWrapper _webview = null;
public String _currenturl = "";
public michele.conenna.meteoapp.clmaterialbutton2 _backbutton = null;
public act2 _act2 = null;
public dbutils _dbutils = null;
public michele.conenna.meteoapp.main _main = null;
public michele.conenna.meteoapp.starter _starter = null;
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
public PanelWrapper  _getcontentpanel() throws Exception{
return _contentpanel;
}
public String  _load(String _articleid) throws Exception{
// The dialog stays up until _wv_pagefinished hides it, and nothing else in this class closes it.
__c.ProgressDialogShow(ba,BA.ObjectToCharSequence("Attendere ..."));
_loadurl(_articleid);
return "";
}
/**
 * The back button is given the event prefix btnIndietro in _initialize, and this handler carries
 * the matching name.
 */
public String  _btnindietro_buttonclick(Object _sender) throws Exception{
_hidepanel();
return "";
}
public String  _class_globals() throws Exception{
_parent = new Object();
_parentpanel = new PanelWrapper();
_contentpanel = new PanelWrapper();
_pageloaded = __c.False;
_eventname = "";
_headerpanel = new PanelWrapper();
_width = 0;
_height = 0;
_top = 0;
_left = 0;
_webview = new WebViewWrapper();
_currenturl = "";
_backbutton = new clmaterialbutton2();
return "";
}
public boolean  _getpageloaded() throws Exception{
return _pageloaded;
}
public String  _hidepanel() throws Exception{
// slide the content panel out to the right
_contentpanel.SetLayoutAnimated((int) (300),_utility._percentwidth[(int) (100)],_top,_width,_height);
_pageloaded = __c.False;
return "";
}
public String  _imgal_click() throws Exception{
_hidepanel();
return "";
}
public String  _initialize(BA _ba,Object _parentmodule,PanelWrapper _parentpanel1,String _eventname1,int _left1,int _top1,int _width1,int _height1) throws Exception{
innerInitialize(_ba);
int _headerheight = 0;
LabelWrapper _lbltitolo = null;
_parent = _parentmodule;
_parentpanel = _parentpanel1;
_eventname = _eventname1;
_top = _top1;
_left = _left1;
_width = _width1;
_height = _height1;
_contentpanel.Initialize(ba,"");
_contentpanel.setColor(__c.Colors.White);
// The WV prefix ties this WebView's events to _wv_overrideurl and _wv_pagefinished by name.
_webview.Initialize(ba,"WV");
_modprevisioni.configureWebView(ba,_webview);
_headerheight = (int) (65);
_headerpanel.Initialize(ba,"");
_headerpanel.setColor(_general._colorbgdark);
_lbltitolo = new LabelWrapper();
_lbltitolo.Initialize(ba,"");
_lbltitolo.setTextColor(__c.Colors.White);
_lbltitolo.setColor(_general._colorbgdark);
_lbltitolo.setText(BA.ObjectToCharSequence("REGIONAL WEATHER - NEWS"));
_lbltitolo.setGravity(__c.Gravity.CENTER);
_lbltitolo.setTextSize((float) (24));
_headerpanel.AddView((View)(_lbltitolo.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (15)),_utility._percentwidth[(int) (100)],__c.DipToCurrent((int) (45)));
_backbutton._initialize(ba,this,(ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout)(_headerpanel.getObject())),"btnIndietro",_utility._percentwidth[(int) (2)],__c.DipToCurrent((int) (20)),__c.Colors.RGB((int) (230),(int) (210),(int) (32)),__c.DipToCurrent((int) (36)),__c.DipToCurrent((int) (24)),(int) (4),"icona_back.png");
_backbutton._createviews();
_backbutton._setpanelvisible(__c.True);
_contentpanel.AddView((View)(_headerpanel.getObject()),(int) (0),(int) (0),_utility._percentwidth[(int) (100)],__c.DipToCurrent((int) (_headerheight)));
// The WebView fills the height the header leaves. For example, _height 600 with the 65 dip header
// at a scale of 1 gives a 535-pixel WebView starting at y 65.
_contentpanel.AddView((View)(_webview.getObject()),(int) (0),__c.DipToCurrent((int) (_headerheight)),_width,_height-__c.DipToCurrent((int) (_headerheight)));
// the content panel starts off-screen and slides in once the page has loaded
_parentpanel.AddView((View)(_contentpanel.getObject()),_utility._percentwidth[(int) (100)],_top,_width,_height);
return "";
}
public String  _loadurl(String _articleid) throws Exception{
_webview.LoadUrl("https://www.weather-news.example/newsfromapp.aspx?ID="+_articleid);
return "";
}
public boolean  _wv_overrideurl(String _url) throws Exception{
// only news, ad and video pages may load in the WebView
if (_url.toLowerCase().contains("newsfromapp") || _url.toLowerCase().contains("/meteonews") || _url.toLowerCase().contains("ads.") || _url.toLowerCase().contains("youtube")) { 
// False lets the WebView load the URL. True stops it, so any link that matches none of the
// substrings does not open in this view.
return __c.False;
 }else {
return __c.True;
 }
}
public String  _wv_pagefinished(String _url) throws Exception{
// Runs for every finished page, including later navigations inside the WebView, so the slide-in
// and the dialog hide repeat each time.
_contentpanel.SetLayoutAnimated((int) (300),_left,_top,_width,_height);
_pageloaded = __c.True;
__c.ProgressDialogHide();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No sub is dispatched here: the sender is stored and SubNotFound is returned for every sub name.
return BA.SubDelegator.SubNotFound;
}
}
