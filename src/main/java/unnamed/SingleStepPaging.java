/*
 * A PagingStep whose length is always 1, in the direction given.
 */
package unnamed;

public final class SingleStepPaging extends PagingStep {
    public SingleStepPaging(int i) {
        this(i, (byte) 0);
    }

    private SingleStepPaging(int i, byte byte0) {
        super(i, 1);
    }
}
