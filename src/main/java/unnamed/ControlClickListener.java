/*
 * Click listener that hides the banner through BannerManager, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.opera.android.OperaMainActivity;

public final class ControlClickListener implements View.OnClickListener {
    final OperaMainActivity activity;

    public ControlClickListener(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BannerManager.hide();
    }
}
