/*
 * Captures the on-screen image of a panel into an ImageView laid over that panel, hides a second
 * panel, and animates either the panel or the image into a smaller box; a later release animates
 * back and a timer then removes the image and shows the hidden panel again. shrinkdisplay records
 * the panel's bounds and the duration in fields that releaseshrink reuses, and whether _imgshrink
 * is initialized decides if a shrink is in progress. The expected order is initialize,
 * shrinkdisplay, releaseshrink, then the Tim tick, which clears the image so the next
 * shrinkdisplay can start over.
 */
package calnelia.clservices;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clgraphicseffects extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	
	
	//CLASSE PER GESTIRE GLI EFFETTI GRAFICI
	
	
public Common __c = null;
/**
 * Handler object and event name prefix used to raise <eventname>_Click on it when the overlay
 * image is clicked.
 */
public Object _mhandler = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgshrink = null;
public anywheresoftware.b4a.objects.Timer _tim = null;
/**
 * The panel hidden while the shrink is shown; tim_tick makes it visible again.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlshrinked = null;
public String _meventname = "";
public int _mduration = 0;
/**
 * Position codes 1 to 5 that the caller passes as posi to shrinkdisplay.
 */
public int _bottomright = 0;
public int _bottomleft = 0;
public int _topleft = 0;
public int _topright = 0;
public int _center = 0;
/**
 * Bounds of the shrunk panel, recorded at the start of every shrinkdisplay call, which
 * releaseshrink animates the panel back to.
 */
public int _mpanleft = 0;
public int _mpantop = 0;
public int _mpanwidth = 0;
public int _mpanheight = 0;
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
private static HashMap<String, Method> htSubs;
/**
 * The BA is created only once per instance, while htSubs is a static lookup shared by all
 * instances and loaded only by the first one. class_globals runs on every call and resets every
 * field, which is why initialize calls this before storing the handler and event name.
 */
private void innerInitialize(BA _ba) throws Exception {
      if (ba == null) {
           ba = new BA(_ba, this, htSubs, "calnelia.clservices.clgraphicseffects");
           if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
           }
          
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", clgraphicseffects.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
}

public String _class_globals() throws Exception {
_mhandler = new Object();
_imgshrink = new anywheresoftware.b4a.objects.ImageViewWrapper();
_tim = new anywheresoftware.b4a.objects.Timer();
_pnlshrinked = new anywheresoftware.b4a.objects.PanelWrapper();
_meventname = "";
_mduration = 0;
_bottomright = (int) (1);
_bottomleft = (int) (2);
_topleft = (int) (3);
_topright = (int) (4);
_center = (int) (5);
_mpanleft = 0;
_mpantop = 0;
_mpanwidth = 0;
_mpanheight = 0;
return "";
}
/**
 * Runs for clicks on the overlay image, whose event name is imgShrink, and forwards them with no
 * arguments only if the handler has a matching sub; otherwise it does nothing.
 */
public String  _imgshrink_click() throws Exception{
if (Common.SubExists(ba,_mhandler,_meventname+"_Click")) { 
Common.CallSubNew(ba,_mhandler,_meventname+"_Click");
};
return "";
}
/**
 * Must be called before any other method, since ba is null until innerInitialize runs.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _handle,String _eventname) throws Exception{
innerInitialize(_ba);
_mhandler = _handle;
_meventname = _eventname;
return "";
}
/**
 * The bitmap spans from the root view's origin to the panel's bottom-right corner, and the panel's
 * left and top are used as coordinates in the drawn root view. A panel at left 10, top 20, 100 by
 * 50 gives a 110 by 70 bitmap and a source rectangle from 10,20 to 110,70, scaled into the whole
 * of showpanel.
 */
public String  _panelcapture(anywheresoftware.b4a.objects.PanelWrapper _snappanel,anywheresoftware.b4a.objects.ImageViewWrapper _showpanel) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.agraham.reflection.Reflection _cref = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _showcanvas = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rectsrc = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rectdest = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_cref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_showcanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_rectsrc = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rectdest = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// the activity's root view group is drawn onto a bitmap, then the panel's area is copied into the image view
_r.Target = (Object)(_r.GetActivityBA(ba));
_r.Target = _r.GetField("vg");
_bw.InitializeMutable((int) (_snappanel.getLeft()+_snappanel.getWidth()),(int) (_snappanel.getTop()+_snappanel.getHeight()));
_canvas.Initialize2((android.graphics.Bitmap)(_bw.getObject()));
_cref.Target = (Object)(_canvas);
// The android Canvas held inside the wrapper is what View.draw needs, so it is read out by
// reflection.
_cref.Target = _cref.GetField("canvas");
_r.RunMethod4("draw",new Object[]{_cref.Target},new String[]{"android.graphics.Canvas"});
_showcanvas.Initialize((android.view.View)(_showpanel.getObject()));
_rectsrc.Initialize(_snappanel.getLeft(),_snappanel.getTop(),(int) (_snappanel.getLeft()+_snappanel.getWidth()),(int) (_snappanel.getTop()+_snappanel.getHeight()));
_rectdest.Initialize((int) (0),(int) (0),_showpanel.getWidth(),_showpanel.getHeight());
_showcanvas.DrawBitmap((android.graphics.Bitmap)(_bw.getObject()),(android.graphics.Rect)(_rectsrc.getObject()),(android.graphics.Rect)(_rectdest.getObject()));
// Invalidate makes the image view redraw with the copied pixels.
_showpanel.Invalidate();
_r.Target = (Object)(_bw.getObject());
// The bitmap is only needed for the copy, so it is recycled and the wrapper nulled at once.
_r.RunMethod("recycle");
_bw = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(Common.Null));
return "";
}
/**
 * Does nothing unless a shrink image exists. dur only sets the timer delay; the animations use the
 * duration stored by shrinkdisplay.
 */
