package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Scrolling list of panels: a base panel holding a vertical scroll view whose inner panel stacks
 * the items. Each item sits in a clickable holder; a click raises <eventname>_ItemClick(index,
 * value) on the callback.
 */
public class clcustomlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "calnelia.clservices.clcustomlistview");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _base = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public java.util.ArrayList<android.view.View> _holders = null;
public java.util.ArrayList<Object> _values = null;
public Object _callback = null;
public String _eventname = "";
public int _listheight = 0;
public String  _class_globals() throws Exception{
_base = new anywheresoftware.b4a.objects.PanelWrapper();
_sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_holders = new java.util.ArrayList<android.view.View>();
_values = new java.util.ArrayList<Object>();
_callback = new Object();
_eventname = "";
_listheight = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
_callback = _vcallback;
_eventname = _veventname;
_base.Initialize(ba,"");
_sv.Initialize2(ba,(int) (0),"");
_base.AddView((android.view.View)(_sv.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
return "";
}
/** The view to add to a parent; the list fills it. */
public anywheresoftware.b4a.objects.PanelWrapper  _asview() throws Exception{
return _base;
}
/** Appends the panel as a row of the given height, below the others, as wide as the list. */
public String  _add(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _height,Object _value) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _holder = null;
int _top = 0;
// the scroll view takes the size the parent gave the base panel
((android.view.View)(_sv.getObject())).setLayoutParams(new anywheresoftware.b4a.BALayout.LayoutParams((int) (0),(int) (0),_base.getWidth(),_base.getHeight()));
_top = _listheight;
_holder = new anywheresoftware.b4a.objects.PanelWrapper();
_holder.Initialize(ba,"holder");
_holder.AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),_base.getWidth(),_height);
_sv.getPanel().AddView((android.view.View)(_holder.getObject()),(int) (0),_top,_base.getWidth(),_height);
_listheight = (int) (_top+_height);
_sv.getPanel().setHeight(_listheight);
_holders.add((android.view.View)(_holder.getObject()));
_values.add(_value);
return "";
}
public String  _clear() throws Exception{
_sv.getPanel().RemoveAllViews();
_listheight = 0;
_sv.getPanel().setHeight(_listheight);
_holders.clear();
_values.clear();
return "";
}
public int  _getsize() throws Exception{
return _holders.size();
}
public String  _holder_click() throws Exception{
int _index = 0;
_index = _holders.indexOf(anywheresoftware.b4a.keywords.Common.Sender(ba));
if (_index>=0 && anywheresoftware.b4a.keywords.Common.SubExists(ba,_callback,_eventname+"_ItemClick")) {
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callback,_eventname+"_ItemClick",(Object)(_index),_values.get(_index));
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
