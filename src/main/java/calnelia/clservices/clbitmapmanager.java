/*
 * Loads bitmaps and keeps them in a map keyed by folder, file name and requested size, with each
 * bitmap wrapped in a clbitmapelement. _myloadbitmap and _myloadbitmapsample look up the key
 * returned by the element's _initialize and load from disk only on a miss. The crop methods and
 * the methods ending in 2 read the file directly and never touch the map. _gettarget picks the
 * folder to read, copying the file into the internal cache folder first when that option is on.
 * _initialize must run before any cached load, and _release recycles every cached bitmap and
 * empties the map.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clbitmapmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "calnelia.clservices.clbitmapmanager");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", clbitmapmanager.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Maps the key string from clbitmapelement._getkey to the loaded clbitmapelement.
 */
public anywheresoftware.b4a.objects.collections.Map _mapbitmaps = null;
/**
 * Starts false in _class_globals, so _gettarget returns the caller's folder unless this is set to
 * true.
 */
public boolean _useinternalcache = false;
/**
 * Folder used as the copy target when _useinternalcache is true.
 */
public String _dic = "";
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_mapbitmaps = new anywheresoftware.b4a.objects.collections.Map();
_useinternalcache = __c.False;
_dic = __c.File.getDirInternalCache();
return "";
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _clearbitmap(int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.InitializeMutable(_width,_height);
return _b;
}
/**
 * With the cache off, "/sd", "a.png" returns "/sd". With it on, "a.png" is copied into _dic only
 * if no file of that name is there yet, and _dic is returned.
 */
