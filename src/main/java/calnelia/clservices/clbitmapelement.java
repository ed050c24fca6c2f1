/*
 * Holds one bitmap together with the folder, file name and target size it came from, so that a
 * cache can find it again by key. _initialize stores the location and size and returns the key
 * built by _getkey. _load then fills _b. It scales the bitmap to the stored size when both
 * dimensions are nonzero, and otherwise loads it full size. A missing file gives a 1x1 mutable
 * bitmap instead of an error.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clbitmapelement extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
/**
 * Creates the BA only on the first call; the method table htSubs is static, so it is loaded once
 * per class and shared by every instance. _class_globals then runs, by reflection in shell mode or
 * through raiseEvent2 otherwise, and resets all fields.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "calnelia.clservices.clbitmapelement");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", clbitmapelement.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
public int _height = 0;
public int _width = 0;
public String _mfilename = "";
public String _mdir = "";
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_height = 0;
_width = 0;
_mfilename = "";
_mdir = "";
return "";
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _clearbitmap(int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.InitializeMutable(_width,_height);
return _b;
}
/**
 * For example, folder "/data", file "a.png", width 100 and height 50 give "/data/a_png_100_50", so
 * each file and size pair gets its own key.
 */
public String  _getkey() throws Exception{
// cache key built from folder, file name and requested size
return _mdir+"/"+_mfilename.replace(".","_")+"_"+BA.NumberToString(_width)+"_"+BA.NumberToString(_height);
}
/**
 * innerInitialize must come first, because _class_globals resets _width, _height, _mfilename and
 * _mdir; assigning them before it would lose the values.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _dir,String _filename,int _width,int _height) throws Exception{
innerInitialize(_ba);
this._height = _height;
this._width = _width;
_mfilename = _filename;
_mdir = _dir;
return _getkey();
}
public String  _load() throws Exception{
// a size of zero loads the bitmap unscaled
if (_width!=0 && _height!=0) { 
_b = _myloadbitmapsample(_mdir,_mfilename,_width,_height);
 }else {
// Also taken when only one dimension is zero, so width 100 with height 0 loads the full-size
// bitmap.
_b = _myloadbitmap(_mdir,_mfilename);
 };
return "";
}
/**
 * Stores the result in the field _b as well as returning it, which is how _load fills the element.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _myloadbitmap(String _dir,String _filename) throws Exception{
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (__c.File.Exists(_dir,_filename)) { 
_b = __c.LoadBitmap(_dir,_filename);
 }else {
_b = _clearbitmap((int) (1),(int) (1));
 };
return _b;
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _myloadbitmapsample(String _dir,String _filename,int _width,int _height) throws Exception{
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (__c.File.Exists(_dir,_filename)) { 
_b = __c.LoadBitmapSample(_dir,_filename,_width,_height);
 }else {
_b = _clearbitmap((int) (1),(int) (1));
 };
return _b;
}
/**
 * No sub is dispatched by name: the sender is recorded and SubNotFound is always returned.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
