/*
 * DownloadTaskHolder that also records an int index fixed at construction.
 */
package unnamed;

final class IndexedItemCallback extends DownloadTaskHolder
{
    final int index;

    IndexedItemCallback(DownloadTask3 task, int i)
    {
        super(task);
        index = i;
    }
}
