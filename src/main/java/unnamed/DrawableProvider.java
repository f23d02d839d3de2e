/*
 * Lets code that needs a ButtonDrawableFactory build button drawables through a static activity
 * method, passing the layer count, the contrast and both background resource ids unchanged.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.opera.android.OperaMainActivity;

public final class DrawableProvider implements ButtonDrawableFactory {
	final OperaMainActivity activity;

	public DrawableProvider(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Drawable createDrawable(int layerCount, int backgroundStateContrast, int normalBackgroundRes, int glowBackgroundRes) {
		return OperaMainActivity.createButtonDrawable(activity, layerCount, backgroundStateContrast, normalBackgroundRes, glowBackgroundRes);
	}
}
