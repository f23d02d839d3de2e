/*
 * Runnable that ends a night-mode cut scene: it removes the cut-scene view from its frame layout
 * and then sets the activity's requested screen orientation to the value stored at construction.
 */
package unnamed;

import android.widget.FrameLayout;

import com.opera.android.OperaMainActivity;
import com.opera.android.nightmode.NightModeCutScenes;

public final class NightModeCutSceneRunnable implements Runnable {
	final OperaMainActivity activity;
	final FrameLayout layout;
	final NightModeCutScenes cutScenes;
	final int orientation;

	public NightModeCutSceneRunnable(OperaMainActivity activity, FrameLayout layout, NightModeCutScenes cutScenes, int orientation) {
		this.activity = activity;
		this.layout = layout;
		this.cutScenes = cutScenes;
		this.orientation = orientation;
	}

	@Override
	public final void run() {
		FrameLayout layout = this.layout;
		NightModeCutScenes nightModeCutScenes = this.cutScenes;
		// The view is removed before the orientation is applied.
		layout.removeView(nightModeCutScenes);
		activity.setRequestedOrientation(orientation);
	}
}
