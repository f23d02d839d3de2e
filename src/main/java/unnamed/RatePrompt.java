package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Asks once for a rating of the app: after enough page loads its {@link RateAppListener} marks
 * the prompt as done ("rated") and runs the callback that shows it.
 */
public final class RatePrompt {
    static SharedPreferences preferences;
    static Action callback;
    static RateAppListener listener;

    private RatePrompt() {
    }

    /** Starts listening for page loads unless the prompt was already shown. */
    public static void start(Context context, Action showPrompt) {
        preferences = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        if (preferences.getBoolean("rated", false) || listener != null) {
            return;
        }
        callback = showPrompt;
        listener = new RateAppListener((byte) 0);
        EventBus.register(listener);
    }
}
