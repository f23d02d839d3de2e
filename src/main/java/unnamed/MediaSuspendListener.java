/*
 * Callbacks that MediaSuspendReceiver calls with the tab whose notification matched.
 */
package unnamed;

public interface MediaSuspendListener {
    void onResumeMedia(Tab2 tab2);

    void onSuspendMedia(Tab2 tab2);
}
