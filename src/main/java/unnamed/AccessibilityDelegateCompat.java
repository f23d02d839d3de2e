/*
 * Routes accessibility calls through one implementation object that the static block picks when
 * the class loads, based on the running SDK level: Jelly Bean and newer, Ice Cream Sandwich, or
 * the base fallback. The static block also asks that implementation for a default delegate, stored
 * in implState. Every forwarding method passes implState as its first argument, so all instances
 * and static helpers share it. Each constructed instance also gets its own bridge object from the
 * same implementation, wrapping that instance.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityDelegateCompat {
    /**
     * Bridge object made by the selected implementation for this instance; it is package-visible,
     * so code in the package can hand it on.
     */
    final Object compatObject;
    /**
     * Shared default delegate created once in the static block; each forwarding call hands it to
     * impl.
     */
    private static final Object implState;
    /**
     * Strategy chosen by SDK level; class initialization sets it before any constructor or static
     * method can use it.
     */
    private static AccessibilityDelegateBase impl;

    public AccessibilityDelegateCompat() {
        this.compatObject = impl.newDelegateBridge(this);
    }

    public static AccessibilityNodeValue getNodeInfo(View view) {
        return AccessibilityDelegateCompat.impl.getNodeInfo(implState, view);
    }

    public static void setAccessibilityImportance(View view, int importance) {
        AccessibilityDelegateCompat.impl.setAccessibilityImportance(implState, view, importance);
    }

    public static void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event) {
        AccessibilityDelegateCompat.impl.sendAccessibilityEventUnchecked(implState, view, event);
    }

    public static boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        return AccessibilityDelegateCompat.impl.dispatchPopulateAccessibilityEvent(implState, view, event);
    }

    public static void sendAccessibilityEvent(View view, AccessibilityEvent event) {
        AccessibilityDelegateCompat.impl.sendAccessibilityEvent(implState, view, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityInfoCompat info) {
        AccessibilityDelegateCompat.impl.onInitializeAccessibilityNodeInfo(implState, host, info);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return AccessibilityDelegateCompat.impl.performAccessibilityAction(implState, host, action, args);
    }

    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        AccessibilityDelegateCompat.impl.onPopulateAccessibilityEvent(implState, host, event);
    }

    public static boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent event) {
        return AccessibilityDelegateCompat.impl.onRequestSendAccessibilityEvent(implState, viewGroup, view, event);
    }

    static {
        // Levels are tested from newest to oldest, so a Jelly Bean device takes the first branch
        // even though it also passes the Ice Cream Sandwich test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            AccessibilityDelegateCompat.impl = new AccessibilityDelegateJellyBean();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AccessibilityDelegateCompat.impl = new AccessibilityDelegateIcs();
        } else {
            AccessibilityDelegateCompat.impl = new AccessibilityDelegateBase();
        }

        // Created only after impl is assigned, because impl is what produces it; this runs once
        // per class load.
        implState = AccessibilityDelegateCompat.impl.newDefaultDelegate();
    }
}
