/*
 * Holds one download item, set at construction.
 */
package unnamed;

public class ModelHolder {
	public final DownloadItem model;

	public ModelHolder(DownloadItem model) {
		this.model = model;
	}
}
