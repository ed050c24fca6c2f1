/*
 * Builds a horizontally paged carousel from caller-supplied panels, with a row of dot indicators
 * below it. The caller runs _initialize, adds pages with _addcustompanel, then calls _render,
 * which places everything into the parent panel. Scroll events from "HSV" update _currentindex and
 * the dots. They also start the "TM" timer, which snaps to a page boundary once scrolling goes
 * idle. When auto-scroll is on, the "TMA" timer advances one page at a time and wraps to 0. All of
 * this shares _currentindex, which is kept as a string and parsed back to a number wherever
 * arithmetic is needed.
 */
package michele.conenna.meteoapp;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.samples.dbutils.dbutils;

import calnelia.clservices.act2;

import com.github.MaterialIconView;

import de.torviro.MaterialIconViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One instance drives one carousel, and every method reads the geometry fields set by _initialize.
 */
public class clhorizontalnotesview2 extends B4AClass.ImplB4AClass implements
		BA.SubDelegator {

	  /**
	   * The map of subs is static, so it is loaded once on the first initialization and reused by
	   * every later instance.
	   */
	  private static HashMap<String, Method> htSubs;
	  private void innerInitialize(BA ba) throws Exception {
	    // The BA context is created only on the first call, so calling innerInitialize again keeps
	    // the existing context but still resets the globals below.
	    if (this.ba == null) {
	      this.ba = new BA(ba, this,
	          htSubs, "michele.conenna.meteoapp.clhorizontalnotesview2");
	      if (htSubs == null) {
	        this.ba.loadHtSubs(this.getClass());
	        htSubs = this.ba.htSubs;
	      }
	    }
	    
	    // In shell mode the globals sub is called through reflection; otherwise it is raised as
	    // the class_globals event.
	    if (BA.isShellModeRuntimeCheck(this.ba)) {
	      getClass().getMethod("_class_globals", clhorizontalnotesview2.class).invoke(this, new Object[] {null});
	    } else {
	      this.ba.raiseEvent2(null, true, "class_globals", false);
	    }
	  }
	  public Common __c = null;
	  public ActivityWrapper _activity = null;
	  public Object _eventmodule = null;
	  public int _viewtop = 0;
	  public int _viewleft = 0;
	  public int _viewwidth = 0;
	  public int _viewheight = 0;
	  public PanelWrapper _parentpanel = null;
	  public boolean _busy = false;
	  public String _eventname = "";
	  public int _initialindex = 0;
	  public boolean _paused = false;
	  public int _margin = 0;
	  public String _tag = "";
	  public int _borderwidth = 0;
	  public HorizontalScrollViewWrapper _scrollview = null;
	  public PanelWrapper _mainpanel = null;
	  public PanelWrapper _dotspanel = null;
	  public List _itempanels = null;
	  public List _dotviews = null;
	  public int _innerleft = 0;
	  public int _innertop = 0;
	  public int _itemspacing = 0;
	  public int _innerheight = 0;
	  public int _pallino_pieno = 0;
	  public String _currentindex = "";
	  public Timer _ticktimer = null;
	  public Timer _autotimer = null;
	  public int _idletimeout = 0;
	  public long _lastscrolltime = 0L;
	  public boolean _scrollenabled = false;
	  public boolean _autoscroll = false;
	  public act2 _act2 = null;
	  public dbutils _dbutils = null;
	  public main _main = null;
	  public starter _starter = null;
	  public modprevisioni _modprevisioni = null;
	  public actorarie _actorarie = null;
	  public actaltro _actaltro = null;
	  public actconf _actconf = null;
	  public firebasemessaging _firebasemessaging = null;
	  public meteoappwidget2x2 _meteoappwidget2x2 = null;
	  public general _general = null;
	  public meteoappwidget4x2 _meteoappwidget4x2 = null;
	  public meteoappwidget4x3 _meteoappwidget4x3 = null;
	  public utility _utility = null;
	  public httputils2service _httputils2service = null;

	/**
	 * Resets every field to its default, which runs from innerInitialize before _initialize stores
	 * the caller's values.
	 */
	public String  _class_globals() throws Exception{
 _activity = new ActivityWrapper();
 _eventmodule = new Object();
 _viewtop = 0;
 _viewleft = 0;
 _viewwidth = 0;
 _viewheight = 0;
 _parentpanel = new PanelWrapper();
 _busy = false;
 _eventname = "";
 _initialindex = 0;
 _paused = false;
 _margin = 0;
 _tag = "";
 _borderwidth = 0;
 _scrollview = new HorizontalScrollViewWrapper();
 _mainpanel = new PanelWrapper();
 _dotspanel = new PanelWrapper();
 _itempanels = new List();
 _dotviews = new List();
 _innerleft = 0;
 _innertop = 0;
 _itemspacing = 0;
 _innerheight = 0;
 // This icon value is given to each dot's setIcon in _layoutdots.
 _pallino_pieno = 243;
 // The index is stored as a string, so equality checks elsewhere compare it with BA.NumberToString
 // of an int.
 _currentindex = BA.NumberToString(0);
 _ticktimer = new Timer();
 _autotimer = new Timer();
 // Idle time, in DateTime.getNow units, after the last scroll before _tm_tick snaps the view.
 _idletimeout = 40;
 _lastscrolltime = 0;
 // Scrolling starts enabled, so user scrolls arm the snap timer until _setscrollenabled(false) is
 // called.
 _scrollenabled = __c.True;
 _autoscroll = __c.False;
 return "";
}

	  /**
	   * Handles scroll events of the view initialized with event name "HSV".
	   */
	  public String  _hsv_scrollchanged(int position) throws Exception{
 int _newindex = 0;
 // The page index is the truncated quotient, so with _itemspacing 300 a position of 450 gives 1.5,
 // which becomes 1.
 _newindex = (int) (float) (position / (double) _itemspacing);
 if (_currentindex.equals(BA.NumberToString(_newindex))==false) {
 _currentindex = BA.NumberToString(_newindex);
 _updatedotcolors();
 };
 // while the user scrolls, keep the snap timer running and remember when the last scroll happened
 if (_scrollenabled) {
 if (_ticktimer.getEnabled()==__c.False) {
 _ticktimer.setEnabled(__c.True);
 };
 _lastscrolltime = __c.DateTime.getNow();
 };
 return "";
}
	  /**
	   * Only collects the panel. It appears on screen only if added before _render, which lays out
	   * _itempanels.
	   */
	  public String  _addcustompanel(PanelWrapper item) throws Exception{
 _itempanels.Add(item.getObject());
 return "";
}
	  public String  _initialize(BA ba,ActivityWrapper callingActivity,Object EventModule,PanelWrapper container,String EventName,int left,int top,int width,int height,int margin,int borderwidth,int startIndex) throws Exception{
innerInitialize(ba);
 _eventmodule = EventModule;
 _viewtop = top;
 _viewleft = left;
 _viewwidth = width;
 _viewheight = height;
 _parentpanel = container;
 _eventname = EventName;
 _initialindex = startIndex;
 _margin = margin;
 _borderwidth = borderwidth;
 _itempanels.Initialize();
 _dotviews.Initialize();
 _innerleft = _viewleft + _margin;
 _innertop = _viewtop + _margin;
 // One page is the view width minus both margins, so a width of 320 with margin 10 gives 300 per
 // page and an origin inset by 10.
 _itemspacing = _viewwidth - (_margin * 2);
 _innerheight = _viewheight - (_margin * 2);
 // The "TM" timer fires _tm_tick every 25 ms while enabled. It is not enabled here but by the
 // first scroll event.
 _ticktimer.Initialize(this.ba,"TM",(long) (25));
 // The "TMA" timer fires _tma_tick every 6000 ms once _setautoscroll(true) enables it.
 _autotimer.Initialize(this.ba,"TMA",(long) (6000));
 return "";
}
	  /**
	   * Parses the stored string index back to an int.
	   */
	  public int  _getcurrentindex() throws Exception{
 return (int) (Double.parseDouble(_currentindex));
}
	  public int  _getitemcount() throws Exception{
 return _itempanels.getSize();
}
	  public PanelWrapper  _getparentpanel() throws Exception{
 return _parentpanel;
}
	  public boolean  _getautoscroll() throws Exception{
 return _autoscroll;
}
	  public boolean  _getscrollenabled() throws Exception{
 return _scrollenabled;
}
	  /**
	   * Creates one dot per item and appends it to _dotviews in index order, so _updatedotcolors
	   * can look up dot i by position. The caller must first empty _dotspanel and _dotviews, as
	   * _removeitem does.
	   */
	  public String  _layoutdots() throws Exception{
int _count = 0;
int _centerx = 0;
int _startleft = 0;
int _i = 0;
MaterialIconViewWrapper _ic = null;
 _count = _getitemcount();
 // With _itemspacing 300 and _borderwidth 5, _centerx is (300 - 20) / 2 = 140.
 _centerx = (int) ((_itemspacing-(_borderwidth*4))/2.0);
 // center the row of dots, one every 20dip
 _startleft = (int) (_centerx-__c.DipToCurrent(20)*_count/2.0);
 {
final int step8 = 1;
final int limit8 = (int) (_count-1);
_i = (int) (0) ;
// With 3 items and 20 px per 20 dip, _startleft is 140 - 20*3/2 = 110, so the dots sit at 110, 130
// and 150.
for (;_i <= limit8 ;_i = _i + step8 ) {
 _ic = new MaterialIconViewWrapper();
 _ic.Initialize(ba,"Pallino");
 _ic.setIcon(_pallino_pieno);
 // Each dot's tag holds its index. The dot for the current index is black and the rest are gray.
 _ic.setTag((Object)(_i));
 if (_currentindex.equals(BA.NumberToString(_i))==false) {
 _ic.setColor(__c.Colors.Gray);
 }else {
 _ic.setColor(__c.Colors.Black);
 };
 _dotspanel.AddView((View)(_ic.getObject()),_startleft,__c.DipToCurrent(0),__c.DipToCurrent(12),__c.DipToCurrent(12));
 _dotviews.Add((Object)(_ic.getObject()));
 _startleft = (int) (_startleft+__c.DipToCurrent(20));
 }
};
 return "";
}
	  public String  _removeitem(int index) throws Exception{
int _i = 0;
 // The item view and its list entry are removed at the same index, which keeps the scroll panel's
 // children and _itempanels aligned.
 _scrollview.getPanel().RemoveViewAt(index);
 _itempanels.RemoveAt(index);
 // shift the following items one slot to the left
 {
final int step4 = 1;
// After the removal, every item from index onward was one slot further right, so each moves left
// by one page.
final int limit4 = _itempanels.getSize()-1;
_i = index ;
for (;_i <= limit4 ;_i = _i + step4 ) {
 _scrollview.getPanel().GetView(_i).setLeft(_scrollview.getPanel().GetView(_i).getLeft()-_itemspacing);
 }
};
 _scrollview.getPanel().setWidth(_scrollview.getPanel().getWidth()-_itemspacing);
 // Removing an item before the current one lowers the index. With current 2, removing index 0
 // gives 1; removing the current item keeps the index, which now points at the item that followed
 // it.
 if (index<Double.parseDouble(_currentindex)) {
 _currentindex = BA.NumberToString(Double.parseDouble(_currentindex)-1);
 };
 // The dots are rebuilt from scratch because _layoutdots recomputes centering for the new count.
 _dotviews.Clear();
 _dotspanel.RemoveAllViews();
 _layoutdots();
 return "";
}
	  /**
	   * Requires _initialize and all _addcustompanel calls first. The scroll width is fixed here
	   * at _itemspacing times the item count.
	   */
	  public String  _render() throws Exception{
int _i = 0;
PanelWrapper _pw = null;
ColorDrawable _cd = null;
 _scrollview.Initialize(ba,_itemspacing*_getitemcount(),"HSV");
 _mainpanel.Initialize(ba,"mPanel");
 _mainpanel.setColor(__c.Colors.Transparent);
 _cd = new ColorDrawable();
 _cd.Initialize2(__c.Colors.Transparent,_borderwidth,__c.Colors.Transparent,0);
 _mainpanel.setBackground(_cd.getObject());
 _scrollview.setPadding(new int[]{_borderwidth,_borderwidth,_borderwidth,_borderwidth});
 _dotspanel.Initialize(ba,"");
 _dotspanel.setColor(__c.Colors.White);
 // The scroll view takes the page width and leaves the bottom 20 dip of the inner height for the
 // dot row.
 _mainpanel.AddView((View)(_scrollview.getObject()),0,0,_itemspacing,_innerheight-__c.DipToCurrent(20));
 {
final int step10 = 1;
final int limit10 = _itempanels.getSize()-1;
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
 _pw = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) (_itempanels.Get(_i)));
 // Item i starts at x = _itemspacing * i, so with 300 per page the third item is at 600.
 _scrollview.getPanel().AddView((View)(_pw.getObject()),_itemspacing*_i+0,0,_itemspacing,_innerheight);
 }
};
 _layoutdots();
 // the row of dots fills the 20 dip band under the scroll view, inset by twice the border width
 _mainpanel.AddView((View)(_dotspanel.getObject()),_borderwidth*2,_innerheight-__c.DipToCurrent(20),_itemspacing-_borderwidth*4,__c.DipToCurrent(20));
 // The whole carousel sits at the margin-inset origin inside the caller's container.
 _parentpanel.AddView((View)(_mainpanel.getObject()),_innerleft,_innertop,_itemspacing,_innerheight);
 // The "<EventName>_Rendered" sub is called on the event module only if it exists there.
 if (__c.SubExists(ba,_eventmodule,_eventname+"_Rendered")) {
__c.CallSubNew(ba,_eventmodule,_eventname+"_Rendered");};
 return "";
}
	/**
	 * Jumps straight to the page without animation and recolors the dots.
	 */
	public String  _setcurrentindex(int i) throws Exception{
 _currentindex = BA.NumberToString(i);
 _scrollview.ScrollToNow(_itemspacing*i);
 _updatedotcolors();
 return "";
}
	  public String  _setautoscroll(boolean b) throws Exception{
 _autoscroll = b;
 // The auto timer follows the flag, so turning it off stops the 6000 ms advances.
 _autotimer.setEnabled(b);
 return "";
}
	  public String  _setscrollenabled(boolean b) throws Exception{
 // When off, _hsv_scrollchanged still updates the index and dots but no longer arms the snap
 // timer.
 _scrollenabled = b;
 return "";
}
	  public void  _scrollanimated(int position) throws Exception{
// Starts the stepped scroll; it returns at the first Sleep and the rest continues later.
ResumableSub_ScrollAnimated rsub = new ResumableSub_ScrollAnimated(this,position);
rsub.resume(ba, null);
}
/**
 * State machine for ScrollAnimated, resumed by Sleep after each step.
 */
