// Plain stand-in for the host's net.neoforged.fml.util.ObfuscationReflectionHelper, for building and running this mod here; not the host's code.
package net.neoforged.fml.util;

import java.lang.reflect.Method;

public class ObfuscationReflectionHelper {
    /** Finds a declared method by its (here unmapped) name on the class or its superclasses and makes it accessible. */
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(methodName, parameterTypes);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new IllegalStateException("Unable to find method " + methodName + " on " + clazz.getName());
    }
}
