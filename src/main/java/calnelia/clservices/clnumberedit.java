/*
 * Builds a right-aligned numeric text field on an activity or a panel, keeps its numeric value and
 * formatted text, and reports focus changes to the host activity. One of the two add methods must
 * run after _initialize, because both rely on the helper _su and on the views that _class_globals
 * creates. When the field gains focus, the host's <event>_Enter sub is called. When it loses
 * focus, or Enter is pressed, the text is parsed with _su._string2double and rewritten with
 * _numdecimals places by _su._double2string2; <event>_Blur is then called on every focus loss, but
 * after Enter only when _enableblurtoenterpressed holds the string form of True.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clnumberedit extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares the sub table that the first instance loads by reflection.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call, but the globals below run on every call, so
        // calling _initialize again resets all fields and views.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "calnelia.clservices.clnumberedit");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", clnumberedit.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txnumber = null;
public String _mstringvalue = "";
public double _mvalue = 0;
/**
 * Kept as a string and compared with the string form of True, so it is set by assigning that
 * string form; it starts as the string form of False.
 */
public String _enableblurtoenterpressed = "";
public calnelia.clservices.clb4asystem _su = null;
public String _eventname = "";
public String _activityname = "";
public anywheresoftware.b4a.objects.ActivityWrapper _parent = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public anywheresoftware.b4a.objects.EditTextWrapper _dummyview = null;
public int _numdecimals = 0;
public boolean _mfocused = false;
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
public String  _addinactivity(anywheresoftware.b4a.objects.ActivityWrapper _activity,String _peventname,int _pnumdecimals,int _pleft,int _ptop,int _pwidth,int _pheight) throws Exception{
_ime.Initialize("IME");
_su._initialize(ba);
_eventname = _peventname;
_parent = _activity;
_numdecimals = _pnumdecimals;
// The activity name is the target that CallSubNew uses for the Enter and Blur subs.
_activityname = _su._getactivitynamestring(_activity);
_dummyview.Initialize(ba,"DummyView");
_txnumber.Initialize(ba,"txNumber");
_txnumber.setColor(__c.Colors.RGB((int) (240),(int) (240),(int) (240)));
_txnumber.setGravity(__c.Gravity.RIGHT+__c.Gravity.CENTER_VERTICAL);
_txnumber.setText(BA.ObjectToCharSequence("0"));
if (_numdecimals>0) { 
 // start with "0," followed by one zero per decimal place
_txnumber.setText(BA.ObjectToCharSequence(_txnumber.getText()+","));
{
final int step9 = 1;
// The loop runs _numdecimals times, so 2 decimals gives the start text "0,00".
final int limit9 = (int) (_numdecimals-1);
for (int i = (int) (0) ; (step9 > 0 && i <= limit9) || (step9 < 0 && i >= limit9); i = ((int)(0 + i + step9)) ) {
_txnumber.setText(BA.ObjectToCharSequence(_txnumber.getText()+"0"));
 }
};
 };
_txnumber.setInputType(_txnumber.INPUT_TYPE_NUMBERS | _txnumber.INPUT_TYPE_DECIMAL_NUMBERS);
_txnumber.setTextColor(__c.Colors.Black);
_activity.AddView((android.view.View)(_txnumber.getObject()),_pleft,_ptop,_pwidth,_pheight);
 // invisible view that takes the focus away from the number field
_activity.AddView((android.view.View)(_dummyview.getObject()),(int) (1),(int) (1),(int) (1),(int) (1));
// The filter accepts only digits and a comma, so a period cannot be typed even though the decimal
// input type is set.
_ime.SetCustomFilter((android.widget.EditText)(_txnumber.getObject()),_txnumber.INPUT_TYPE_NUMBERS | _txnumber.INPUT_TYPE_DECIMAL_NUMBERS,"0123456789,");
return "";
}
/**
 * Same steps as _addinactivity, except the field goes into the panel, so its position is relative
 * to the panel.
 */
