// Stand-in for the B4A runtime's IME: a small replacement written from this project's callers.
// Soft keyboard hiding and an input filter limited to given characters.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class IME {
    /** The project handles no keyboard events, so the event name is not kept. */
    public void Initialize(String eventName) {
    }

    public void HideKeyboard(BA ba) {
        Activity activity = (Activity) ba.context;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** The EditText gets the input type and accepts only the characters of acceptedChars. */
    public void SetCustomFilter(EditText editText, final int inputType, String acceptedChars) {
        final char[] accepted = acceptedChars.toCharArray();
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return accepted;
            }

            @Override
            public int getInputType() {
                return inputType;
            }
        });
    }
}
