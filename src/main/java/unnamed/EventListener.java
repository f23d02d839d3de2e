/*
 * Single-method callback that receives a RefCountedImage as its event.
 */
package unnamed;

public interface EventListener
{
    void onEvent(RefCountedImage event);
}
