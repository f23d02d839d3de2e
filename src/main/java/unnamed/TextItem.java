/*
 * Header row holding a day label; its null key makes rebuildItems append it without grouping, and
 * it has no id.
 */
package unnamed;

public final class TextItem implements ListItem {
    public final String text;

    public TextItem(String text) {
        super();
        this.text = text;
    }

    @Override
    public final int getId() {
        assert false;
        return 0;
    }

    @Override
    public final int getType() {
        return ItemType.HEADER;
    }

    @Override
    public final String getKey() {
        return null;
    }
}
