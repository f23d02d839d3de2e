/*
 * Runnable that passes its owner and stored tab to MainEventHandler.handleTab, deferring that
 * handling until run.
 */
package unnamed;

final class TabActionRunnable implements Runnable {
    final MainEventHandler owner;
    final Tab2 tab;

    TabActionRunnable(MainEventHandler owner, Tab2 tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public final void run() {
        MainEventHandler.handleTab(this.owner, this.tab);
    }
}
