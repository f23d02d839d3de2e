/*
 * Called by ThumbnailEntry.setState with the key when loading completes.
 */
package unnamed;

public interface ThumbnailListener2 {
	void onThumbnailReady(ThumbnailKey thumbnailKey);
}
