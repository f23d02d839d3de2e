package unnamed;

import android.widget.ImageView;

/**
 * The API 16 form of setting an image view's alpha (0 to 255): creating it applies the alpha with
 * setImageAlpha, which replaced setAlpha(int).
 */
final class ImageAlphaCompat {
    ImageAlphaCompat(ImageView view, int alpha) {
        view.setImageAlpha(alpha);
    }
}
