/*
 * Provides a search box with a suggestion list below it that narrows a list of strings by
 * substring as the user types. _initialize must run first: it rebuilds every field through
 * class_globals, sets up the EditText and ListView and stores the event target and prefix, and
 * _layoutviews then places both views on a panel. _waitforindex maps each lowercase substring of
 * min_limit to max_limit characters to the items that contain it, and _setindex installs such a
 * result. Each text change looks the filter up in both maps, and a tapped suggestion fills the box
 * and is passed on to the target's prefix_ItemClick sub.
 */
package michele.conenna.meteoapp;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class searchview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares the sub table that the first instance loads from this
     * class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds ba only on the first call, then always runs class_globals, which replaces every
     * wrapper field with a fresh uninitialized one.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "michele.conenna.meteoapp.searchview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", michele.conenna.meteoapp.searchview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.Map _startindex = null;
public anywheresoftware.b4a.objects.collections.Map _innerindex = null;
public anywheresoftware.b4a.objects.EditTextWrapper _searchbox = null;
public anywheresoftware.b4a.objects.ListViewWrapper _suggestionlist = null;
/**
 * Set to 1 and 12 in class_globals; together they bound the substring lengths that _waitforindex
 * stores as keys.
 */
public int _min_limit = 0;
public int _max_limit = 0;
public Object _eventtarget = null;
public String _eventprefix = "";
public boolean _searchenabled = false;
public calnelia.clservices.act2 _act2 = null;
public anywheresoftware.b4a.samples.dbutils.dbutils _dbutils = null;
public michele.conenna.meteoapp.main _main = null;
public michele.conenna.meteoapp.starter _starter = null;
public michele.conenna.meteoapp.modprevisioni _modprevisioni = null;
public michele.conenna.meteoapp.actorarie _actorarie = null;
public michele.conenna.meteoapp.actaltro _actaltro = null;
public michele.conenna.meteoapp.actconf _actconf = null;
public michele.conenna.meteoapp.firebasemessaging _firebasemessaging = null;
public michele.conenna.meteoapp.meteoappwidget2x2 _meteoappwidget2x2 = null;
public michele.conenna.meteoapp.general _general = null;
public michele.conenna.meteoapp.meteoappwidget4x2 _meteoappwidget4x2 = null;
public michele.conenna.meteoapp.meteoappwidget4x3 _meteoappwidget4x3 = null;
public michele.conenna.meteoapp.utility _utility = null;
public michele.conenna.meteoapp.httputils2service _httputils2service = null;
/**
 * Adds the matches in one index list to the suggestions, keeping each item's original case.
 */
public String  _addmatches(anywheresoftware.b4a.objects.collections.List _items,String _filterlc) throws Exception{
String _txt = "";
int _i = 0;
// A key missing from the map yields an uninitialized list, so nothing is added.
if (_items.IsInitialized()) { 
{
final int limit4 = (int) (_items.getSize()-1);
for (_i = 0; _i <= limit4; _i++) {
_txt = BA.ObjectToString(_items.Get(_i));
// index keys are capped at max_limit characters, so longer filters are checked against the whole text
if (_filterlc.length()>_max_limit) { 
if (_txt.toLowerCase().contains(_filterlc)==__c.False) { 
continue;
 };
 };
_suggestionlist.AddSingleLine(BA.ObjectToCharSequence(_items.Get(_i)));
 }
};
 };
return "";
}
/**
 * The box is fixed at 60dip. The list starts 6dip above the box's bottom edge so the two overlap,
 * and its height is whatever is left of h, read from the height the first AddView gave the box.
 */
public String  _layoutviews(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _l,int _t,int _w,int _h) throws Exception{
_pnl.AddView((android.view.View)(_searchbox.getObject()),_l,_t,_w,__c.DipToCurrent((int) (60)));
_pnl.AddView((android.view.View)(_suggestionlist.getObject()),_l,(int) (_t+_searchbox.getHeight()-__c.DipToCurrent((int) (6))),_w,(int) (_h-_searchbox.getHeight()));
return "";
}
/**
 * The list is raised last, so it draws over the strip where it overlaps the box.
 */
