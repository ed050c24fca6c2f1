/*
 * Builds a fixed tab bar docked at the bottom of an activity. _initialize must run first: it
 * prepares the maps, records the activity, the event prefix and the activity's module name, and
 * loads an optional selector.png asset. Tabs are then registered with _addtab or
 * _addtabwithdivider, and _drawtabs lays them out once on a panel. _drawtabs splits the width
 * equally and gives each tab a label, an optional divider line and an optional asset image.
 * Touches on that panel pick a tab by x position, restyle labels through _updatetabstyles and call
 * the activity's <event>_TabClick sub with the tab's tag.
 */
package fabio.campanella.clfixedtab;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clfixedtab extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table loaded by reflection for the first instance is reused by every
     * later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		// ba is set only on the first call, but class_globals below runs on every call, so
		// re-initializing resets all fields to their defaults.
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "fabio.campanella.clfixedtab.clfixedtab");
            if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
  
			// In shell mode only CREATE is raised and the method returns before class_globals
			// runs.
			if (BA.isShellModeRuntimeCheck(ba)) {
				ba.raiseEvent2(null, true, "CREATE", true, "fabio.campanella.clfixedtab.clfixedtab", ba);
				return;
			}
		}
		ba.raiseEvent2(null, true, "class_globals", false);
	}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
 // Records the sender and reports SubNotFound for every name, so no sub is dispatched by this
 // method.
 BA.senderHolder.set(sender);
  return BA.SubDelegator.SubNotFound;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public int _unselectedtextcolor = 0;
public int _selectedtextcolor = 0;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _normaltypeface = null;
public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _selectedtypeface = null;
public int _textsize = 0;
public int _selectedtextsize = 0;
public int _topoffset = 0;
public int _backcolor = 0;
public anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
public anywheresoftware.b4a.objects.ActivityWrapper _actv = null;
public int _tabheight = 0;
public anywheresoftware.b4a.objects.collections.Map _elements = null;
public int _totalwidth = 0;
public String _event = "";
public int _tabwidth = 0;
public String _targetmodule = "";
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _selectorbitmap = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _selectorview = null;
public int _selectedindex = 0;
public anywheresoftware.b4a.objects.collections.Map _tabviews = null;
/**
 * Elements are keyed by _tag, so adding a second tab with an existing tag replaces that tab's
 * element instead of adding one.
 */
public String  _addtab(String _title,String _imagefile,Object _tag) throws Exception{
fabio.campanella.clfixedtab.clfixedtabelement _e = null;
_e = new fabio.campanella.clfixedtab.clfixedtabelement();
_e._initialize(ba);
// _imagefile becomes the element's title, which _drawtabs loads as an asset image. _title becomes the
// label text.
_e._imagefile = _imagefile;
_e._tag = _tag;
_e._label = _title;
_elements.Put(_tag,(Object)(_e));
return "";
}
public String  _addtabwithdivider(String _title,String _imagefile,int _dividerwidth,int _dividercolor,Object _tag) throws Exception{
fabio.campanella.clfixedtab.clfixedtabelement _e = null;
_e = new fabio.campanella.clfixedtab.clfixedtabelement();
_e._initialize(ba);
_e._imagefile = _imagefile;
// _dividercolor is later passed as DrawLine's color and _dividerwidth as its stroke width. No divider
// is drawn when _dividerwidth is 0 or less.
_e._dividercolor = _dividercolor;
_e._dividerwidth = _dividerwidth;
_e._tag = _tag;
_e._label = _title;
_elements.Put(_tag,(Object)(_e));
return "";
}
/**
 * Default styling and layout state, applied on every innerInitialize call.
 */
