package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * Starts the activities that answer a page's file chooser (camera, recorder, content picker) and
 * hands each result to the request that asked for it. Requests made by an earlier instance of the
 * activity, restored from its state, can no longer be answered and are dropped.
 */
public final class ActivityResultDispatcher {
    private static final int FIRST_REQUEST_CODE = 0x4f00;
    private final Activity activity;
    private final SparseArray requests = new SparseArray();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public ActivityResultDispatcher(Activity activity) {
        this.activity = activity;
    }

    /** Starts the intent for the request; false when no activity can handle it. */
    public final boolean startForResult(Intent intent, FileChooserRequest request) {
        int code = nextRequestCode++;
        try {
            activity.startActivityForResult(intent, code);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        requests.put(code, request);
        return true;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        FileChooserRequest request = (FileChooserRequest) requests.get(requestCode);
        if (request != null) {
            requests.remove(requestCode);
            request.onResult(resultCode, data);
        }
    }

    /** Forgets requests of an earlier instance: their pages are gone. */
    public final void restoreErrors(Bundle state) {
        if (state != null) {
            requests.clear();
            nextRequestCode = FIRST_REQUEST_CODE;
        }
    }
}
