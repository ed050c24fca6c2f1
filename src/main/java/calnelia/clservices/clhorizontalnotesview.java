/*
 * Builds a pager from the panels passed to additem: render places them side by side, each one page
 * wide, inside a horizontal scroll view, with a row of dot icons below that marks the selected
 * page. initialize computes the padded bounds that fix the page width, and render must come after
 * all additem calls. Scroll events turn the scroll position into the selected index and recolor
 * the dots, and while adjustment is enabled they also start the TM timer, which snaps to a page
 * boundary once scrolling has paused. The selected index is kept as a numeric string and parsed
 * back wherever arithmetic needs it.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clhorizontalnotesview extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public Common __c = null;
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
public Object _mhandler = null;
public int _mtop = 0;
public int _mleft = 0;
public int _mwidth = 0;
public int _mheight = 0;
public anywheresoftware.b4a.objects.PanelWrapper _mview = null;
public boolean _mvisible = false;
public String _meventname = "";
public int _mbackcolor = 0;
public boolean _menabled = false;
public int _mpadding = 0;
public String _mtitle = "";
public int _mradius = 0;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _mhsv = null;
public anywheresoftware.b4a.objects.PanelWrapper _mpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _mpanelbtn = null;
public anywheresoftware.b4a.objects.collections.List _mitems = null;
/**
 * Dot icon views in page order; renderindex reads them by index, so the list must hold at least
 * count() entries.
 */
public anywheresoftware.b4a.objects.collections.List _mpallini = null;
/**
 * Padded bounds: padding is taken from each side. Left 0, width 400 and pad 10 give left 10 and
 * width 380, which is both the page width and the scroll step.
 */
public int _mleftp = 0;
public int _mtopp = 0;
public int _mwidthp = 0;
public int _mheightp = 0;
public int _pallino_pieno = 0;
/**
 * A whole number in text form, compared with NumberToString results by string equality.
 */
public String _mselectedindex = "";
public anywheresoftware.b4a.objects.Timer _tm = null;
/**
 * Milliseconds without scroll events after which tm_tick snaps; lastevent holds the time of the
 * latest one.
 */
public int _interval = 0;
public long _lastevent = 0L;
public boolean _menableadjustpanel = false;
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
      if (ba == null) {
           ba = new BA(_ba, this, htSubs, "calnelia.clservices.clhorizontalnotesview");
           if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
           }
          
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", clhorizontalnotesview.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
}

