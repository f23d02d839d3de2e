/*
 * Tracks one page at a time for the monthly load reminder. When a non-internal page starts in the
 * active tab, it schedules DataReminderManager's timeout task for 10 seconds later. When that page
 * is closed or released, it calls checkReminder, which drops the pending task, so the reminder
 * shows only if the tracked page stays for the whole delay.
 */
package unnamed;

final class ReminderPageListener {
    private Tab2 currentPage;
    final DataReminderManager manager;

    private ReminderPageListener(DataReminderManager manager) {
        super();
        this.manager = manager;
    }

    ReminderPageListener(DataReminderManager manager, byte unused) {
        this(manager);
    }

    @Subscribe public final void onLoadRequested(TabWrapper tabWrapper) {
        // Wraps the tab so that this event follows the same release path as onPageReleased.
        this.onPageReleased(new ForwardEvent(tabWrapper.tab));
    }

    @Subscribe public final void onPageClosed(BooleanValueEvent event) {
        if(!UrlUtils.isInternal(event.tab.getCurrentUrl()) && (this.currentPage == event.tab) && !event.value) {
            DataReminderManager owner = this.manager;
            Tab2 tab = event.tab;
            owner.checkReminder();
            this.currentPage = null;
        }
    }

    @Subscribe public final void onPageStarted(VisibilityEvent event) {
        if(!UrlUtils.isInternal(event.tab.getCurrentUrl()) && (this.currentPage == null) && (event.tab.isActive())) {
            this.currentPage = event.tab;
            DataReminderManager owner = this.manager;
            Tab2 tab = event.tab;
            if(DataReminderManager.shouldRemind()) {
                owner.handler.postDelayed(owner.timeoutTask, 10000);
            }
        }
    }

    @Subscribe public final void onPageReleased(ForwardEvent forwardEvent) {
        if(this.currentPage == forwardEvent.tab) {
            this.currentPage = null;
            DataReminderManager owner = this.manager;
            Tab2 tab = forwardEvent.tab;
            owner.checkReminder();
        }
    }
}
