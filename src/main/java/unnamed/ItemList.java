package unnamed;

import java.util.ArrayList;

public final class ItemList extends ItemBase
{
	ArrayList items = new ArrayList();
}
