/*
 * Adapts ViewAccessibilityDelegate callbacks onto bk: most overrides pass their arguments straight
 * through and return the result unchanged. Action handling, node-info setup and event population
 * go to the helper instance; the other callbacks go to static methods of bk.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

final class AccessibilityDelegateBridge implements ViewAccessibilityDelegate
{
    final bk helper;
    final AccessibilityDelegateJellyBean owner;

    AccessibilityDelegateBridge(AccessibilityDelegateJellyBean delegate, bk helper)
    {
        super();
        owner = delegate;
        this.helper = helper;
    }

    @Override
    public Object getAccessibilityNodeProvider(View view)
    {
        // Unwraps the provider from the AccessibilityNodeValue returned for the view; a null
        // lookup gives a null provider instead of a failed cast.
        Object obj = bk.a(view);
        if(obj != null)
            obj = ((AccessibilityNodeValue) (obj)).provider;
        else
            obj = null;
        return obj;
    }

    @Override
    public boolean performAccessibilityAction(View view, int i, Bundle bundle)
    {
        return helper.a(view, i, bundle);
    }

    @Override
    public boolean dispatchPopulateEvent(View view, AccessibilityEvent accessibilityevent)
    {
        return bk.b(view, accessibilityevent);
    }

    @Override
    public boolean onRequestSendEvent(ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent)
    {
        return bk.a(viewgroup, view, accessibilityevent);
    }

    @Override
    public void onInitializeNodeInfo(View view, Object nodeInfoView)
    {
        // The raw platform node-info object is wrapped in AccessibilityInfoCompat first, so the
        // helper gets the compat type rather than an untyped Object.
        helper.a(view, new AccessibilityInfoCompat(nodeInfoView));
    }

    @Override
    public void onPopulateEvent(View view, AccessibilityEvent accessibilityevent)
    {
        helper.d(view, accessibilityevent);
    }

    @Override
    public void onInitializeEvent(View view, AccessibilityEvent accessibilityevent)
    {
        bk.c(view, accessibilityevent);
    }

    @Override
    public void sendEventUnchecked(View view, AccessibilityEvent accessibilityevent)
    {
        bk.a(view, accessibilityevent);
    }

    @Override
    public void sendAccessibilityEvent(View view, int i)
    {
        bk.a(view, i);
    }
}