public String _class_globals() throws Exception {
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_mhandler = new Object();
_mtop = 0;
_mleft = 0;
_mwidth = 0;
_mheight = 0;
_mview = new anywheresoftware.b4a.objects.PanelWrapper();
_mvisible = false;
_meventname = "";
_mbackcolor = 0;
_menabled = false;
_mpadding = 0;
_mtitle = "";
_mradius = 0;
_mhsv = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
_mpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_mpanelbtn = new anywheresoftware.b4a.objects.PanelWrapper();
_mitems = new anywheresoftware.b4a.objects.collections.List();
_mpallini = new anywheresoftware.b4a.objects.collections.List();
_mleftp = 0;
_mtopp = 0;
_mwidthp = 0;
_mheightp = 0;
_pallino_pieno = (int) (243);
_mselectedindex = BA.NumberToString(0);
_tm = new anywheresoftware.b4a.objects.Timer();
_interval = (int) (40);
_lastevent = 0L;
_menableadjustpanel = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Only the underlying view is stored; panels added after render are not placed in the scroll view.
 */
public String  _additem(anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
_mitems.Add((Object)(_p.getObject()));
return "";
}
public int  _count() throws Exception{
return _mitems.getSize();
}
public boolean  _getenableadjustpanel() throws Exception{
return _menableadjustpanel;
}
public int  _getselectedindex() throws Exception{
return (int)(Double.parseDouble(_mselectedindex));
}
/**
 * The page is the scroll position divided by the page width, truncated: with width 380, position
 * 500 gives 1.31, so page 1. Dots are recolored only when the page changes, but every event
 * restarts the idle timer and stamps the time.
 */
public String  _hsv_scrollchanged(int _position) throws Exception{
int _newsel = 0;
_newsel = (int) (float) ((_position/(double)_mwidthp));
if ((_mselectedindex).equals(BA.NumberToString(_newsel)) == false) {
_mselectedindex = BA.NumberToString(_newsel);
_renderindex();
};
if (_menableadjustpanel==anywheresoftware.b4a.keywords.Common.True) { 
if (_tm.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_tm.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
_lastevent = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
};
return "";
}
/**
 * The TM timer ticks every 25 ms and is enabled only by hsv_scrollchanged.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _handle,anywheresoftware.b4a.objects.PanelWrapper _v,String _eventname,int _lef,int _to,int _wid,int _hei,int _pad,int _radi,int _clr) throws Exception{
innerInitialize(_ba);
_mhandler = _handle;
_mtop = _to;
_mleft = _lef;
_mwidth = _wid;
_mheight = _hei;
_mview = _v;
_meventname = _eventname;
_mbackcolor = _clr;
_mpadding = _pad;
_mradius = _radi;
_mitems.Initialize();
_mpallini.Initialize();
_mleftp = (int) (_mleft+_pad);
_mtopp = (int) (_mtop+_pad);
_mwidthp = (int) (_mwidth-(_pad*2));
_mheightp = (int) (_mheight-(_pad*2));
_tm.Initialize(ba,"TM",25L);
return "";
}
/**
 * With four pages of width 380, removing index 1 while page 3 is selected moves the views at 760
 * and 1140 to 380 and 760, shrinks the inner panel from 1520 to 1140 and changes the selection to
 * 2. The selection stays unchanged when the removed page is at or after it.
 */
public String  _removepanel(int _index) throws Exception{
int _i = 0;
int step7;
int limit7;
_mhsv.getPanel().RemoveViewAt(_index);
_mitems.RemoveAt(_index);
_i = 0;
// the following panels are shifted one page to the left
step7 = 1;
limit7 = (int) (_mitems.getSize()-1);
_i = _index ;
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7))  ) {
_mhsv.getPanel().GetView(_i).setLeft((int) (_mhsv.getPanel().GetView(_i).getLeft()-_mwidthp));
}
;
_mhsv.getPanel().setWidth((int) (_mhsv.getPanel().getWidth()-_mwidthp));
if (_index<Double.parseDouble(_mselectedindex)) { 
_mselectedindex = BA.NumberToString(Double.parseDouble(_mselectedindex)-1);};
// renderpanelbtn appends to the dot list, so the list and the dot panel are emptied first.
_mpallini.Clear();
_mpanelbtn.RemoveAllViews();
_renderpanelbtn();
return "";
}
public String  _render() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
int step10;
int limit10;
// The inner panel of the scroll view is one page wide per item.
_mhsv.Initialize(ba,(int) (_mwidthp*_count()),"HSV");
_mpanel.Initialize(ba,"mPanel");
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,_mradius,(int) (0),anywheresoftware.b4a.keywords.Common.Colors.White);
_mpanel.setBackground(_cd.getObject());
_mhsv.setPadding(new int[]{_mradius,_mradius,_mradius,_mradius});
_mpanelbtn.Initialize(ba,"");
_mpanelbtn.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The scroll view leaves a 20 dip strip at the bottom for the dots, while each page is placed with
// the full padded height.
_mpanel.AddView((android.view.View)(_mhsv.getObject()),(int) (0),(int) (0),_mwidthp,(int) (_mheightp-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
step10 = 1;
limit10 = (int) (_mitems.getSize()-1);
_i = (int) (0) ;
for (;(step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10) ;_i = ((int)(0 + _i + step10))  ) {
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(_mitems.Get(_i)));
_mhsv.getPanel().AddView((android.view.View)(_p.getObject()),(int) (0+(_mwidthp*_i)),(int) (0),_mwidthp,_mheightp);
}
;
_renderpanelbtn();
// The dot panel fills the bottom strip, inset by twice the radius on each side.
_mpanel.AddView((android.view.View)(_mpanelbtn.getObject()),(int) (0+(_mradius*2)),(int) (_mheightp-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(int) (_mwidthp-(_mradius*4)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_mview.AddView((android.view.View)(_mpanel.getObject()),_mleftp,_mtopp,_mwidthp,_mheightp);
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mhandler,_meventname+"_Rendered")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_mhandler,_meventname+"_Rendered");
};
return "";
}
/**
 * Recolors the existing dots: black for the selected page and gray for the others.
 */
