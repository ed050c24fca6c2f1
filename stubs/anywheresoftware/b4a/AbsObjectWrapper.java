// Stand-in for the B4A runtime's AbsObjectWrapper: a small replacement written from this project's callers.
package anywheresoftware.b4a;

/** Holds one wrapped object; a wrapper is initialized exactly when it holds a non-null object. */
public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    /** Stores o in the given wrapper and returns that wrapper. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static AbsObjectWrapper ConvertToWrapper(AbsObjectWrapper w, Object o) {
        w.setObject(o);
        return w;
    }
}
