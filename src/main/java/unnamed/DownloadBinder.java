/*
 * Receives calls from the download service over a binder and turns them into work for the manager.
 * Event-log calls, code 8, are logged directly. Codes 9 to 16 first read a download id, then at
 * most a payload, and wrap them in a task posted to the main-thread handler, so updates to the
 * download map run there. Unknown codes return false.
 */
package unnamed;

import android.os.Binder;
import android.os.Parcel;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class DownloadBinder extends Binder
{
    final WebviewDownloadManager manager;

    DownloadBinder(WebviewDownloadManager manager)
    {
        this.manager = manager;
    }


    // Callbacks from DownloadService; download updates are applied on the main thread
    @Override
    protected final boolean onTransact(int action, Parcel in, Parcel out, int flags)
    {
        boolean result = true;
        switch (action)
        {
            case 8:
                // The first int is an ordinal into StatCategory, so both sides must agree on the
                // enum order, and an out-of-range value throws.
                StatCategory event = StatCategory.values()[in.readInt()];
                boolean sample = in.readInt() != 0;
                String name = in.readString();
                String context = in.readString();
                try
                {
                    // The context string must be JSON. If it fails to parse, nothing is logged and
                    // false is returned.
                    EventLogger.logEventAsync(event, sample, name, new JSONObject(context));
                    break;
                }
                catch (JSONException e)
                {
                    result = false;
                    break;
                }

            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                int id = in.readInt();
                Runnable runnable;
                // Each code reads its payload in the order it was written. Code 9 reads a double;
                // 13, 14 and 16 read a long; 11 reads a path string; 10 reads a state ordinal then
                // an int; 15 reads nothing; 12 falls to the default and reads a string.
                switch (action)
                {
                    case 9:
                        runnable = new ProgressPercentTask(manager, id, in.readDouble());
                        break;
                    case 16:
                        runnable = new DownloadedBytesTask(manager, id, in.readLong());
                        break;
                    case 14:
                        runnable = new SizeLongTask(manager, id, in.readLong());
                        break;
                    case 13:
                        runnable = new ProgressLongTask(manager, id, in.readLong());
                        break;
                    case 15:
                        runnable = new CompletionTask(manager, id);
                        break;
                    case 11:
                        runnable = new DownloadFileTask(manager, id, new File(in.readString()));
                        break;
                    case 10:
                        runnable = new StatusUpdateTask(manager, id, DownloadState.values()[in.readInt()], in.readInt());
                        break;
                    default:
                        runnable = new DownloadStringTask(manager, id, in.readString());
                        break;
                }
                manager.mainHandler.post(runnable);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
