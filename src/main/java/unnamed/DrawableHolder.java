/*
 * Pairs a mutable boolean with a Drawable, both given at construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableHolder {
    public boolean flag;
    public Drawable drawable;
    
    public DrawableHolder(boolean flag, Drawable drawable) {
        this.flag = flag;
        this.drawable = drawable;
    }

}