public String  _class_globals() throws Exception{
_unselectedtextcolor = __c.Colors.White;
_selectedtextcolor = __c.Colors.White;
_normaltypeface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_normaltypeface.setObject((android.graphics.Typeface)(__c.Typeface.DEFAULT));
_selectedtypeface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_selectedtypeface.setObject((android.graphics.Typeface)(__c.Typeface.DEFAULT));
_textsize = (int) (9);
_selectedtextsize = (int) (9);
_topoffset = (int) (0);
// Semi-transparent grey background with alpha 160 of 255.
_backcolor = __c.Colors.ARGB((int) (160),(int) (80),(int) (80),(int) (80));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_actv = new anywheresoftware.b4a.objects.ActivityWrapper();
_tabheight = (int) (0);
_elements = new anywheresoftware.b4a.objects.collections.Map();
_totalwidth = (int) (0);
_event = "";
_tabwidth = (int) (0);
_targetmodule = "";
_selectorbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_selectorview = new anywheresoftware.b4a.objects.ImageViewWrapper();
// -1 means no tab selected yet; _drawtabs turns it into 0.
_selectedindex = (int) (-1);
_tabviews = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public int  _getselectedindex() throws Exception{
return _selectedindex;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,String _eventname,int _height) throws Exception{
innerInitialize(_ba);
_tabheight = _height;
_actv = _activity;
_event = _eventname;
_elements.Initialize();
_tabviews.Initialize();
// Width is read once here; _drawtabs divides this stored value among the tabs.
_totalwidth = _activity.getWidth();
_targetmodule = _getactivityclassname(_actv);
// The selector is optional; if the asset is absent, _selectorbitmap stays uninitialized and both
// _drawtabs and _updatetabstyles skip the selector.
if (__c.File.Exists(__c.File.getDirAssets(),"selector.png")) { 
_selectorbitmap.Initialize(__c.File.getDirAssets(),"selector.png");
 };
return "";
}
public String  _pnl_touch(int _action,float _x,float _y) throws Exception{
fabio.campanella.clfixedtab.clfixedtabelement _e = null;
int _index = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
// Only the finger-up action selects a tab, and only when it ends strictly inside the panel's
// bounds.
if (_action==_actv.ACTION_UP) { 
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v.setObject((android.view.View)(__c.Sender(ba)));
if (_x>0 && _x<_v.getWidth() && _y>0 && _y<_v.getHeight()) { 
// index of the tab under the touch point
_index = (int) (_x/(double)_tabwidth);
// With 3 tabs on a 360 px bar _tabwidth is 120, so x = 250 gives index 2; the check rejects
// indexes past the last tab.
if (_index>=0 && _index<_elements.getSize()) { 
_selectedindex = _index;
_e = new fabio.campanella.clfixedtab.clfixedtabelement();
_e = (fabio.campanella.clfixedtab.clfixedtabelement)(_elements.GetValueAt(_selectedindex));
_updatetabstyles();
// The click sub is looked up in the activity module from _getactivityclassname and receives the
// tab's tag, not its index.
if (__c.SubExists(ba,_targetmodule,_event+"_TabClick")) { 
__c.CallSubNew2(ba,_targetmodule,_event+"_TabClick",_e._tag);
 };
 };
 };
 };
return "";
}
public String  _drawtabs() throws Exception{
fabio.campanella.clfixedtab.clfixedtabelement _e = null;
int _k = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cnvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgv = null;
_pnl.Initialize(ba,"pnl");
_pnl.setColor(_backcolor);
// Integer truncation: 7 tabs on 360 px give 51 px each, leaving 3 px unused at the right.
_tabwidth = (int) (_totalwidth/(double)_elements.getSize());
// The panel sits at the bottom of the activity, its top at activity height minus _tabheight.
_actv.AddView((android.view.View)(_pnl.getObject()),__c.DipToCurrent((int) (0)),(int) (_actv.getHeight()-_tabheight),_totalwidth,_tabheight);
_pnl.BringToFront();
_k = (int) (0);
{
final int step11 = 1;
// Tabs are visited in the map's order, which is the same order _pnl_touch and _updatetabstyles
// index by.
final int limit11 = (int) (_elements.getSize()-1);
_k = (int) (0) ;
for (;(step11 > 0 && _k <= limit11) || (step11 < 0 && _k >= limit11);_k = ((int)(0 + _k + step11))  ) {
_e = new fabio.campanella.clfixedtab.clfixedtabelement();
_e = (fabio.campanella.clfixedtab.clfixedtabelement)(_elements.GetValueAt(_k));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setText((Object)(_e._label));
_lbl.setGravity(33);
_lbl.setTag(_e._tag);
_lbl.setTextColor(_unselectedtextcolor);
_lbl.setTextSize((float) (_textsize));
_lbl.setTypeface((android.graphics.Typeface)(_normaltypeface.getObject()));
// Labels are stored by the same tag as the elements, so position k in _tabviews matches position k
// in _elements.
_tabviews.Put(_lbl.getTag(),(Object)(_lbl.getObject()));
// The label sits at 64% of the tab height; with _tabheight 100 it starts at y = 64 and is 15 dip
// tall.
_pnl.AddView((android.view.View)(_lbl.getObject()),(int) (_k*_tabwidth),(int) (_tabheight-_tabheight*0.36),_tabwidth,__c.DipToCurrent((int) (15)));
if (_e._dividerwidth>0) { 
_cnvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// The divider is drawn on the panel's background at the tab's right edge, x = (k+1)*_tabwidth,
// over the full tab height.
_cnvs.Initialize((android.view.View)(_pnl.getObject()));
_cnvs.DrawLine((float) (_k*_tabwidth+_tabwidth),(float) (0),(float) (_k*_tabwidth+_tabwidth),(float) (_tabheight),_e._dividercolor,_e._dividerwidth);
 };
if ((_e._imagefile).equals("") == false) { 
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.Initialize(__c.File.getDirAssets(),_e._imagefile);
_imgv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgv.Initialize(ba,"");
_imgv.setBitmap(_b.getObject());
// Centers the image in its tab. For tab 1, width 360 and a 48 px bitmap at density 1, x = 360+180−24
// = 516. The size is scaled by DipToCurrent(1).
_pnl.AddView((android.view.View)(_imgv.getObject()),(int) (_k*_tabwidth+_tabwidth/(double)2-_b.getWidth()*__c.DipToCurrent((int) (1))/(double)2),(int) (_tabheight*0.15+_topoffset),_b.getWidth()*__c.DipToCurrent((int) (1)),_b.getHeight()*__c.DipToCurrent((int) (1)));
 };
// select the first tab if none is selected yet
if (_selectedindex<0) { 
_selectedindex = (int) (0);
 };
 }
};
// The selector starts centered on the first tab and is sent behind the labels; _updatetabstyles
// then moves it to the selected tab.
if (_selectorbitmap.IsInitialized()) { 
_selectorview.Initialize(ba,"");
_selectorview.setBitmap(_selectorbitmap.getObject());
_selectorview.setGravity(__c.Gravity.FILL);
_pnl.AddView((android.view.View)(_selectorview.getObject()),(int) (_tabwidth/(double)2-_selectorbitmap.getWidth()/(double)2),(int) (_tabheight*0.15),_selectorbitmap.getWidth(),_selectorbitmap.getHeight());
_selectorview.SendToBack();
 };
_updatetabstyles();
return "";
}
/**
 * Uses the Reflection library to read the className field of the activity's BA, so CallSubNew2 can
 * target that module.
 */
public String _getactivityclassname(anywheresoftware.b4a.objects.ActivityWrapper _a) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
String _s = "";
int _k = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_s = "";
_r.Target = (Object)(_a.getObject());
_r.Target = _r.GetActivityBA(ba);
_s = BA.ObjectToString(_r.GetField("className"));
// keep only the simple class name
_k = _s.lastIndexOf(".");
// Drops the package prefix; a name with no dot is returned unchanged.
if (_k>=0) { 
_s = _s.substring((int) (_k+1));};
return _s;
}
/**
 * The index is not range checked; a value outside 0 to count-1 leaves every label in the
 * unselected style.
 */
