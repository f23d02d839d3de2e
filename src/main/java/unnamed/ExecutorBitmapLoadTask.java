/*
 * Thumbnail load task for API 11 and later, started on AsyncTask's shared thread-pool executor
 * when onLoaded() is called.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.AsyncTask;

@TargetApi(11)
final class ExecutorBitmapLoadTask extends BitmapLoadTask
{

    public ExecutorBitmapLoadTask(ThumbnailRequest thumbnailrequest)
    {
        super(thumbnailrequest);
    }

    @Override
    public final void onLoaded()
    {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
    }
}
