/*
 * Told which thumbnail size is in use. The flag is true for the visible size and false for the
 * prefetch size.
 */
package unnamed;

public interface ThumbnailCacheListener {
	
	public abstract void onSizeChanged(boolean visible, ThumbnailSize size);
}
