/*
 * Base class for a recommended site row: title, host, subtitle, numeric source id, a weight used
 * for ranking and a selected flag. The icon is built lazily on first request and cached.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.util.Random;

abstract class TrafficDataItem {

    String title;
    String host;
    String subtitle;
    String sourceId;
    float weight;
    boolean selected;
    protected Drawable icon;
    private static Random random = new Random();
    private static Drawable placeholderIcon;

    static {
        placeholderIcon = DeviceInfo2.getAppContext().getResources().getDrawable(0x7f020175);
    }


    public TrafficDataItem(final Drawable drawable, final String title, final String host, final String sourceId, final String subtitle) {
        // Every item starts selected, so rows first show as checked.
        selected = true;
        // Runs only when assertions are enabled; otherwise nulls pass through.
        assert title != null && host != null && sourceId != null;
        this.title = title;
        this.host = host;
        this.sourceId = sourceId;
        new StringBuilder("new TrafficDataItem: ").append(host).append(' ').append(title).append(' ').append(sourceId);
        icon = drawable;
        // With no subtitle, a random percentage from 50% to 79% is shown.
        this.subtitle = (subtitle == null ? (new StringBuilder()).append(Integer.toString(random.nextInt(30) + 50)).append("%").toString() : subtitle);
    }

    /**
     * Order of fallbacks: a stored preinstall thumbnail for the source id, then a placeholder
     * generated from the host, then the static placeholder. sourceId must parse as an int or this
     * throws.
     */
    public Drawable getIcon() {
        if (icon == null) {
            Drawable drawable;
            byte thumbnail[] = PreinstallFavorites.getInstance().getThumbnail(Integer.parseInt(sourceId));
            if (thumbnail != null) {
                drawable = new BitmapDrawable(DeviceInfo2.getAppContext().getResources(), new ByteArrayInputStream(thumbnail));
            } else {
                Resources resources = DeviceInfo2.getAppContext().getResources();
                int i = resources.getDimensionPixelSize(0x7f0f00ba);
                Bitmap bitmap = FaviconBitmaps.makePlaceholder(i, i, host);
                if (bitmap == null)
                    drawable = placeholderIcon;
                else
                    drawable = new BitmapDrawable(resources, bitmap);
            }
            icon = drawable;
        }
        return icon;
    }

    /**
     * Items returning true are counted as pushed in the selection stats.
     */
    protected boolean isRemovable() {
        return false;
    }
}
