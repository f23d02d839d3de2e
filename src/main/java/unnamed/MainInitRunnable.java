/*
 * Post-boot step that gives the boot module a progress dialog controller for the activity, runs
 * the activity's post-boot setup and then reports this runnable as done.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class MainInitRunnable implements Runnable {
	final OperaMainActivity activity;

	public MainInitRunnable(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AppModule module = AppModule.instance;
		BootModule bootModule = module.boot;
		ProgressDialogController controller = new ProgressDialogController(activity);
		bootModule.progressController = controller;
		OperaMainActivity.initAfterBoot(activity);
		OperaMainActivity.onTaskDone(activity, this);
	}
}
