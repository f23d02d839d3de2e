/*
 * Cache entry whose reported size, used to weigh it in the image cache, is always zero.
 */
package unnamed;

public class CacheValue {
    public int getSize() {
        return 0;
    }
}
