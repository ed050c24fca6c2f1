/*
 * Wraps a WebView placed on a caller's panel and reports its activity to a handler object through
 * subs named after an event prefix: _Loaded, _Done, _Raise, _RaiseExternalLink and _KeyPress, each
 * called only if the handler defines it. Pages come either from HTML strings or from a form POST
 * made with an httpjob, whose result returns through callSub into _jobdone. Link clicks are caught
 * in _wf_overrideurl, which stores the query string in _vars for _getvalue to read. Key capture
 * needs _activatecapturekeypress to register the JavaScript bridge before _loadhtml appends the
 * capture script.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clwebform extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "calnelia.clservices.clwebform");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", clwebform.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.WebViewWrapper _wf = null;
public uk.co.martinpearman.b4a.webkit.WebViewExtras _we = null;
public uk.co.martinpearman.b4a.webviewsettings.WebViewSettings _wx = null;
/**
 * Raw "name=value" pieces of the last intercepted link, still URL-encoded; empty until a link is
 * caught.
 */
public String[] _vars = null;
public String _currenturl = "";
public String _currentvars = "";
/**
 * Together with _meventname, decides which object and which prefixed subs receive the events
 * raised below.
 */
public Object _mhandler = null;
public String _meventname = "";
public String _mhtmlcode = "";
public String _mdefaulthtmlcode = "";
public anywheresoftware.b4a.objects.PanelWrapper _mpnl = null;
public int _mwidth = 0;
public int _mheight = 0;
public int _mtop = 0;
public int _mleft = 0;
public anywheresoftware.b4a.objects.StringUtils _su = null;
public Object _mtag = null;
public Object _mtagid = null;
public boolean _menableexternallinks = false;
public boolean _capturekeypress = false;
public String _jscapture = "";
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
/**
 * Must run before _loadhtml, since only pages loaded afterwards get _jscapture appended, and the
 * bridge that script calls is registered here.
 */
public String  _activatecapturekeypress() throws Exception{
_capturekeypress = __c.True;
_setkeypress();
return "";
}
public String  _class_globals() throws Exception{
_wf = new anywheresoftware.b4a.objects.WebViewWrapper();
_we = new uk.co.martinpearman.b4a.webkit.WebViewExtras();
_wx = new uk.co.martinpearman.b4a.webviewsettings.WebViewSettings();
_vars = new String[(int) (0)];
java.util.Arrays.fill(_vars,"");
_currenturl = "";
_currentvars = "";
_mhandler = new Object();
_meventname = "";
_mhtmlcode = "";
_mdefaulthtmlcode = "";
_mpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_mwidth = 0;
_mheight = 0;
_mtop = 0;
_mleft = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_mtag = new Object();
_mtagid = new Object();
_menableexternallinks = __c.False;
_capturekeypress = __c.False;
// Script appended to the page that forwards key presses to WebView_KeyPress
_jscapture = "<script language=\"javascript\">document.onkeypress = function (e) { B4A.CallSub('WebView_KeyPress', false, e.keyCode); };</script>";
return "";
}
public String  _executejavascript(String _t) throws Exception{
_we.ExecuteJavascript(_t);
return "";
}
public String  _freememory() throws Exception{
_we.FreeMemory();
return "";
}
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _getasview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_wf.getObject()));
}
public boolean  _getenableexternallinks() throws Exception{
return _menableexternallinks;
}
public Object  _gettag() throws Exception{
return _mtag;
}
public Object  _gettagid() throws Exception{
return _mtagid;
}
/**
 * Returns "" when no pair matches. Example: with _vars {"Name=Jo%20Li", "age=3"},
 * _getvalue("NAME") compares "name" with "name", matches the first pair and returns "Jo Li".
 */
public String  _getvalue(String _n) throws Exception{
anywheresoftware.b4a.keywords.Regex _r = null;
int _k = 0;
String[] _tmp = null;
String _s = "";
_r = __c.Regex;
_k = 0;
_tmp = _vars;
_s = "";
// Look up a "name=value" pair, ignoring the case of the name
if (_vars.length>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_vars.length-1);
for (_k = (int) (0) ; (step8 > 0 && _k <= limit8) || (step8 < 0 && _k >= limit8); _k = ((int)(0 + _k + step8)) ) {
_tmp = _r.Split("=",_vars[_k]);
// Pieces without exactly one "=" are skipped, such as "flag" or "a=b=c".
if (_tmp.length==2) { 
if (_n.toLowerCase().equals(_tmp[(int) (0)].toLowerCase())) { 
_s = _su.DecodeUrl(_tmp[(int) (1)],"utf-8");
break;
 };
 };
 }
};
 };