public String  _gettarget(String _dir,String _filename) throws Exception{
String _target = "";
_target = _dir;
// when enabled, the file is copied once into the internal cache and read from there
if (_useinternalcache) { 
if (__c.Not(__c.File.Exists(_dic,_filename))) { 
__c.File.Copy(_dir,_filename,_dic,_filename);
 };
_target = _dic;
 };
return _target;
}
/**
 * The map is initialized after innerInitialize, because _class_globals replaces _mapbitmaps with a
 * new, uninitialized Map.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_mapbitmaps.Initialize();
return "";
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _myloadbitmap(String _dir,String _filename) throws Exception{
String _target = "";
calnelia.clservices.clbitmapelement _b = null;
calnelia.clservices.clbitmapelement _cached = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _res = null;
_target = _gettarget(_dir,_filename);
_b = new calnelia.clservices.clbitmapelement();
_cached = new calnelia.clservices.clbitmapelement();
// the key returned by _initialize finds an element that was already loaded
_cached = (calnelia.clservices.clbitmapelement)(_mapbitmaps.Get((Object)(_b._initialize(ba,_target,_filename,(int) (0),(int) (0)))));
// On a miss the new element is loaded and stored under its key; on a hit the new element is
// dropped and the cached bitmap is returned.
if (_cached== null) { 
_b._load();
_mapbitmaps.Put((Object)(_b._getkey()),(Object)(_b));
_res = _b._b;
 }else {
_res = _cached._b;
 };
return _res;
}
/**
 * Reads straight from the given folder with no map lookup and no _gettarget; a missing file gives
 * a 1x1 bitmap.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _myloadbitmap2(String _dir,String _filename) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (__c.File.Exists(_dir,_filename)) { 
_b = __c.LoadBitmap(_dir,_filename);
 }else {
_b = _clearbitmap((int) (1),(int) (1));
 };
return _b;
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _myloadbitmapcrop(String _dir,String _filename,int _width,int _height) throws Exception{
String _target = "";
flm.b4a.bitmapplus.BitmapPlus _bp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _res = null;
int _wo = 0;
int _ho = 0;
int _w = 0;
int _h = 0;
_target = _gettarget(_dir,_filename);
_bp = new flm.b4a.bitmapplus.BitmapPlus();
_res = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bw = _myloadbitmap2(_target,_filename);
_wo = _bw.getWidth();
_ho = _bw.getHeight();
_w = _width;
_h = _height;
// the crop size is limited to the size of the loaded bitmap
if (_w>_wo) { 
_w = _wo;};
if (_h>_ho) { 
_h = _ho;};
// The crop starts at the top-left corner: asking for 300x200 from a 250x400 bitmap crops 250x200.
_res = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _bp.Crop((android.graphics.Bitmap)(_bw.getObject()),(int) (0),(int) (0),_w,_h)));
// The full-size bitmap is recycled once the crop exists, because only the cropped copy is
// returned.
_bp.Recycle((android.graphics.Bitmap)(_bw.getObject()));
return _res;
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _myloadbitmapcrop2(String _dir,String _filename,int _left,int _top,int _width,int _height) throws Exception{
String _target = "";
flm.b4a.bitmapplus.BitmapPlus _bp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _res = null;
int _wo = 0;
int _ho = 0;
int _w = 0;
int _h = 0;
_target = _gettarget(_dir,_filename);
_bp = new flm.b4a.bitmapplus.BitmapPlus();
_res = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bw = _myloadbitmap2(_target,_filename);
_wo = _bw.getWidth();
_ho = _bw.getHeight();
_w = _width;
_h = _height;
// the crop area is limited to the right and bottom edges of the loaded bitmap
if (_w+_left>_wo) { 
_w = _wo-_left;};
if (_h+_top>_ho) { 
_h = _ho-_top;};
_res = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), _bp.Crop((android.graphics.Bitmap)(_bw.getObject()),_left,_top,_w,_h)));
_bp.Recycle((android.graphics.Bitmap)(_bw.getObject()));
return _res;
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _myloadbitmapsample(String _dir,String _filename,int _width,int _height) throws Exception{
String _target = "";
calnelia.clservices.clbitmapelement _b = null;
calnelia.clservices.clbitmapelement _cached = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _res = null;
_target = _gettarget(_dir,_filename);
_b = new calnelia.clservices.clbitmapelement();
_cached = new calnelia.clservices.clbitmapelement();
// the key returned by _initialize finds an element that was already loaded
_cached = (calnelia.clservices.clbitmapelement)(_mapbitmaps.Get((Object)(_b._initialize(ba,_target,_filename,_width,_height))));
if (_cached== null) { 
_b._load();
_mapbitmaps.Put((Object)(_b._getkey()),(Object)(_b));
_res = _b._b;
 }else {
_res = _cached._b;
 };
return _res;
}
/**
 * Like _myloadbitmap2 but sampled to the given size; no map and no _gettarget.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _myloadbitmapsample2(String _dir,String _filename,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (__c.File.Exists(_dir,_filename)) { 
_b = __c.LoadBitmapSample(_dir,_filename,_width,_height);
 }else {
_b = _clearbitmap((int) (1),(int) (1));
 };
return _b;
}
public String  _release() throws Exception{
int _i = 0;
calnelia.clservices.clbitmapelement _b = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
// recycles every cached bitmap and empties the cache
{
final int step2 = 1;
final int limit2 = (int) (_mapbitmaps.getSize()-1);
// Walks the map by index from 0 to size-1; an empty map gives a limit of -1, so the loop body
// never runs.
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_b = (calnelia.clservices.clbitmapelement)(_mapbitmaps.GetValueAt(_i));
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The wrapper returned by the cached loads is this same object, so callers who still hold it are
// left with a recycled bitmap after _release.
_r.Target = _b._b.getObject();
_r.RunMethod("recycle");
// Drops the element's reference to the recycled bitmap before the map is cleared.
_b._b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(__c.Null)));
_r = (anywheresoftware.b4a.agraham.reflection.Reflection)(__c.Null);
 }
};
_mapbitmaps.Clear();
return "";
}
/**
 * Records the sender and always returns SubNotFound; no sub is dispatched by name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
