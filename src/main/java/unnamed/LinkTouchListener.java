package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class LinkTouchListener implements View.OnTouchListener {

    final LinkSyncFragment fragment;

    LinkTouchListener(LinkSyncFragment linkSyncFragment) {
        super();
        this.fragment = linkSyncFragment;
        return;
    }

    @Override  // android.view.View$OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 0:
            case 1: {
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                break;
            }
            default:
                break;
        }

        return false;
    }

}
