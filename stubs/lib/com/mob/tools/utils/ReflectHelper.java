/*
 * Small working replacement for the outside component framework's reflection helper
 * (com.mob.tools.utils), written from the calls this program makes to it.
 */
package com.mob.tools.utils;

import java.lang.reflect.Field;

/** Reflection shortcuts. */
public final class ReflectHelper {

    private ReflectHelper() {
    }

    /** Reads an instance field, private ones included, declared on the object's class or a superclass. */
    @SuppressWarnings("unchecked")
    public static <T> T getInstanceField(Object target, String fieldName) throws Throwable {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(target);
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        throw new NoSuchFieldException(fieldName + " in " + target.getClass().getName());
    }
}
