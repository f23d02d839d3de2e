/*
 * Accessibility hooks that a view can route through a delegate: building, dispatching and sending
 * accessibility events, filling node info, supplying a node provider and performing actions. Node
 * info and the provider are typed as Object, so both sides must agree on the concrete type.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public interface ViewAccessibilityDelegate {
    public abstract boolean dispatchPopulateEvent(View view, AccessibilityEvent accessibilityevent);

    public abstract Object getAccessibilityNodeProvider(View view);

    public abstract boolean onRequestSendEvent(ViewGroup viewgroup, View view,
            AccessibilityEvent accessibilityevent);

    public abstract void onInitializeEvent(View view, AccessibilityEvent accessibilityevent);

    public abstract void onInitializeNodeInfo(View view, Object object);

    public abstract void onPopulateEvent(View view, AccessibilityEvent accessibilityevent);

    public abstract boolean performAccessibilityAction(View view, int action, Bundle bundle);

    public abstract void sendAccessibilityEvent(View view, int eventType);

    public abstract void sendEventUnchecked(View view, AccessibilityEvent accessibilityevent);
}
