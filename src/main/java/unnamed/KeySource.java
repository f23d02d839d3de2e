package unnamed;

/**
 * The engine's source of the key that encrypts the stored settings: the key data comes from
 * native code.
 */
public final class KeySource {

    KeySource() {
    }

    public native byte[] getKeyData();

    /** The same key data, as the preference stores ask for it. */
    public byte[] getSecretKey() {
        return getKeyData();
    }
}
