// Stand-in for the B4A runtime's EditTextWrapper: a small replacement written from this project's callers.
// Raises <event>_enterpressed, <event>_focuschanged(Boolean) and <event>_textchanged(String old, String new).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

/**
 * Only the hint, the input type and the selection start can be set here, while the B4A EditText
 * also has members such as PasswordMode, SingleLine and ForceDoneButton, which this stub lacks.
 */
public class EditTextWrapper extends TextViewWrapper<EditText> {
    public static final int INPUT_TYPE_NUMBERS = InputType.TYPE_CLASS_NUMBER;
    public static final int INPUT_TYPE_DECIMAL_NUMBERS = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;

    @Override
    protected EditText createView(Context context) {
        return new EditText(context);
    }

    @Override
    protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        EditText et = getObject();
        if (hasSub("_enterpressed"))
            et.setOnEditorActionListener((v, actionId, event) -> {
                this.ba.raiseEvent(v, this.eventName + "_enterpressed");
                return false;
            });
        if (hasSub("_focuschanged"))
            et.setOnFocusChangeListener((v, hasFocus) -> this.ba.raiseEvent(v, this.eventName + "_focuschanged", Boolean.valueOf(hasFocus)));
        if (hasSub("_textchanged"))
            et.addTextChangedListener(new TextWatcher() {
                private String old = "";

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    EditTextWrapper.this.ba.raiseEvent(getObject(), EditTextWrapper.this.eventName + "_textchanged", old, s.toString());
                }
            });
    }

    public void setHint(String hint) {
        getObject().setHint(hint);
    }

    public void setInputType(int type) {
        getObject().setInputType(type);
    }

    public void setSelectionStart(int start) {
        getObject().setSelection(start);
    }
}
