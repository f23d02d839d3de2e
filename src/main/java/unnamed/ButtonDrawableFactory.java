/*
 * Builds a Drawable from four int arguments; PromoBannerHolder keeps one.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ButtonDrawableFactory {

    public abstract Drawable createDrawable(int i, int j, int k, int l);
}