public String  _releaseshrink(anywheresoftware.b4a.objects.PanelWrapper _wd,int _dur) throws Exception{
if (_imgshrink.IsInitialized()) { 
// This uses the duration and bounds stored by the last shrinkdisplay. The timer then completes the
// release after dur milliseconds.
_imgshrink.SetLayoutAnimated(_mduration,(int) (0),(int) (0),_mpanwidth,_mpanheight);
_wd.SetLayoutAnimated(_mduration,_mpanleft,_mpantop,_mpanwidth,_mpanheight);
// The timer is set up again on every release, with event name Tim, so tim_tick fires once dur has
// elapsed.
_tim.Initialize(ba,"Tim",(long) (_dur));
_tim.setEnabled(anywheresoftware.b4a.keywords.Common.True);
};
return "";
}
public String  _shrinkdisplay(anywheresoftware.b4a.objects.PanelWrapper _wd,anywheresoftware.b4a.objects.PanelWrapper _pnltoshow,int _dur,float _per,int _posi,int _deltashrink) throws Exception{
int _der = 0;
int _dup = 0;
int _nl = 0;
int _nd = 0;
int _cx = 0;
int _cy = 0;
// Bounds and duration are stored even when a shrink is already in progress and the rest of the
// method is skipped.
_mpanleft = _wd.getLeft();
_mpantop = _wd.getTop();
_mpanwidth = _wd.getWidth();
_mpanheight = _wd.getHeight();
_der = 0;
_dup = 0;
_nl = 0;
_nd = 0;
_cx = 0;
_cy = 0;
_mduration = _dur;
if (_imgshrink.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_imgshrink.Initialize(ba,"imgShrink");
// The image is added as a child of wd at 0,0 with wd's size, so it covers the panel and moves with
// it.
_wd.AddView((android.view.View)(_imgshrink.getObject()),(int) (0),(int) (0),_wd.getWidth(),_wd.getHeight());
_imgshrink.setGravity(0);
_panelcapture(_wd,_imgshrink);
_imgshrink.BringToFront();
_pnlshrinked = _pnltoshow;
_pnlshrinked.setVisible(anywheresoftware.b4a.keywords.Common.False);
// BottomRight animates the panel itself towards its bottom-right corner, less deltashrink, and per
// is the fraction moved. With left 0, width 400, deltashrink 0 and per 0.5, der is 400 and nl 200,
// so the panel becomes 200 wide. Positions other than BottomRight and Center only capture and hide.
if (_posi==_bottomright) { 
_der = (int) (_wd.getWidth()+_wd.getLeft()-_deltashrink);
_dup = (int) (_wd.getTop()+_wd.getHeight()-_deltashrink);
_nl = (int) ((_wd.getLeft()*(1-_per)+_per*_der));
_nd = (int) ((_wd.getTop()*(1-_per)+_per*_dup));
_wd.SetLayoutAnimated(_dur,_nl,_nd,(int) (_der-_nl),(int) (_dup-_nd));
}else if(_posi==_center) { 
// Center moves the image, not the panel. With a 400 by 600 screen, deltashrink 0, per 0.5 and wd
// at 0,0 sized 400 by 600, cx is 200 and cy 300, so nl is 100 and nd 150, and the image goes to
// left 300, top 150, 200 by 300.
_cx = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),ba)+_deltashrink);
_cy = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),ba);
_nl = (int) ((_cx*_per+_wd.getLeft()*(1-_per)));
_nd = (int) ((_wd.getTop()*(1-_per)+_per*_cy));
_imgshrink.SetLayoutAnimated(_dur,(int) (_nl+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),ba)),_nd,(int) ((_wd.getWidth())*(1-_per)),(int) ((_wd.getHeight())*(1-_per)));
};
};
return "";
}
public String  _tim_tick() throws Exception{
// Setting the wrapper to null makes IsInitialized false, which lets the next shrinkdisplay build a
// new overlay.
_imgshrink.RemoveView();
_imgshrink = (anywheresoftware.b4a.objects.ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(),(android.widget.ImageView)(Common.Null));
_pnlshrinked.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Disabling the timer makes the tick run once per release.
_tim.setEnabled(anywheresoftware.b4a.keywords.Common.False);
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