public static class ResumableSub_ScrollAnimated extends BA.ResumableSub {
public ResumableSub_ScrollAnimated(clhorizontalnotesview2 parent,int position) {
this.parent = parent;
this._position = position;
}
clhorizontalnotesview2 parent;
int _position;
int _oldposition = 0;
int _i = 0;
int step5;
int limit5;

// scrolls in steps of 10 pixels, sleeping 3 ms between steps
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The starting point is the current scroll position read once at the start.
_oldposition = parent._scrollview.getScrollPosition();
if (true) break;

case 1:
this.state = 4;
// For a target behind the old position, the view jumps to 0. The loop then starts at the old
// position, above its limit, so it takes no steps, as when _tma_tick wraps back to item 0.
if (_position < _oldposition) {
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._scrollview.ScrollToNow((int) (0));
 if (true) break;

case 4:
this.state = 7;
step5 = (int) (10);
limit5 = _position;
// Steps from the old position up to the target, 10 px per step, stopping at the last step that
// does not pass the target.
_i = (int) (_oldposition) ;
this.state = 8;
if (true) break;

case 6:
this.state = 9;
parent._scrollview.ScrollToNow(_i);
// Yields for 3 ms, and state 10 resumes into state 9, which adds the step.
parent.__c.Sleep(ba,this,(int) (3));
this.state = 10;
return;

case 7:
this.state = -1;
if (true) break;

case 8:
this.state = 7;
if (step5 > 0 && _i <= limit5 || step5 < 0 && _i >= limit5) {
this.state = 6;
}if (true) break;

case 9:
this.state = 8;
_i = _i + 0 + step5;
if (true) break;

case 10:
this.state = 9;
if (true) break;
            }
        }
    }
}
	  public String  _tm_tick() throws Exception{
 // once scrolling has stopped, snap to the nearest item
 if (__c.DateTime.getNow()-_lastscrolltime>_idletimeout) {
 _ticktimer.setEnabled(__c.False);
 // The snap target is the start of the current page, which _hsv_scrollchanged set by truncating
 // the position.
 int _cpos = _scrollview.getScrollPosition();
 int _npos = (int) (Double.parseDouble(_currentindex)*_itemspacing);
 int _tolerance = (int) (_itemspacing/2.0);
 if (_npos==_cpos==false) {
 // Snaps back if less than half a page past the target, otherwise forward. With 300 per page, 400
 // is 100 past 300 and snaps to 300, while 460 is 160 past and snaps to 600.
 if (_cpos-_npos<_tolerance) {
 _scrollview.setScrollPosition(_npos);
 }else {
 _scrollview.setScrollPosition(_npos+_itemspacing);
 };
 };
 };
 return "";
}
	  public String  _tma_tick() throws Exception{
 // Does nothing until _render has initialized the scroll view.
 if (_scrollview.IsInitialized()==__c.True) {
 _currentindex = BA.NumberToString(Double.parseDouble(_currentindex)+1);
 // The index wraps at the item count, so with 3 items an index of 2 advances to 0.
 if (Double.parseDouble(_currentindex)>=_getitemcount()) {
 _currentindex = BA.NumberToString(0);
 };
 _scrollanimated((int) (Double.parseDouble(_currentindex)*_itemspacing));
 _updatedotcolors();
 };
 return "";
}
	  /**
	   * Relies on _dotviews holding one dot per item in index order, as _layoutdots built it.
	   */
	  public String  _updatedotcolors() throws Exception{
int _i = 0;
MaterialIconViewWrapper _ic = null;
 {
final int step3 = 1;
final int limit3 = _getitemcount()-1;
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
 _ic = new MaterialIconViewWrapper();
 _ic = (MaterialIconViewWrapper) AbsObjectWrapper.ConvertToWrapper(new MaterialIconViewWrapper(), (MaterialIconView)(_dotviews.Get(_i)));
 if (_currentindex.equals(BA.NumberToString(_i))==false) {
 _ic.setColor(__c.Colors.Gray);
 }else {
 _ic.setColor(__c.Colors.Black);
 };
 }
};
 return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and reports every sub as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
