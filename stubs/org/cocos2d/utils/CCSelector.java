// Stand-in for the cocos2d engine: calls a public one-argument method named by a selector string.
package org.cocos2d.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CCSelector {
    private CCSelector() {
    }

    // Calls receiver.name(Object arg), rethrowing what the method threw rather than the reflection wrapper.
    public static void call(Object receiver, String name, Object arg) throws Exception {
        Method m = receiver.getClass().getMethod(name, Object.class);
        m.setAccessible(true); // public methods of non-public classes
        try {
            m.invoke(receiver, arg);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            }
            throw e;
        }
    }
}
