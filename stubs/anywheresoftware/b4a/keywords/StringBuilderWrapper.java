// Stand-in for the B4A runtime's StringBuilderWrapper: a small replacement written from this project's callers.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
    public void Initialize() {
        setObject(new StringBuilder());
    }

    public StringBuilderWrapper Append(String s) {
        getObject().append(s);
        return this;
    }

    public String ToString() {
        return getObject().toString();
    }
}
