/*
 * Immutable holder of one Runnable; the no-argument form stores null.
 */
package unnamed;

public class RunnableHolder {
    public final Runnable runnable;

    public RunnableHolder() {
        this(null);
    }

    public RunnableHolder(Runnable r) {
        runnable = r;
    }
}
