/*
 * Runs the savedpage database work on the worker thread. Each message code picks one static
 * SavedPageManager row method, and when arg1 is 1 the result is posted back to the main handler.
 * LOAD_ROWS always reports MSG_DONE once loadRows has posted every item. Messages are handled one
 * at a time in queue order, so operations queued here never overlap.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class WorkerHandler extends Handler {

    static final int LOAD_ROWS = 1;
    static final int INSERT_ROW = 2;
    static final int DELETE_ROWS = 3;
    static final int UPDATE_ROW = 4;
    static final int MOVE_ROWS = 5;

    final WorkerThread thread;

    WorkerHandler(WorkerThread thread) {
        super();
        this.thread = thread;
    }

    @Override
    public final void handleMessage(Message msg) {
        int notifyFlag;
        int parentId;
        SavedItem item;
        List list;
        List removeList;
        SavedItem item2;

        notifyFlag = msg.arg1;
        switch (msg.what) {
            case LOAD_ROWS:
                SavedPageManager.loadRows(thread.manager);
                thread.manager.postToMain(MainHandler.MSG_DONE, 0, null);
                break;
            case INSERT_ROW:
                // Asserts run only when assertions are enabled; otherwise a wrong obj type fails
                // at the cast.
                assert msg.obj instanceof SavedItem;
                item = (SavedItem) msg.obj;
                SavedPageManager.insertRow(item);
                if (notifyFlag == 1) {
                    thread.manager.postToMain(MainHandler.MSG_ROW_INSERTED, 0, item);
                }
                break;
            case DELETE_ROWS:
                assert msg.obj instanceof List;
                list = (List) msg.obj;
                removeList = SavedPageManager.deleteRows(list);
                if (notifyFlag == 1) {
                    // The main thread gets the (uuid, isFolder) pairs from deleteRows, not the ids
                    // that were sent.
                    thread.manager.postToMain(MainHandler.MSG_REMOVE_FROM_LIST, 0, removeList);
                }
                break;
            case UPDATE_ROW:
                assert msg.obj instanceof SavedItem;
                item2 = (SavedItem) msg.obj;
                SavedPageManager.updateRow(item2);
                if (notifyFlag == 1) {
                    thread.manager.postToMain(MainHandler.MSG_REFRESH, 0, item2);
                }
                break;
            case MOVE_ROWS:
                // parentId comes in through arg2 and goes back to main in arg1, with the moved id
                // list as obj.
                parentId = msg.arg2;
                list = (List) msg.obj;
                SavedPageManager.moveRows(list, parentId);
                if (notifyFlag == 1) {
                    thread.manager.postToMain(MainHandler.MSG_ROWS_MOVED, parentId, list);
                }
                break;
        }
    }
}
