/*
 * Downloads thumbnails for pushed favorites off the main thread with one shared HTTP client and
 * one reused GET request, publishing each result as it arrives. onProgressUpdate stores returned
 * bytes in the owner's thumbnail map, or drops the favorite when the fetch gave nothing.
 * onPostExecute then hands the final list to the owner's listener. The client, context and request
 * are fields because download() sets them up once and fetchBytes() reuses them for every URL.
 */
package unnamed;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

final class FavoriteDownloadTask extends AsyncTask
{

    final PreinstallFavorites owner;
    private AndroidHttpClient client;
    private HttpContext httpContext;
    private HttpGet httpGet;

    private FavoriteDownloadTask(PreinstallFavorites preinstallfavorites)
    {
        owner = preinstallfavorites;
    }

    FavoriteDownloadTask(PreinstallFavorites preinstallfavorites, byte unused)
    {
        this(preinstallfavorites);
    }

    private Void download(FavoriteDownload downloads[])
    {
        try
        {
            // The first URL only builds the shared request. If it is malformed nothing is fetched,
            // yet onPostExecute still notifies the owner.
            httpGet = new HttpGet(downloads[0].url);
        }
        catch (IllegalArgumentException illegalargumentexception)
        {
            return null;
        }
        try
        {
            client = AndroidHttpClient.newInstance("Sample Android Pushed Content");
            httpContext = new BasicHttpContext();
            HttpParams httpparams = httpGet.getParams();
            // Ten-second limits for connecting and for each socket read, set on the request so
            // that every URL sent through it inherits them.
            HttpConnectionParams.setConnectionTimeout(httpparams, 10000);
            HttpConnectionParams.setSoTimeout(httpparams, 10000);
            httpGet.setParams(httpparams);
            httpGet.setHeader("Connection", "Keep-Alive");
            AndroidHttpClient.modifyRequestToAcceptGzipResponse(httpGet);
            // Proxy settings are chosen for the first URL's address and then serve every download.
            ProxyConfigurer.configure(client, DeviceInfo2.getAppContext(), httpGet.getURI());
            int length = downloads.length;
            // Each download is published on its own, so thumbnails reach the owner one by one. An
            // exception here stops the loop, and later favorites get neither a thumbnail nor
            // removal.
            for (int i = 0; i < length; i++)
            {
                FavoriteDownload favoritedownload = downloads[i];
                publishProgress(new DownloadResult[] {
                    new DownloadResult(favoritedownload.id, fetchBytes(favoritedownload.url))
                });
            }
        }
        catch (Exception exception)
        {
            return null;
        }
        finally
        {
            client.close();
        }
        return null;
    }

    private byte[] fetchBytes(String url)
    {
        byte data[] = null;
        // Up to three tries, but only an IOException causes another try. Example: two timeouts
        // followed by a 200 answer return the third try's bytes. Three timeouts return null, which
        // makes the owner drop that favorite.
        for (int attempt = 0; attempt < 3; attempt++)
        {
            InputStream inputstream = null;
            try
            {
                httpGet.setURI(new URI(url));
                HttpResponse httpresponse = client.execute(httpGet, httpContext);
                // Any status other than 200 leaves data null and ends without retrying.
                if (httpresponse.getStatusLine().getStatusCode() == 200)
                {
                    inputstream = AndroidHttpClient.getUngzippedContent(httpresponse.getEntity());
                    data = IoUtils.readAllBytes(inputstream);
                }
            }
            catch (IOException e)
            {
                // network errors are retried
                IoUtils.closeAll(new Closeable[] {});
                continue;
            }
            catch (Exception exception)
            {
                // Other exceptions end the attempts at once with data still null.
                IoUtils.closeAll(new Closeable[] {});
                return data;
            }
            catch (Throwable throwable)
            {
                // Errors go on to the caller after the same cleanup.
                IoUtils.closeAll(new Closeable[] {});
                throw throwable;
            }
            IoUtils.closeAll(new Closeable[] {});
            return data;
        }
        return data;
    }

    @Override
    protected final Object doInBackground(Object[] args)
    {
        return download((FavoriteDownload[]) args);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        owner.notifyListener();
    }

    @Override
    protected final void onProgressUpdate(Object[] results)
    {
        // Each publishProgress call carries exactly one result.
        DownloadResult[] downloadresults = (DownloadResult[]) results;
        assert downloadresults.length == 1;
        // Null bytes mean every attempt failed or the server answered with something other than
        // 200, so the favorite is removed from the owner's list.
        if (downloadresults[0].data == null)
        {
            owner.removeFavorite(downloadresults[0].id);
        } else
        {
            owner.thumbnails.put(downloadresults[0].id, downloadresults[0].data);
        }
    }
}
