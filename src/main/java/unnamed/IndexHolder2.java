/*
 * Immutable holder for one int fixed at construction.
 */
package unnamed;

public class IndexHolder2 {
    public final int value;
    
    public IndexHolder2(int value) {
        this.value = value;
    }

}
