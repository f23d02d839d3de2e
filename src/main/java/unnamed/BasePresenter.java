/*
 * Adds nothing to DownloadHolder; the constructor only passes the DownloadItem up.
 */
package unnamed;

public class BasePresenter extends DownloadHolder
{

    public BasePresenter(DownloadItem downloaditem)
    {
        super(downloaditem);
    }
}
