/*
 * Forwards bus visibility events to one fragment, storing the flag before the fragment pops
 * itself.
 */
package unnamed;

final class PopupVisibilitySubscriber
{
  final PopupSearchEngineFragment fragment;

  PopupVisibilitySubscriber(PopupSearchEngineFragment popupSearchEngineFragment)
  {
    this.fragment = popupSearchEngineFragment;
  }

  @Subscribe
  public final void onVisibilityChanged(VisibilityEvent2 event)
  {
    this.fragment.visible = event.visible;
    PopupSearchEngineFragment.applyVisibility(this.fragment);
  }
}
