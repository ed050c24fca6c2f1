// Stand-in for the B4A runtime's RuntimePermissions: a small replacement written from this project's callers
// (the project only creates one).
package anywheresoftware.b4a.objects;

public class RuntimePermissions {
}
