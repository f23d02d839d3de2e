/*
 * Something that can be suspended and later resumed; NavigationStack stores these.
 */
package unnamed;

public interface Suspendable {
    public abstract void suspend();

    public abstract void resume();
}
