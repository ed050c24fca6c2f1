// Stand-in for the JavaObject B4A library: a small replacement written from this project's callers.
// Wraps an object, or a class for static members, and calls members by name through java.lang.reflect.
package anywheresoftware.b4j.object;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {

	public JavaObject InitializeStatic(String className) throws Exception {
		setObject(Class.forName(className));
		return this;
	}

	public Object GetField(String name) throws Exception {
		return type().getField(name).get(instance());
	}

	/** Calls the public method whose parameters accept the arguments (boxed values fit primitive parameters). */
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (Method m : type().getMethods()) {
			if (!m.getName().equals(name) || m.getParameterCount() != a.length) continue;
			Class<?>[] p = m.getParameterTypes();
			boolean fits = true;
			for (int i = 0; i < a.length && fits; i++)
				fits = a[i] == null ? !p[i].isPrimitive() : MethodType.methodType(p[i]).wrap().returnType().isInstance(a[i]);
			if (fits) return m.invoke(instance(), a);
		}
		throw new NoSuchMethodException(type().getName() + "." + name);
	}

	private Class<?> type() {
		return getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
	}

	private Object instance() {
		return getObject() instanceof Class ? null : getObject();
	}
}
