/*
 * Receives a config result and shows a notification whose intent opens OperaMainActivity to view
 * the description parsed as a URI.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.OperaMainActivity;

final class ViewIntentCallback implements ConfigListener {
    final ShareRunnable2 parentTask;

    ViewIntentCallback(ShareRunnable2 parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public final void onUrlReceived(String title, String url, String description) {
        // A null or empty description shows nothing; title and url are passed straight to
        // showNotification.
        if (!TextUtils.isEmpty(description)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(description),
                    this.parentTask.activity, OperaMainActivity.class);
            IoUtils.showNotification(this.parentTask.activity, title, url, intent);
        }
    }
}
