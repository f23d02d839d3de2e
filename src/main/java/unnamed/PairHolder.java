/*
 * Mutable holder for two Tab2 references, both null until assigned.
 */
package unnamed;

public class PairHolder {
    public Tab2 first;
    public Tab2 second;

    public PairHolder() {
    }
}
