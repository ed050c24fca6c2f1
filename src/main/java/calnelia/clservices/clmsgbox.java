/*
 * Shows a rounded message box centered on the screen, with HTML text in a web view, an optional
 * icon image from the assets and a row of buttons below. A caller runs Initialize, optionally the
 * Set methods, and then Show. The box is added to the activity given to SetActivity, or otherwise
 * to the panel passed to Initialize. Pressing a button closes the box and calls <eventname>_Click
 * on the handler with the button's label. Show resets the size, icon, icon distance and buttons to
 * their defaults after each display, so those options must be set again before every Show.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

public class clmsgbox extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA context is built once per instance, and class_globals reruns on every call, restoring
     * all the defaults below.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "calnelia.clservices.clmsgbox");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clmsgbox.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These are the icon codes taken by SetIcon. In Show, codes 1 to 4 map to bundled asset images, 5
 * maps to the SetCustomIcon file, and 0 means no icon.
 */
public int _no_icon = 0;
public int _icon_ok = 0;
public int _icon_error = 0;
public int _icon_info = 0;
public int _icon_warning = 0;
public int _icon_custom = 0;
/**
 * True from Show until Close, which is how Show knows to remove an open box first.
 */
public boolean _showing = false;
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
public anywheresoftware.b4a.objects.PanelWrapper _mpanel = null;
public Object _mhandler = null;
public String _meventname = "";
public anywheresoftware.b4a.objects.WebViewWrapper _wv = null;
public String[] _mbuttons = null;
public String _mtext = "";
public int _mpadding = 0;
public anywheresoftware.b4a.objects.PanelWrapper _mpanelpad = null;
public int _mbordercolor = 0;
public int _mcolor = 0;
public int _mbuttontextcolor = 0;
public int _mbuttoncolor = 0;
public int _mbuttoncolorpressed = 0;
public int _micon = 0;
/**
 * Holds the icon of the box currently built, kept for ReAddView because Show clears micon.
 */
public int _mshownicon = 0;
public String _mcustomicon = "";
public int _x100 = 0;
public int _y100 = 0;
public uk.co.martinpearman.b4a.webkit.WebViewExtras _we = null;
public uk.co.martinpearman.b4a.webviewsettings.WebViewSettings _wx = null;
/**
 * The box size as fractions of the screen, which SetWithHeight sets from percentages.
 */
public double _mpercwidth = 0;
public double _mpercheight = 0;
public int _mdistance = 0;
/**
 * Stored as a string and parsed back to a float when each button is styled.
 */
public String _mbuttontextsize = "";
public String _mbuttonfontname = "";
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_no_icon = (int) (0);
_icon_ok = (int) (1);
_icon_error = (int) (2);
_icon_info = (int) (3);
_icon_warning = (int) (4);
_icon_custom = (int) (5);
_showing = __c.False;
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_mpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_mhandler = new Object();
_meventname = "";
_wv = new anywheresoftware.b4a.objects.WebViewWrapper();
_mbuttons = new String[(int) (0)];
java.util.Arrays.fill(_mbuttons,"");
_mtext = "";
_mpadding = 0;
_mpanelpad = new anywheresoftware.b4a.objects.PanelWrapper();
_mbordercolor = __c.Colors.White;
_mcolor = __c.Colors.White;
_mbuttontextcolor = __c.Colors.Black;
_mbuttoncolor = __c.Colors.Cyan;
_mbuttoncolorpressed = __c.Colors.Gray;
_micon = _no_icon;
_mshownicon = _no_icon;
_mcustomicon = "";
// Full screen width and height
_x100 = __c.PerXToCurrent((float) (100),ba);
_y100 = __c.PerYToCurrent((float) (100),ba);
_we = new uk.co.martinpearman.b4a.webkit.WebViewExtras();
_wx = new uk.co.martinpearman.b4a.webviewsettings.WebViewSettings();
_mpercwidth = 0.75;
_mpercheight = 0.3;
_mdistance = (int) (1);
_mbuttontextsize = BA.NumberToString(20);
_mbuttonfontname = "";
return "";
}
public String  _button_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
// The sender is the pressed button, whose tag holds its label text.
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(__c.Sender(ba)));
// If the handler has no <eventname>_Click sub, the box stays open. Otherwise it is closed before
// the callback runs, so the callback sees showing as false.
if (__c.SubExists(ba,_mhandler,_meventname+"_Click")) { 
_close();
__c.CallSubNew2(ba,_mhandler,_meventname+"_Click",_b.getTag());
 };
