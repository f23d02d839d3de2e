/*
 * Creates threads at priority 1, which is Thread.MIN_PRIORITY, so their work yields to threads of
 * normal priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class LowPriorityThreadFactory implements ThreadFactory {
	@Override
	public final Thread newThread(Runnable runnable) {
		Thread t = new Thread(runnable);
		t.setPriority(1);
		return t;
	}
}
