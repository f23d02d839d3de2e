/*
 * Click listener that closes the menu through the menu's listener field, passing true, whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.opera.android.OperaFunctionMenu;

public final class FunctionMenuClickListener implements View.OnClickListener {
	final OperaFunctionMenu menu;

	public FunctionMenuClickListener(OperaFunctionMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick(View view) {
		menu.listener.closeMenu(true);
	}
}
