/*
 * Adapts the platform View.AccessibilityDelegate for the compat layer. getNodeProvider wraps the
 * delegate's node provider in an AccessibilityNodeValue, newDelegate builds the platform-side
 * object from two bridge wrappers around an AccessibilityDelegateCompat, and performAction
 * forwards an action unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

final class AccessibilityDelegateJellyBean extends AccessibilityDelegateIcs
{

	@Override
	public final AccessibilityNodeValue getNodeProvider(Object obj, View view)
	{
		AccessibilityNodeProvider accessibilitynodeprovider = ((android.view.View.AccessibilityDelegate)obj).getAccessibilityNodeProvider(view);
		// A delegate with no provider yields null rather than a wrapper around null.
		if (accessibilitynodeprovider != null)
			return new AccessibilityNodeValue(accessibilitynodeprovider);
		else
			return null;
	}

	@Override
	public final Object newDelegate(AccessibilityDelegateCompat accessibilitydelegatecompat)
	{
		AccessibilityDelegateBridge accessibilitydelegatebridge = new AccessibilityDelegateBridge(this, accessibilitydelegatecompat);
		return new AccessibilityDelegateBridge2(accessibilitydelegatebridge);
	}

	@Override
	public final boolean performAction(Object obj, View view, int i, Bundle bundle)
	{
		return ((android.view.View.AccessibilityDelegate)obj).performAccessibilityAction(view, i, bundle);
	}
}
