/*
 * Identifies a thumbnail by its source (a resource id, or a file path with a page), its target
 * size, its crop mode, and the value DeviceInfo2.getFileLastModified gives for the path. equals
 * and hashCode compare these fields so keys work in hash maps. getKey turns the key into a cache
 * file name, and matches compares it against raw arguments.
 */
package unnamed;

import java.util.Locale;

public class ThumbnailKey implements ObjectHolderCallback {
	private String cachedName;
	final int resourceId;
	final String filePath;
	private final long pathHash;
	final int page;
	final int targetWidth;
	final int targetHeight;
	final int cropMode;

	public ThumbnailKey(int resourceId, String filePath, int page, int targetWidth, int targetHeight, int cropMode) {
		this.resourceId = resourceId;
		this.filePath = filePath;
		this.pathHash = DeviceInfo2.getFileLastModified(this.filePath);
		this.page = page;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		this.cropMode = cropMode;
	}

	public final String getKey() {
		if (this.cachedName != null) {
			return this.cachedName;
		}
		// Only the file name after the last '/' is kept: path /sdcard/a.pdf, page 2, size 120x90,
		// crop 1 and pathHash 5 give a.pdf_2_120_90_1_5, and a resource key starts with res_ and
		// its id instead.
		String base = this.filePath == null ? "res_" + this.resourceId : this.filePath.substring(this.filePath.lastIndexOf(47) + 1) + "_" + this.page;
		this.cachedName = String.format(Locale.US, "%s_%d_%d_%d_%d", base, Integer.valueOf(this.targetWidth),
				Integer.valueOf(this.targetHeight), Integer.valueOf(this.cropMode), Long.valueOf(this.pathHash));
		return this.cachedName;
	}

	public final boolean matches(int resourceId, String filePath, int page, int targetWidth, int targetHeight, int cropMode) {
		// pathHash is recomputed from the given path, so a key stops matching its own file once
		// that value changes.
		return this.resourceId == resourceId && (this.filePath == null && filePath == null || this.filePath != null && this.filePath.equals(filePath)) && this.page == page && this.targetWidth == targetWidth && this.targetHeight == targetHeight && this.cropMode == cropMode && this.pathHash == DeviceInfo2.getFileLastModified(filePath);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || !(obj instanceof ThumbnailKey)) {
			return false;
		}

		ThumbnailKey cast = ThumbnailKey.class.cast(obj);
		return this.resourceId == cast.resourceId && (this.filePath == null && cast.filePath == null || this.filePath != null && this.filePath.equals(cast.filePath)) && this.page == cast.page && this.targetWidth == cast.targetWidth && this.targetHeight == cast.targetHeight && this.cropMode == cast.cropMode && this.pathHash == cast.pathHash;
	}

	@Override
	public int hashCode() {
		// resourceId is mixed in only when filePath is null; pathHash contributes both its low and
		// its high 32 bits.
		return ((((((this.filePath == null ? this.resourceId : this.filePath.hashCode()) * 31 + (int) this.pathHash) * 31 + (int) (this.pathHash >> 32)) * 31 + this.page) * 31 + this.targetWidth) * 31 + this.targetHeight) * 31 + this.cropMode;
	}
}
