package unnamed;

final class PopupVisibilitySubscriber
{
  final PopupSearchEngineFragment fragment;

  PopupVisibilitySubscriber(PopupSearchEngineFragment paramPopupSearchEngineFragment)
  {
    this.fragment = paramPopupSearchEngineFragment;
  }

  @Subscribe
  public final void onVisibilityChanged(VisibilityEvent2 paramVisibilityEvent2)
  {
    this.fragment.visible = paramVisibilityEvent2.visible;
    PopupSearchEngineFragment.applyVisibility(this.fragment);
  }
}
