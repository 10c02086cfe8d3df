// Stand-in for the cocos2d engine: finds and calls a method named by a selector string.
package org.cocos2d.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CCSelector {
    private CCSelector() {
    }

    // type null means no parameter; otherwise a public one-parameter method of that name that accepts arg also fits.
    public static Method find(Object receiver, String name, Class<?> type, Object arg) throws NoSuchMethodException {
        Class<?> c = receiver.getClass();
        Method m = null;
        try {
            m = type == null ? c.getMethod(name) : c.getMethod(name, type);
        } catch (NoSuchMethodException e) {
            if (type != null) {
                for (Method x : c.getMethods()) {
                    Class<?> p = x.getParameterCount() == 1 ? x.getParameterTypes()[0] : null;
                    if (p != null && x.getName().equals(name) && (arg == null ? !p.isPrimitive() : p.isInstance(arg))) {
                        m = x;
                        break;
                    }
                }
            }
            if (m == null) {
                throw e;
            }
        }
        try {
            m.setAccessible(true); // public methods of non-public classes
        } catch (RuntimeException ignored) {
        }
        return m;
    }

    public static void call(Object receiver, String name, Class<?> type, Object arg) throws Exception {
        invoke(find(receiver, name, type, arg), receiver, type == null ? new Object[0] : new Object[] {arg});
    }

    // Rethrows what the called method threw, not the reflection wrapper.
    public static void invoke(Method m, Object receiver, Object... args) throws Exception {
        try {
            m.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw e;
        }
    }
}
