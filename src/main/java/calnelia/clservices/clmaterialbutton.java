/*
 * Places a floating icon button on an activity. Initialize builds a panel holding one material
 * icon, optionally with a smaller second icon centered on it, and adds the panel at (left, top)
 * with zero size. Show and Hide animate the panel open and shut over 300 ms. A click on the panel
 * raises graph_Click, which calls <eventname>_ButtonClick in the owning activity and passes the
 * Tag value.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clmaterialbutton extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA context is created on first use, and the reflected sub table is shared across
     * instances. Each call reruns class_globals, which resets every field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "calnelia.clservices.clmaterialbutton");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clmaterialbutton.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _circle_button = 0;
public int _chart_icon = 0;
public Object _tag = null;
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
public int _mleft = 0;
public int _mtop = 0;
public int _mwidth = 0;
public int _mheight = 0;
public String _meventname = "";
public de.torviro.MaterialIconViewWrapper _mmi = null;
public anywheresoftware.b4a.objects.PanelWrapper _mpnl = null;
public int _mbuttonsize = 0;
public calnelia.clservices.clb4asystem _b4sys = null;
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_circle_button = (int) (178);
_chart_icon = (int) (235);
_tag = new Object();
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_mleft = 0;
_mtop = 0;
_mwidth = 0;
_mheight = 0;
_meventname = "";
_mmi = new de.torviro.MaterialIconViewWrapper();
_mpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_mbuttonsize = 0;
_b4sys = new calnelia.clservices.clb4asystem();
return "";
}
public String  _graph_click() throws Exception{
String _activityname = "";
_activityname = _b4sys._getactivitynamestring(_mactivity);
// The activity name is the one returned by b4sys. If that activity has no such sub, the click is
// ignored.
if (__c.SubExists(ba,_activityname,_meventname+"_ButtonClick")) { 
__c.CallSubNew2(ba,_activityname,_meventname+"_ButtonClick",_tag);
 };
return "";
}
public String  _hide() throws Exception{
// Collapses back to a zero-size panel at (mleft, mtop), the same point Show centers on.
_mpnl.SetLayoutAnimated((int) (300),_mleft,_mtop,(int) (0),(int) (0));
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,String _eventname,int _left,int _top,int _width,int _height,int _mi,int _micolor,int _buttonsize,int _mi2,int _mi2color,int _mi2size) throws Exception{
innerInitialize(_ba);
_mactivity = _activity;
_meventname = _eventname;
_mleft = _left;
_mtop = _top;
_mwidth = _width;
_mheight = _height;
_mbuttonsize = _buttonsize;
_b4sys._initialize(ba);
_mmi.Initialize(ba,"materialicon");
// The "graph" prefix routes the panel's click to graph_Click, while both icons use the
// "materialicon" prefix.
_mpnl.Initialize(ba,"graph");
_mmi.setColor(_micolor);
_mmi.setIcon(_mi);
_mpnl.AddView((android.view.View)(_mmi.getObject()),(int) (0),(int) (0),_buttonsize,_buttonsize);
// Optional second icon, centered over the first one
if (_mi2>0) { 
// Reinitializing mmi makes the field refer to the second icon from here on, while the first icon
// stays in the panel. Example: a buttonsize of 60 and an mi2size of 20 give an offset of 20 on
// both axes.
_mmi.Initialize(ba,"materialicon");
_mmi.setColor(_mi2color);
_mmi.setIcon(_mi2);
_mpnl.AddView((android.view.View)(_mmi.getObject()),(int) (_buttonsize/(double)2-_mi2size/(double)2),(int) (_buttonsize/(double)2-_mi2size/(double)2),_mi2size,_mi2size);
 };
// The panel starts collapsed; Show expands it
_mactivity.AddView((android.view.View)(_mpnl.getObject()),_mleft,_mtop,(int) (0),(int) (0));
return "";
}
public String  _show() throws Exception{
// Left and top are shifted by half the size so that (mleft, mtop) becomes the center. For example,
// left 200, top 300 and size 60 give a 60x60 panel at (170, 270).
_mpnl.SetLayoutAnimated((int) (300),(int) (_mleft-_mbuttonsize/(double)2),(int) (_mtop-_mbuttonsize/(double)2),_mbuttonsize,_mbuttonsize);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
