/*
 * Callback that receives the list of items once an XML data loader has parsed its data.
 */
package unnamed;

import java.util.List;

public interface DataListener
{
    void onDataLoaded(List items);
}