public String  _renderindex() throws Exception{
int _i = 0;
de.torviro.MaterialIconViewWrapper _view = null;
int step27;
int limit27;
step27 = 1;
limit27 = (int) (_count()-1);
_i = (int) (0) ;
for (;(step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27) ;_i = ((int)(0 + _i + step27))  ) {
_view = new de.torviro.MaterialIconViewWrapper();
_view.setObject((com.github.MaterialIconView)(_mpallini.Get(_i)));
if ((_mselectedindex).equals(BA.NumberToString(_i)) == false) {
_view.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
}else {
_view.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
};
}
;
return "";
}
public String  _renderpanelbtn() throws Exception{
int _ndots = 0;
int _i = 0;
int _left = 0;
de.torviro.MaterialIconViewWrapper _v = null;
int step40;
int limit40;
_ndots = _count();
_i = 0;
// the row of dots is centred in the button panel
_left = (int) (((_mwidthp-(_mradius*4))/(double)2));
_left = (int) ((_left-(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))*_ndots)/(double)2));
step40 = 1;
limit40 = (int) (_ndots-1);
_i = (int) (0) ;
for (;(step40 > 0 && _i <= limit40) || (step40 < 0 && _i >= limit40) ;_i = ((int)(0 + _i + step40))  ) {
_v = new de.torviro.MaterialIconViewWrapper();
_v.Initialize(ba,"Pallino");
_v.setIcon(_pallino_pieno);
// The tag holds the dot's page index.
_v.setTag((Object)(_i));
if ((_mselectedindex).equals(BA.NumberToString(_i)) == false) {
_v.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
}else {
_v.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
};
_mpanelbtn.AddView((android.view.View)(_v.getObject()),_left,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)));
_mpallini.Add((Object)(_v.getObject()));
_left = (int) (_left+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
}
;
return "";
}
public String  _setenableadjustpanel(boolean _b) throws Exception{
_menableadjustpanel = _b;
return "";
}
/**
 * Jumps straight to the page start without animation; the index is not range-checked.
 */
public String  _setselectedindex(int _index) throws Exception{
_mselectedindex = BA.NumberToString(_index);
_mhsv.ScrollToNow((int) (_mwidthp*_index));
_renderindex();
return "";
}
/**
 * With page width 380 and page 1 selected, next is 380 and halfpanel 190. Position 500 is 120 past
 * it, so it snaps back to 380; position 600 is 220 past, so it moves on to 760. A position before
 * next gives a negative difference and snaps to next.
 */
public String  _tm_tick() throws Exception{
int _pos = 0;
int _next = 0;
int _halfpanel = 0;
// once scrolling has stopped, the view snaps to a page boundary
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_lastevent>_interval) { 
_tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_pos = _mhsv.getScrollPosition();
_next = (int) (Double.parseDouble(_mselectedindex)*_mwidthp);
_halfpanel = (int) (_mwidthp/(double)2);
if (_pos!=_next) { 
if (_pos-_next<_halfpanel) { 
_mhsv.setScrollPosition(_next);
}else {
_mhsv.setScrollPosition((int) (_next+_mwidthp));
};
};
};
return "";
}

/**
 * Stores the sender, then reports that no sub is handled here for any name.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