public String  _bringtofront() throws Exception{
_searchbox.BringToFront();
_suggestionlist.BringToFront();
return "";
}
public String  _class_globals() throws Exception{
_startindex = new anywheresoftware.b4a.objects.collections.Map();
_innerindex = new anywheresoftware.b4a.objects.collections.Map();
_searchbox = new anywheresoftware.b4a.objects.EditTextWrapper();
_suggestionlist = new anywheresoftware.b4a.objects.ListViewWrapper();
_min_limit = 0;
_max_limit = 0;
_min_limit = (int) (1);
_max_limit = (int) (12);
_eventtarget = new Object();
_eventprefix = "";
_searchenabled = __c.True;
return "";
}
/**
 * Rebuilds the suggestions on every edit. Typing "ro" uses key "ro", so items beginning with "ro"
 * come from startIndex, followed by items containing "ro" later in the text from innerIndex.
 */
public String  _et_textchanged(String _oldtext,String _newtext) throws Exception{
String _filterlc = "";
String _key = "";
anywheresoftware.b4a.objects.collections.List _items = null;
// _initialize sets the start text before the list is initialized, which can raise this event
// early; this guard ignores that call.
if (_suggestionlist == null || _suggestionlist.IsInitialized()==__c.False) { 
return "";};
// The list is cleared and shown even when the text is shorter than min_limit, so it then appears
// empty.
_suggestionlist.Clear();
if (_suggestionlist.getVisible()==__c.False) { 
_suggestionlist.setVisible(__c.True);};
if (_newtext.length()>=_min_limit) { 
_filterlc = _newtext.toLowerCase();
// the lookup key is cut to max_limit characters, the full filter is still used for matching
if (_filterlc.length()>_max_limit) { 
_key = _filterlc.substring((int) (0),_max_limit);} else {
_key = _filterlc;};
_items = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(_startindex.Get((Object)(_key))));
_addmatches(_items,_filterlc);
// Because _waitforindex records a substring only once per item, an item sits in at most one of the
// two lists for a key, so no suggestion repeats.
_items = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(_innerindex.Get((Object)(_key))));
_addmatches(_items,_filterlc);
 };
return "";
}
public String  _getsearchtext() throws Exception{
return _searchbox.getText();
}
public boolean  _getsearchvisible() throws Exception{
return _searchbox.getVisible();
}
/**
 * innerInitialize has to come first, because its class_globals call would discard any views set up
 * before it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _tgt,String _prefix,String _searchstartvalue) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_searchbox.Initialize(ba,"et");
// Plain text input with the keyboard's own suggestions turned off, since the list below supplies
// them.
_searchbox.setInputType(__c.Bit.Or(android.text.InputType.TYPE_CLASS_TEXT,android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
_searchbox.setTextColor(__c.Colors.Black);
_searchbox.setText(BA.ObjectToCharSequence(_searchstartvalue));
_searchbox.setColor(__c.Colors.Transparent);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// White fill with corner radius 4 and no border, used as the list background.
_cd.Initialize2(__c.Colors.White,(int) (4),__c.Colors.Transparent,(int) (0));
_suggestionlist.Initialize(ba,"lv");
_suggestionlist.getSingleLineLayout().setItemHeight(__c.DipToCurrent((int) (50)));
_suggestionlist.getSingleLineLayout().Label.setTextSize((float) (16));
_suggestionlist.getSingleLineLayout().Label.setTextColor(__c.Colors.Black);
_suggestionlist.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
// The list stays hidden until the first text change.
_suggestionlist.setVisible(__c.False);
// Empty maps make lookups before any index is installed return no matches rather than fail.
_startindex.Initialize();
_innerindex.Initialize();
_eventtarget = _tgt;
_eventprefix = _prefix;
return "";
}
/**
 * Copies the tapped text into the box and puts the cursor at its end.
 */
