/*
 * Base for work run through a Handler. task wraps execute so it can be posted, and cancel removes
 * any post of it still waiting.
 */
package unnamed;

import android.os.Handler;

/*************************
 * 通过Handler投递执行的任务
 * */
abstract class DelayedTask
{
	//投递给handler的Runnable，执行execute
    final Runnable task = new DelayedTaskRunnable(this);

    /**
     * new Handler() binds to the Looper of the constructing thread, so subclasses must be created
     * on a thread that has one.
     */
    final Handler handler = new Handler();

    /**
     * <p>任务的具体内容
     * */
    protected abstract void execute();

    final void cancel() {
        this.handler.removeCallbacks(this.task);
    }

}
