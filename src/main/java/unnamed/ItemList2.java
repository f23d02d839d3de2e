/*
 * Wraps one raw ArrayList, created empty, that callers fill directly.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList2 {

  public final ArrayList items;

  public ItemList2() {
    items = new ArrayList();
    return;
  }

}
