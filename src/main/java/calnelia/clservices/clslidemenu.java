/*
 * A slide-in side menu built from B4A views. Initialize builds a header bar with a title and an
 * optional button image, a dimmed overlay, and a side panel that holds a custom list view, and
 * adds all three to a container the caller supplies. The side panel rests off-screen at x =
 * -width. Expand and Collapse slide it in and out over 300 ms and show or hide the overlay, and
 * SetVisible picks between them. Button and item taps raise events on the handler object only
 * while the menu is enabled, using names built from the event prefix. Initialize must run before
 * any other method, since it creates the BA context and the views.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clslidemenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Static, so all instances share it: the first innerInitialize loads it and every later BA reuses
 * it.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
/**
 * Object whose subs receive the StateChanged and Click events.
 */
public Object _mhandler = null;
public int _mwidth = 0;
public PanelWrapper _mview = null;
public boolean _mvisible = false;
/**
 * Prefix joined to "_StateChanged" and "_Click" to form the event sub names.
 */
public String _meventname = "";
public int _mbackcolor = 0;
public boolean _menabled = false;
public String _mtitle = "";
public int _mheadheight = 0;
public ImageViewWrapper _mivbutton = null;
public PanelWrapper _mpanel = null;
public PanelWrapper _mpanelhead = null;
/**
 * Semi-transparent overlay beside the side panel, shown only while the menu is expanded.
 */
public PanelWrapper _mpanelrx = null;
public clcustomlistview _mlv = null;
public LabelWrapper _mlabeltitle = null;
/**
 * -1 until set by an item click or SetSelectedIndex, using the list's index, which counts
 * separator entries too.
 */
public int _mselectedindex = 0;
public boolean _mexpanded = false;
/**
 * These hold 100% of the screen size only until Initialize replaces them with the caller's
 * container height and width, in pixels.
 */
public int _y100 = 0;
public int _x100 = 0;
/**
 * Added to the top of each item label, so it only moves items added after SetOffsetLabel.
 */
public int _offsetlabel = 0;
public act2 _act2 = null;
public httputils2service _httputils2service = null;

