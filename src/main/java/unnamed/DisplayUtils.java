/*
 * Caches the default display and its metrics in static fields, and derives physical dpi and
 * diagonal size from them. initDisplay must run before getDisplaySize and the metric getters,
 * which read the cached fields directly; only dpToPx initializes itself from the main activity.
 * Full-screen changes are passed to the UI thread as a FullScreenRunnable.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

public class DisplayUtils {
	private static Display display;
	private static Point displaySize = new Point();
	private static DisplayMetrics displayMetrics;
	private static float dpiX, dpiY, diagonalInches;

	/**
	 * Rounds to the nearest pixel for positive values: density 2.0 and 10.3 dp give 20.6 + 0.5,
	 * which is truncated to 21.
	 */
	public static int dpToPx(float dp) {
		if (displayMetrics == null) {
			initDisplay(DeviceInfo2.getMainActivity());
		}
		return (int) (displayMetrics.density * dp + 0.5f);
	}

	static View.OnLayoutChangeListener layoutChangeListener;

	/**
	 * Fills and returns the one shared displaySize point, so each call overwrites the object that
	 * earlier callers received.
	 */
	public static Point getDisplaySize() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			displaySize.x = display.getWidth();
			displaySize.y = display.getHeight();
		} else {
			display.getSize(displaySize);
		}
		return displaySize;
	}

	public static void initDisplay(Activity activity) {
		display = activity.getWindowManager().getDefaultDisplay();
		displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		if (Build.DEVICE.equals("") || Build.MODEL.equals("Dell Streak")) {
			dpiX = dpiY = 190;
		} else if (Build.MODEL.equals("")) {
			dpiX = dpiY = 160;
		} else if (Build.MODEL.equals("Dell Streak 7")) {
			dpiX = dpiY = 150;
		} else if (Build.MODEL.equals("")) {
			dpiX = 127.5f;
			dpiY = 100;
		} else {
			if (Build.MODEL.startsWith("") || Build.MODEL.equalsIgnoreCase("") || Build.MODEL.startsWith("")) {
				dpiX = dpiY = 267;
			} else {
				// Falls back to densityDpi when the reported xdpi or ydpi is 79 or more below it,
				// or when the two differ by over 40. For example, densityDpi 320 with xdpi 240
				// differs by 80, so 320 is used for both axes.
				if (displayMetrics.densityDpi - displayMetrics.xdpi >= 79 || displayMetrics.densityDpi - displayMetrics.ydpi >= 79
						|| Math.abs(displayMetrics.ydpi - displayMetrics.xdpi) > 40) {
					dpiX = dpiY = displayMetrics.densityDpi;
				} else {
					dpiX = displayMetrics.xdpi;
					dpiY = displayMetrics.ydpi;
				}
			}
		}
		Point displaySize = getDisplaySize();
		// Width and height in inches: 1080 x 1920 pixels at 480 dpi give 2.25 and 4, so the
		// diagonal is about 4.59.
		float x = displaySize.x / dpiX, y = displaySize.y / dpiY;
		diagonalInches = (float) Math.sqrt(x * x + y * y);
	}

	public static void setFullScreen(boolean fullScreen) {
		postFullScreen(DeviceInfo2.getMainActivity(), fullScreen);
	}

	public static boolean postFullScreen(Activity activity, boolean fullScreen) {
		boolean ok = true;
		try {
			activity.runOnUiThread(new FullScreenRunnable(activity, fullScreen));
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}

	public static int getMinDisplayDimension() {
		if (displaySize.x == 0 || displaySize.y == 0) {
			getDisplaySize();
		}
		return Math.min(displaySize.x, displaySize.y);
	}

	public static int getScreenSizeClass() {
		int dimension = getMinDisplayDimension();
		assert dimension > 0;
		// Classifies by the shorter side in pixels: 360 is not below 300 but is below 440, so it
		// is NORMAL.
		return dimension < 300 ? ScreenSizes.SMALL : dimension < 440 ? ScreenSizes.NORMAL : dimension < 600 ? ScreenSizes.LARGE
				: dimension < 1000 ? ScreenSizes.XLARGE : ScreenSizes.XXLARGE;
	}

	public static int getDensityDpi() {
		return displayMetrics.densityDpi;
	}

	public static float getDensity() {
		return displayMetrics.density;
	}

	public static float getDpiX() {
		return dpiX;
	}

	public static float getDpiY() {
		return dpiY;
	}

	public static float getDiagonalInches() {
		return diagonalInches;
	}
}
