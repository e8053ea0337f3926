/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * JSON to bean and back over org.json, by fields (public and private, inherited ones included;
 * static, transient and synthetic fields are skipped). The JSON key is the field name.
 * Supported field types: String, int, long, double, float, boolean (and their boxes), nested
 * beans (member classes too), List/ArrayList of any of these, JSONObject and JSONArray.
 * A key missing from the JSON leaves the field as it is; a value of the wrong shape (e.g. "" or
 * [] where an object is expected) is skipped as well. Numbers and booleans go into String fields
 * as text, and numeric text into number fields.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /** Parses a JSON object into a new instance of clazz; null or empty text gives null. */
    public static <T> T parseObject(String text, Class<T> clazz) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return clazz.cast(toBean(new JSONObject(text), clazz, null));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + e.getMessage(), e);
        }
    }

    /** Parses a JSON array into a list of clazz; null or empty text gives an empty list. */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                try {
                    list.add(clazz.cast(convert(array.opt(i), clazz, null)));
                } catch (Mismatch e) {
                    // an element of the wrong shape is left out
                }
            }
            return list;
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON array: " + e.getMessage(), e);
        }
    }

    /** Writes a bean, collection, map or plain value as JSON text; null fields are left out. */
    public static String toJSONString(Object value) {
        Object json = toJson(value);
        if (json instanceof String) {
            return JSONObject.quote((String) json);
        }
        return String.valueOf(json);
    }

    // ---- JSON to Java ----

    /** Thrown when a JSON value does not fit the Java type; the field is then left alone. */
    private static final class Mismatch extends Exception {
        Mismatch() {
            super(null, null, false, false);
        }
    }

    private static Object toBean(JSONObject json, Class<?> clazz, Object outer) {
        Object bean = newInstance(clazz, outer);
        for (Class<?> c = clazz; c != null && !isPlatformClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !json.has(field.getName())) {
                    continue;
                }
                try {
                    Object value = convert(json.opt(field.getName()), field.getGenericType(), bean);
                    if (value == null && field.getType().isPrimitive()) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(bean, value);
                } catch (Mismatch | IllegalAccessException e) {
                    // leave the field as it is
                }
            }
        }
        return bean;
    }

    private static Object convert(Object json, Type type, Object outer) throws Mismatch {
        Class<?> raw = rawClass(type);
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (raw == String.class) {
            return json instanceof String ? json : String.valueOf(json);
        }
        if (raw == int.class || raw == Integer.class) {
            return (int) toDouble(json);
        }
        if (raw == long.class || raw == Long.class) {
            return json instanceof Number ? ((Number) json).longValue() : (long) toDouble(json);
        }
        if (raw == double.class || raw == Double.class) {
            return toDouble(json);
        }
        if (raw == float.class || raw == Float.class) {
            return (float) toDouble(json);
        }
        if (raw == boolean.class || raw == Boolean.class) {
            if (json instanceof Boolean) {
                return json;
            }
            String s = String.valueOf(json).trim();
            return s.equalsIgnoreCase("true") || (!s.isEmpty() && isNumber(s) && Double.parseDouble(s) != 0);
        }
        if (raw == Object.class || raw.isInstance(json)) {
            return json;
        }
        if (raw.isAssignableFrom(ArrayList.class)) {
            if (!(json instanceof JSONArray)) {
                throw new Mismatch();
            }
            Type element = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    list.add(convert(array.opt(i), element, outer));
                } catch (Mismatch e) {
                    // an element of the wrong shape is left out
                }
            }
            return list;
        }
        if (json instanceof JSONObject && !isPlatformClass(raw) && !raw.isInterface()
                && !Modifier.isAbstract(raw.getModifiers())) {
            return toBean((JSONObject) json, raw, outer);
        }
        throw new Mismatch();
    }

    private static double toDouble(Object json) throws Mismatch {
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        if (json instanceof Boolean) {
            return (Boolean) json ? 1 : 0;
        }
        if (json instanceof String) {
            String s = ((String) json).trim();
            if (s.isEmpty()) {
                return 0;
            }
            if (isNumber(s)) {
                return Double.parseDouble(s);
            }
        }
        throw new Mismatch();
    }

    private static boolean isNumber(String s) {
        return s.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }

    /** Creates the bean; an inner (non-static member) class gets outer, or a new enclosing instance. */
    private static Object newInstance(Class<?> clazz, Object outer) {
        try {
            if (clazz.isMemberClass() && !Modifier.isStatic(clazz.getModifiers())) {
                Class<?> enclosing = clazz.getEnclosingClass();
                Object enclosingInstance = enclosing.isInstance(outer) ? outer : newInstance(enclosing, null);
                Constructor<?> ctor = clazz.getDeclaredConstructor(enclosing);
                ctor.setAccessible(true);
                return ctor.newInstance(enclosingInstance);
            }
            Constructor<?> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName() + ": " + e, e);
        }
    }

    private static boolean isPlatformClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("kotlin.") || name.startsWith("org.json.");
    }

    // ---- Java to JSON ----

    private static Object toJson(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        try {
            JSONObject json = new JSONObject();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (e.getValue() != null) {
                        json.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                    }
                }
                return json;
            }
            if (isPlatformClass(value.getClass())) {
                return value.toString();
            }
            for (Class<?> c = value.getClass(); c != null && !isPlatformClass(c); c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || json.has(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object fieldValue = field.get(value);
                    if (fieldValue != null) {
                        json.put(field.getName(), toJson(fieldValue));
                    }
                }
            }
            return json;
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot write " + value.getClass().getName() + ": " + e, e);
        }
    }
}
