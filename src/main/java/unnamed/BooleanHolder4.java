/*
 * Mutable holder for one enabled flag, which is false until a caller sets it.
 */
package unnamed;

class BooleanHolder4
{

    boolean enabled;
    
    BooleanHolder4()
    {
        
    }
}
