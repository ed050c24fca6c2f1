/*
 * Holds a tab element's settings (label text, divider width and color, image file name and a free
 * tag object), all reset to defaults by _class_globals when _initialize runs.
 */
package fabio.campanella.clfixedtab;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clfixedtabelement extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fabio.campanella.clfixedtab.clfixedtabelement");
            // The sub table is static, so every instance shares it; only the first instance fills
            // it by reflection.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode the first call raises CREATE and returns before class_globals, so the
            // fields keep their declared defaults.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "fabio.campanella.clfixedtab.clfixedtabelement", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _label = "";
public int _dividerwidth = 0;
public int _dividercolor = 0;
public Object _tag = null;
public String _imagefile = "";

public String  _class_globals() throws Exception{
_label = "";
_dividerwidth = 0;
_dividercolor = 0;
_tag = new Object();
_imagefile = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No subs are dispatched here, so every name gets SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