return "";
}
public PanelWrapper  _asview() throws Exception{
// Returns the outer bordered panel that Show creates and adds to the parent.
return _mpanelpad;
}
public String  _close() throws Exception{
// Removes the children and then detaches the outer panel from its parent; Show builds fresh panels
// the next time.
_mpanelpad.RemoveAllViews();
_mpanelpad.RemoveView();
_showing = __c.False;
return "";
}
public anywheresoftware.b4a.objects.drawable.ColorDrawable  _generacdb4a() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _color1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _color2 = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _stdr = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _colorfinale = null;
_color1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_color2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Both states get rounded corners of 12 and a 1-pixel black border.
_color1.Initialize2(_mbuttoncolor,(int) (12),(int) (1),__c.Colors.Black);
_color2.Initialize2(_mbuttoncolorpressed,(int) (12),(int) (1),__c.Colors.Black);
// Pressed state uses the pressed color, every other state the normal one
_stdr = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_stdr.Initialize();
_stdr.AddState(android.R.attr.state_pressed,_color2.getObject());
_stdr.AddCatchAllState((android.graphics.drawable.Drawable)(_color1.getObject()));
_colorfinale = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The state list is returned inside a ColorDrawable wrapper. A new one is built on each call, so
// each button gets its own drawable.
_colorfinale = (anywheresoftware.b4a.objects.drawable.ColorDrawable) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.ColorDrawable(), (android.graphics.drawable.Drawable)(_stdr.getObject()));
return _colorfinale;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _handler,anywheresoftware.b4a.objects.PanelWrapper _p,String _eventname,String _text,String[] _buttons) throws Exception{
innerInitialize(_ba);
_mpanel = _p;
_mhandler = _handler;
_meventname = _eventname;
_mbuttons = _buttons;
_mtext = _text;
// A null or empty button array becomes a single "OK" button.
if (_mbuttons == null || _mbuttons.length==0) { 
_mbuttons = new String[]{"OK"};};
return "";
}
public String  _readdview() throws Exception{
int _boxwidth = 0;
int _boxheight = 0;
// These use the default fractions rather than mpercwidth and mpercheight, so a box shown with
// custom SetWithHeight values is re-added at the default size. The content is not rebuilt; the
// existing outer panel is added again.
_boxwidth = (int) (_x100*0.75);
_boxheight = (int) (_y100*0.3);
// the icon of the box that Show built, which Show's end has already reset for the next message
if (_mshownicon!=_no_icon) { 
_boxheight = (int) (_boxheight+__c.DipToCurrent((int) (64)));};
if (_mactivity.IsInitialized()==__c.False) { 
_mpanel.AddView((android.view.View)(_mpanelpad.getObject()),(int) (_x100*0.5-_boxwidth/(double)2),(int) (_y100*0.5-_boxheight/(double)2),_boxwidth,_boxheight);
 }else {
_mactivity.AddView((android.view.View)(_mpanelpad.getObject()),(int) (_x100*0.5-_boxwidth/(double)2),(int) (_y100*0.5-_boxheight/(double)2),_boxwidth,_boxheight);
 };
return "";
}
public String  _setactivity(anywheresoftware.b4a.objects.ActivityWrapper _a) throws Exception{
_mactivity = _a;
return "";
}
public String  _setbuttons(String[] _values) throws Exception{
if (_values == null || _values.length==0) { 
_mbuttons = new String[]{"OK"};
 }else {
_mbuttons = _values;
 };
return "";
}
public String  _setcustomicon(String _aboutfile) throws Exception{
_micon = _icon_custom;
_mcustomicon = _aboutfile;
return "";
}
public String  _setdistanceicon(int _distance) throws Exception{
_mdistance = _distance;
return "";
}
public String  _setfontbuttons(String _fontname,int _dimension) throws Exception{
_mbuttonfontname = _fontname;
_mbuttontextsize = BA.NumberToString(_dimension);
return "";
}
public String  _seticon(int _i) throws Exception{
_micon = _i;
return "";
}
public String  _setstyle(int _color,int _padding,int _bordercolor,int _buttontextcolor,int _buttoncolor,int _buttoncolorpressed) throws Exception{
_mcolor = _color;
_mpadding = _padding;
_mbordercolor = _bordercolor;
_mbuttoncolor = _buttoncolor;
_mbuttoncolorpressed = _buttoncolorpressed;
_mbuttontextcolor = _buttontextcolor;
return "";
}
public String  _settext(String _text) throws Exception{
_mtext = _text;
return "";
}
public String  _setwithheight(int _percwidth,int _percheight) throws Exception{
// Converts percentages to fractions, so 80 and 40 give 0.8 and 0.4.
_mpercwidth = _percwidth/(double)100;
_mpercheight = _percheight/(double)100;
return "";
}
public String  _show() throws Exception{
int _boxwidth = 0;
int _boxheight = 0;
anywheresoftware.b4a.objects.PanelWrapper _pint = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd_pad = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd_panel = null;
String _htmlstart = "";
String _textext = "";
String _fileicon = "";
int _i = 0;
int _w = 0;
int _l = 0;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
// Removing the previous box first keeps only one box from this instance on screen.
if (_showing) { 
_close();};
// Example: a 1080 by 1920 pixel screen with the default fractions gives an 810 by 576 box. An icon
// adds 64dip to the height.
_boxwidth = (int) (_x100*_mpercwidth);
_boxheight = (int) (_y100*_mpercheight);
if (_micon!=_no_icon) { 
_boxheight = (int) (_boxheight+__c.DipToCurrent((int) (64)));};
_pint = new anywheresoftware.b4a.objects.PanelWrapper();
_mpanelpad.Initialize(ba,"");
_pint.Initialize(ba,"");
// The outer panel draws the border, the inner panel holds the web view and the buttons
_cd_pad = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd_panel = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd_pad.Initialize2(_mbordercolor,(int) (12),(int) (4),_mbordercolor);
_cd_panel.Initialize2(_mcolor,(int) (12),(int) (4),_mcolor);
_mpanelpad.setBackground((android.graphics.drawable.Drawable)(_cd_pad.getObject()));
_pint.setBackground((android.graphics.drawable.Drawable)(_cd_panel.getObject()));
if (_mactivity.IsInitialized()==__c.False) { 
_mpanel.AddView((android.view.View)(_mpanelpad.getObject()),(int) (_x100*0.5-_boxwidth/(double)2),(int) (_y100*0.5-_boxheight/(double)2),_boxwidth,_boxheight);
 }else {
_mactivity.AddView((android.view.View)(_mpanelpad.getObject()),(int) (_x100*0.5-_boxwidth/(double)2),(int) (_y100*0.5-_boxheight/(double)2),_boxwidth,_boxheight);
 };
// The inner panel is inset by mpadding on every side, so the border shows as a strip mpadding
// wide.
_mpanelpad.AddView((android.view.View)(_pint.getObject()),_mpadding,_mpadding,(int) (_boxwidth-_mpadding*2),(int) (_boxheight-_mpadding*2));
_wv.Initialize(ba,"");
_wv.setColor(_mcolor);
_we.Initialize((android.webkit.WebView)(_wv.getObject()));
_wx.setSupportZoom((android.webkit.WebView)(_wv.getObject()),__c.False);
_htmlstart = "<html><body><center>";
// The text is inserted as raw HTML, so any markup in mtext is rendered.
_textext = _htmlstart+"<div style="+__c.QUOTE+"width:100%;height:50%"+__c.QUOTE+">"+_mtext+"</div>";
if (_micon!=_no_icon) { 
_fileicon = "";
// switchObjectToInt returns micon's position in the list, so icon 1 reaches case 0. A value
// outside 1 to 5 matches no case and leaves fileicon empty.
switch (BA.switchObjectToInt(_micon,_icon_ok,_icon_error,_icon_info,_icon_warning,_icon_custom)) {
case 0:
_fileicon = "clmsgbox_ok.png";
 break;
case 1:
_fileicon = "clmsgbox_error.png";
 break;
case 2:
_fileicon = "clmsgbox_info.png";
 break;
case 3:
_fileicon = "clmsgbox_warning.png";
 break;
case 4:
_fileicon = _mcustomicon;
 break;
}
;
// Blank lines between the text and the icon
{
final int step48 = 1;
// A distance of zero or less adds no line breaks.
final int limit48 = _mdistance;
_i = (int) (1) ;
for (;(step48 > 0 && _i <= limit48) || (step48 < 0 && _i >= limit48) ;_i = ((int)(0 + _i + step48))  ) {
_textext = _textext+"<br>";
 }
};
// The image loads from the app's assets at a quarter of the page width.
_textext = _textext+"<img src="+__c.QUOTE+"file:///android_asset/"+_fileicon+__c.QUOTE+" width="+__c.QUOTE+"25%"+__c.QUOTE+"/>";
 };
_textext = _textext+"</center></body></html>";
_wv.LoadHtml(_textext);
// The web view fills the inner panel except for the bottom 60dip, which holds the buttons.
_pint.AddView((android.view.View)(_wv.getObject()),(int) (0),(int) (0),(int) (_boxwidth-_mpadding*2),(int) (_boxheight-_mpadding*2-__c.DipToCurrent((int) (60))));
// Buttons share the inner width equally, with 30dip spacing
_w = (int) ((_boxwidth-_mpadding*2)/(double)_mbuttons.length);
_w = (int) (_w-__c.DipToCurrent((int) (30)));
_l = __c.DipToCurrent((int) (15));
{
final int step72 = 1;
final int limit72 = (int) (_mbuttons.length-1);
_i = (int) (0) ;
for (;(step72 > 0 && _i <= limit72) || (step72 < 0 && _i >= limit72) ;_i = ((int)(0 + _i + step72))  ) {
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.Initialize(ba,"button");
_b.setText(BA.ObjectToCharSequence(_mbuttons[_i]));
// The size is parsed back from the string set by SetFontButtons, or from the default "20".
_b.setTextSize((float) (Double.parseDouble(_mbuttontextsize)));
_b.setTextColor(_mbuttontextcolor);
// The tag carries the label, which ButtonClick passes to the handler, so the handler cannot tell
// apart two buttons with the same label.
_b.setTag((Object)(_mbuttons[_i]));
if ((_mbuttonfontname).equals("") == false) { 
// A font that fails to load is only logged, and the button keeps its default typeface.
try { 
_b.setTypeface(__c.Typeface.LoadFromAssets(_mbuttonfontname));
} 
       catch (Exception e94) {
			ba.setLastException(e94);__c.LogImpl("413959264",BA.ObjectToString(__c.LastException(ba)),0);
 };
 };
_b.setGravity(__c.Gravity.CENTER);
_b.setBackground((android.graphics.drawable.Drawable)(_generacdb4a().getObject()));
// Buttons are 45dip high and sit 55dip above the inner panel's bottom, inside the 60dip strip left
// below the web view.
_pint.AddView((android.view.View)(_b.getObject()),_l,(int) (_boxheight-_mpadding*2-__c.DipToCurrent((int) (55))),_w,__c.DipToCurrent((int) (45)));
_l = (int) (_l+_w+__c.DipToCurrent((int) (30)));
 }
};
_showing = __c.True;
_mshownicon = _micon;
// Options go back to their defaults for the next message
_mpercwidth = 0.75;
_mpercheight = 0.3;
_micon = _no_icon;
_mdistance = (int) (1);
_mbuttons = new String[]{"OK"};
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
