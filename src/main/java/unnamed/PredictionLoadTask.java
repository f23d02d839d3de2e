/*
 * Background task behind TrafficPredictor.refresh. It first records visit counts from the browser
 * bookmarks provider; after an app version change it also waits for the app to be ready, records
 * the bookmark tree and posts the tab-based update to the UI thread. On completion it hands the
 * predictor's items to its listener and sets the predictor's status from the answer.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Browser;

import com.opera.android.OperaMainActivity;
import com.opera.android.settings.SettingsManager;
import com.opera.base.ThreadUtils;

final class PredictionLoadTask extends AsyncTask {
   final TrafficPredictor predictor;

   private PredictionLoadTask(TrafficPredictor predictor) {
      super();
      this.predictor = predictor;
   }

   PredictionLoadTask(TrafficPredictor predictor, byte unused) {
      this(predictor);
   }

   /**
    * Each row's url and visits are read before the cursor moves on, and are passed to recordVisit.
    * Any exception ends the scan quietly, and the cursor is always closed.
    */
   private static void loadBookmarkVisits(TrafficPredictor predictor) {
      Cursor cursor = null;

      try {
         String[] projection = new String[]{"url", "visits"};
         Uri uri = Browser.BOOKMARKS_URI;
         cursor = DeviceInfo2.getAppContext().getContentResolver().query(uri, projection, null, null, null);
         if(cursor == null) {
            return;
         }

         if(cursor.moveToFirst() && cursor.getCount() > 0) {
            while(!cursor.isAfterLast()) {
               int urlColumn = cursor.getColumnIndex("url");
               String url = cursor.getString(urlColumn);
               int visitsColumn = cursor.getColumnIndex("visits");
               int visits = cursor.getInt(visitsColumn);
               cursor.moveToNext();
               predictor.recordVisit(url, visits);
            }
         }
      } catch (Exception e) {
         e.getMessage();
      } finally {
         IoUtils.closeQuietly(cursor);
      }
   }

   @Override
   protected final Object doInBackground(Object ... params) {
      loadBookmarkVisits(this.predictor);
      if(SettingsManager.getInstance().hasVersionCodeChanged(DeviceInfo2.getAppContext())) {
         OperaMainActivity activity;
         if((activity = DeviceInfo2.getMainActivity()) != null) {
            // Poll until the activity has started and the bookmarks are ready.
            while(!activity.started || !BookmarkManager.isReady()) {
               try {
                  Thread.sleep(200L);
               } catch (InterruptedException e) {
                  return null;
               }
            }

            try {
               // Every bookmark under the root id -1 counts as 10 visits.
               this.predictor.recordTabs(TrafficPredictor.bookmarks.getChildIds(-1));
               ThreadUtils.postOnUiThread(new PredictorUpdateRunnable(this.predictor));
            } catch (Exception e) {
               e.getMessage();
            }
         }
      }

      return null;
   }

   @Override
   protected final void onPostExecute(Object result) {
      Void value = (Void)result;
      if(this.predictor.listener.onSourceFinished(this.predictor, this.predictor.items)) {
         this.predictor.status = 4;
         this.predictor.items.clear();
      } else {
         this.predictor.status = 16;
      }

      super.onPostExecute(value);
   }
}