return _s;
}
public String[] _getvars() throws Exception{
return _vars;
}
/**
 * Left, top, width and height go to AddView as given; the default HTML is shown at once and again
 * whenever a remote load starts.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _mypnl,Object _handler,String _myeventname,int _myleft,int _mytop,int _mywidth,int _myheight,String _defaulthtmlcode) throws Exception{
innerInitialize(_ba);
_mhandler = _handler;
_meventname = _myeventname;
_mpnl = _mypnl;
_mleft = _myleft;
_mtop = _mytop;
_mwidth = _mywidth;
_mheight = _myheight;
_mdefaulthtmlcode = _defaulthtmlcode;
// Event prefix "WF" routes WebView events to _wf_overrideurl and _wf_pagefinished.
_wf.Initialize(ba,"WF");
_wf.setZoomEnabled(__c.False);
_we.Initialize((android.webkit.WebView)(_wf.getObject()));
_wx.setSupportZoom((android.webkit.WebView)(_wf.getObject()),__c.False);
_wf.LoadHtml(_mdefaulthtmlcode);
_wf.BringToFront();
_mpnl.AddView((android.view.View)(_wf.getObject()),_mleft,_mtop,_mwidth,_mheight);
_wf.BringToFront();
return "";
}
public String  _invalidate() throws Exception{
_mpnl.Invalidate();
_wf.Invalidate();
return "";
}
public String  _jobdone(httpjob _j) throws Exception{
// On success the body is decoded as UTF-8, kept in _mhtmlcode and shown before _Done is raised; on
// failure only a message box appears.
if (_j._success) { 
_mhtmlcode = _j._getstring2("utf-8");
_wf.LoadHtml(_mhtmlcode);
if (__c.SubExists(ba,_mhandler,_meventname+"_Done")) { 
__c.CallSubNew(ba,_mhandler,_meventname+"_Done");};
 }else {
__c.Msgbox(BA.ObjectToCharSequence("Errore: "+_j._errormessage),BA.ObjectToCharSequence("Test"),ba);
 };
// Releases the job in both branches, after the body has been read.
_j._release();
return "";
}
public String  _loadhtml(String _htmlcode) throws Exception{
_mhtmlcode = _htmlcode;
if (_capturekeypress==__c.False) { 
_wf.LoadHtml(_mhtmlcode);
 }else {
_wf.LoadHtml(_mhtmlcode+_jscapture);
 };
return "";
}
/**
 * Form fields must already be URL-encoded "name=value" strings; they are sent as the body of a
 * POST to _url, and the reply arrives later in _jobdone.
 */
public String  _loadhtmlfromremoteurl(String _url,String[] _xwwwformurlencoded,boolean _userb4autf8) throws Exception{
httpjob _j = null;
int _i = 0;
String _encodedstring = "";
_we.ExecuteJavascript("window.scrollTo(0, 0);");
_we.ClearCache(__c.False);
_wf.LoadHtml(_mdefaulthtmlcode);
_j = new httpjob();
// Passing this as the target makes the finished job come back through callSub as JOBDONE.
_j._initialize(ba,"jWS",this);
_i = 0;
_encodedstring = "";
// Join the form fields with "&"
{
final int step10 = 1;
final int limit10 = (int) (_xwwwformurlencoded.length-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
// Example: {"a=1", "b=x%20y"} becomes "a=1&b=x%20y"; an empty array posts an empty body.
if ((_encodedstring).equals("") == false) { 
_encodedstring = _encodedstring+"&";};
_encodedstring = _encodedstring+_xwwwformurlencoded[_i];
 }
};
// With the UTF-8 flag the body goes out as UTF-8 bytes, and a Content-Type header naming the
// charset is set on the request that _postbytes built; otherwise _poststring sends the string.
if (_userb4autf8) { 
_j._postbytes(_url,new anywheresoftware.b4a.agraham.byteconverter.ByteConverter().StringToBytes(_encodedstring,"utf-8"));
_j._getrequest().SetHeader("Content-Type","application/x-www-form-urlencoded; charset=utf-8");
 }else {
_j._poststring(_url,_encodedstring);
 };
return "";
}
/**
 * Chooses hardware layers when the device SDK is at least _sdkversion, otherwise software.
 * Example: _optimizeviewing(16) on SDK 18 picks hardware, but _setlayertypehardware then does
 * nothing because it also requires SDK 19.
 */
public String  _optimizeviewing(int _sdkversion) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
if (_p.getSdkVersion()>=_sdkversion) { 
_setlayertypehardware();
 }else {
_setlayertypesoftware();
 };
return "";
}
public String  _refresh() throws Exception{
_we.ExecuteJavascript("location.reload();");
return "";
}
public String  _setenableexternallinks(boolean _value) throws Exception{
_menableexternallinks = _value;
return "";
}
/**
 * Does nothing unless the capture flag is set; otherwise it exposes a JavaScript interface named
 * "B4A", which the script in _jscapture calls as B4A.CallSub, and installs a chrome client.
 */
