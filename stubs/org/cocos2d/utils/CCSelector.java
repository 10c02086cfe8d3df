// Stand-in for the cocos2d engine: finds and calls a method named by a selector string.
package org.cocos2d.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CCSelector {
    private CCSelector() {
    }

    // type null means no parameter.
    public static Method find(Object receiver, String name, Class<?> type) throws NoSuchMethodException {
        Method m = type == null ? receiver.getClass().getMethod(name) : receiver.getClass().getMethod(name, type);
        m.setAccessible(true); // public methods of non-public classes
        return m;
    }

    public static void call(Object receiver, String name, Class<?> type, Object arg) throws Exception {
        invoke(find(receiver, name, type), receiver, type == null ? new Object[0] : new Object[] {arg});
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
