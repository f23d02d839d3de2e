package unnamed;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * A site of the left screen's top-sites grid, with its icon from the pushed content.
 */
public final class TopSiteItem extends ScaledDrawableLoader {
    public final String title;
    public final String url;
    private final String iconFile;

    public TopSiteItem(String title, String url, String iconFile) {
        this.title = title;
        this.url = url;
        this.iconFile = iconFile;
    }

    @Override
    final File getFile() {
        return new File(ContentCache.getInstance().getResDir(PageType.TOPSITES), iconFile == null ? "" : iconFile);
    }

    public Drawable getIcon() {
        return loadDrawable();
    }
}
