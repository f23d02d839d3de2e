/*
 * Value object pairing an Intent with a Context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class IntentLaunchRequest {
    public final Context context;
    public final Intent intent;

    IntentLaunchRequest(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
