/*
 * Bubble popup that shows one line of tip text from a string resource id. Updating its decorations
 * dismisses it with cancel, and clicks and focus are switched off.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class TipBubble extends BubblePopup
    implements Tip
{

    private TipBubble(Context context)
    {
        super(context);
    }

    public static TipBubble create(Context context, int i)
    {
        TipBubble tipbubble = new TipBubble(context);
        // The text view is looked up inside the bubble view set here, so setBubbleView must come
        // first.
        tipbubble.setBubbleView(2130903204);
        ((TextView)tipbubble.getBubbleView().findViewById(2131362440)).setText(i);
        return tipbubble;
    }

    @Override
    public final void updateDecorationVisibility()
    {
        dismissWithCancel();
    }

    @Override
    public final View getTipView()
    {
        return this;
    }

    @Override
    protected final void setupClickListener()
    {
        super.setupClickListener();
        // Clearing the listener and the click and focus flags means the bubble neither handles
        // taps nor takes focus.
        setOnClickListener(null);
        setClickable(false);
        setFocusable(false);
    }
}
