/*
 * Acts on the menu entry chosen for the last long-pressed item. BaseItemListView sets selectedTag
 * before showing the menu, and the selected entry's id picks the action. The action opens the item
 * in the same tab, opens it in a new tab, or removes it from RecentHistoryCache.
 */
package unnamed;

final class ItemMenuActionHandler implements EntrySelectedListener {
   UrlInfo selectedTag;

   private ItemMenuActionHandler() {
   }

   ItemMenuActionHandler(byte ignored) {
      this();
   }

   @Override
   public final void onEntrySelected(Object obj) {

      // obj must be an Integer or the cast throws; ids without a case do nothing.
      switch (((Integer)obj).intValue()) {
      case 2131296486:
         EventBus.post(new NavigationRequest(BaseItemListView.getItemName(this.selectedTag), NavigationSource.UiLink, LinkSource.SAME_TAB));
         BaseItemListView.handleMenuAction(this.selectedTag.score);
         break;
      case 2131296487:
         EventBus.post(new NavigationRequest(BaseItemListView.getItemName(this.selectedTag), NavigationSource.UiLink, LinkSource.NEW_TAB));
         // The new-tab entry also posts OpenNewTabEvent after the navigation request.
         EventBus.post(new OpenNewTabEvent());
         BaseItemListView.handleMenuAction(this.selectedTag.score);
         break;
      case 2131297185:
         // This case only removes the entry by id; it posts no navigation request and no menu
         // action.
         RecentHistoryCache.getInstance().removeItem(this.selectedTag.id, false);
         break;
      default:
         break;
      }
   }
}
