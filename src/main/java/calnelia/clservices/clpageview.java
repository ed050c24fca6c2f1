/*
 * Shows a set of panels as swipeable pages in an AHViewPager, with a row of dot images under it
 * that marks the current page. Panels are gathered in _mpanels by _addpanel after _initialize;
 * _render then adds them as pages, attaches the pager container to the parent activity and draws
 * one dot per page. Swiping (_pager_pagechanged), tapping the dot strip (_containerpoints_touch)
 * and _setselectedindex each lead to _update, which records the old and new index and rebuilds the
 * dots, giving the selected page the filled image. The dot bitmaps are loaded from asset files
 * through the bitmap manager.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clpageview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "calnelia.clservices.clpageview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", clpageview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ActivityWrapper _mparent = null;
public int _mleft = 0;
public int _mtop = 0;
public int _mwidth = 0;
public int _mheight = 0;
/**
 * Holds the panels by caller key; _render reads them by position with GetValueAt, so the map's
 * order is the page order.
 */
public anywheresoftware.b4a.objects.collections.Map _mpanels = null;
public anywheresoftware.b4a.objects.PanelWrapper _containerpager = null;
public anywheresoftware.b4a.objects.PanelWrapper _containerpoints = null;
public calnelia.clservices.clbitmapmanager _bm = null;
/**
 * The dot ImageViews, one per page and in page order; rebuilt by both _render and _update.
 */
public anywheresoftware.b4a.objects.collections.List _miv = null;
public int _mselectedindex = 0;
/**
 * Compared with _mselectedindex in _update to skip the redraw when the selection has not changed.
 */
public int _moldselectedindex = 0;
public de.amberhome.viewpager.AHPageContainer _container = null;
public de.amberhome.viewpager.AHViewPager _pager = null;
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
public String  _addpanel(anywheresoftware.b4a.objects.PanelWrapper _panel,String _pkey) throws Exception{
// Before _initialize the map is not initialized and the panel is silently dropped; reusing a key
// replaces the earlier panel, and any failure is logged, not thrown.
if (_mpanels.IsInitialized()) { 
try { 
_mpanels.Put((Object)(_pkey),(Object)(_panel.getObject()));
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
__c.LogImpl("418546694",BA.ObjectToString(__c.LastException(ba)),(int) (0));
 };
 };
return "";
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _circleempty(int _pwidthheight) throws Exception{
// Loads the asset scaled to a square of the given size; the dots request 48.
return _bm._myloadbitmapsample(__c.File.getDirAssets(),"c_empty.png",_pwidthheight,_pwidthheight);
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _circlefill(int _pwidthheight) throws Exception{
return _bm._myloadbitmapsample(__c.File.getDirAssets(),"c_fill.png",_pwidthheight,_pwidthheight);
}
public String  _class_globals() throws Exception{
_mparent = new anywheresoftware.b4a.objects.ActivityWrapper();
_mleft = 0;
_mtop = 0;
_mwidth = 0;
_mheight = 0;
_mpanels = new anywheresoftware.b4a.objects.collections.Map();
_containerpager = new anywheresoftware.b4a.objects.PanelWrapper();
_containerpoints = new anywheresoftware.b4a.objects.PanelWrapper();
_bm = new calnelia.clservices.clbitmapmanager();
_miv = new anywheresoftware.b4a.objects.collections.List();
_mselectedindex = 0;
_moldselectedindex = 0;
_container = new de.amberhome.viewpager.AHPageContainer();
_pager = new de.amberhome.viewpager.AHViewPager();
return "";
}
public String  _containerpoints_touch(int _action,float _x,float _y) throws Exception{
int _half = 0;
// For example, a width of 300 gives a half of 150, so a tap at x 150 goes back and a tap at x 151
// goes forward.
_half = (int) (_mwidth/(double)2);
 // a tap on the left half goes back one page, on the right half forward one page
if (_action==0) { 
if (_x<=_half) { 
// Does nothing on the first page, and the check below does nothing on the last, so the pager is
// never sent out of range; the index itself changes only when the page-change event arrives.
if (_mselectedindex>0) { 
_pager.GotoPage(_mselectedindex-1,__c.True);
 };
 }else {
if (_mselectedindex<(_mpanels.getSize()-1)) { 
_pager.GotoPage(_mselectedindex+1,__c.True);
 };
 };
 };
return "";
}
public int  _getnumpages() throws Exception{
return _mpanels.getSize();
}
public int  _getselectedindex() throws Exception{
return _mselectedindex;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _pparent,int _pleft,int _ptop,int _pwidth,int _pheight) throws Exception{
innerInitialize(_ba);
_mparent = _pparent;
_mleft = _pleft;
_mtop = _ptop;
_mwidth = _pwidth;
_mheight = _pheight;
_mpanels.Initialize();
_containerpager.Initialize(ba,"Container");
_containerpager.setColor(__c.Colors.Transparent);
_containerpoints.Initialize(ba,"ContainerPoints");
_containerpoints.setColor(__c.Colors.Transparent);
_container.Initialize(ba);
_pager.Initialize2(ba,_container,"Pager");
// -1 means no page is selected until _render finds at least one panel.
_mselectedindex = (int) (-1);
_bm._initialize(ba);
_bm._useinternalcache = __c.True;
return "";
}
public String  _pager_pagechanged(int _position) throws Exception{
// A swipe keeps the old index so that _update can tell whether a redraw is needed.
_moldselectedindex = _mselectedindex;
_mselectedindex = _position;
_update();
return "";
}
public String  _render() throws Exception{
int _i = 0;
int _half = 0;
int _startlocation = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_containerpager.RemoveAllViews();
// Re-initialized with an empty event name, so the container raises no events after rendering.
_containerpager.Initialize(ba,"");
// The pager fills everything except a 16dip strip at the bottom, which holds the dots.
_containerpager.AddView((android.view.View)(_pager.getObject()),(int) (0),(int) (0),_mwidth,_mheight-__c.DipToCurrent((int) (16)));
_miv.Initialize();
_miv.Clear();
// With no panels nothing is attached to the parent at all, and the selection stays at -1.
if (_mpanels.getSize()>0) { 
_mselectedindex = (int) (0);
_moldselectedindex = (int) (0);
{
final int step6 = 1;
final int limit6 = (int) (_mpanels.getSize()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_container.AddPage((android.view.View)(_mpanels.GetValueAt(_i)),"");
 }
};
_mparent.AddView((android.view.View)(_containerpager.getObject()),_mleft,_mtop,_mwidth,_mheight);
 // strip of page indicator dots below the pager
_containerpager.AddView((android.view.View)(_containerpoints.getObject()),(int) (0),_mheight-__c.DipToCurrent((int) (16)),_mwidth,__c.DipToCurrent((int) (16)));
_half = (int) (_mwidth/(double)2);
// Start position: the midpoint minus 4dip, then a further 4dip per page. At density 1 with width
// 300 and 3 pages, 146 becomes 134, so the 8dip dots sit at 134, 146 and 158, 12dip apart.
_startlocation = _half-__c.DipToCurrent((int) (4));
{
final int step17 = 1;
final int limit17 = (int) (_mpanels.getSize()-1);
for (_i = (int) (0) ; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int)(0 + _i + step17)) ) {
_startlocation = _startlocation-__c.DipToCurrent((int) (4));
 }
};
{
final int step21 = 1;
final int limit21 = (int) (_mpanels.getSize()-1);
for (_i = (int) (0) ; (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((int)(0 + _i + step21)) ) {
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.Initialize(ba,"");
// Only the dot at the selected index gets the filled image; every other dot gets the empty one.
if (_mselectedindex==_i) { 
_iv.setBitmap((android.graphics.Bitmap)(_circlefill((int) (48)).getObject()));
 }else {
_iv.setBitmap((android.graphics.Bitmap)(_circleempty((int) (48)).getObject()));
 };
_iv.setGravity(__c.Gravity.FILL);
_miv.Add((Object)(_iv.getObject()));
_containerpoints.AddView((android.view.View)(_iv.getObject()),_startlocation,__c.DipToCurrent((int) (4)),__c.DipToCurrent((int) (8)),__c.DipToCurrent((int) (8)));
_startlocation = _startlocation+__c.DipToCurrent((int) (12));
 }
};
 };
return "";
}
public String  _setselectedindex(int _index) throws Exception{
// Updates only the dots; the pager is not moved, and an index outside the pages leaves every dot
// empty.
_moldselectedindex = _mselectedindex;
_mselectedindex = _index;
_update();
return "";
}
public String  _update() throws Exception{
int _i = 0;
int _half = 0;
int _startlocation = 0;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv2 = null;
// When the index is unchanged, nothing is rebuilt.
if (_moldselectedindex!=_mselectedindex) { 
_half = (int) (_mwidth/(double)2);
_startlocation = _half-__c.DipToCurrent((int) (4));
{
final int step11 = 1;
final int limit11 = (int) (_mpanels.getSize()-1);
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
// Each pass subtracts 4dip, giving the same start position as in _render.
_startlocation = _startlocation-__c.DipToCurrent((int) (4));
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_miv.Get(_i)));
_iv.Initialize(ba,"");
_iv2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv2 = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_iv2, (android.widget.ImageView)(__c.Null));
 }
};
 // rebuild the pager and the indicator dots for the new selection
