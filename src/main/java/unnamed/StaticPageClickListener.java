/*
 * Click listener tied to a GuideStaticPage: every click posts GuideFinishedEvent, whichever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.opera.android.GuideStaticPage;

public final class StaticPageClickListener implements android.view.View.OnClickListener {

    final GuideStaticPage page;

    public StaticPageClickListener(final GuideStaticPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(final View view) {
        EventBus.post(new GuideFinishedEvent());
    }
}
