package unnamed;

import android.content.Context;

/**
 * The bubble that points at a newly spawned tab (the main event handler shows and pulses it).
 */
public final class SpawnBubblePopup extends BubblePopup {
    public SpawnBubblePopup(Context context) {
        super(context);
        setBubbleView(R.layout.spawn_bubble);
    }
}
