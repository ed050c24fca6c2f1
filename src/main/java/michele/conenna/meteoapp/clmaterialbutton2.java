/*
 * Builds a square image button on an activity and forwards its clicks to a caller-chosen handler.
 * _initialize must run first: it resets the fields through innerInitialize and stores the caller's
 * event target, position, sizes, colour, corner radius and asset file name. _createviews then
 * turns that stored state into views. It adds a transparent panel to the activity, puts a rounded
 * coloured button over the whole panel and centres an image view on top. A click on the button
 * reaches _btmaterial_click, which calls back into the event sender. _show and _hide switch the
 * panel's visibility.
 */
package michele.conenna.meteoapp;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.util.HashMap;

public class clmaterialbutton2 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
      // The BA is created only once per instance, while the method table htSubs is static, so the
      // first instance loads it and later instances reuse it.
      if (ba == null) {
          ba = new BA(_ba, this, htSubs, "michele.conenna.meteoapp.clmaterialbutton2");
          if (htSubs == null) {
              ba.loadHtSubs(this.getClass());
              htSubs = ba.htSubs;
          }
          
      }
      // Either branch ends up running _class_globals, so every call to _initialize first resets
      // all fields to their defaults.
      if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", clmaterialbutton2.class).invoke(this, new Object[] {null});
		else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button = null;
public Object _eventsender = null;
public int _left = 0;
public int _top = 0;
public int _width = 0;
public int _height = 0;
public String _eventprefix = "";
public String _imagefilename = "";
public String _cornerradius = "";
public int _buttoncolor = 0;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
public calnelia.clservices.act2 _act2 = null;
public anywheresoftware.b4a.samples.dbutils.dbutils _dbutils = null;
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
public String  _btmaterial_click() throws Exception{
// The handler name is built from the prefix, so the prefix "Btn" calls Btn_ButtonClick on the
// sender, passing the image file name as the argument.
__c.CallSubNew2(ba,_eventsender,_eventprefix+"_ButtonClick",(Object)(_imagefilename));
return "";
}
public String  _class_globals() throws Exception{
_imageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_button = new anywheresoftware.b4a.objects.ButtonWrapper();
// This placeholder stays in place until _initialize replaces it with the caller's object.
_eventsender = new Object();
_left = 0;
_top = 0;
_width = 0;
_height = 0;
_eventprefix = "";
_imagefilename = "";
_cornerradius = "";
_buttoncolor = 0;
_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
return "";
}
/**
 * Returns the state that _show and _hide set through _setpanelvisible.
 */
public boolean  _getpanelvisible() throws Exception{
return _panel.getVisible();
}
public String  _hide() throws Exception{
_setpanelvisible(false);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _eventsender,anywheresoftware.b4a.objects.ActivityWrapper _activitypar,String _eventprefixpar,int _leftpar,int _toppar,int _buttoncolorpar,int _widthpar,int _heightpar,int _cornerradiuspar,String _imagefilenamepar) throws Exception{
innerInitialize(_ba);
// The explicit this is needed because the parameter has the same name as the field.
this._eventsender = _eventsender;
_eventprefix = _eventprefixpar;
_left = _leftpar;
_top = _toppar;
_height = _heightpar;
_width = _widthpar;
_buttoncolor = _buttoncolorpar;
_activity = _activitypar;
// The radius is kept as text and is only parsed back to a number in _createviews.
_cornerradius = BA.NumberToString(_cornerradiuspar);
_imagefilename = _imagefilenamepar;
return "";
}
public String  _createviews() throws Exception{
// These event names set the handler names, and BTMaterial is what routes button clicks to
// _btmaterial_click.
_panel.Initialize(ba,"PNMaterial");
_panel.setColor(__c.Colors.Transparent);
_button.Initialize(ba,"BTMaterial");
_button.setColor(_buttoncolor);
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The arguments are fill colour, corner radius, a 1-pixel border and a border colour equal to the
// fill, so the border blends into the button.
_cd.Initialize2(_buttoncolor,(int)(Double.parseDouble(_cornerradius)),(int) (1),_buttoncolor);
_button.setBackground(_cd.getObject());
_imageview.Initialize(ba,"IVMaterial");
_imageview.setGravity(__c.Gravity.FILL);
// If the asset is missing, the image view is still added, but it shows no bitmap.
if (__c.File.Exists(__c.File.getDirAssets(),_imagefilename)) { 
_imageview.setBitmap(starter._bitmapmanager._myloadbitmap(__c.File.getDirAssets(),_imagefilename).getObject());
};
// The panel and the button are square with side width; the image (side height) is centred in it
_activity.AddView((android.view.View)(_panel.getObject()),_left,_top,_width,_width);
_panel.AddView((android.view.View)(_button.getObject()),(int) (0),(int) (0),_width,_width);
// Each offset is width/2 - height/2, so a width of 100 and a height of 60 place the image at
// 20,20.
_panel.AddView((android.view.View)(_imageview.getObject()),(int) (_width/2.0-_height/2.0),(int) (_width/2.0-_height/2.0),_height,_height);
return "";
}
public String  _setpanelvisible(boolean _value) throws Exception{
if (_value) { 
_panel.setVisible(__c.True);
}else {
_panel.setVisible(__c.False);
 };
return "";
}
public String  _show() throws Exception{
_setpanelvisible(true);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Every name gets SubNotFound here, after the sender has been recorded for the caller.
return BA.SubDelegator.SubNotFound;
}
}
