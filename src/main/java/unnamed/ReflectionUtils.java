package unnamed;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads and writes fields and calls methods and constructors by name, including private and hidden
 * ones of the platform. A lookup or call that fails is logged and gives null (or does nothing).
 */
public final class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    private ReflectionUtils() {
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    private static Method findMethod(Class<?> type, String name, Class<?>[] types, int argCount)
            throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (types != null) {
                try {
                    Method method = c.getDeclaredMethod(name, types);
                    method.setAccessible(true);
                    return method;
                } catch (NoSuchMethodException e) {
                    continue;
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == argCount) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static Object fail(String what, Throwable e, Object result) {
        Log.w(TAG, what + ": " + e);
        return result;
    }

    /** The value of the named field of target, or defaultValue when it cannot be read. */
    public static Object getFieldValue(Object target, String name, Object defaultValue) {
        if (target == null) {
            return defaultValue;
        }
        try {
            return findField(target.getClass(), name).get(target);
        } catch (Exception e) {
            return fail("get " + name, e, defaultValue);
        }
    }

    /** The value of the named field of target, or null when it cannot be read. */
    public static Object getFieldValue(Object target, String name) {
        return getFieldValue(target, name, null);
    }

    /** Sets the named field of target. */
    public static void setField(Object target, String name, Object value) {
        if (target == null) {
            return;
        }
        try {
            findField(target.getClass(), name).set(target, value);
        } catch (Exception e) {
            fail("set " + name, e, null);
        }
    }

    /** Sets the named int field of target. */
    public static void setIntField(Object target, String name, int value) {
        if (target == null) {
            return;
        }
        try {
            findField(target.getClass(), name).setInt(target, value);
        } catch (Exception e) {
            fail("set " + name, e, null);
        }
    }

    /** True when the named class can be loaded. */
    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** The value of the named static field of the named class, or null. */
    public static Object getStaticField(String className, String name) {
        try {
            return findField(Class.forName(className), name).get(null);
        } catch (Exception e) {
            return fail("get " + className + "." + name, e, null);
        }
    }

    /**
     * Calls the named method of target and returns its result, or null when it fails. With null
     * types, the first method of that name taking args.length parameters is called.
     */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object... args) {
        if (target == null) {
            return null;
        }
        try {
            return findMethod(target.getClass(), name, types, args.length).invoke(target, args);
        } catch (Exception e) {
            return fail("call " + name, e, null);
        }
    }

    /** Calls the named static method of the named class and returns its result, or null. */
    public static Object invokeStatic(String className, String name, Class<?>[] types, Object... args) {
        try {
            return findMethod(Class.forName(className), name, types, args.length).invoke(null, args);
        } catch (Exception e) {
            return fail("call " + className + "." + name, e, null);
        }
    }

    /** A new instance of the named class made by the constructor of the given types, or null. */
    public static Object newInstance(String className, Class<?>[] types, Object... args) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            return fail("new " + className, e, null);
        }
    }
}
