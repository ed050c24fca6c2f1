// Stand-in for the B4A runtime's B4AClass: a small replacement written from this project's callers.
package anywheresoftware.b4a;

/** Marker of class modules; ImplB4AClass is the base of the project's class modules. */
public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        /** The instance's own BA, assigned by the class module's innerInitialize. */
        public BA ba;

        /** The BA of the activity or service that owns this instance. */
        public BA getActivityBA() {
            return ba.activityBA;
        }
    }
}
