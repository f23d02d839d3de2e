/*
 * Static helpers for showing and hiding the soft keyboard and switching a window's soft input
 * mode. They share a Context and a main-looper Handler that init must set before any other call.
 * Delayed changes are posted as SoftInputModeTask entries kept in pendingResets. Any immediate or
 * delayed change for a window first cancels that window's queued task, so the last request wins.
 * softInputMode records the last mode applied and starts as RESIZE.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.opera.android.utilities.IMEController$1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SoftInputHelper {
	private static Context context;

	private static List pendingResets;

	private static Handler handler;

	private static int softInputMode;

	public static int getSoftInputMode() {
		return softInputMode;
	}

	public static void init(Context ctx) {
		context = ctx;
		handler = new Handler(Looper.getMainLooper());
	}

	public static void showSoftInput2(View view) {
		((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
	}

	/**
	 * A null view does nothing. If the view has no window token, no hide request is sent, but a
	 * given callback still fires after the 500 ms delay.
	 */
	public static void hideSoftInput(View v, Runnable callback) {
		if(v != null) {
			InputMethodManager imm;
			IMEController$1 resultReceiver;
			if(callback != null) {
				// Runs the callback once, either when the IME reports back or after the timeout.
				callback = new OnceRunnable(callback);
				resultReceiver = new IMEController$1(handler, callback);
				handler.postDelayed(callback, 500L);
			} else {
				resultReceiver = null;
			}

			IBinder token = v.getWindowToken();
			if(token != null) {
				imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(token, 0, resultReceiver);
			}
		}
	}

	private static synchronized void addPendingReset(SoftInputModeTask task) {
		pendingResets.add(task);
	}

	public static boolean setDefaultSoftInputMode(Window window) {
		// Before Honeycomb the default is PAN, because setSoftInputMode refuses NOTHING there;
		// from Honeycomb on the default is NOTHING.
		int defaultMode = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB ? SoftInputModes.PAN : SoftInputModes.NOTHING;
		return setSoftInputMode(window, defaultMode);
	}

	static {
		pendingResets = new ArrayList(1);
		softInputMode = SoftInputModes.RESIZE;
	}

	/**
	 * The values 16, 32 and 48 are the platform's adjust-resize, adjust-pan and adjust-nothing
	 * flags. The method returns false only for NOTHING before Honeycomb, and in that case the
	 * recorded mode is kept.
	 */
	public static boolean setSoftInputMode(Window window, int mode) {
		cancelPendingReset(window);
		if(mode == SoftInputModes.RESIZE) {
			window.setSoftInputMode(16);
		} else if(mode == SoftInputModes.PAN) {
			window.setSoftInputMode(32);
		} else if(mode == SoftInputModes.NOTHING) {
			assert android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;

			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				window.setSoftInputMode(48);
			} else {
				return false;
			}
		}

		softInputMode = mode;
		return true;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static void hideSoftInputForView(View view) {
		hideSoftInput(view, (Runnable)null);
	}

	/**
	 * Windows are compared by identity. removeCallbacks keeps a cancelled task from running, and
	 * removing it through the iterator keeps the list to tasks that are still live. This method
	 * and addPendingReset share the class lock.
	 */
	private static synchronized void cancelPendingReset(Window window) {
		Iterator iter = pendingResets.iterator();

		while(iter.hasNext()) {
			SoftInputModeTask item = (SoftInputModeTask)iter.next();
			if(item.window == window) {
				handler.removeCallbacks(item);
				iter.remove();
			}
		}

	}

	/**
	 * For example, two calls for the same window within 500 ms leave only the second task queued.
	 */
	public static void setSoftInputModeLater(Window window, int mode) {
		cancelPendingReset(window);
		SoftInputModeTask task = new SoftInputModeTask(window, mode);
		addPendingReset(task);
		handler.postDelayed(task, 500L);
	}

	public SoftInputHelper() {
	}
}
