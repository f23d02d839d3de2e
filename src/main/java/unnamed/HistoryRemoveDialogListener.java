/*
 * Handles the dialog that removes history by period. On the positive button it clears the
 * section's items, reads which of three periods are selected, and then either resets the whole
 * history or deletes entries by timestamp. It then logs a stat. The dialog is dismissed for every
 * button.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.history.OupengHistorySectionView;

import java.util.Calendar;

public final class HistoryRemoveDialogListener implements DialogInterface.OnClickListener {
   final OupengHistorySectionView sectionView;

   public HistoryRemoveDialogListener(OupengHistorySectionView view) {
      this.sectionView = view;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // -1 is DialogInterface.BUTTON_POSITIVE; any other button only dismisses the dialog.
      if(which == -1) {
         this.sectionView.clearItems();
         boolean removeToday = OupengHistorySectionView.checkUnknownSection(this.sectionView);
         boolean removeYesterday = OupengHistorySectionView.isSecondarySection(this.sectionView);
         boolean removeEarlier = OupengHistorySectionView.isTertiarySection(this.sectionView);
         HistoryManager manager = HistoryManager.getInstance();
         // With no period selected, this throws only when assertions are enabled for
         // HistoryManager; otherwise the loop below deletes nothing.
         if(HistoryManager.class.desiredAssertionStatus() && !removeToday && !removeYesterday && !removeEarlier) {
            throw new AssertionError();
         } else {
            String statValue;
            if(removeToday && removeYesterday && removeEarlier) {
               // When all three periods are selected, the history is reset with one call instead
               // of being deleted entry by entry.
               manager.reset();
            } else {
               int[] ids = AppModule.instance.historyStore.getIds();
               Calendar calendar = Calendar.getInstance();
               // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND; clearing them
               // moves today's calendar back to midnight.
               calendar.set(11, 0);
               calendar.set(12, 0);
               calendar.set(13, 0);
               long startOfToday = calendar.getTimeInMillis();
               // Field 6 is DAY_OF_YEAR; stepping back one day gives yesterday's midnight.
               calendar.add(6, -1);
               long startOfYesterday = calendar.getTimeInMillis();
               int count = ids.length;

               // Delete only the entries whose timestamp falls into a selected period
               for(int index = 0; index < count; ++index) {
                  int id = ids[index];
                  long timestamp = AppModule.instance.historyStore.getTimestamp(id);
                  // Example: an entry from 08:00 today falls in the today bucket, one from 20:00
                  // yesterday in the yesterday bucket, and anything older in the earlier bucket.
                  if(timestamp >= startOfToday) {
                     if(removeToday) {
                        manager.deleteById(id);
                     }
                  } else if(timestamp >= startOfYesterday) {
                     if(removeYesterday) {
                        manager.deleteById(id);
                     }
                  } else if(removeEarlier) {
                     manager.deleteById(id);
                  }
               }

               // Posted only when the partial deletes left the history empty.
               if(!manager.hasEntries()) {
                  EventBus.post(new HistoryClearedEvent());
               }
            }

            // Yesterday takes precedence over earlier, and "byToday" is logged only when neither
            // of those is selected. Example: today plus earlier logs "byEarlier", and all three
            // periods log "byYesterday".
            statValue = "byToday";
            if(removeYesterday) {
               statValue = "byYesterday";
            } else if(removeEarlier) {
               statValue = "byEarlier";
            }

            EventLogger.logEventAsync(StatCategory.UI, true, UsageEvent2.HISTORY_REMOVE_BY_TIME.reportName, statValue);
         }
      }

      dialog.dismiss();
   }
}
