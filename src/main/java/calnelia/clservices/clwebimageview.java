package calnelia.clservices;

import android.webkit.WebView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

import uk.co.martinpearman.b4a.webviewsettings.WebViewSettings;

/**
 * Shows an image file as the CSS background of a transparent WebView and places that WebView on an
 * Activity at the bounds given to Initialize.
 */
public class clwebimageview extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
     public Common __c = null;
    private static HashMap<String, Method> htSubs;
	
    public WebViewWrapper _mwb = null;
public ActivityWrapper _mactivity = null;
public String _meventname = "";
public int _mleft = 0;
public int _mtop = 0;
public int _mwidth = 0;
public int _mheight = 0;
public WebViewSettings _we = null;
public act2 _act2 = null;
public httputils2service _httputils2service = null;
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			// The sender is recorded, but no sub is ever dispatched here: every name gets
			// SubNotFound.
			BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
				    
		}

    private void innerInitialize(BA ba) throws Exception {
        // The BA is created once per instance. The sub table is static, so the first instance
        // loads it and all later instances share it.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "calnelia.clservices.clwebimageview");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            
        }
        // Runs Class_Globals once the BA exists, which replaces every field with a fresh object or
        // default.
        if (BA.isShellModeRuntimeCheck(this.ba)) 
			   this.getClass().getMethod("_class_globals", clwebimageview.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * This must run before any other sub, since it creates the WebView and settings objects that
 * Initialize uses.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 4;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 5;BA.debugLine="Private mwb As WebView";
_mwb = new WebViewWrapper();
 //BA.debugLineNum = 6;BA.debugLine="Private mActivity As Activity";
_mactivity = new ActivityWrapper();
 //BA.debugLineNum = 7;BA.debugLine="Private mEventName As String";
_meventname = "";
 //BA.debugLineNum = 8;BA.debugLine="Private mleft As Int";
_mleft = 0;
 //BA.debugLineNum = 9;BA.debugLine="Private mtop As Int";
_mtop = 0;
 //BA.debugLineNum = 10;BA.debugLine="Private mWidth As Int";
_mwidth = 0;
 //BA.debugLineNum = 11;BA.debugLine="Private mheight As Int";
_mheight = 0;
 //BA.debugLineNum = 12;BA.debugLine="Private we As WebViewSettings";
_we = new WebViewSettings();
 //BA.debugLineNum = 13;BA.debugLine="End Sub";
return "";
}
public String  _htmlcode(String _filename) throws Exception{
String _htmls = "";
 //BA.debugLineNum = 85;BA.debugLine="Sub htmlcode(filename As String) As String";
 //BA.debugLineNum = 86;BA.debugLine="Dim htmls As String";
_htmls = "";
 //BA.debugLineNum = 87;BA.debugLine="htmls  =\"<html>\"";
_htmls = "<html>";
 //BA.debugLineNum = 88;BA.debugLine="htmls = htmls & \"<head><meta name=\"\"viewport\"\" c";
_htmls = _htmls+"<head><meta name=\"viewport\" content=\"width=320px; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;\" />";
 //BA.debugLineNum = 89;BA.debugLine="htmls = htmls & \"<style>body {margin:0 0 0 0}</st";
_htmls = _htmls+"<style>body {margin:0 0 0 0}</style>";
 //BA.debugLineNum = 90;BA.debugLine="htmls = htmls & \"<body style=\"\"background-image:u";
_htmls = _htmls+"<body style=\"background-image:url('"+_filename+"')\">";
 //BA.debugLineNum = 91;BA.debugLine="htmls = htmls & \"</body>\"";
_htmls = _htmls+"</body>";
 //BA.debugLineNum = 92;BA.debugLine="htmls = htmls & \"</html>\"";
_htmls = _htmls+"</html>";
 //BA.debugLineNum = 93;BA.debugLine="Return htmls";
return _htmls;
}
public String  _initialize(BA _ba,ActivityWrapper _activity,String _eventname,int _left,int _top,int _width,int _height) throws Exception{
// innerInitialize comes first because it creates the WebView. The bounds are only stored here and
// are applied by Render.
innerInitialize(_ba);
 //BA.debugLineNum = 19;BA.debugLine="Public Sub Initialize (Activity As Activity,Eventn";
 //BA.debugLineNum = 20;BA.debugLine="mWB.Initialize(\"mWB\")";
_mwb.Initialize(ba,"mWB");
 //BA.debugLineNum = 21;BA.debugLine="mwb.Color=Colors.Transparent";
_mwb.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 //BA.debugLineNum = 22;BA.debugLine="mActivity = Activity";
_mactivity = _activity;
 //BA.debugLineNum = 23;BA.debugLine="mEventName = Eventname";
_meventname = _eventname;
 //BA.debugLineNum = 24;BA.debugLine="mleft = Left";
_mleft = _left;
 //BA.debugLineNum = 25;BA.debugLine="mtop = Top";
_mtop = _top;
 //BA.debugLineNum = 26;BA.debugLine="mWidth = Width";
_mwidth = _width;
 //BA.debugLineNum = 27;BA.debugLine="mheight = Height";
_mheight = _height;
 //BA.debugLineNum = 28;BA.debugLine="we.setDisplayZoomControls(mwb,False) ' we set the";
_we.setDisplayZoomControls((WebView)(_mwb.getObject()),__c.False);
 //BA.debugLineNum = 29;BA.debugLine="we.setSupportZoom(mwb,False)";
_we.setSupportZoom((WebView)(_mwb.getObject()),__c.False);
 //BA.debugLineNum = 30;BA.debugLine="End Sub";
return "";
}
public String  _load(String _dir,String _filename) throws Exception{
 //BA.debugLineNum = 32;BA.debugLine="Public Sub Load(Dir As String, Filename As String)";
 //BA.debugLineNum = 33;BA.debugLine="If File.Exists(Dir,filename) Then";
if (__c.File.Exists(_dir,_filename)) { 
 //BA.debugLineNum = 34;BA.debugLine="mwb.LoadHtml(htmlcode(\"file://\" & Dir & \"/\" & F";
_mwb.LoadHtml(_htmlcode("file://"+_dir+"/"+_filename));
 };
 //BA.debugLineNum = 36;BA.debugLine="End Sub";
return "";
}
public String  _loadasset(String _filename) throws Exception{
String _temppath = "";
 //BA.debugLineNum = 39;BA.debugLine="Public Sub LoadAsset(Filename As String)";
 //BA.debugLineNum = 40;BA.debugLine="If File.Exists(File.DirAssets,Filename) Then";
if (__c.File.Exists(__c.File.getDirAssets(),_filename)) { 
 //BA.debugLineNum = 41;BA.debugLine="If File.Exists(File.DirInternal,Filename) = False";
if (__c.File.Exists(__c.File.getDirInternal(),_filename)==__c.False) { 
 //BA.debugLineNum = 42;BA.debugLine="File.Copy(File.DirAssets,Filename,File.DirInterna";
__c.File.Copy(__c.File.getDirAssets(),_filename,__c.File.getDirInternal(),_filename);
 };
 //BA.debugLineNum = 44;BA.debugLine="Dim temppath As String";
_temppath = "";
 //BA.debugLineNum = 50;BA.debugLine="temppath = File.DirInternal";
_temppath = __c.File.getDirInternal();
 //BA.debugLineNum = 52;BA.debugLine="mwb.LoadHtml(htmlcode(\"file://\"&temppath&\"/\"&File";
_mwb.LoadHtml(_htmlcode("file://"+_temppath+"/"+_filename));
 };
 //BA.debugLineNum = 55;BA.debugLine="End Sub";
return "";
}
public String  _render() throws Exception{
 //BA.debugLineNum = 57;BA.debugLine="Public Sub Render";
 //BA.debugLineNum = 58;BA.debugLine="Try";
try { //BA.debugLineNum = 59;BA.debugLine="mwb.RemoveView";
// A view can have only one parent, so it is detached before AddView. This lets Render be called
// again to place it anew.
_mwb.RemoveView();
 } 
       catch (Exception e6) {
			// A failure while detaching is logged and ignored, and AddView still runs.
			ba.setLastException(e6); //BA.debugLineNum = 61;BA.debugLine="Log(LastException)";
__c.LogImpl("425231365",BA.ObjectToString(__c.LastException(ba)),0);
 };
 //BA.debugLineNum = 64;BA.debugLine="mActivity.AddView(mwb,mleft,mtop,mWidth,mheight)";
_mactivity.AddView((android.view.View)(_mwb.getObject()),_mleft,_mtop,_mwidth,_mheight);
 //BA.debugLineNum = 66;BA.debugLine="End Sub";
return "";
}
}
