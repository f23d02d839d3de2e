/*
 * Session option that pops a fragment back stack to the entry named by its text; the
 * single-argument constructor passes false as the flag.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

public final class TextAction extends SessionOption
{

    public TextAction(String s)
    {
        this(s, false);
    }

    public TextAction(String s, boolean flag)
    {
        this(s, flag, (byte)0);
    }

    private TextAction(String s, boolean flag, byte byte0)
    {
        super(flag, false);
        text = s;
        // Always 1, which FragmentManager.popBackStack reads as POP_BACK_STACK_INCLUSIVE, so the
        // named entry is popped along with everything above it.
        count = 1;
    }

    @Override
    public final void applyTo(FragmentManager taskexecutor)
    {
        taskexecutor.popBackStack(text, count);
    }

    private final String text;
    private final int count;
}
