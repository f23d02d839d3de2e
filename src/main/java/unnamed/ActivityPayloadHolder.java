/*
 * Pairs the activity with an arbitrary payload object; it implements the callback interface
 * without overriding any method here.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class ActivityPayloadHolder implements ObjectHolderCallback {
    final OperaMainActivity activity;
    final Object payload;

    public ActivityPayloadHolder(OperaMainActivity activity, Object payload) {
        this.activity = activity;
        this.payload = payload;
    }
}
