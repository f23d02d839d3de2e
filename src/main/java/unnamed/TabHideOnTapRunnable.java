package unnamed;

/**
 * Posted by onSingleTapUp for a close-button tap; changes the dragged child's visibility after the
 * drag image is shown.
 */
final class TabHideOnTapRunnable
  implements Runnable
{

  TabHideOnTapRunnable(TabDragController tabdragcontroller)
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
