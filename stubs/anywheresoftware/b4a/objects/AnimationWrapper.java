// Stand-in for the B4A runtime's AnimationWrapper: a small replacement written from this project's callers.
// A TranslateAnimation that raises <event>_animationend when it finishes.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AnimationWrapper extends AbsObjectWrapper<Animation> {

    public void InitializeTranslate(final BA ba, String eventName, float fromDX, float fromDY, float toDX, float toDY) {
        final String ev = eventName.toLowerCase(BA.cul);
        final Animation a = new TranslateAnimation(fromDX, toDX, fromDY, toDY);
        a.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // raised after the drawing pass that ended the animation
                new Handler(Looper.getMainLooper()).post(() -> ba.raiseEvent(a, ev + "_animationend"));
            }
        });
        setObject(a);
    }

    public void setDuration(long ms) {
        getObject().setDuration(ms);
    }

    public void setRepeatCount(int count) {
        getObject().setRepeatCount(count);
    }

    public void setRepeatMode(int mode) {
        getObject().setRepeatMode(mode);
    }

    public void Start(View view) {
        view.startAnimation(getObject());
    }
}
