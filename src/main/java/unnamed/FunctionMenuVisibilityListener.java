/*
 * Event-bus subscriber that refreshes the menu's state on each visibility event, but only while
 * the menu is visible and already initialized.
 */
package unnamed;

import com.opera.android.OperaFunctionMenu;

public final class FunctionMenuVisibilityListener {
    final OperaFunctionMenu menu;

    private FunctionMenuVisibilityListener(OperaFunctionMenu menu) {
        this.menu = menu;
    }

    /**
     * The byte argument is ignored.
     */
    public FunctionMenuVisibilityListener(OperaFunctionMenu menu, byte unused) {
        this(menu);
    }

    @Subscribe
    public final void onEvent(VisibilityEvent event) {
        // 0 is View.VISIBLE; INVISIBLE and GONE skip the refresh.
        boolean visible = menu.getVisibility() == 0;
        if(visible && menu.initialized) {
            OperaFunctionMenu.refreshState(menu);
        }
    }
}
