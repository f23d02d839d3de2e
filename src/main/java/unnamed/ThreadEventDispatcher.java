/*
 * Process-wide event dispatcher built on one ThreadBus, started with its own LooperThread when the
 * class loads. Listeners register under an EventThread key, which only groups them for later
 * unregistering; all of them go to the same bus. Posted events must carry @ThreadObject and
 * registered listeners @ThreadSubscriber, otherwise IllegalArgumentException is thrown.
 */
package unnamed;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;

public final class ThreadEventDispatcher {

    private final static ThreadEventDispatcher instance = new ThreadEventDispatcher();
    private final EnumMap listenersByThread = new EnumMap<>(EventThread.class);
    private final ThreadBus bus;

    private ThreadEventDispatcher() {
        bus = new ThreadBus(new LooperThread());
        bus.start();
    }

    public static void unregister(EventThread thread) {
        List listeners = (List) instance.listenersByThread.get(thread);
        if (listeners != null) {
            for (Object listener : listeners) {
                try {
                    instance.bus.unregister(listener);
                } catch (IllegalArgumentException e) {
                    Logger.logError("ThreadEventDispatcher", "Error when unregistering event handler", e);
                }
            }
            // The whole group is dropped after the loop; an unknown key does nothing.
            instance.listenersByThread.remove(thread);
        }
    }

    public static void post(Object event) {
        if (!event.getClass().isAnnotationPresent(ThreadObject.class)) {
            throw new IllegalArgumentException("Posted event must be annoted with @ThreadObject");
        } else {
            instance.bus.post(event);
        }
    }

    public static void register(Object listener, EventThread thread) {
        List listeners;
        if (instance.listenersByThread.containsKey(thread)) {
            listeners = (List) instance.listenersByThread.get(thread);
        } else {
            listeners = new LinkedList();
            instance.listenersByThread.put(thread, listeners);
        }
        if (!listener.getClass().isAnnotationPresent(ThreadSubscriber.class)) {
            throw new IllegalArgumentException("Only objects annotated with @ThreadSubscriber may be registered");
        } else {
            // Bus registration comes before the list add, so a listener the bus refuses is never
            // recorded for unregistering.
            instance.bus.register(listener);
            listeners.add(listener);
        }
    }
}
