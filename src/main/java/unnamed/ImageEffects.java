package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The cheap look given to the start page background on low-end devices: a muted, darker image
 * drawn through a colour filter instead of an animation.
 */
public final class ImageEffects {
    private ImageEffects() {
    }

    public static void applyTo(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.5f);
        ColorMatrix darker = new ColorMatrix();
        darker.setScale(0.8f, 0.8f, 0.8f, 1f);
        matrix.postConcat(darker);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
