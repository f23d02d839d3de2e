/*
 * Flattens the histories of several parts into one history list. Count, selected index and
 * per-part sizes are fixed at construction, while getTab reads the live histories.
 * ProxyBrowserView.getTab builds it, and ProxyBrowserView.setLayer splits a HistoryModel back into
 * parts by getSizes.
 */
package unnamed;

final class CombinedHistory implements HistoryModel {
   final ProxyBrowserView view;
   final int count;
   final TabList[] histories;
   final int selectedIndex;
   final int[] sizes;

   CombinedHistory(ProxyBrowserView view, int count, TabList[] histories, int selectedIndex, int[] sizes) {
      this.view = view;
      this.count = count;
      this.histories = histories;
      this.selectedIndex = selectedIndex;
      this.sizes = sizes;
   }

   @Override
   public final int getCount() {
      return this.count;
   }

   @Override
   public final TabInfo2 getTab(int index) {
      TabList[] all = this.histories;
      int length = all.length;

      // Subtracts each history's count until the index falls inside one. With counts 3 and 2,
      // index 4 skips the first (4 - 3 = 1) and returns entry 1 of the second; an index at or past
      // the total trips the assertion and yields null.
      for(int i = 0; i < length; ++i) {
         TabList history = all[i];
         if(index < history.getCount()) {
            return history.getTab(index);
         }

         index -= history.getCount();
      }

      assert false;

      return null;
   }

   @Override
   public final int getIndex() {
      return this.selectedIndex;
   }

   @Override
   public final int[] getSizes() {
      return this.sizes;
   }

   @Override
   public final boolean isMerged() {
      return true;
   }
}
