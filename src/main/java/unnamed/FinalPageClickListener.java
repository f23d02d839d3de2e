/*
 * Handles the final guide page's button. In state three it posts GuideFinishedEvent; otherwise it
 * returns the page to state one and posts FinalPageButtonEvent.
 */
package unnamed;

import android.view.View;

final class FinalPageClickListener
implements android.view.View.OnClickListener {
    final GuideFinalPage page;

    FinalPageClickListener(GuideFinalPage guidefinalpage) {
        page = guidefinalpage;
    }

    @Override
    public final void onClick(View view) {
        if (page.state == FinalPageState.STATE_THREE) {
            EventBus.post(new GuideFinishedEvent());
        } else {
            page.showStateOne();
            EventBus.post(new FinalPageButtonEvent());
        }
    }
}
