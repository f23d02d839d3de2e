/*
 * Saved navigation history of one tab: a list of HistoryRecord entries, the current entry's index,
 * an extras int array and a flag, with a binary stream format. writeTo always writes version 2,
 * while readFrom accepts versions 1 and 2, so a version 1 record becomes version 2 on its next
 * save.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HistoryState implements SavedTabState {
    public List entries;
    public int currentIndex;
    public boolean flag;
    public int[] extras;
    public boolean modified;
    /** Whether this was the active tab when the tab list was saved. */
    public boolean selected;

    public final HistoryRecord getCurrent() {
        // Throws IndexOutOfBoundsException when currentIndex is outside entries.
        return (HistoryRecord) this.entries.get(this.currentIndex);
    }

    public final void readFrom(DataInputStream stream) throws IOException {
        int version = stream.readInt();
        if (version <= 0 || version > 2) {
            throw new IOException("Unhandled version " + version + ", expected 2");
        }

        int current = stream.readInt();
        int count = stream.readInt();

        // Rejecting counts of zero or less guarantees at least one entry, which getCurrent needs.
        if (count <= 0) {
            throw new IOException("Invalid history entry count: " + count);
        }

        this.currentIndex = IoUtils.clamp(0, current, count - 1);
        this.entries = new ArrayList<HistoryRecord>();

        for (int i = 0; i < count; i++) {
            String title = stream.readUTF();
            String originalUrl = stream.readUTF();
            String url = stream.readUTF();
            this.entries.add(new HistoryRecord(title, originalUrl, url));
        }

        // Version 2 adds the extras array and the flag
        if (version == 2) {
            int extrasCount = stream.readInt();
            // A negative count here throws NegativeArraySizeException; a version 1 stream leaves
            // extras and flag as they were.
            this.extras = new int[extrasCount];
            for (int i = 0; i < extrasCount; i++) {
                this.extras[i] = stream.readInt();
            }
            this.flag = stream.readBoolean();
        }
    }

    @Override
    public final void writeTo(DataOutputStream stream) throws IOException {
        // Layout: version, current index and entry count, then the title, originalUrl and url of
        // each entry in modified UTF-8, then the extras length and values, then the flag.
        stream.writeInt(2);
        int count = this.entries.size();
        stream.writeInt(this.currentIndex);
        stream.writeInt(count);

        // writeUTF throws on a null string or on one longer than 65535 encoded bytes.
        for (HistoryRecord entry : (List<HistoryRecord>) this.entries) {
            stream.writeUTF(entry.title);
            stream.writeUTF(entry.originalUrl);
            stream.writeUTF(entry.url);
        }

        if (this.extras != null) {
            stream.writeInt(this.extras.length);
            for (int val : this.extras) {
                stream.writeInt(val);
            }
        } else {
            stream.writeInt(0);
        }
        stream.writeBoolean(this.flag);
    }
}
