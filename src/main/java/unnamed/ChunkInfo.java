/*
 * Immutable holder that pairs a download item with a byte count and a resumable flag.
 */
package unnamed;

final class ChunkInfo {
    
    final WebviewDownloadItem item;
    
    final long bytes;
    
    final boolean resumable;
    
     ChunkInfo(final WebviewDownloadItem item, final long bytes, final boolean resumable) {
        this.item = item;
        this.bytes = bytes;
        this.resumable = resumable;
    }
}
