/*
 * A callback applied to grid items one bookmark at a time.
 */
package unnamed;

public interface GridItemVisitor {
    public abstract void visit(Bookmark b);
}
