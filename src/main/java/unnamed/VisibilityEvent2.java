/*
 * Carries the flag PopupVisibilitySubscriber copies into the popup fragment.
 */
package unnamed;

public class VisibilityEvent2
{
  public final boolean visible;

  public VisibilityEvent2(boolean paramBoolean)
  {
    this.visible = paramBoolean;
  }
}
