/*
 * Adapts the platform View.AccessibilityDelegate to a ViewAccessibilityDelegate. Each platform
 * callback is forwarded with the same arguments to the wrapped delegate, and its result is
 * returned unchanged. The class adds no state or logic of its own, so accessibility behaviour is
 * decided entirely by the wrapped object. The platform method names are mapped to shorter delegate
 * names, such as onInitializeEvent for onInitializeAccessibilityEvent.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

public final class AccessibilityDelegateBridge2 extends View.AccessibilityDelegate {
    /**
     * Set once in the constructor and never reassigned; every override below reads it, so a null
     * delegate fails on the first callback.
     */
    final ViewAccessibilityDelegate delegate;

    public AccessibilityDelegateBridge2(ViewAccessibilityDelegate viewAccessibilityDelegate) {
        this.delegate = viewAccessibilityDelegate;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateEvent(view, accessibilityEvent);
    }

    @Override
    public final AccessibilityNodeProvider getAccessibilityNodeProvider(View view) {
        // The delegate's result is cast to the platform AccessibilityNodeProvider type. A null
        // result passes through as null, which lets the view use its default handling, while a
        // non-provider object throws ClassCastException here.
        return (AccessibilityNodeProvider) this.delegate.getAccessibilityNodeProvider(view);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onInitializeEvent(view, accessibilityEvent);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        this.delegate.onInitializeNodeInfo(view, accessibilityNodeInfo);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onPopulateEvent(view, accessibilityEvent);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        return this.delegate.onRequestSendEvent(viewGroup, view, accessibilityEvent);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        return this.delegate.performAccessibilityAction(view, i, bundle);
    }

    @Override
    public final void sendAccessibilityEvent(View view, int i) {
        this.delegate.sendAccessibilityEvent(view, i);
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.sendEventUnchecked(view, accessibilityEvent);
    }
}
