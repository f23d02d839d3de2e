package unnamed;

/**
 * The engine's url encoder: gives the url with its host in the form the browser shows. Runs in
 * native code.
 */
public final class HostEncoder {

    HostEncoder() {
    }

    public native String encode(String url);
}
