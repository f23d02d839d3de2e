/*
 * Object that writes its state to a data stream and reads it back.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface StateStorable {
    void writeState(DataOutputStream stream) throws IOException;

    void readState(DataInputStream stream) throws IOException;
}