_miv.Clear();
// Clearing the container detaches both the pager and the dot strip, so the pager is added back
// first.
_containerpager.RemoveAllViews();
_containerpager.AddView((android.view.View)(_pager.getObject()),(int) (0),(int) (0),_mwidth,_mheight-__c.DipToCurrent((int) (16)));
// With no pages, the dot strip is not attached again.
if (_mpanels.getSize()>0) { 
_containerpoints.RemoveAllViews();
{
final int step26 = 1;
final int limit26 = (int) (_mpanels.getSize()-1);
for (_i = (int) (0) ; (step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26); _i = ((int)(0 + _i + step26)) ) {
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.Initialize(ba,"");
if (_mselectedindex==_i) { 
_iv.setBitmap((android.graphics.Bitmap)(_circlefill((int) (48)).getObject()));
 }else {
_iv.setBitmap((android.graphics.Bitmap)(_circleempty((int) (48)).getObject()));
 };
_iv.setGravity(__c.Gravity.FILL);
_miv.Add((Object)(_iv.getObject()));
_containerpoints.AddView((android.view.View)(_iv.getObject()),_startlocation,__c.DipToCurrent((int) (4)),__c.DipToCurrent((int) (8)),__c.DipToCurrent((int) (8)));
_startlocation = _startlocation+__c.DipToCurrent((int) (12));
 }
};
// The strip is attached again in the same bottom 16dip band that _render uses.
_containerpager.AddView((android.view.View)(_containerpoints.getObject()),(int) (0),_mheight-__c.DipToCurrent((int) (16)),_mwidth,__c.DipToCurrent((int) (16)));
 };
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
