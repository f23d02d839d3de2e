package unnamed;

/**
 * The engine's traffic counter: bytes moved per counter category (3: web pages over mobile
 * data). Runs in native code.
 */
public final class TrafficCounter {

    TrafficCounter() {
    }

    public native long getCount(int category);
}
