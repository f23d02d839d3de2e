/*
 * Sync record of a string key and small flags, written as a modified-UTF-8 string followed by one
 * byte.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

final class SyncKeyEntry extends SerializableSyncEntry {

    String key;
    int flags;


    SyncKeyEntry(String key, int flags) {
        super();
        assert key != null;
        this.key = key;
        this.flags = flags;
        return;
    }

    SyncKeyEntry() {
        super();
        return;
    }

    @Override
    final void readFrom(DataInput in) throws IOException {
        this.key = in.readUTF();
        // Only the low 8 bits of flags are stored, and readByte sign-extends them: flags 200 is
        // read back as -56. Flags must stay within -128..127 to survive a round trip.
        this.flags = in.readByte();
        return;
    }

    @Override
    final void writeTo(DataOutput out) throws IOException {
        // writeUTF needs a non-null key of at most 65535 encoded bytes; the constructor asserts
        // non-null.
        out.writeUTF(this.key);
        out.writeByte(this.flags);
        return;
    }

}
