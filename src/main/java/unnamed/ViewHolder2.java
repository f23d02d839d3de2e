/*
 * Wraps a single View in a final field.
 */
package unnamed;

import android.view.View;

public class ViewHolder2 {

    public final View view;

    public ViewHolder2(View view1) {
        view = view1;
    }
}
