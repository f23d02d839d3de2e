/*
 * Wraps a single DownloadItem reference; SelectableItem extends it with a selection flag.
 */
package unnamed;

public class DownloadHolder
{
  public final DownloadItem item;
  
  public DownloadHolder(DownloadItem downloadItem)
  {
    this.item = downloadItem;
  }
}
