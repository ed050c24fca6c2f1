package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

/**
 * System helpers of the class library: the module name of an activity, euro amounts shown as
 * "€ 1.234,56", plain numbers with a decimal comma ("1234,5"), and a wait that keeps events running.
 */
public class clb4asystem extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "calnelia.clservices.clb4asystem");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public anywheresoftware.b4a.keywords.Common __c = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/** The module name that SubExists and CallSub take: the activity's class name ("main"). */
public String  _getactivitynamestring(anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
return ((android.view.View)(_activity.getObject())).getContext().getClass().getSimpleName();
}
/** "€ 1.234,56" (or the edit form "1234,56") to 1234.56; an empty text is 0. */
public double  _euro2double(String _s) throws Exception{
return _string2double(_euro2edit(_s));
}
/** 1234.56 to "€ 1.234,56". */
public String  _currency(double _v) throws Exception{
return "€ "+String.format(Locale.ITALY,"%,.2f",_v);
}
/** "€ 1.234,56" to the edit form "1234,56": no euro sign, spaces or thousands dots. */
public String  _euro2edit(String _s) throws Exception{
return _s.replace("€","").replace(" ","").replace(".","");
}
/** "1234,5" to 1234.5; an empty text is 0. */
public double  _string2double(String _s) throws Exception{
_s = _s.trim().replace(",",".");
if ((_s).equals("")) {
return 0;
 };
return Double.parseDouble(_s);
}
/** 1234.5 with 2 decimals to "1234,50". */
public String  _double2string2(double _v,int _decimals) throws Exception{
return String.format(Locale.ITALY,"%."+_decimals+"f",_v);
}
/** Returns after the given milliseconds, running pending events meanwhile. */
public String  _wait(int _milliseconds) throws Exception{
long _t2 = anywheresoftware.b4a.keywords.DateTime.getNow()+_milliseconds;
while (anywheresoftware.b4a.keywords.DateTime.getNow()<_t2) {
anywheresoftware.b4a.keywords.Common.DoEvents();
}
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