// Creates the BA context on first use and runs the class globals.
private void innerInitialize(BA _ba) throws Exception{
// Only the first call builds the context; a repeated Initialize reuses the existing BA.
if (ba == null) {
ba = new BA(_ba, this, htSubs, "calnelia.clservices.clslidemenu");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
// In shell mode the globals run through reflection, otherwise through the class_globals event;
// either way every field is reset to its default.
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", clslidemenu.class).invoke(this, new Object[] {null});
}
else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * Each call adds two list entries, the row and a one-dip separator with tag "", so Size counts
 * both. List indexes run row, separator, row, and so on. _image must be an initialized bitmap.
 */
public String  _additem(String _title,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _image,Object _tag) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pn = null;
anywheresoftware.b4a.objects.ImageViewWrapper _ivitem = null;
anywheresoftware.b4a.objects.LabelWrapper _lbitem = null;
anywheresoftware.b4a.objects.PanelWrapper _pnsep = null;
_pn = new anywheresoftware.b4a.objects.PanelWrapper();
_pn.Initialize(ba,"pnItem");
_ivitem = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ivitem.Initialize(ba,"IVItem");
_ivitem.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_ivitem.setBitmap(_image.getObject());
// The image is 1 dip in from the top-left and scaled by the dip factor; for example, a
// 32-pixel-wide bitmap at a factor of 2 is 64 pixels wide.
_pn.AddView((android.view.View)(_ivitem.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_image.getWidth()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_image.getHeight()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_lbitem = new anywheresoftware.b4a.objects.LabelWrapper();
_lbitem.Initialize(ba,"LBItem");
_lbitem.setText(BA.ObjectToCharSequence(_title));
_lbitem.setTextSize((float) (18));
_lbitem.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_lbitem.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbitem.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
// The label starts 11 dips past a square the size of the header height, to clear the image. With a
// header height of 100, a width of 600 and a factor of 1, the label sits at x 111 and is 489 wide.
_pn.AddView((android.view.View)(_lbitem.getObject()),(int) (_mheadheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11))),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_offsetlabel),(int) (_mwidth-(_mheadheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11)))),(int) (_mheadheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
// Each row is 2 dips taller than the header, matching the label height plus its margins.
_mlv._add(_pn,(int) (_mheadheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),_tag);
// Thin separator line below each item
_pnsep = new anywheresoftware.b4a.objects.PanelWrapper();
_pnsep.Initialize(ba,"");
_pnsep.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (240),(int) (0),(int) (0),(int) (0)));
// The separator is its own list entry, which is why Size and list indexes count it.
_mlv._add(_pnsep,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(Object)(""));
return "";
}
public String  _class_globals() throws Exception{
_mhandler = new Object();
_mwidth = 0;
_mview = new PanelWrapper();
_mvisible = false;
_meventname = "";
_mbackcolor = 0;
_menabled = false;
_mtitle = "";
_mheadheight = 0;
_mivbutton = new ImageViewWrapper();
_mpanel = new PanelWrapper();
_mpanelhead = new PanelWrapper();
_mpanelrx = new PanelWrapper();
_mlv = new clcustomlistview();
_mlabeltitle = new LabelWrapper();
// -1 means no item is selected.
_mselectedindex = (int) (-1);
_mexpanded = false;
_y100 = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba);
_x100 = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba);
_offsetlabel = (int) (0);
return "";
}
public String  _clear() throws Exception{
// Removes all rows and separators; _mselectedindex is left as it was.
_mlv._clear();
return "";
}
public String  _collapse() throws Exception{
_mexpanded = anywheresoftware.b4a.keywords.Common.False;
// Slides the panel back to x = -width so it is hidden again. Its top is the header height plus one
// pixel, and its height is the full container height.
_mpanel.SetLayoutAnimated((int) (300),-_mwidth,(int) (_mheadheight+1),_mwidth,_y100);
_mivbutton.SetLayoutAnimated((int) (300),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_mheadheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_mheadheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
// The overlay shrinks to zero width at once and then fades out over the same 300 ms.
_mpanelrx.SetLayoutAnimated((int) (0),(int) (0),(int) (_mheadheight+1),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_y100);
_mpanelrx.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _expand() throws Exception{
_mexpanded = anywheresoftware.b4a.keywords.Common.True;
// Brings the panel to x = 0, just under the header.
_mpanel.SetLayoutAnimated((int) (300),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (_mheadheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),_mwidth,_y100);
// Moves the button left by half the header height; with a header height of 100 it ends at x -50,
// half hidden past the left edge.
_mivbutton.SetLayoutAnimated((int) (300),(int) (-_mheadheight/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_mheadheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_mheadheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
// The overlay spans the full width, but the panel was added after it, so the panel draws on top
// and the overlay shows only to its right.
_mpanelrx.SetLayoutAnimated((int) (0),(int) (0),(int) (_mheadheight+1),_x100,_y100);
_mpanelrx.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public boolean  _getenabled() throws Exception{
// Reads the header view's enabled flag, not _menabled.
return _mpanelhead.getEnabled();
}
public int  _getselectedindex() throws Exception{
return _mselectedindex;
}
public boolean  _getvisible() throws Exception{
// Changed only by SetVisible and the button toggle; calling Expand or Collapse directly sets
// _mexpanded and leaves this flag alone.
return _mvisible;
}
public String  _hideheader() throws Exception{
_mpanelhead.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * widthx and heighty give the container size and width gives the menu width, all in pixels. The
 * assetfile is the button image, looked up in the assets folder.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _handler,anywheresoftware.b4a.objects.PanelWrapper _container,String _eventname,int _widthx,int _heighty,int _width,int _backcolor,String _title,int _headheight,String _assetfile) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
_y100 = _heighty;
_x100 = _widthx;
_mwidth = _width;
_mhandler = _handler;
_meventname = _eventname;
_mview = _container;
_mbackcolor = _backcolor;
_mtitle = _title;
_mheadheight = _headheight;
_mpanel.Initialize(ba,"mPanel");
_mpanel.setColor(_backcolor);
_mlv._initialize(ba,this,"mLv");
_mlv._asview().setColor(_backcolor);
// The list fills the panel below the header row, one pixel taller than the panel's first height.
_mpanel.AddView((android.view.View)(_mlv._asview().getObject()),(int) (0),(int) (0),_mwidth,(int) (_y100-_mheadheight+1));
_mpanelhead.Initialize(ba,"mPanelHead");
_mpanelhead.setColor(_backcolor);
_mpanelrx.Initialize(ba,"mPanelRX");
_mpanelrx.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (70),(int) (0),(int) (0),(int) (0)));
_mpanelrx.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mlabeltitle.Initialize(ba,"mLabelTitle");
_mlabeltitle.setText(BA.ObjectToCharSequence(_mtitle));
_mlabeltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_mlabeltitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_mlabeltitle.setTextSize((float) (22));
// The title label spans the whole container width, so it is centred across the screen and not just
// across the menu.
_mpanelhead.AddView((android.view.View)(_mlabeltitle.getObject()),(int) (0),(int) (0),_x100,_mheadheight);
// The menu button is only shown when its image exists in the assets
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_assetfile)) {
_mivbutton.Initialize(ba,"mIVButton");
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_assetfile);
_mivbutton.setBitmap(_b.getObject());
_mivbutton.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_mpanelhead.AddView((android.view.View)(_mivbutton.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_mheadheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_mheadheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
};
// The order the views are added sets their stacking: header first, then overlay, then panel on
// top. The overlay starts at zero width and the panel starts off-screen to the left.
_mview.AddView((android.view.View)(_mpanelhead.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_x100,_mheadheight);
_mview.AddView((android.view.View)(_mpanelrx.getObject()),_mwidth,_mheadheight,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_y100);
_mview.AddView((android.view.View)(_mpanel.getObject()),-_mwidth,_mheadheight,_mwidth,(int) (_y100-_mheadheight));
_menabled = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public String  _mivbutton_click() throws Exception{
// Taps are ignored while disabled; otherwise each tap flips the state.
if (_menabled) { 
if (_mvisible==anywheresoftware.b4a.keywords.Common.True) { 
_mvisible = anywheresoftware.b4a.keywords.Common.False;}
else {
_mvisible = anywheresoftware.b4a.keywords.Common.True;};
// StateChanged fires with the new state before the slide starts, and only if the handler has that
// sub.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mhandler,_meventname+"_StateChanged")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mhandler,_meventname+"_StateChanged",(Object)(_mvisible));};
_setvisible(_mvisible);
 };
return "";
}
public String  _mlv_itemclick(Object _ct,Object _value) throws Exception{
if (_menabled) { 
// The first event argument is taken as the clicked list index, and the second is passed on
// unchanged as the item's value.
_mselectedindex = (int)(BA.ObjectToNumber(_ct));
if (_mselectedindex>=0) { 
// The menu collapses first, then Click is raised with the item's tag.
_setvisible(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_mhandler,_meventname+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mhandler,_meventname+"_Click",_value);};
 };
 };
return "";
}
/**
 * Same end state as Collapse, with no animation. The panel is hidden while it moves, so no slide
 * is seen, and shown again off-screen.
 */
public String  _rapidcollapse() throws Exception{
_mpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mpanelrx.setVisible(anywheresoftware.b4a.keywords.Common.False);
_mexpanded = anywheresoftware.b4a.keywords.Common.False;
_mpanel.SetLayoutAnimated((int) (0),-_mwidth,(int) (_mheadheight+1),_mwidth,_y100);
_mpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
_mivbutton.SetLayoutAnimated((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_mheadheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_mheadheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
_mpanelrx.SetLayoutAnimated((int) (0),(int) (0),(int) (_mheadheight+1),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_y100);
// Zero duration, so the overlay is hidden at once instead of fading.
_mpanelrx.SetVisibleAnimated((int) (0),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _setenabled(boolean _b) throws Exception{
// Setting every view as well as _menabled keeps GetEnabled, which reads the header, and the tap
// handlers in step.
_mpanel.setEnabled(_b);
_mpanelhead.setEnabled(_b);
_mpanelrx.setEnabled(_b);
_mlv._asview().setEnabled(_b);
_menabled = _b;
return "";
}
public String  _setheader(String _s) throws Exception{
_mlabeltitle.setText(BA.ObjectToCharSequence(_s));
return "";
}
public String  _setheadercolor(int _c) throws Exception{
_mpanelhead.setColor(_c);
return "";
}
public String  _setheadertypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper _t) throws Exception{
_mlabeltitle.setTypeface(_t.getObject());
return "";
}
public String  _setoffsetlabel(int _offset) throws Exception{
_offsetlabel = _offset;
return "";
}
public String  _setselectedindex(int _idx) throws Exception{
// Ignore indexes beyond the list size
if (_idx<_mlv._getsize()) {
_mselectedindex = _idx;
 };
return "";
}
public String  _setvisible(boolean _b) throws Exception{
// Stores the state and then slides; unlike a button tap, it raises no StateChanged event.
_mvisible = _b;
if (_mvisible) { 
_expand();}
else {
_collapse();};
return "";
}
public String  _showheader() throws Exception{
_mpanelhead.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public int  _size() throws Exception{
// Twice the number of AddItem calls, because each call also adds a separator; 3 items give 6.
return _mlv._getsize();
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender, then reports every sub name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
