/*
 * Click listener that dismisses its bubble first and then posts the stored object as an event on
 * the event bus.
 */
package unnamed;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener
{
    final BubbleMenu bubble;
    final Object item;

    MenuItemClickListener(BubbleMenu bubbleMenu, Object obj)
    {
        bubble = bubbleMenu;
        item = obj;
    }

    @Override
    public final void onClick(View v)
    {
        bubble.dismiss();
        Object obj = item;
        EventBus.post(obj);
    }
}
