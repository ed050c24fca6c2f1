/*
 * Builds a tab control inside a panel the caller supplies: a work panel with a 50dip strip of tab
 * buttons at the top, a collapsible function panel under it, and one hidden content panel per tab
 * filling the area below 100dip. Callers run _initialize first, which creates the views and the
 * lists, then _addtab for each tab, then _render to build the buttons from the parallel name and
 * tag lists. A tab click finds the sender's tag in the tag list, switches the selected index and
 * collapses the function panel. Clicking the function label or icon button toggles that panel
 * between 50dip tall and filling the rest of the height.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cltabcontrol extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance; the reflected sub table is loaded from the class
     * only when the first instance initializes.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA object is created only once per instance, but the globals reset below runs on
        // every call, so calling _initialize again clears all tab state.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "calnelia.clservices.cltabcontrol");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", calnelia.clservices.cltabcontrol.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mhandler = null;
public String _meventname = "";
public anywheresoftware.b4a.objects.PanelWrapper _mpnl = null;
public int _mwidth = 0;
public int _mheight = 0;
public int _mtop = 0;
public int _mleft = 0;
public anywheresoftware.b4a.objects.PanelWrapper _mpantab = null;
public anywheresoftware.b4a.objects.PanelWrapper _mpanwork = null;
public anywheresoftware.b4a.objects.PanelWrapper _mpanfunc = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbutfunc = null;
/**
 * True while the function panel is stretched down to the bottom of the control; each toggle path
 * checks it before resizing.
 */
public boolean _funcexpanded = false;
public anywheresoftware.b4a.objects.LabelWrapper _lbfunctitle = null;
public de.torviro.MaterialIconViewWrapper _imgfunction = null;
/**
 * _mtabsname, _mtabstag and _mpanels are filled together by _addtab, so one index addresses the
 * same tab in all three; _mbuttons is only filled by _render.
 */
public anywheresoftware.b4a.objects.collections.List _mtabsname = null;
public anywheresoftware.b4a.objects.collections.List _mtabstag = null;
public anywheresoftware.b4a.objects.collections.List _mpanels = null;
public anywheresoftware.b4a.objects.collections.List _mbuttons = null;
/**
 * -1 means no tab is selected, which is the state until the first _addtab.
 */
public int _mselectedindex = 0;
public anywheresoftware.b4a.objects.AnimationWrapper _ani = null;
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
/**
 * Appends a tab but creates no button, so _render must run afterwards. The content panel starts at
 * 100dip, under the tab strip (0 to 50) and the collapsed function panel (50 to 100); with
 * _mheight 600 at density 1 it is 500 tall.
 */
public String  _addtab(String _ttitle,Object _tg) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _cp = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_mtabsname.Add((Object)(_ttitle));
_mtabstag.Add(_tg);
_cp = new anywheresoftware.b4a.objects.PanelWrapper();
_cp.Initialize(ba,"");
_cp.setVisible(__c.False);
_mpanels.Add((Object)(_cp.getObject()));
_mpanwork.AddView((android.view.View)(_cp.getObject()),(int) (0),__c.DipToCurrent((int) (100)),_mwidth,(int) (_mheight-__c.DipToCurrent((int) (100))));
 // the first tab added becomes the selected, visible one
if (_mtabsname.getSize()==1) { 
// Sets the index directly rather than through _setselectedindex, so no button styling happens
// here.
_mselectedindex = (int) (0);
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_mpanels.Get((int) (0))));
_p.setVisible(__c.True);
 };
// Content panels added later sit above the function panel in z-order; raising it again keeps it
// visible when expanded over them.
_mpanfunc.BringToFront();
return "";
}
public String  _butfunc_click() throws Exception{
_panfunc_click();
return "";
}
/**
 * The lists are only created here; they are initialized at the end of _initialize.
 */
public String  _class_globals() throws Exception{
_mhandler = new Object();
_meventname = "";
_mpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_mwidth = 0;
_mheight = 0;
_mtop = 0;
_mleft = 0;
_mpantab = new anywheresoftware.b4a.objects.PanelWrapper();
_mpanwork = new anywheresoftware.b4a.objects.PanelWrapper();
_mpanfunc = new anywheresoftware.b4a.objects.PanelWrapper();
_mbutfunc = new anywheresoftware.b4a.objects.PanelWrapper();
_funcexpanded = __c.False;
_lbfunctitle = new anywheresoftware.b4a.objects.LabelWrapper();
_imgfunction = new de.torviro.MaterialIconViewWrapper();
_mtabsname = new anywheresoftware.b4a.objects.collections.List();
_mtabstag = new anywheresoftware.b4a.objects.collections.List();
_mpanels = new anywheresoftware.b4a.objects.collections.List();
_mbuttons = new anywheresoftware.b4a.objects.collections.List();
_mselectedindex = (int) (-1);
_ani = new anywheresoftware.b4a.objects.AnimationWrapper();
return "";
}
/**
 * Does nothing when already collapsed; otherwise it restores the 50dip height at y 50.
 */
