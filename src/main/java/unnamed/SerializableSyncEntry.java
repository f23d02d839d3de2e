/*
 * Base for sync records that write themselves to a binary stream and read back the same layout.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

abstract class SerializableSyncEntry {

    SerializableSyncEntry() {
        super();
        return;
    }

    abstract void readFrom(DataInput in) throws IOException;

    abstract void writeTo(DataOutput out) throws IOException;

}
