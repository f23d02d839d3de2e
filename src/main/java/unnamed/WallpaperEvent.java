package unnamed;

/**
 * Asks for the wallpaper page.
 */
public final class WallpaperEvent {
}
