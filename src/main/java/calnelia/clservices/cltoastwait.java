/*
 * Shows a small waiting box on an activity: a panel centred on screen that holds an image view
 * playing the frames of a GIF asset, with a text label under it. _initialize builds the views
 * hidden and prepares a stopped timer. _setvisible shows or hides the panel and starts the timer.
 * Each tick then swaps the next frame into the image view, and _frame is the state that the tick
 * handler and the image view share.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cltoastwait extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance fills it by reflection and
     * later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "calnelia.clservices.cltoastwait");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs _class_globals on every call, so calling _initialize again replaces the panel,
        // decoder, timer and image view with fresh objects and resets _frame to 0.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", cltoastwait.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _p = null;
public anywheresoftware.b4a.agraham.gifdecoder.GifDecoder _gif = null;
public int _frame = 0;
public anywheresoftware.b4a.objects.Timer _tm = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
public String _class_globals() throws Exception{
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_gif = new anywheresoftware.b4a.agraham.gifdecoder.GifDecoder();
_frame = 0;
_tm = new anywheresoftware.b4a.objects.Timer();
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
public boolean  _getvisible() throws Exception{
return _p.getVisible();
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,String _gifasset,String _text,int _millis,int _bkcolor,int _textcolor) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.ColorDrawable _bd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bd2 = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
// The event prefix "tm" routes each tick to _tm_tick every _millis ms; the timer stays off until
// _setvisible is called.
_tm.Initialize(ba,"tm",(long)(_millis));
_tm.setEnabled(__c.False);
_gif.DisposeFrames();
_gif.Load(__c.File.getDirAssets(),_gifasset);
_frame = (int) (0);
_bd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bd.Initialize2(_bkcolor,(int) (6),(int) (1),(int) (0));
_bd2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The panel and the image view each get their own drawable built from the same arguments, so both
// show _bkcolor.
_bd2.Initialize2(_bkcolor,(int) (6),(int) (1),(int) (0));
_p.Initialize(ba,"");
_p.setBackground((android.graphics.drawable.Drawable)(_bd.getObject()));
// Centre a 140x100 dip panel on the activity
_activity.AddView((android.view.View)(_p.getObject()),__c.PerXToCurrent((float) (50),ba)-__c.DipToCurrent((int) (70)),__c.PerYToCurrent((float) (50),ba)-__c.DipToCurrent((int) (50)),__c.DipToCurrent((int) (140)),__c.DipToCurrent((int) (100)));
_iv.Initialize(ba,"");
// Shows frame 0 at once, which needs the GIF already loaded above.
_iv.setBitmap((android.graphics.Bitmap)(_gif.Frame(_frame)));
_iv.setGravity(__c.Gravity.CENTER);
_iv.setBackground((android.graphics.drawable.Drawable)(_bd2.getObject()));
_p.AddView((android.view.View)(_iv.getObject()),__c.PerXToCurrent((float) (0),ba),__c.PerYToCurrent((float) (0),ba),__c.DipToCurrent((int) (140)),__c.DipToCurrent((int) (80)));
_p.setVisible(__c.False);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(ba,"");
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setColor(__c.Colors.Transparent);
_lbl.setTextColor(_textcolor);
_lbl.setGravity(__c.Gravity.CENTER_HORIZONTAL);
// The label starts at 70 dip, overlapping the bottom 10 dip of the 80 dip image view, and ends at
// 90 dip inside the 100 dip panel.
_p.AddView((android.view.View)(_lbl.getObject()),__c.PerXToCurrent((float) (0),ba),__c.DipToCurrent((int) (70)),__c.DipToCurrent((int) (140)),__c.DipToCurrent((int) (20)));
return "";
}
public String  _setvisible(boolean _v) throws Exception{
_p.setVisible(_v);
// The timer is enabled on every call, for true and false alike.
_tm.setEnabled(__c.True);
return "";
}
public String  _tm_tick() throws Exception{
// Advance to the next GIF frame, wrapping around at the end
_frame = (int) (_frame+1);
// With a 4-frame GIF, _frame goes 1, 2, 3, then 4 reaches getFrameCount() and resets to 0, so the
// animation loops.
if (_frame>=_gif.getFrameCount()) { 
_frame = (int) (0);};
_iv.setBitmap((android.graphics.Bitmap)(_gif.Frame(_frame)));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
