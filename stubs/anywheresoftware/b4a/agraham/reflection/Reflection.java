// Stand-in for the Reflection B4A library: a small replacement written from this project's callers.
// java.lang.reflect on the Target object; parameter types are given by name ("java.lang.int" = int, "[J" = long[]).
package anywheresoftware.b4a.agraham.reflection;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	/** A process BA (no activity, no process BA above it) gives its module's current activity, its static mostCurrent. */
	public Object GetActivity(BA ba) throws Exception {
		Object current = ba.activity == null && ba.processBA == null ? Class.forName(ba.className).getField("mostCurrent").get(null) : null;
		return ba.activity != null ? ba.activity : current instanceof Activity ? current : ba.context;
	}

	/** The BA object of the activity (not of a class instance), so its fields vg and className can be read. */
	public Object GetActivityBA(BA ba) {
		BA b = ba.activityBA != null ? ba.activityBA : ba;
		while ((b.eventsTarget instanceof B4AClass || b.vg == null) && b.processBA != null) b = b.processBA;
		return b;
	}

	public Object GetContext(BA ba) {
		return ba.context;
	}

	public Object GetField(String name) throws Exception {
		return field(Target.getClass(), name).get(Target);
	}

	public Object GetStaticField(String className, String name) throws Exception {
		return field(Class.forName(className), name).get(null);
	}

	public Object RunMethod(String name) throws Exception {
		return run(Target.getClass(), Target, name, null, null);
	}

	public Object RunMethod2(String name, String arg, String type) throws Exception {
		return run(Target.getClass(), Target, name, new Object[] {arg}, new String[] {type});
	}

	public Object RunMethod4(String name, Object[] args, String[] types) throws Exception {
		return run(Target.getClass(), Target, name, args, types);
	}

	public Object RunStaticMethod(String className, String name, Object[] args, String[] types) throws Exception {
		return run(Class.forName(className), null, name, args, types);
	}

	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(c.getName() + "." + name);
	}

	private static Object run(Class<?> c, Object target, String name, Object[] args, String[] typeNames) throws Exception {
		int n = typeNames == null ? 0 : typeNames.length;
		Class<?>[] types = new Class<?>[n];
		for (int i = 0; i < n; i++) types[i] = typeOf(typeNames[i]);
		Method m = null;
		for (Class<?> k = c; k != null && m == null; k = k.getSuperclass()) {
			try {
				m = k.getDeclaredMethod(name, types);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		if (m == null) m = c.getMethod(name, types);
		m.setAccessible(true);
		return m.invoke(target, args == null ? new Object[0] : args);
	}

	/** "java.lang.int" and the like are primitive types; other names go to Class.forName ("[J" = long[]). */
	private static Class<?> typeOf(String name) throws ClassNotFoundException {
		switch (name) {
			case "java.lang.int": return int.class;
			case "java.lang.long": return long.class;
			case "java.lang.float": return float.class;
			case "java.lang.double": return double.class;
			case "java.lang.boolean": return boolean.class;
			case "java.lang.byte": return byte.class;
			case "java.lang.short": return short.class;
			case "java.lang.char": return char.class;
			default: return Class.forName(name);
		}
	}
}
