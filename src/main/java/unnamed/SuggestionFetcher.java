/*
 * Debounces suggestion fetches with static state on the main looper. request cancels the previous
 * fetch, stores the parser and listener, and posts a new SuggestionRequest 500 ms later, which
 * fetches on a background thread and returns through deliver. Request keys are compared by
 * identity, so requesting "a" and then "ab" within 500 ms leaves only the "ab" request to run and
 * deliver.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class SuggestionFetcher {
    static SuggestionListener listener;
    static SuggestionRequest pendingRequest;
    static SuggestionParser parser;
    static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Clears the state and removes a request still queued; a request whose HTTP thread has already
     * started can't reach the listener, because pendingRequest no longer matches it.
     */
    public static void cancel() {
        listener = null;
        parser = null;
        if (pendingRequest != null) {
            handler.removeCallbacks(pendingRequest);
            pendingRequest = null;
        }
    }

    public static void request(String s, SuggestionParser suggestionparser, SuggestionListener suggestionlistener) {
        cancel();
        parser = suggestionparser;
        listener = suggestionlistener;
        pendingRequest = new SuggestionRequest(s);
        handler.postDelayed(pendingRequest, 500L);
    }

    static void deliver(String s, Object obj) {
        handler.post(new SuggestionDelivery(s, obj));
    }
}
