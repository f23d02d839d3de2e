/*
 * Subscriber the fragment registers while attached; a close request posted by a tab page makes it
 * hide the keyboard and pop the back stack.
 */
package unnamed;

final class FragmentEventHandler {
  final BookmarkHistoryFragment fragment;

  private FragmentEventHandler(BookmarkHistoryFragment fragment) {
    this.fragment = fragment;
  }

  FragmentEventHandler(BookmarkHistoryFragment fragment1, byte b) {
    this(fragment1);
  }

  @Subscribe
  public final void onCloseRequested(CloseRequestedEvent event) {
    fragment.releaseView();
  }
}
