/*
 * Lays out items as fixed-size tiles in a vertical scroll view, a set number per row, and reports
 * taps on them to a handler. Each add creates a cltilegridelement, wraps its view in a click panel
 * tagged with the item's index, and places that panel by column and row. _items holds the caller's
 * values and _panels the wrapper panels; both are filled together in _insertat and emptied
 * together in _clear, so they stay in step by position. _initialize must run before any other
 * method, since it builds the scroll view and the lists they all use. Click and long-click events
 * from the wrapper panels call <eventname>_ItemClick or <eventname>_ItemLongClick on the handler
 * with the index and the value.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cltilegrid extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance; the first instance's innerInitialize fills it and
     * later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public int _defaulttextcolor = 0;
    public int _defaulttextbackgroundcolor = 0;
    public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
    public anywheresoftware.b4a.objects.collections.List _items = null;
    public anywheresoftware.b4a.objects.collections.List _panels = null;
    public float _dividerheight = 0f;
    public Object _mhandler = null;
    public int _mtop = 0;
    public int _mleft = 0;
    public int _mwidth = 0;
    public int _mheight = 0;
    public int _mitemheight = 0;
    public anywheresoftware.b4a.objects.PanelWrapper _mview = null;
    public boolean _mvisible = false;
    public String _meventname = "";
    public int _mbackcolor = 0;
    public anywheresoftware.b4a.objects.PanelWrapper _mpanel = null;
    public int _mselectedindex = 0;
    public int _mcolumns = 0;
    /**
     * Set in _class_globals to 100% of the screen height in pixels; _x100 below holds the width
     * the same way.
     */
    public int _y100 = 0;
    public int _x100 = 0;
    public int _highlightcolor = 0;
    public calnelia.clservices.act2 _act2 = null;
    public calnelia.clservices.httputils2service _httputils2service = null;

    /**
     * Creates the BA only once per instance, then runs _class_globals to reset every field.
     * _initialize calls this first, because _class_globals creates the scroll view and lists that
     * the rest of _initialize configures.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "calnelia.clservices.cltilegrid");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", calnelia.clservices.cltilegrid.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Always appends: the index passed on is the current size, so the element's index, the wrapper
 * panel's tag and the value's position in _items all agree.
 */
public String  _addwebimage(String _link,Object _value) throws Exception{
calnelia.clservices.cltilegridelement _element = null;
_element = new calnelia.clservices.cltilegridelement();
_element._initialize(ba,_items.getSize(),this,_link,"Element");
_insertat(_items.getSize(),_element,_value);
return "";
}
public String  _addwebimage2(String _link,Object _value,anywheresoftware.b4a.objects.PanelWrapper _pnl,int _pnlheight) throws Exception{
calnelia.clservices.cltilegridelement _element = null;
_element = new calnelia.clservices.cltilegridelement();
_element._initialize(ba,_items.getSize(),this,_link,"Element");
// This must come before _addpnl, because the tile only has a size once _insertat has added it. For
// example, at density 1 with a tile height of 100 and a _pnlheight of 30, the extra panel sits at
// (1, 69) with a width 2 less than the tile's width.
_insertat(_items.getSize(),_element,_value);
// place the extra panel along the bottom edge of the tile
_element._addpnl(_pnl,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (_element._asview().getHeight()-_pnlheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(int) (_element._asview().getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),_pnlheight);
return "";
}
/**
 * Returns the outer scroll view, not its inner panel that holds the tiles.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_sv.getObject()));
}
/**
 * Setting the inner panel's height to 0 collapses the scroll range; later adds grow it again.
 * Because adds use the list size as the index, tags restart at 0 after a clear.
 */
public String  _clear() throws Exception{
_items.Clear();
_panels.Clear();
_sv.getPanel().setHeight((int) (0));
_sv.getPanel().RemoveAllViews();
return "";
}
/**
 * Runs from innerInitialize, before _initialize stores the caller's settings, so defaults such as
 * 4 columns last only until _initialize overwrites them.
 */
public String  _class_globals() throws Exception{
_defaulttextcolor = 0;
_defaulttextbackgroundcolor = 0;
_sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_items = new anywheresoftware.b4a.objects.collections.List();
_panels = new anywheresoftware.b4a.objects.collections.List();
_dividerheight = 0f;
_mhandler = new Object();
_mtop = 0;
_mleft = 0;
_mwidth = 0;
_mheight = 0;
_mitemheight = 0;
_mview = new anywheresoftware.b4a.objects.PanelWrapper();
_mvisible = false;
_meventname = "";
_mbackcolor = 0;
_mpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_mselectedindex = (int) (-1);
_mcolumns = (int) (4);
_y100 = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba);
_x100 = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba);
_highlightcolor = anywheresoftware.b4a.keywords.Common.Colors.Gray;
return "";
}
/**
 * The view must lie somewhere inside the grid. For a tap on a tile's image view, the climb goes
 * image view, element panel, wrapper panel and then the scroll view's panel, where it stops with
 * _o on the wrapper panel. The result is that panel's tag, which is the item index as text.
 */
