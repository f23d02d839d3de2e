/*
 * Receives the current parsed favorites. Returning true tells PreinstallFavorites to finish and
 * release its waiting caller.
 */
package unnamed;

import java.util.List;

public interface FavoritesCallback
{

    boolean onFavoritesChanged(List list);
}
