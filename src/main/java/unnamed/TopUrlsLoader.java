/*
 * Background task that loads the top URLs and, if that fails, installs the TOP_URLS content from
 * assets and tries once more. When the result is true, onPostExecute commits the pending indexes,
 * and AsyncTask runs that step on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

final class TopUrlsLoader extends AsyncTask
{

    final TopUrlsManager manager;

    private TopUrlsLoader(TopUrlsManager topurlsmanager)
    {
        manager = topurlsmanager;
    }

    TopUrlsLoader(TopUrlsManager topurlsmanager, byte byte0)
    {
        this(topurlsmanager);
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        boolean flag = manager.loadTopUrls();
        if(!flag && ContentCache.getInstance().installFromAssets(PageType.TOP_URLS))
        {
            boolean flag1 = manager.loadTopUrls();
            return Boolean.valueOf(flag1);
        }
        if(flag)
            return Boolean.valueOf(true);
        else
            return Boolean.valueOf(false);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        if(((Boolean)obj).booleanValue())
        {
            TopUrlsManager.commitPending(manager);
        }
    }
}