public String  _getitemfromview(anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
Object _cv = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _o = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_o = new Object();
_cv = _v.getObject();
// climb the parents up to the scroll view's panel; the view just below it carries the item tag
while (!(_cv instanceof android.view.ViewGroup && _sv.getPanel().equals(_cv))) {
_r.Target = _cv;
_o = _cv;
_cv = _r.RunMethod("getParent");
 };
return BA.ObjectToString(((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_o))).getTag());
}
/**
 * Returns child 0 of the wrapper panel at the index, which is the element's own panel added in
 * _insertat, not the wrapper. The index must lie in 0 to size-1.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel(int _index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.PanelWrapper _retp = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_retp = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_panels.Get(_index)));
_retp = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.GetView((int) (0)).getObject()));
return _retp;
}
public int  _getsize() throws Exception{
return _items.getSize();
}
public Object  _getvalue(int _index) throws Exception{
return _items.Get(_index);
}
/**
 * Sizes and positions are in pixels. The scroll view starts with an inner height of 0, and each
 * _insertat grows it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _handler,anywheresoftware.b4a.objects.PanelWrapper _view,String _eventname,int _columns,int _top,int _left,int _width,int _height,int _itemheight,int _backcolor) throws Exception{
innerInitialize(_ba);
_sv.Initialize2(ba,(int) (0),"sv");
_items.Initialize();
_panels.Initialize();
// One dip; only _jumptoitem reads it, adding it once per skipped row.
_dividerheight = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_sv.setColor(_backcolor);
_defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_defaulttextbackgroundcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_mtop = _top;
_mleft = _left;
_mwidth = _width;
_mheight = _height;
_mitemheight = _itemheight;
_mhandler = _handler;
_meventname = _eventname;
_mview = _view;
_mbackcolor = _backcolor;
_mcolumns = _columns;
_view.AddView((android.view.View)(_sv.getObject()),_mleft,_mtop,_mwidth,_mheight);
return "";
}
/**
 * Builds a wrapper panel with event prefix "panel" so taps reach _panel_click and
 * _panel_longclick. It sizes the element's view into it, records the value and the panel, places
 * the panel by column and row, and grows the scroll content to fit.
 */
public String  _insertat(int _index,calnelia.clservices.cltilegridelement _element,Object _value) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _left = 0;
int _availablewidth = 0;
int _column = 0;
int _calctop = 0;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"panel");
// Index 0 gets the same left as any column-0 item in the else branch, which is 10dip.
if (_index==0) { 
_left = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
 }else {
// column of the item within its row
_column = (int) (_index%_mcolumns);
// For example, at density 1 with _mwidth 400 and 4 columns, index 5 falls in column 1, so left =
// 10 + 100 * 1 = 110.
_left = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))+_mwidth/(double)_mcolumns*_column);
 };
