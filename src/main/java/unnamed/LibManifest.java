/*
 * Holds the installed library's ABI and size and turns them into JSON text and back. Equality
 * works across LibInfo and LibManifest, so the stored copy can be compared with what the assets
 * hold.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored description (JSON) of an installed engine library: its ABI and size.
 */
public final class LibManifest {
    public final String abi;
    public final long size;

    public LibManifest(LibInfo info) {
        this(info.abi, info.size);
    }

    private LibManifest(String abi, long size) {
        this.abi = abi;
        this.size = size;
    }

    /** Parses a manifest; null when the text is not one. */
    public static LibManifest parse(String json) {
        // A missing text counts as no manifest.
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // getString and getLong throw when a key is missing, so a text without "abi" or "size"
            // also yields null.
            return new LibManifest(object.getString("abi"), object.getLong("size"));
        } catch (JSONException e) {
            return null;
        }
    }

    public final String toJson() {
        try {
            return new JSONObject().put("abi", abi).put("size", size).toString();
        } catch (JSONException e) {
            // Writing can fail only inside put; the "{}" fallback has neither key, so parse turns
            // it back into null.
            return "{}";
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof LibManifest) {
            LibManifest manifest = (LibManifest) other;
            return abi.equals(manifest.abi) && size == manifest.size;
        }
        // LibInfo.equals compares the same two fields, so the result matches whichever side is
        // asked.
        return other instanceof LibInfo && other.equals(this);
    }

    @Override
    public int hashCode() {
        return abi.hashCode() * 31 + (int) size;
    }
}