public String  _setselectedindex(int _i) throws Exception{
_selectedindex = _i;
_updatetabstyles();
return "";
}
public String  _updatetabstyles() throws Exception{
int _k = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
if (_selectedindex>=0 && _selectorbitmap.IsInitialized()) { 
// Slides the selector over 500 ms to the selected tab, centered and bottom aligned. For index 1,
// _tabwidth 120 and a 40 px bitmap, x = 120+60−20 = 160.
_selectorview.SetLayoutAnimated((int) (500),(int) (_selectedindex*_tabwidth+_tabwidth/(double)2-_selectorbitmap.getWidth()/(double)2),(int) (_tabheight-_selectorbitmap.getHeight()),_selectorbitmap.getWidth(),_selectorbitmap.getHeight());
 };
{
final int step3 = 1;
final int limit3 = (int) (_tabviews.getSize()-1);
_k = (int) (0) ;
for (;(step3 > 0 && _k <= limit3) || (step3 < 0 && _k >= limit3);_k = ((int)(0 + _k + step3))  ) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_tabviews.GetValueAt(_k)));
// Each label is reset to its normal or selected color, typeface and size, so only one label shows
// the selected style.
if (_k!=_selectedindex) { 
_lbl.setTextColor(_unselectedtextcolor);
_lbl.setTypeface((android.graphics.Typeface)(_normaltypeface.getObject()));
_lbl.setTextSize((float) (_textsize));
 }else {
_lbl.setTextColor(_selectedtextcolor);
_lbl.setTypeface((android.graphics.Typeface)(_selectedtypeface.getObject()));
_lbl.setTextSize((float) (_selectedtextsize));
 };
 }
};
return "";
}
}