// The column width less 20dip; with the numbers above that is 100 - 20 = 80.
_availablewidth = (int) ((_mwidth/(double)_mcolumns)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// The element's view is sized before _adjustcontrols runs, because _adjustcontrols works from that
// panel's width and height.
_p.AddView((android.view.View)(_element._asview().getObject()),(int) (0),(int) (0),_availablewidth,_mitemheight);
_element._adjustcontrols();
_items.Add(_value);
_panels.Add((Object)(_p.getObject()));
// The click handlers read this tag as the position in _items, so it has to match where the value
// was added.
_p.setTag((Object)(_index));
// top of the row holding the newest item, with 10dip spacing per row
_calctop = (int) (anywheresoftware.b4a.keywords.Common.Ceil(_items.getSize()/(double)_mcolumns)*_mitemheight-_mitemheight+(anywheresoftware.b4a.keywords.Common.Ceil(_items.getSize()/(double)_mcolumns))*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// The row comes from the item count after the add, not from _index. For example, at density 1 with
// 4 columns and an item height of 100, the sixth item gives ceil(6/4) = 2, so top = 200 - 100 + 20
// = 120; items 1 to 4 get a top of 10.
_sv.getPanel().AddView((android.view.View)(_p.getObject()),_left,_calctop,_availablewidth,_mitemheight);
// The content ends 10dip below the newest row; with the numbers above that is 120 + 100 + 10 =
// 230.
_sv.getPanel().setHeight((int) (_calctop+_mitemheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
// This runs last, once the tile has its final size, because the element samples its bitmap to the
// image view's size.
_element._render();
return "";
}
/**
 * Scrolls by the summed heights plus dividers of the rows before index's row, one panel a row. If
 * index is in the first row, the loop does not run and the offset is 0.
 */
public String  _jumptoitem(int _index) throws Exception{
int _offset = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _i = 0;
_offset = 0;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
{
final int step4 = _mcolumns;
// For example, with 4 columns and index 9, the limit is min(5, size-1), so _i visits 0 and 4 and
// the offset sums two rows.
final int limit4 = (int) (anywheresoftware.b4a.keywords.Common.Min(_index-_mcolumns,_items.getSize()-1));
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_panels.Get(_i)));
_offset = (int) (_offset+_p.getHeight()+_dividerheight);
 }
};
_setoffset(_offset);
return "";
}
/**
 * The Sender is the wrapper panel created in _insertat. Its child 0 is the element's panel, which
 * flashes. Its tag is the index used to fetch the value passed to the handler.
 */
public String  _panel_click() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _p = null;
anywheresoftware.b4a.objects.PanelWrapper _sender = null;
_p = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_sender = new anywheresoftware.b4a.objects.PanelWrapper();
_sender = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_p = _sender.GetView((int) (0));
// flash the tile from the highlight colour to transparent
_p.SetColorAnimated((int) (300),_highlightcolor,anywheresoftware.b4a.keywords.Common.Colors.Transparent);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mhandler,_meventname+"_ItemClick",_sender.getTag(),_items.Get((int)(BA.ObjectToNumber(_sender.getTag()))));
return "";
}
/**
 * Works like _panel_click but raises <eventname>_ItemLongClick.
 */
public String  _panel_longclick() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _p = null;
anywheresoftware.b4a.objects.PanelWrapper _sender = null;
_p = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_sender = new anywheresoftware.b4a.objects.PanelWrapper();
_sender = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_p = _sender.GetView((int) (0));
_p.SetColorAnimated((int) (300),_highlightcolor,anywheresoftware.b4a.keywords.Common.Colors.Transparent);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_mhandler,_meventname+"_ItemLongClick",_sender.getTag(),_items.Get((int)(BA.ObjectToNumber(_sender.getTag()))));
return "";
}
/**
 * For example, with a content height of 1000 and a view height of 400, an offset of 800 becomes
 * 600 and a negative offset becomes 0. When the content is shorter than the view, Min gives a
 * negative number and Max turns it into 0.
 */
public String  _setoffset(int _offset) throws Exception{
// The offset is kept between 0 and the content's height less the scroll view's own height.
_sv.setScrollPosition((int) (anywheresoftware.b4a.keywords.Common.Max(0,anywheresoftware.b4a.keywords.Common.Min(_offset,_sv.getPanel().getHeight()-_sv.getHeight()))));
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
