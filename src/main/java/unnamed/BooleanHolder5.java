/*
 * Mutable holder for one boolean, set at construction and freely reassigned.
 */
package unnamed;

public class BooleanHolder5 {
    public boolean enabled;
    
    public BooleanHolder5(boolean enabled) {
        this.enabled = enabled;
    }
    
}
