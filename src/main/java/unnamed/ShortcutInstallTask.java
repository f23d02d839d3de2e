/*
 * Adds a shortcut with the given title, icon and intent unless CommonUtils reports one already
 * present. The check runs in doInBackground, off the UI thread, and onPostExecute acts on its
 * result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

public final class ShortcutInstallTask extends AsyncTask {
    final Context context;
    private boolean exists;
    final Intent.ShortcutIconResource iconResource;
    final Intent intent;
    final String title;

    public ShortcutInstallTask(Context context, String title, Intent.ShortcutIconResource iconResource, Intent intent) {
        super();
        this.exists = false;
        this.context = context;
        this.title = title;
        this.iconResource = iconResource;
        this.intent = intent;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The title and the icon's resource name are what the existence check looks up.
        this.exists = CommonUtils.hasShortcut(this.context, this.title, this.iconResource.resourceName);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if(!this.exists) {
            CommonUtils.installShortcut(this.context, this.title, this.iconResource, this.intent);
        }
    }
}
