/*
 * Holds the file attribute of one icon element for parseIndex; fileName is null when the attribute
 * is absent.
 */
package unnamed;

final class IconEntry {

  final SavedPageManager2 manager;
  public String fileName;

  private IconEntry(SavedPageManager2 saved_page_manager) {
    manager = saved_page_manager;
    return;
  }

  IconEntry(SavedPageManager2 saved_page_manager, byte index_type) {
    this(saved_page_manager);
  }
}
