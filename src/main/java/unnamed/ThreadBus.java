/*
 * Keeps each registered listener in a concurrent map with its Subscribe methods, which
 * EventBus.handlersOf finds once, at register time. post hands a runnable to the LooperThread.
 * That runnable walks every listener and calls each method whose parameter type accepts the event,
 * subclasses included. The order in which listeners are called follows the map, not the order of
 * registration.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bus behind ThreadEventDispatcher: it hands each posted object to the Subscribe methods of
 * the registered listeners that accept it, on its LooperThread (at once when posted there).
 */
public final class ThreadBus {

    private final LooperThread thread;
    private final Map<Object, List<Method>> listeners = new ConcurrentHashMap<>();

    public ThreadBus(LooperThread thread) {
        this.thread = thread;
    }

    public void start() {
        thread.start();
    }

    public void register(Object listener) {
        // Registering the same listener again replaces its method list, so it still gets each
        // event only once.
        listeners.put(listener, EventBus.handlersOf(listener.getClass()));
    }

    public void unregister(Object listener) {
        // Removing a listener that is not registered, or removing one twice, throws.
        if (listeners.remove(listener) == null) {
            throw new IllegalArgumentException("Listener was not registered: " + listener);
        }
    }

    public void post(final Object event) {
        thread.execute(new Runnable() {
            @Override
            public void run() {
                // The map is read when the runnable runs, so registrations made after post but
                // before delivery are seen.
                for (Map.Entry<Object, List<Method>> entry : listeners.entrySet()) {
                    for (Method method : entry.getValue()) {
                        if (method.getParameterTypes()[0].isInstance(event)) {
                            invoke(method, entry.getKey(), event);
                        }
                    }
                }
            }
        });
    }

    private static void invoke(Method method, Object listener, Object event) {
        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                // A handler's unchecked exception is rethrown unchanged and a checked one is
                // wrapped. Either way, the remaining handlers miss this event.
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
