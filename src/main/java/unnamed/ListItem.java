/*
 * Row contract for DateGroupAdapter: an id, a row kind and a grouping key.
 */
package unnamed;

public interface ListItem {

    public abstract int getId();

    public abstract int getType();

    public abstract String getKey();

}
