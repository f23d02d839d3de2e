/*
 * Lists where a navigation came from; each constant keeps an int code narrowed to a byte, several
 * use -1, and each can carry a mutable payload.
 */
package unnamed;

public enum NavigationSource
{
  Typed(116),  SearchQuery(115),  History(104),  SavedPage(-1),  Link(-1),  UiLink(-1),  News(-1),  Favorite(102),  Bookmark(98),  External(101),  HomeScreenShortcut(-1),  LeftScreen(108);
  
  /**
   * Enum constants are singletons, so a payload set on one constant is seen by every later reader
   * of that constant.
   */
  public Object payload;
  private final byte target;
  
  private NavigationSource(int value)
  {
    // The byte cast keeps the low 8 bits, and every listed code fits, e.g. 116 stays 116 and -1
    // stays -1.
    target = ((byte)value);
  }
  
  public final void setPayload(Object payload)
  {
    this.payload = payload;
  }
}
