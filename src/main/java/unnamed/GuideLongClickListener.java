package unnamed;

import android.view.View;

import com.opera.android.GuideDynamicPage;

/**
 * Consumes each long click on the guide web view by returning true, so no default long-press
 * handling follows.
 */
public final class GuideLongClickListener implements View.OnLongClickListener {
    final GuideDynamicPage.GuidePageWebView guideWebView;

    public GuideLongClickListener(GuideDynamicPage.GuidePageWebView guidepagewebview) {
        this.guideWebView = guidepagewebview;
    }

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
