/*
 * Animation listener that asks the menu to show its hint only after the animation has ended.
 */
package unnamed;

import android.view.animation.Animation;

import com.opera.android.OperaFunctionMenu;

public final class FunctionMenuAnimationListener extends AnimationListenerAdapter {
	final OperaFunctionMenu menu;

	public FunctionMenuAnimationListener(OperaFunctionMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		OperaFunctionMenu.showMenuHint(menu);
	}
}
