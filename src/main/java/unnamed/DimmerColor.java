/*
 * Immutable colour value made of alpha, red, green and blue channels plus a LifecycleListener
 * style.
 */
package unnamed;

import com.opera.android.Dimmer;

public final class DimmerColor {
    private static final boolean assertionsDisabled = !Dimmer.class.desiredAssertionStatus();
    public final LifecycleListener style;
    public final int alpha;
    public final int red;
    public final int green;
    public final int blue;

    public DimmerColor(LifecycleListener style, int alpha, int red, int green, int blue) {
        this.style = style;
        if (!assertionsDisabled && (alpha < 0 || alpha > 255)) {
            throw new AssertionError();
        }
        this.alpha = alpha;
        // Colour channels are masked into 0..255, so red 300 becomes 300 & 255 = 44. Alpha is only
        // range-checked, and only when assertions are enabled for Dimmer.
        this.red = red & 255;
        this.green = green & 255;
        this.blue = blue & 255;
    }
}
