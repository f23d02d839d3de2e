package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A tab's state as saved with the tab list (HistoryState: its history entries), and restored into
 * a new BrowserTabController.
 */
public interface SavedTabState {
    void writeTo(DataOutputStream stream) throws IOException;
}