public String  _addinpanel(anywheresoftware.b4a.objects.ActivityWrapper _activity,anywheresoftware.b4a.objects.PanelWrapper _ppanel,String _peventname,int _pnumdecimals,int _pleft,int _ptop,int _pwidth,int _pheight) throws Exception{
_ime.Initialize("IME");
_su._initialize(ba);
_eventname = _peventname;
_parent = _activity;
_numdecimals = _pnumdecimals;
_activityname = _su._getactivitynamestring(_activity);
_dummyview.Initialize(ba,"DummyView");
_txnumber.Initialize(ba,"txNumber");
_txnumber.setColor(__c.Colors.RGB((int) (240),(int) (240),(int) (240)));
_txnumber.setGravity(__c.Gravity.RIGHT+__c.Gravity.CENTER_VERTICAL);
_txnumber.setText(BA.ObjectToCharSequence("0"));
if (_numdecimals>0) { 
 // start with "0," followed by one zero per decimal place
_txnumber.setText(BA.ObjectToCharSequence(_txnumber.getText()+","));
{
final int step9 = 1;
final int limit9 = (int) (_numdecimals-1);
for (int i = (int) (0) ; (step9 > 0 && i <= limit9) || (step9 < 0 && i >= limit9); i = ((int)(0 + i + step9)) ) {
_txnumber.setText(BA.ObjectToCharSequence(_txnumber.getText()+"0"));
 }
};
 };
_txnumber.setInputType(_txnumber.INPUT_TYPE_NUMBERS | _txnumber.INPUT_TYPE_DECIMAL_NUMBERS);
_txnumber.setTextColor(__c.Colors.Black);
_ppanel.AddView((android.view.View)(_txnumber.getObject()),_pleft,_ptop,_pwidth,_pheight);
 // invisible view that takes the focus away from the number field
_activity.AddView((android.view.View)(_dummyview.getObject()),(int) (1),(int) (1),(int) (1),(int) (1));
_ime.SetCustomFilter((android.widget.EditText)(_txnumber.getObject()),_txnumber.INPUT_TYPE_NUMBERS | _txnumber.INPUT_TYPE_DECIMAL_NUMBERS,"0123456789,");
return "";
}
public String  _class_globals() throws Exception{
_txnumber = new anywheresoftware.b4a.objects.EditTextWrapper();
_mstringvalue = "";
_mvalue = 0;
_enableblurtoenterpressed = BA.ObjectToString(__c.False);
_su = new calnelia.clservices.clb4asystem();
_eventname = "";
_activityname = "";
_parent = new anywheresoftware.b4a.objects.ActivityWrapper();
_ime = new anywheresoftware.b4a.objects.IME();
_dummyview = new anywheresoftware.b4a.objects.EditTextWrapper();
_numdecimals = 0;
_mfocused = __c.False;
return "";
}
public boolean  _getfocused() throws Exception{
return _mfocused;
}
/**
 * Returns the last formatted text saved by _setvalue, Enter or focus loss, not what is typed in
 * the field right now.
 */
public String  _getstringvalue() throws Exception{
return _mstringvalue;
}
public double  _getvalue() throws Exception{
// Parses the live text rather than returning the cached value, so unconfirmed typing is included
// and the cache is refreshed.
_mvalue = _su._string2double(_txnumber.getText());
return _mvalue;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _resetfocus() throws Exception{
// _mfocused is cleared here directly, whatever the focus events do.
_dummyview.RequestFocus();
_mfocused = __c.False;
return "";
}
public String  _setvalue(double _pvalue) throws Exception{
_mvalue = _pvalue;
// Formats with the field's decimal count and raises neither Enter nor Blur.
_mstringvalue = _su._double2string2(_mvalue,_numdecimals);
_txnumber.setText(BA.ObjectToCharSequence(_mstringvalue));
return "";
}
public String  _txnumber_enterpressed() throws Exception{
// Same parse-and-format step as on focus loss, so the saved text always has _numdecimals places
// after Enter.
_mvalue = _su._string2double(_txnumber.getText());
_txnumber.setText(BA.ObjectToCharSequence(_su._double2string2(_mvalue,_numdecimals)));
_mstringvalue = _txnumber.getText();
_mfocused = __c.False;
if ((_enableblurtoenterpressed).equals(BA.ObjectToString(__c.True))) { 
__c.CallSubNew(ba,(Object)(_activityname),_eventname+"_Blur");
 };
return "";
}
public String  _txnumber_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
// The Enter sub runs before _mfocused is set, so a handler that calls _getfocused still sees
// false.
__c.CallSubNew(ba,(Object)(_activityname),_eventname+"_Enter");
_mfocused = __c.True;
 }else {
 // reformat the entered value when the field loses focus
_mvalue = _su._string2double(_txnumber.getText());
_mstringvalue = _su._double2string2(_mvalue,_numdecimals);
_txnumber.setText(BA.ObjectToCharSequence(_mstringvalue));
// The Blur sub runs before _mfocused is cleared, so a handler that calls _getfocused still sees
// true.
__c.CallSubNew(ba,(Object)(_activityname),_eventname+"_Blur");
_mfocused = __c.False;
 };
return "";
}
 // no subs are dispatched through the delegator
@Override
public Object callSub(String _method, Object _sender, Object[] _args) throws Exception {
// The sender is recorded before reporting that no sub was found.
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
