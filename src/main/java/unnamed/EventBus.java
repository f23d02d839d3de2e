/*
 * Delivers posted objects to subscriber methods found by reflection. register scans a subscriber's
 * class once for one-parameter Subscribe methods and keeps them in a Registration. post walks all
 * registrations and calls each method whose parameter type accepts the event, either directly or,
 * for a Main registration posted off the main thread, through one shared main-thread Handler.
 * unregister removes the registration and marks it inactive so queued deliveries skip it. An
 * exception thrown by a subscriber propagates to whichever thread ran the delivery.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application's event bus. Objects are registered with an optional ExecutorRole; every posted
 * object is handed to each registered method annotated with {@link Subscribe} whose one parameter
 * accepts it. Without a role the method runs on the posting thread; with ExecutorRole.Main it runs
 * on the main thread, at once when the post is made there and otherwise through a Handler.
 */
public final class EventBus {

    /**
     * A copy-on-write list lets post iterate while subscribers register or unregister, even from
     * inside a handler.
     */
    private static final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private static Handler mainHandler;

    private EventBus() {
    }

    public static void register(Object subscriber) {
        register(subscriber, null);
    }

    public static void register(Object subscriber, ExecutorRole role) {
        // Subscribers are matched by identity, so registering the same object twice keeps one
        // registration and its first role.
        if (subscriber == null || find(subscriber) != null) {
            return;
        }
        registrations.add(new Registration(subscriber, role, handlersOf(subscriber.getClass())));
    }

    public static void unregister(Object subscriber) {
        Registration registration = find(subscriber);
        if (registration != null) {
            // A delivery already queued on the main Handler checks this flag and is dropped.
            registration.active = false;
            registrations.remove(registration);
        }
    }

    public static void post(Object event) {
        if (event == null) {
            return;
        }
        Class<?> type = event.getClass();
        for (final Registration registration : registrations) {
            for (final Method method : registration.methods) {
                // Matching is by assignability, so a method taking Object receives every event and
                // one taking a superclass also receives its subclasses.
                if (!method.getParameterTypes()[0].isAssignableFrom(type)) {
                    continue;
                }
                // The delivery is deferred only off the main thread; on it, or with no role, the
                // method runs before post returns.
                if (registration.role == ExecutorRole.Main && Looper.myLooper() != Looper.getMainLooper()) {
                    final Object pending = event;
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (registration.active) {
                                deliver(registration, method, pending);
                            }
                        }
                    });
                } else {
                    deliver(registration, method, event);
                }
            }
        }
    }

    /**
     * Created lazily under the class lock so concurrent posts share one Handler.
     */
    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static Registration find(Object subscriber) {
        for (Registration registration : registrations) {
            if (registration.subscriber == subscriber) {
                return registration;
            }
        }
        return null;
    }

    private static void deliver(Registration registration, Method method, Object event) {
        try {
            method.invoke(registration.subscriber, event);
        } catch (InvocationTargetException e) {
            // The subscriber's own unchecked exception or error is rethrown unwrapped; a checked
            // one is wrapped in a RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The methods annotated with Subscribe on the class and its superclasses. */
    static List<Method> handlersOf(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    // Allows private handler methods to be invoked.
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    private static final class Registration {
        final Object subscriber;
        final ExecutorRole role;
        final List<Method> methods;
        /**
         * Volatile because unregister may write it on a thread other than the main one that reads
         * it in queued deliveries.
         */
        volatile boolean active = true;

        Registration(Object subscriber, ExecutorRole role, List<Method> methods) {
            this.subscriber = subscriber;
            this.role = role;
            this.methods = methods;
        }
    }
}