public String  _lv_itemclick(int _position,Object _value) throws Exception{
_searchbox.setText(BA.ObjectToCharSequence(_value));
_searchbox.setSelectionStart(_searchbox.getText().length());
new anywheresoftware.b4a.objects.IME().HideKeyboard(ba);
// The hide comes after setText because the text change handler makes the list visible again.
_suggestionlist.setVisible(__c.False);
// The SubExists check makes a missing handler harmless; the handler gets the position and the
// value.
if (__c.SubExists(ba,_eventtarget,_eventprefix+"_ItemClick")) { 
__c.CallSubNew3(ba,_eventtarget,_eventprefix+"_ItemClick",(Object)(_position),_value);};
return "";
}
// expects the Object[] {startIndex, innerIndex} returned by _waitforindex
public String  _setindex(Object _obj) throws Exception{
Object[] _indexresult = null;
_indexresult = new Object[(int) (0)];
for (int i = 0; i < _indexresult.length; i++) {
_indexresult[i] = new Object();
}
_indexresult = (Object[])(_obj);
// Element 0 becomes startIndex and element 1 becomes innerIndex, the same order _waitforindex
// returns them in.
_startindex = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(),(anywheresoftware.b4a.objects.collections.Map.MyMap)(_indexresult[(int) (0)]));
_innerindex = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(),(anywheresoftware.b4a.objects.collections.Map.MyMap)(_indexresult[(int) (1)]));
return "";
}
// indexes every substring of every item: substrings starting at position 0 go to startIndex, the others to innerIndex
public Object  _waitforindex(anywheresoftware.b4a.objects.collections.List _items) throws Exception{
long _starttime = 0L;
anywheresoftware.b4a.objects.collections.Map _seen = null;
anywheresoftware.b4a.objects.collections.Map _target = null;
anywheresoftware.b4a.objects.collections.List _matches = null;
String _lc = "";
String _part = "";
int _i = 0;
int _pos = 0;
int _len = 0;
// The index is rebuilt into this instance's own maps, which are cleared first, and those same maps
// are returned.
_starttime = anywheresoftware.b4a.keywords.DateTime.getNow();
_seen = new anywheresoftware.b4a.objects.collections.Map();
_seen.Initialize();
_startindex.Clear();
_innerindex.Clear();
_target = new anywheresoftware.b4a.objects.collections.Map();
_matches = new anywheresoftware.b4a.objects.collections.List();
final int limit = (int) (_items.getSize()-1);
for (_i = 0; _i <= limit; _i++) {
// Lets pending UI messages run every 100 items so a long build does not freeze the screen.
if (_i % 100 == 0) {
__c.DoEvents();
}
_lc = BA.ObjectToString(_items.Get(_i)).toLowerCase();
// Cleared for each item so the once-per-item rule applies to every item separately.
_seen.Clear();
final int textLen = _lc.length();
// For "bari", the start substrings "b", "ba", "bar" and "bari" go to startIndex, and "a", "ar",
// "ari", "r", "ri" and "i" go to innerIndex. Substrings longer than max_limit are never stored.
for (_pos = 0; _pos <= textLen; _pos++) {
for (_len = _min_limit; _len <= _max_limit && _pos + _len <= _lc.length(); _len++) {
_part = _lc.substring(_pos, _pos + _len);
// each substring is indexed only once per item
if (_seen.ContainsKey((Object)(_part))==__c.False) {
_seen.Put((Object)(_part),(Object)(""));
// Position 0 is scanned first, so in "anna" the "a" at the start is filed under startIndex and the
// later "a" is skipped as already seen.
if (_pos == 0) {
_target = _startindex;
} else {
_target = _innerindex;
}
_matches = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(_target.Get((Object)(_part))));
if (_matches.IsInitialized()==__c.False) {
_matches.Initialize();
_target.Put((Object)(_part),(Object)(_matches.getObject()));
}
_matches.Add(_items.Get(_i));
}
}
}
}
__c.LogImpl("","Index time: "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.getNow()-_starttime)+""+BA.NumberToString(_items.getSize())+" Items)",0);
// Returns the two underlying maps in the order _setindex reads them.
return new Object[]{_startindex.getObject(),_innerindex.getObject()};
}
public String  _setsearchtext(String _text) throws Exception{
_searchbox.setText(BA.ObjectToCharSequence(_text));
_suggestionlist.setVisible(__c.False);
return "";
}
public String  _setsearchvisible(boolean _visible) throws Exception{
_searchbox.setVisible(_visible);
return "";
}
/**
 * Handles no subs itself; it only records the sender and reports that no sub was found.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
