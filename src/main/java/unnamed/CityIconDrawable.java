/*
 * Loads a section icon from "icon.png" in a subdirectory of the sections resource directory and
 * scales it to a square. The scaling comes from ScaledDrawableLoader.loadDrawable; this class
 * supplies only the file and the size.
 */
package unnamed;

import java.io.File;

public final class CityIconDrawable extends ScaledDrawableLoader
{
    public final String name;
    public final String key;
    public final File dir;

    public CityIconDrawable(String cityCode, String cityName, String iconDir) {
        super();
        this.name = cityCode;
        this.key = cityName;
        // The subdirectory name passed in is resolved under the resource directory that
        // ContentCache reports for the sections page type.
        this.dir = new File(ContentCache.getInstance().getResDir(PageType.SECTIONS), iconDir);
    }

    @Override
    final File getFile() {
        return new File(this.dir, "icon.png");
    }

    /**
     * Read once when the class loads and returned for both width and height, so every icon is
     * scaled to the same square.
     */
    private static final int size = DeviceInfo2.getAppContext().getResources().getDimensionPixelSize(2131689682);

    @Override
    protected final int getWidth() {
        return size;
    }

    @Override
    protected final int getHeight() {
        return size;
    }
}
