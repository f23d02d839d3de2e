/*
 * DownloadHolder that also records whether its item is selected.
 */
package unnamed;

public class SelectableItem extends DownloadHolder {

  public final boolean selected;

  public SelectableItem(DownloadItem downloadItem, boolean isSelected) {
    super(downloadItem);
    this.selected = isSelected;
  }
}