public String  _setkeypress() throws Exception{
uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface _jsi = null;
uk.co.martinpearman.b4a.webkit.DefaultWebChromeClient _mywccc = null;
if (_capturekeypress==__c.True) { 
_jsi = new uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface();
_mywccc = new uk.co.martinpearman.b4a.webkit.DefaultWebChromeClient();
_jsi.Initialize(ba);
_mywccc.Initialize(ba,"");
_we.AddJavascriptInterface(_jsi,"B4A");
_we.SetWebChromeClient((android.webkit.WebChromeClient)(_mywccc.getObject()));
 };
return "";
}
public String  _setlayertypehardware() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4j.object.JavaObject _wbjo = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_p = new anywheresoftware.b4a.phone.Phone();
if ((_p.getSdkVersion()>=19)) { 
_wbjo = new anywheresoftware.b4j.object.JavaObject();
_jo = new anywheresoftware.b4j.object.JavaObject();
_wbjo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (android.webkit.WebView)(_wf.getObject()));
_jo.InitializeStatic("android.view.View");
// Calls View.setLayerType through reflection with the LAYER_TYPE_HARDWARE constant and a null
// Paint; below SDK 19 the layer type is left unchanged.
_wbjo.RunMethod("setLayerType",new Object[]{_jo.GetField("LAYER_TYPE_HARDWARE"),__c.Null});
 };
return "";
}
public String  _setlayertypenone() throws Exception{
anywheresoftware.b4j.object.JavaObject _wbjo = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_wbjo = new anywheresoftware.b4j.object.JavaObject();
_jo = new anywheresoftware.b4j.object.JavaObject();
_wbjo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (android.webkit.WebView)(_wf.getObject()));
_jo.InitializeStatic("android.view.View");
_wbjo.RunMethod("setLayerType",new Object[]{_jo.GetField("LAYER_TYPE_NONE"),__c.Null});
return "";
}
public String  _setlayertypesoftware() throws Exception{
anywheresoftware.b4j.object.JavaObject _wbjo = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_wbjo = new anywheresoftware.b4j.object.JavaObject();
_jo = new anywheresoftware.b4j.object.JavaObject();
_wbjo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (android.webkit.WebView)(_wf.getObject()));
_jo.InitializeStatic("android.view.View");
_wbjo.RunMethod("setLayerType",new Object[]{_jo.GetField("LAYER_TYPE_SOFTWARE"),__c.Null});
return "";
}
public String  _settag(Object _object) throws Exception{
_mtag = _object;
return "";
}
public String  _settagid(Object _object) throws Exception{
_mtagid = _object;
return "";
}
public String  _setwebbackground(int _color) throws Exception{
_wf.setColor(_color);
return "";
}
public String  _setwebbackground2(anywheresoftware.b4a.objects.drawable.ColorDrawable _color) throws Exception{
_wf.setBackground((android.graphics.drawable.Drawable)(_color.getObject()));
return "";
}
/**
 * Receives the keyCode sent by _jscapture; a null value is ignored, otherwise it is converted to
 * int and passed to the handler's _KeyPress sub with CallSubDelayed2, so that sub runs later
 * rather than inside this call.
 */
public String  _webview_keypress(Object _keycode) throws Exception{
int _mkeycode = 0;
if (_keycode!= null) { 
_mkeycode = (int) (BA.ObjectToNumber(_keycode));
if (__c.SubExists(ba,_mhandler,_meventname+"_KeyPress")) { 
__c.CallSubDelayed2(ba,_mhandler,_meventname+"_KeyPress",(Object)(_mkeycode));};
 };
return "";
}
public boolean  _wf_overrideurl(String _url) throws Exception{
if (_menableexternallinks && ((_url.indexOf("http://")==0) || (_url.indexOf("https://")==0))) { 
if (__c.SubExists(ba,_mhandler,_meventname+"_RaiseExternalLink")) { 
__c.CallSubNew2(ba,_mhandler,_meventname+"_RaiseExternalLink",(Object)(_url));};
 }else {
// Local links carry the form values as "file:///par?" query parameters
_currenturl = _su.DecodeUrl(_url,"utf-8");
// split before decoding, so an encoded "&" or "=" stays inside its value
final String _query = _url.replace("file:///par?","");
_vars = __c.Regex.Split("&",_query);
_currentvars = _query;
if (__c.SubExists(ba,_mhandler,_meventname+"_Raise")) { 
__c.CallSubNew(ba,_mhandler,_meventname+"_Raise");};
 };
return __c.True;
}
/**
 * Raised after each page finishes, including the default HTML shown at the start of a remote load.
 */
public String  _wf_pagefinished(String _url) throws Exception{
if (__c.SubExists(ba,_mhandler,_meventname+"_Loaded")) { 
__c.CallSubNew(ba,_mhandler,_meventname+"_Loaded");};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// JOBDONE, raised by the httpjob, is the only sub handled here; any other name returns
// SubNotFound.
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((httpjob) args[(int) (0)]);
return BA.SubDelegator.SubNotFound;
}
}
