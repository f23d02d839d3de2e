/*
 * Fixed-size sync record of an int id and int flags, written as 8 bytes in the order readFrom
 * expects.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

final class SyncFlagEntry extends SerializableSyncEntry {

    int id;
    int flags;


    SyncFlagEntry(int id, int flags) {
        super();
        this.id = id;
        this.flags = flags;
        return;
    }

    SyncFlagEntry() {
        super();
        return;
    }

    @Override
    final void readFrom(DataInput in) throws IOException {
        // Reads in the same order that writeTo writes, id then flags; changing one side without
        // the other corrupts every later record in the stream.
        this.id = in.readInt();
        this.flags = in.readInt();
        return;
    }

    @Override
    final void writeTo(DataOutput out) throws IOException {
        out.writeInt(this.id);
        out.writeInt(this.flags);
        return;
    }

}
