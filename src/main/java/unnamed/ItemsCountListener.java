/*
 * Callback that receives the list's child count after each add, removal or clear.
 */
package unnamed;

public interface ItemsCountListener
{
   void onItemsCountChanged(int count);
}
