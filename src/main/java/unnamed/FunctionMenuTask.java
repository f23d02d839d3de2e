/*
 * Prioritized startup task of the given type that sets up the menu's views when it runs.
 */
package unnamed;

import com.opera.android.OperaFunctionMenu;

public final class FunctionMenuTask extends PrioritizedTask {
	final OperaFunctionMenu menu;

	public FunctionMenuTask(OperaFunctionMenu menu, StartupTaskType taskType) {
		super(taskType);
		this.menu = menu;
	}

	@Override
	public final void run() {
		menu.initViews();
	}
}
