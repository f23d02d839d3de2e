package unnamed;

/**
 * Posted by onDragMove when a drag starts; changes the dragged child's visibility once the drag
 * image is showing.
 */
final class TabHideOnCloseRunnable
  implements Runnable
{

  TabHideOnCloseRunnable(TabDragController tabdragcontroller)
  {
    tab = tabdragcontroller;
  }

  @Override
  public final void run()
  {
    tab.childView.setVisibility(4);
  }

  final TabDragController tab;
}
