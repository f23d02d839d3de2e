/*
 * Identifies an engine library in the assets by ABI and byte size, so that it can be matched
 * against the stored manifest of the installed one.
 */
package unnamed;

/**
 * An engine library that the assets hold: its ABI and size.
 */
public final class LibInfo {
    public final String abi;
    public final long size;

    public LibInfo(String abi, long size) {
        this.abi = abi;
        this.size = size;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof LibInfo) {
            LibInfo info = (LibInfo) other;
            return abi.equals(info.abi) && size == info.size;
        }
        // Equality also holds against a LibManifest with the same ABI and size.
        if (other instanceof LibManifest) {
            LibManifest manifest = (LibManifest) other;
            return abi.equals(manifest.abi) && size == manifest.size;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same formula as LibManifest, so matching pairs hash alike.
        return abi.hashCode() * 31 + (int) size;
    }
}
