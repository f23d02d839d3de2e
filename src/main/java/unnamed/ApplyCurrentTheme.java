/*
 * A prioritized startup task queued by ResourceWallpaper.loadDrawable; when run, it re-applies the
 * stored theme through ThemeManager.refreshTheme.
 */
package unnamed;

final class ApplyCurrentTheme extends PrioritizedTask {
    final ResourceWallpaper wallpaper;

    ApplyCurrentTheme(ResourceWallpaper wallpaper, StartupTaskType startupTaskType) {
        super(startupTaskType);
        this.wallpaper = wallpaper;
    }

    @Override
    public final void run() {
        ThemeManager.refreshTheme();
    }
}