public String  _collapse() throws Exception{
if (_funcexpanded==__c.True) { 
_mpanfunc.SetLayout((int) (0),__c.DipToCurrent((int) (50)),_mwidth,__c.DipToCurrent((int) (50)));
_funcexpanded = __c.False;
 };
return "";
}
/**
 * The height is _mheight minus 50dip, so the panel reaches from y 50 to the bottom; for 600 at
 * density 1 that is 550.
 */
public String  _expand() throws Exception{
if (_funcexpanded==__c.False) { 
_mpanfunc.SetLayout((int) (0),__c.DipToCurrent((int) (50)),_mwidth,(int) (_mheight-__c.DipToCurrent((int) (50))));
_funcexpanded = __c.True;
 };
return "";
}
public int  _getselectedindex() throws Exception{
return _mselectedindex;
}
/**
 * _tl and _tt place the work panel inside _pnl; _wid and _hei become the size every later layout
 * is computed from.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _handler,String _eventname,anywheresoftware.b4a.objects.PanelWrapper _pnl,int _tl,int _tt,int _wid,int _hei) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_mhandler = _handler;
_meventname = _eventname;
_mpnl = _pnl;
_mleft = _tl;
_mtop = _tt;
_mwidth = _wid;
_mheight = _hei;
_mpanwork.Initialize(ba,"");
_mpnl.AddView((android.view.View)(_mpanwork.getObject()),_mleft,_mtop,_mwidth,_mheight);
_mpantab.Initialize(ba,"");
_mpanwork.AddView((android.view.View)(_mpantab.getObject()),(int) (0),(int) (0),_mwidth,__c.DipToCurrent((int) (50)));
_mpanfunc.Initialize(ba,"");
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// White fill, corner radius 0, a 1dip light gray border.
_cd.Initialize2(__c.Colors.White,(int) (0),__c.DipToCurrent((int) (1)),__c.Colors.LightGray);
_mpanfunc.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 // shifted 1dip left and widened so the side borders stay off-screen
_mpanwork.AddView((android.view.View)(_mpanfunc.getObject()),(int) (-__c.DipToCurrent((int) (1))),__c.DipToCurrent((int) (50)),(int) (_mwidth+__c.DipToCurrent((int) (2))),__c.DipToCurrent((int) (50)));
// The event name panFunc routes label clicks to _panfunc_click.
_lbfunctitle.Initialize(ba,"panFunc");
_lbfunctitle.setTextColor(__c.Colors.DarkGray);
_lbfunctitle.setTextSize((float) (16));
_lbfunctitle.setGravity(__c.Gravity.CENTER_VERTICAL);
_mpanfunc.AddView((android.view.View)(_lbfunctitle.getObject()),__c.DipToCurrent((int) (50)),(int) (0),(int) (_mwidth-__c.DipToCurrent((int) (50))),__c.DipToCurrent((int) (50)));
// The event name butFunc routes clicks on the icon holder to _butfunc_click, which does the same
// toggle.
_mbutfunc.Initialize(ba,"butFunc");
_mpanfunc.AddView((android.view.View)(_mbutfunc.getObject()),__c.DipToCurrent((int) (10)),__c.DipToCurrent((int) (12)),__c.DipToCurrent((int) (28)),__c.DipToCurrent((int) (28)));
_imgfunction.Initialize(ba,"imgFunction");
_imgfunction.setIcon(69);
_imgfunction.setColor(__c.Colors.DarkGray);
_mbutfunc.AddView((android.view.View)(_imgfunction.getObject()),(int) (0),(int) (0),__c.DipToCurrent((int) (28)),__c.DipToCurrent((int) (28)));
_mtabsname.Initialize();
_mtabstag.Initialize();
_mpanels.Initialize();
_mbuttons.Initialize();
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _panelfunction() throws Exception{
return _mpanfunc;
}
/**
 * Toggles between the two layouts that _expand and _collapse use, flipping _funcexpanded each
 * time.
 */
