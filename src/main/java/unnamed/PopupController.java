/*
 * Owns the notification popup: the shared NotificationView, the layout parameters for showing it,
 * the loaded Template, the dismissal Timer and the count of showings. The constructor gets the
 * window manager from the application context, sizes the view from the display and routes Back to
 * reset. reset removes the view and timer and zeroes the count, and most of PopupHandler's
 * messages end in it.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Timer;

public final class PopupController {
	Template template;
	Timer timer;
	private final WindowManager windowManager;
	private final NotificationView view;
	private final WindowManager.LayoutParams layoutParams;
	final Context context;
	/**
	 * Incremented by PopupHandler on each code 2 message and compared against the template's
	 * maxCount.
	 */
	int shownCount;

	public PopupController(Context paramContext) {
		this.windowManager = ((WindowManager) paramContext
				.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		this.windowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
		this.view = NotificationView.getInstance(paramContext, Math.min(
				localDisplayMetrics.widthPixels,
				localDisplayMetrics.heightPixels));
		this.view.setFocusable(true);
		this.view.setFocusableInTouchMode(true);
		this.view.setOnKeyListener(new BackKeyListener(this));
		this.layoutParams = new WindowManager.LayoutParams();
		this.layoutParams.type = 2007;
		this.layoutParams.format = 1;
		this.layoutParams.flags = 32;
		// Gravity 17 centers the popup, and -2 for width and height wraps it to its content.
		this.layoutParams.gravity = 17;
		this.layoutParams.width = -2;
		this.layoutParams.height = -2;
		this.context = paramContext;
		this.shownCount = 0;
	}

	public final void reset() {
		removeView();
		cancelTimer();
		this.shownCount = 0;
	}

	public final void removeView() {
		// Checks the attached flag, so a second call, or a call before the view was added, does
		// nothing.
		if (this.view.attached) {
			this.windowManager.removeView(this.view);
		}
	}

	final void cancelTimer() {
		if (this.timer != null) {
			// A cancelled Timer cannot schedule again, so it is dropped and PopupHandler creates a
			// new one.
			this.timer.cancel();
			this.timer = null;
		}
	}
}
