package unnamed;

/**
 * Kinds of list item whose opening also starts an action: editing or deleting the item.
 */
public final class MenuIds {
    public static final int EDIT = 1;
    public static final int DELETE = 2;

    private MenuIds() {
    }
}
