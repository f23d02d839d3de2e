/*
 * Maps messages from RequestThread to a ResultCallback: what 0 calls onSuccess with the result and
 * what 1 calls onFailure with the exception.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ResultHandlerCallback implements Handler.Callback {
    final HttpRequest3 requester;
    final ResultCallback callback;

    ResultHandlerCallback(HttpRequest3 requester, ResultCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what){
            case 0:
                callback.onSuccess(message.obj);
                break;
            case 1:
                callback.onFailure((Exception) message.obj);
        }
        // Returning false lets the Handler's own handleMessage run afterwards.
        return false;
    }
}
