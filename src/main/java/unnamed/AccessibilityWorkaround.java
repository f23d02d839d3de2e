/*
 * Overrides the accessibility manager's enabled flag by reflection, and only on API level 16
 * (JELLY_BEAN); on any other level all three methods do nothing. captureAccessibilityState must
 * run before restoreAccessibilityState, because restore writes back the value that capture stored
 * in a single static field shared by every caller.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityWorkaround {
    private static boolean capturedEnabled = false;

    public static void forceDisableAccessibility(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            ReflectionUtils.setField((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE), "mIsEnabled", Boolean.FALSE);
        }
    }

    public static void captureAccessibilityState(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            capturedEnabled = manager.isEnabled();
        }
    }

    public static void restoreAccessibilityState(Context context) {
        // Writes back only when the captured value was true; a captured false leaves any forced
        // false in place.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN && capturedEnabled) {
            ReflectionUtils.setField((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE), "mIsEnabled", capturedEnabled);
        }
    }
}
