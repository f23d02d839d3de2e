package unnamed;

import org.json.JSONObject;

/**
 * A JSON answer on its way to a callback: deliver hands it over on the given thread's handler
 * (through JsonEventTask).
 */
final class JsonRequest {
    /** Gets the result with its kind (ResultKind). */
    interface Callback {
        void onResult(int kind, Object result);
    }

    final Callback callback;

    JsonRequest(Callback callback) {
        this.callback = callback;
    }

    void deliver(android.os.Handler handler, JSONObject json) {
        handler.post(new JsonEventTask(this, json));
    }
}
