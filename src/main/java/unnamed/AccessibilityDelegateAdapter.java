/*
 * Adapts the AccessibilityCallbacks interface onto a bk object by passing each callback on to a bk
 * method. Most callbacks call a static bk method with the same arguments, while node-info
 * initialization and event population call the held compat instance. The raw node-info object is
 * wrapped in an AccessibilityInfoCompat before it is passed on.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

final class AccessibilityDelegateAdapter implements AccessibilityCallbacks {

  final AccessibilityDelegateIcs callbacks;
  final bk compat;

  AccessibilityDelegateAdapter(AccessibilityDelegateIcs callbacks,
                               bk accessibilityDelegateCompat) {
    this.callbacks = callbacks;
    this.compat = accessibilityDelegateCompat;
  }

  @Override
  public final void sendAccessibilityEvent(View view, int importance) {
    bk compat = this.compat;
    bk.a(view, importance);
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View view, Object object) {
    // The platform hands over an untyped node-info Object, so it is wrapped here and the call
    // receives an AccessibilityInfoCompat instead of the raw value.
    compat.a(view, new
                       AccessibilityInfoCompat(object));
  }

  @Override
  public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
    bk compat = this.compat;
    return bk.b(view, event);
  }

  @Override
  public final boolean onRequestSendAccessibilityEvent(ViewGroup container, View view,
                                                       AccessibilityEvent event) {
    bk compat = this.compat;
    return bk.a(container, view, event);
  }

  @Override
  public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
    compat.d(view, event);
  }

  @Override
  public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
    bk compat = this.compat;
    bk.c(view, event);
  }

  @Override
  public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event) {
    bk compat = this.compat;
    bk.a(view, event);
  }

}
