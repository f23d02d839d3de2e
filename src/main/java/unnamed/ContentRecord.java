/*
 * Data holder pairing a ContentCategory and priority with a source and entries.
 */
package unnamed;

import java.util.List;

public class ContentRecord {
    public ContentCategory category;
    public int priority;
    public Tab2 source;
    public List entries;
}
