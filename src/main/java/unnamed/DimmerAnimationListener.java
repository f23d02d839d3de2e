/*
 * Finishes a Dimmer show or hide animation: after a hide it asks the dimmer to hide itself if
 * empty and to refresh its background; after a show it does nothing.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.Dimmer;

public final class DimmerAnimationListener extends DefaultEventListener {
	final boolean visible;
	final Dimmer dimmer;

	public DimmerAnimationListener(Dimmer dimmer1, boolean visible1) {
		super();
		this.dimmer = dimmer1;
		this.visible = visible1;
	}

    // Dimmer show/hide 结束监听
	@Override
    public final void onAnimationEnd(Animator state) {
        if(!this.visible) {
            Dimmer.hideIfEmpty(this.dimmer);
            Dimmer.refreshBackground(this.dimmer);
        }
    }
}
