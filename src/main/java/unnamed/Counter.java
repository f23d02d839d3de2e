/*
 * Mutable pair of public int fields, count and index, both starting at zero.
 */
package unnamed;

public class Counter {

    public int count;
    public int index;

    public Counter() {
        this.count = 0;
        this.index = 0;
    }
}
