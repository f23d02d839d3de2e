/*
 * NotificationStyle subclass that keeps its entries in a raw, package-visible ArrayList.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList extends NotificationStyle
{
	ArrayList items = new ArrayList();
}
