/*
 * Places a currency text field, plus a 1x1 helper field, on an activity or a panel. The field
 * shows a formatted amount, switches to an editable form while it has focus, and switches back
 * when focus leaves. Parsing and formatting are delegated to the clb4asystem helpers _euro2double,
 * _currency and _euro2edit. Focus changes and Enter call the subs <eventname>_Enter and
 * <eventname>_Blur, found by name in the parent activity through CallSubNew. _initialize must run
 * before _addinactivity or _addinpanel, and one of those must run before any value or focus call.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clcurrencyedit extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "calnelia.clservices.clcurrencyedit");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", clcurrencyedit.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txcurrency = null;
public String _mstringvalue = "";
public double _mvalue = 0.0;
/**
 * A string compared with the string form of True; Enter raises _Blur only then, and it starts as
 * the string form of False.
 */
public String _enableblurtoenterpressed = "";
public calnelia.clservices.clb4asystem _su = null;
public String _eventname = "";
public String _activityname = "";
public anywheresoftware.b4a.objects.ActivityWrapper _parent = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public anywheresoftware.b4a.objects.EditTextWrapper _dummyview = null;
/**
 * Kept in step with the focus events and with _resetfocus and Enter, and read by _getfocused.
 */
public boolean _mfocused = false;
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_txcurrency = new anywheresoftware.b4a.objects.EditTextWrapper();
_mstringvalue = "";
_mvalue = 0;
_enableblurtoenterpressed = BA.ObjectToString(__c.False);
_su = new calnelia.clservices.clb4asystem();
_eventname = "";
_activityname = "";
_parent = new anywheresoftware.b4a.objects.ActivityWrapper();
_ime = new anywheresoftware.b4a.objects.IME();
_dummyview = new anywheresoftware.b4a.objects.EditTextWrapper();
_mfocused = false;
return "";
}
/**
 * _activityname, taken from the parent, is where CallSubNew later looks for the event subs. The
 * IME filter lets only digits and a comma be typed.
 */
public String  _addinactivity(anywheresoftware.b4a.objects.ActivityWrapper _parent,String _eventname,int _left,int _top,int _width,int _height) throws Exception{
_ime.Initialize("IME");
_su._initialize(ba);
this._eventname = _eventname;
this._parent = _parent;
_activityname = _su._getactivitynamestring(_parent);
_dummyview.Initialize(ba,"DummyView");
_txcurrency.Initialize(ba,"txCurrency");
_txcurrency.setColor(__c.Colors.RGB((int) (240),(int) (240),(int) (240)));
_txcurrency.setGravity(__c.Gravity.RIGHT+__c.Gravity.CENTER_VERTICAL);
_txcurrency.setText(BA.ObjectToCharSequence("€ 0,00"));
_txcurrency.setInputType(_txcurrency.INPUT_TYPE_DECIMAL_NUMBERS);
_txcurrency.setTextColor(__c.Colors.Black);
_parent.AddView((android.view.View)(_txcurrency.getObject()),_left,_top,_width,_height);
// invisible view that takes the focus away from the currency field
_parent.AddView((android.view.View)(_dummyview.getObject()),(int) (1),(int) (1),(int) (1),(int) (1));
_ime.SetCustomFilter((android.widget.EditText)(_txcurrency.getObject()),_txcurrency.INPUT_TYPE_DECIMAL_NUMBERS,"0123456789,");
return "";
}
/**
 * The text field goes into the panel _pl, while the helper field and the event subs still belong
 * to the activity _parent.
 */
public String  _addinpanel(anywheresoftware.b4a.objects.ActivityWrapper _parent,anywheresoftware.b4a.objects.PanelWrapper _pl,String _eventname,int _left,int _top,int _width,int _height) throws Exception{
_ime.Initialize("IME");
_su._initialize(ba);
this._eventname = _eventname;
this._parent = _parent;
_activityname = _su._getactivitynamestring(_parent);
_dummyview.Initialize(ba,"DummyView");
_txcurrency.Initialize(ba,"txCurrency");
_txcurrency.setColor(__c.Colors.RGB((int) (240),(int) (240),(int) (240)));
_txcurrency.setGravity(__c.Gravity.RIGHT+__c.Gravity.CENTER_VERTICAL);
_txcurrency.setText(BA.ObjectToCharSequence("€ 0,00"));
_txcurrency.setInputType(_txcurrency.INPUT_TYPE_DECIMAL_NUMBERS);
_txcurrency.setTextColor(__c.Colors.Black);
_pl.AddView((android.view.View)(_txcurrency.getObject()),_left,_top,_width,_height);
// invisible view that takes the focus away from the currency field
_parent.AddView((android.view.View)(_dummyview.getObject()),(int) (1),(int) (1),(int) (1),(int) (1));
_ime.SetCustomFilter((android.widget.EditText)(_txcurrency.getObject()),_txcurrency.INPUT_TYPE_DECIMAL_NUMBERS,"0123456789,");
return "";
}
public boolean  _getfocused() throws Exception{
return _mfocused;
}
public String  _getstringvalue() throws Exception{
return _mstringvalue;
}
/**
 * Parses the current text on each call, so text that was typed but not confirmed counts;
 * _mstringvalue is not updated here.
 */
public double  _getvalue() throws Exception{
_mvalue = _su._euro2double(_txcurrency.getText());
return _mvalue;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Moving focus to the helper field takes it from the currency field if it had it, so its blur
 * branch runs.
 */
public String  _resetfocus() throws Exception{
_dummyview.RequestFocus();
_mfocused = __c.False;
return "";
}
/**
 * Sets text and both stored values directly without raising any event.
 */
public String  _setvalue(double _v) throws Exception{
_mvalue = _v;
_mstringvalue = _su._currency(_mvalue);
_txcurrency.setText(BA.ObjectToCharSequence(_mstringvalue));
return "";
}
/**
 * Tidies the typed text by parsing and formatting it again. Only the flag is cleared here; the
 * view keeps its focus.
 */
public String  _txcurrency_enterpressed() throws Exception{
_mvalue = _su._euro2double(_txcurrency.getText());
_txcurrency.setText(BA.ObjectToCharSequence(_su._currency(_mvalue)));
_mstringvalue = _txcurrency.getText();
_mfocused = __c.False;
if ((_enableblurtoenterpressed).equals(BA.ObjectToString(__c.True))) { 
__c.CallSubNew(ba,_activityname,_eventname+"_Blur");
 };
return "";
}
public String  _txcurrency_focuschanged(boolean _hasfocus) throws Exception{
// shows the plain number while editing and the formatted amount otherwise
if (_hasfocus) { 
_txcurrency.setText(BA.ObjectToCharSequence(_su._euro2edit(_txcurrency.getText())));
// Raised after the text is switched to its editable form, so the handler sees what the user will
// edit.
__c.CallSubNew(ba,_activityname,_eventname+"_Enter");
_mfocused = __c.True;
 }else {
_mvalue = _su._euro2double(_txcurrency.getText());
_mstringvalue = _su._currency(_mvalue);
_txcurrency.setText(BA.ObjectToCharSequence(_mstringvalue));
// Raised after _mvalue and _mstringvalue are updated, so the handler reads the new amount.
__c.CallSubNew(ba,_activityname,_eventname+"_Blur");
_mfocused = __c.False;
 };
return "";
}
/**
 * Records the sender and always returns SubNotFound; no sub is dispatched by name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
