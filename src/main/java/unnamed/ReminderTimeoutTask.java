/*
 * Runs after the page delay and, if the reminder conditions still hold, shows the type 1 banner
 * and tears down the monthly load reminder.
 */
package unnamed;

final class ReminderTimeoutTask implements Runnable {
    final DataReminderManager manager;

    ReminderTimeoutTask(DataReminderManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        DataReminderManager owner = this.manager;
        if(DataReminderManager.shouldRemind()) {
            ReminderNotifier.showReminder(1);
            // cancelTimeout needs the handler, so it runs before the handler is cleared. The
            // static flag and the stored month then keep the reminder from recurring.
            owner.cancelTimeout();
            owner.timeoutTask = null;
            owner.handler = null;
            EventBus.unregister(owner.pageListener);
            owner.pageListener = null;
            DataReminderManager.monthReminderShown = true;
            DataReminderManager.markReminded("remind_month_load");
        }
    }
}
