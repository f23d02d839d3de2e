/*
 * Keeps one history section view in step with bus events, working through static accessors of
 * OupengHistorySectionView. A select-all toggle switches edit mode for both the shown item views
 * and the pending items. A removal event drops the item with a matching id. A disabled state
 * change hides the toggle.
 */
package unnamed;

import com.opera.android.history.OupengHistoryItemView;
import com.opera.android.history.OupengHistorySectionView;

import java.util.Iterator;

public final class HistorySectionEventHandler {
   final OupengHistorySectionView sectionView;

   private HistorySectionEventHandler(OupengHistorySectionView view) {
      this.sectionView = view;
   }

   /**
    * The byte argument only selects this constructor.
    */
   public HistorySectionEventHandler(OupengHistorySectionView view, byte ignored) {
      this(view);
   }

   @Subscribe
   public final void onSelectAllChanged(ToggleEvent event) {
      // Only non-animated toggle events are handled; animated ones change nothing here.
      if(!event.animated) {
         OupengHistorySectionView.applyToggleVisibility(this.sectionView, event.visible);

         // Every child is cast to OupengHistoryItemView, so the container must hold only such
         // views.
         for(int index = 0; index < OupengHistorySectionView.getItemContainer(this.sectionView).getChildCount(); ++index) {
            OupengHistoryItemView itemView = (OupengHistoryItemView)OupengHistorySectionView.getItemContainer(this.sectionView).getChildAt(index);
            if(event.visible) {
               itemView.enterEditMode();
            } else {
               itemView.exitEditMode();
            }
         }

         if(OupengHistorySectionView.hasPendingItems(this.sectionView)) {
            Iterator iterator = OupengHistorySectionView.getPendingItems(this.sectionView).iterator();

            // Pending items only get their flag set, so their edit mode matches the shown items.
            while(iterator.hasNext()) {
               ((SelectableItem2)iterator.next()).inEditMode = event.visible;
            }
         }
      }

   }

   @Subscribe
   public final void onItemRemoved(IdHolder event) {
      boolean removed = false;

      // Stops at the first matching view, so one event removes at most one shown view.
      for(int index = 0; index < OupengHistorySectionView.getItemContainer(this.sectionView).getChildCount(); ++index) {
         OupengHistoryItemView itemView = (OupengHistoryItemView)OupengHistorySectionView.getItemContainer(this.sectionView).getChildAt(index);
         if(event.id == itemView.getItemId()) {
            OupengHistorySectionView.getItemContainer(this.sectionView).removeView(itemView);
            removed = true;
            break;
         }
      }

      // Also drop the first matching item that is not yet shown
      if(OupengHistorySectionView.hasPendingItems(this.sectionView)) {
         Iterator iterator = OupengHistorySectionView.getPendingItems(this.sectionView).iterator();

         while(iterator.hasNext()) {
            if(((SelectableItem2)iterator.next()).itemId == event.id) {
               iterator.remove();
               removed = true;
               break;
            }
         }
      }

      if(removed) {
         // The toggle is hidden whenever an item was removed, whether from the shown views or from
         // the pending list.
         OupengHistorySectionView.applyToggleVisibility(this.sectionView, false);
      }

   }

   @Subscribe
   public final void onItemStateChanged(FlagHolder event) {
      // Only a disabled state hides the toggle; an enabled one leaves it as it is.
      if(!event.enabled) {
         OupengHistorySectionView.applyToggleVisibility(this.sectionView, false);
      }

   }
}
