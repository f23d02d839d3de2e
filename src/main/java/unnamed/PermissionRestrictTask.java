/*
 * Background task that restricts file permissions under a base directory and records the result in
 * settings. doInBackground walks four fixed subdirectories and chmods each existing file and
 * directory to owner-only. onPostExecute then stores the result under permissions_restricted on
 * the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.opera.android.crashhandler.AndroidNativeUtils;
import com.opera.android.settings.SettingsManager;

import java.io.File;

public final class PermissionRestrictTask extends AsyncTask
{
    private final String permissionsPath;

    public PermissionRestrictTask(String permissionsPath)
    {
        this.permissionsPath = permissionsPath;
    }

    private Boolean restrictPermissions()
    {
        String[] subPaths = new String[] { "app_libs", "app_opera", "cache", "files" };
        for(String subpath : subPaths)
        {
            restrictFile(new File(permissionsPath, subpath));
        }
        // This always returns true, so the setting becomes true whenever the task finishes.
        return true;
    }

    private void restrictFile(File file)
    {
        if(file.exists())
        {
            if(file.isDirectory())
            {
                // Children are handled before their parent. list() returns null on an I/O error,
                // and in that case the children are skipped while the directory itself is still
                // chmodded.
                String[] children = file.list();
                if(children != null)
                {
                    for(String child : children)
                    {
                        restrictFile(new File(file, child));
                    }
                }
            }
            // 448 == 0700: owner-only access
            AndroidNativeUtils.callChmod(file.getAbsolutePath(), 448);
        }
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return restrictPermissions();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Boolean valueOf = (Boolean) result;
        SettingsManager.getInstance().setBoolean("permissions_restricted", valueOf.booleanValue());
    }
}
