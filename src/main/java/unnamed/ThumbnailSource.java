package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * What a tab thumbnail is made from: the tab's live view (surface) or, without one, a snapshot.
 * getImage gives the source to scale from.
 */
public final class ThumbnailSource {
    public final View surface;
    public final BitmapHolder2 snapshot;

    public ThumbnailSource(View surface, BitmapHolder2 snapshot) {
        this.surface = surface;
        this.snapshot = snapshot;
    }

    public ThumbnailSource getImage() {
        return this;
    }

    /**
     * A new bitmap of the given size with the source scaled into it.
     */
    public BitmapHolder2 createBitmap(int width, int height) {
        BitmapHolder2 holder = BitmapHolder2.create(width, height, Bitmap.Config.ARGB_8888);
        drawInto(holder.bitmap);
        return holder;
    }

    /**
     * Scales the source into target; false when there is nothing to draw.
     */
    public boolean drawInto(Bitmap target) {
        Canvas canvas = new Canvas(target);
        if (surface != null && surface.getWidth() > 0 && surface.getHeight() > 0) {
            canvas.scale((float) target.getWidth() / surface.getWidth(),
                    (float) target.getHeight() / surface.getHeight());
            surface.draw(canvas);
            return true;
        }
        if (snapshot != null && snapshot.bitmap != null) {
            canvas.drawBitmap(snapshot.bitmap, null, new Rect(0, 0, target.getWidth(), target.getHeight()), null);
            return true;
        }
        return false;
    }
}
