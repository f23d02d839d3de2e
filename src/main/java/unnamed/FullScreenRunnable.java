/*
 * Switches an activity window into or out of full screen by swapping FLAG_FULLSCREEN and
 * FLAG_FORCE_NOT_FULLSCREEN. Leaving full screen paints the window black, and
 * ClearBackgroundRunnable clears that background 300 ms later. On KitKat it also adds or removes a
 * StatusGuardListener on the decor view's action mode view, which it reads by reflection.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

final class FullScreenRunnable implements Runnable {
	final Activity activity;
	final boolean fullScreen;

	FullScreenRunnable(Activity activity, boolean fullScreen) {
		this.activity = activity;
		this.fullScreen = fullScreen;
	}

	@Override
	public final void run() {
		Window window = activity.getWindow();
		// Clearing the opposite flag first keeps the two flags from being set together.
		window.clearFlags(fullScreen ? WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
				: WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(!fullScreen ? WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
				: WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (!fullScreen) {
			window.setBackgroundDrawable(new ColorDrawable(0xff000000));
			window.getDecorView().postDelayed(new ClearBackgroundRunnable(this, window), 300);
		}
		// Before Ice Cream Sandwich, full screen also lets the window extend past the screen
		// limits.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (fullScreen) {
				window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			}
		}
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			ViewGroup decorView = (ViewGroup) DeviceInfo2.getMainActivity().getWindow().getDecorView();
			Object actionModeView = ReflectionUtils.getFieldValue(decorView, "mActionModeView");
			if (actionModeView instanceof View) {
				View view = (View) actionModeView;
				// The static field holds a single listener, so a second full-screen request keeps
				// the existing one.
				if (fullScreen && DisplayUtils.layoutChangeListener == null) {
					DisplayUtils.layoutChangeListener = new StatusGuardListener(decorView);
					view.addOnLayoutChangeListener(DisplayUtils.layoutChangeListener);
				} else if (!fullScreen && DisplayUtils.layoutChangeListener != null) {
					view.removeOnLayoutChangeListener(DisplayUtils.layoutChangeListener);
					DisplayUtils.layoutChangeListener = null;
				}
			}
		}
	}
}
