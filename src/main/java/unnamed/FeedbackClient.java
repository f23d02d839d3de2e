/*
 * Builds the feedback entry from any context. It uses the application context when there is one,
 * else the given context, and hands that same context to both the user store and the feedback
 * thread.
 */
package unnamed;

import android.content.Context;

/**
 * Entry to the feedback conversation and the stored user details.
 */
public final class FeedbackClient {
    /** The user details, kept in the umeng_feedback_user_info preferences. */
    public static final class UserStore {
        public final Context context;

        UserStore(Context context) {
            this.context = context;
        }

        public FeedbackUser load() {
            final String json = context.getSharedPreferences("umeng_feedback_user_info", Context.MODE_PRIVATE).getString("user", null);
            // A missing "user" entry gives null. Stored text that fromJson cannot parse also gives
            // null, since fromJson returns null on a JSON error.
            return json != null ? FeedbackUser.fromJson(json) : null;
        }
    }

    public final UserStore userStore;
    private final FeedbackThread thread;

    public FeedbackClient(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        userStore = new UserStore(app);
        thread = new FeedbackThread(app);
    }

    public FeedbackThread getThread() {
        return thread;
    }
}