public String  _panfunc_click() throws Exception{
if (_funcexpanded==__c.False) { 
_mpanfunc.SetLayout((int) (0),__c.DipToCurrent((int) (50)),_mwidth,(int) (_mheight-__c.DipToCurrent((int) (50))));
_funcexpanded = __c.True;
 }else {
_mpanfunc.SetLayout((int) (0),__c.DipToCurrent((int) (50)),_mwidth,__c.DipToCurrent((int) (50)));
_funcexpanded = __c.False;
 };
return "";
}
public String  _render() throws Exception{
int _tabwidth = 0;
int _i = 0;
anywheresoftware.b4a.objects.ButtonWrapper _button = null;
int _level = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _pr = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _clr = null;
_tabwidth = 0;
// Every tab gets an equal share and the quotient is truncated: a width of 720 with 3 tabs gives
// 240 each, and with 7 tabs gives 102, so 6 pixels are left on the right.
_tabwidth = (int) ((_mwidth)/(double)(_mtabsname.getSize()));
// Old buttons are removed and the list cleared first, so _render can be called again after more
// _addtab calls without duplicate buttons.
_mpantab.RemoveAllViews();
_mbuttons.Clear();
_i = 0;
_level = 0;
// Used as a flag so the first loop pass is told apart from the rest.
_level = (int) (-1);
{
final int step16 = 1;
final int limit16 = (int) (_mtabsname.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
_button = new anywheresoftware.b4a.objects.ButtonWrapper();
// Every tab button shares the event name ttbb, so every click lands in _ttbb_click, which tells
// the buttons apart by tag.
_button.Initialize(ba,"ttbb");
_button.setTag(_mtabstag.Get(_i));
_button.setText(BA.ObjectToCharSequence(_mtabsname.Get(_i)));
_button.setGravity(__c.Bit.Or(__c.Gravity.CENTER_HORIZONTAL,__c.Gravity.CENTER_VERTICAL));
_button.setTextColor(__c.Colors.RGB((int) (96),(int) (96),(int) (120)));
_button.setTextSize((float) (18));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_pr = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_clr = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
 // only the first button gets the selected background
if (_level==-1) { 
_cd.Initialize(__c.Colors.RGB((int) (240),(int) (240),(int) (240)),(int) (0));
_level = (int) (0);
 }else {
_cd.Initialize(__c.Colors.White,(int) (0));
 };
_pr.Initialize(__c.Colors.RGB((int) (200),(int) (220),(int) (255)),(int) (0));
_clr.Initialize();
// The pressed state is added before the catch-all state, because a StateListDrawable uses the
// first state that matches and the catch-all matches every state.
_clr.AddState(_clr.State_Pressed,(android.graphics.drawable.Drawable)(_pr.getObject()));
_clr.AddCatchAllState((android.graphics.drawable.Drawable)(_cd.getObject()));
_button.setBackground((android.graphics.drawable.Drawable)(_clr.getObject()));
// Buttons are laid out left to right at x equal to index times _tabwidth; with 240 wide tabs, tab
// 2 starts at 480.
_mpantab.AddView((android.view.View)(_button.getObject()),(int) (_i*_tabwidth),(int) (0),_tabwidth,__c.DipToCurrent((int) (50)));
_mbuttons.Add((Object)(_button.getObject()));
 }
};
return "";
}
public String  _setfuntitle(String _newtitle) throws Exception{
_lbfunctitle.setText(BA.ObjectToCharSequence(_newtitle));
return "";
}
/**
 * Ignores an index not below the tab count, and does nothing when the index is unchanged.
 * Otherwise it shows only the chosen content panel and restyles every button as selected or not.
 */
public String  _setselectedindex(int _idx) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _oldindex = 0;
int _i = 0;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_oldindex = _mselectedindex;
if (_idx<_mtabsname.getSize()) { 
_mselectedindex = _idx;
if (_oldindex!=_mselectedindex) { 
{
final int step6 = 1;
final int limit6 = (int) (_mpanels.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_mpanels.Get(_i)));
if (_i==_idx) { 
_p.setVisible(__c.True);
_statobottone(_i,__c.True);
 }else {
_p.setVisible(__c.False);
_statobottone(_i,__c.False);
 };
 }
};
 };
 };
return "";
}
/**
 * Rebuilds the button background with the same colors _render uses; an index not below the button
 * count, as before any _render, is skipped.
 */
public String  _statobottone(int _idx,boolean _stato) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _button = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _pr = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _clr = null;
if (_idx<_mbuttons.getSize()) { 
_button = new anywheresoftware.b4a.objects.ButtonWrapper();
_button.setObject((android.widget.Button)(_mbuttons.Get(_idx)));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_pr = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_clr = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
if (_stato==__c.True) { 
_cd.Initialize(__c.Colors.RGB((int) (240),(int) (240),(int) (240)),(int) (0));
 }else {
_cd.Initialize(__c.Colors.White,(int) (0));
 };
_pr.Initialize(__c.Colors.RGB((int) (200),(int) (220),(int) (255)),(int) (0));
_clr.Initialize();
_clr.AddState(_clr.State_Pressed,(android.graphics.drawable.Drawable)(_pr.getObject()));
_clr.AddCatchAllState((android.graphics.drawable.Drawable)(_cd.getObject()));
_button.setBackground((android.graphics.drawable.Drawable)(_clr.getObject()));
 };
return "";
}
/**
 * An index not below the panel count returns a wrapper around null rather than throwing.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _tabpanel(int _idx) throws Exception{
if (_idx<_mpanels.getSize()) { 
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_mpanels.Get(_idx)));
 }else {
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(__c.Null));
 }
}
/**
 * Sender gives the button that was clicked; its tag is compared with equals to each stored tag, so
 * with duplicate tags the first match wins.
 */
public String  _ttbb_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
int _i = 0;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(__c.Sender(ba)));
_i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_mtabstag.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
if ((_mtabstag.Get(_i)).equals(_b.getTag())) { 
_setselectedindex(_i);
// Selecting a tab also collapses an expanded function panel, so the new content panel is not
// hidden under it.
if (_funcexpanded==__c.True) { 
_mpanfunc.SetLayout((int) (0),__c.DipToCurrent((int) (50)),_mwidth,__c.DipToCurrent((int) (50)));
_funcexpanded = __c.False;
 };
break;
 };
 }
};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender so that Sender(ba) in _ttbb_click can return the clicked button.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
