/*
 * Holds a final reference to one SavedPagesFragment, set at construction.
 */
package unnamed;

public class SavedPageUiRef {
  public final SavedPagesFragment ui;

  public SavedPageUiRef(final SavedPagesFragment saved_pages_fragment) {
    ui = saved_pages_fragment;
    return;
  }
}
