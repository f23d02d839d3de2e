package unnamed;

import com.opera.android.OperaMainActivity;

/**
 * Closes the panel fragment on top of the main activity.
 */
public final class UiHelper {
    private UiHelper() {
    }

    public static void closePanel() {
        OperaMainActivity activity = DeviceInfo2.getMainActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    public static void close() {
        closePanel();
    }
}
