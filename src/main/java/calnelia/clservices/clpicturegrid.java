/*
 * Lays out pictures as square WebView cells in a custom list view. Callers run _initialize, add
 * file paths or URLs under keys with _additem, set the column count with _setcolumns, and then
 * call _render. _render adds the list to the activity and adds one list entry per item in map
 * order. The cell size comes from the width divided by _mcolumns.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clpicturegrid extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "calnelia.clservices.clpicturegrid");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", clpicturegrid.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
public int _mleft = 0;
public int _mtop = 0;
public int _mwidth = 0;
public int _mheight = 0;
public String _meventname = "";
public anywheresoftware.b4a.objects.collections.Map _items = null;
/**
 * Starts at 0 and must be set through _setcolumns before _render, which divides the width by it.
 */
public int _mcolumns = 0;
public int _mwidthelement = 0;
public calnelia.clservices.clcustomlistview _clv = null;
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
public String  _additem(String _pfileorurl,String _key) throws Exception{
try { 
// Reusing a key replaces the earlier path or URL; any failure is logged, not thrown.
_items.Put((Object)(_key),(Object)(_pfileorurl));
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
__c.LogImpl("419464196",BA.ObjectToString(__c.LastException(ba)),(int) (0));
 };
return "";
}
public String  _class_globals() throws Exception{
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_mleft = 0;
_mtop = 0;
_mwidth = 0;
_mheight = 0;
_meventname = "";
_items = new anywheresoftware.b4a.objects.collections.Map();
_mcolumns = 0;
_mwidthelement = 0;
_clv = new calnelia.clservices.clcustomlistview();
return "";
}
public int  _getcolumns() throws Exception{
return _mcolumns;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,String _eventname,int _left,int _top,int _width,int _height) throws Exception{
innerInitialize(_ba);
_mactivity = _activity;
_meventname = _eventname;
_mleft = _left;
_mtop = _top;
_mwidth = _width;
_mheight = _height;
_items.Initialize();
// The list is given this object as its owner and "clv" as its event prefix.
_clv._initialize(ba,this,"clv");
return "";
}
public String  _render() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.WebViewWrapper _wb = null;
int _i = 0;
 // column width minus a 10dip margin
_mwidthelement = (int) (_mwidth/(double)_mcolumns-__c.DipToCurrent((int) (10)));
_mactivity.AddView((android.view.View)(_clv._asview().getObject()),_mleft,_mtop,_mwidth,_mheight);
{
final int step2 = 1;
final int limit2 = (int) (_items.getSize()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(ba,"pnl");
_wb = new anywheresoftware.b4a.objects.WebViewWrapper();
_wb.Initialize(ba,"WB");
// Whatever string was stored, a file path or a URL, is passed unchanged to the WebView.
_wb.LoadUrl(BA.ObjectToString(_items.GetValueAt(_i)));
_pnl.AddView((android.view.View)(_wb.getObject()),(int) (0),(int) (0),_mwidthelement,_mwidthelement);
// The row is 10dip taller than the cell, 100 in the example above; row keys are "K" plus the
// position, not the caller's key.
_clv._add(_pnl,(int) (_mwidthelement+__c.DipToCurrent((int) (10))),"K"+BA.NumberToString(_i));
 }
};
return "";
}
/**
 * Takes effect only at the next _render.
 */
public String  _setcolumns(int _pcolumns) throws Exception{
_mcolumns = _pcolumns;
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
