/*
 * Collects the filter items that share one dupset value across all parsers of a FilterRegistry, so
 * mergeDuplicates can treat them as one entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class DuplicateSetGroup {
   /**
    * The item added first, at construction, is the one mergeDuplicates keeps.
    */
   final List items;
   final FilterRegistry registry;

   public DuplicateSetGroup(FilterRegistry registry, IconFilterItem item) {
      super();
      this.registry = registry;
      this.items = new ArrayList();
      this.addItem(item);
   }

   public final void addItem(IconFilterItem item) {
      this.items.add(item);
   }
}
