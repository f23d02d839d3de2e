/*
 * The instance is built when the class initializes, and its constructor registers a
 * ShareRequestHandler with EventBus, so ShareRequest events are handled from then on.
 */
package unnamed;

public final class SharedInstanceHolder {

    private static SharedInstanceHolder INSTANCE = new SharedInstanceHolder();

    private SharedInstanceHolder() {
        EventBus.register(new ShareRequestHandler(this, (byte) 0));
    }

    /**
     * Get singleton
     *
     */
    public static SharedInstanceHolder getInstance() {
        return INSTANCE;
    }

}
