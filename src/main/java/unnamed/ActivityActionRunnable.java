/*
 * Deferred task that opens the request's favorite in the owner's activity, using the same favorite
 * both to look up the URL and as the item opened.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

final class ActivityActionRunnable implements Runnable {
    final MainEventHandler owner;
    final ActionRequest request;

    ActivityActionRunnable(MainEventHandler owner, ActionRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        OperaMainActivity.openFavorite(this.owner.activity, OperaMainActivity.getFavoriteUrl(this.request.favorite), this.request.favorite);
    }
}
