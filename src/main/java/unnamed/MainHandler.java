/*
 * Runs on the Looper of the thread that built SavedPageManager and turns worker results into model
 * updates: a loaded item goes to the listener, the done code marks loading finished, and the
 * refresh code calls the listener's refresh.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {

    static final int MSG_REFRESH = 5;
    static final int MSG_DONE = 2;
    static final int MSG_ROW_INSERTED = 3;
    static final int MSG_REMOVE_FROM_LIST = 4;
    static final int MSG_ROWS_MOVED = 6;
    static final int ADD_TO_LIST = 1;

    final SavedPageManager manager;

    MainHandler(SavedPageManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case ADD_TO_LIST:
                // listener is used without a null check, so it must be set before loading begins.
                manager.listener.onPageLoaded((SavedItem) msg.obj);
                break;
            case MSG_DONE:
                manager.loaded = true;
                break;
            case MSG_REFRESH:
                manager.listener.onRefresh( );
                break;
        }
    }
}
