/*
 * Immutable pair of a TabPresenter and the EventListener that receives the result of a switch for
 * it.
 */
package unnamed;

final class TabHolder2 {
    private TabHolder2(TabPresenter tab, EventListener callback) {
        this.tab = tab;
        this.callback = callback;
    }

    TabHolder2(TabPresenter tab, EventListener callback, byte marker) {
        this(tab, callback);
    }

    public final TabPresenter tab;
    public final EventListener callback;
}
