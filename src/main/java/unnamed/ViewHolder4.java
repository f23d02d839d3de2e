package unnamed;

import android.view.View;

/**
 * Carries a page view. One is posted for each non-placeholder page that is instantiated.
 */
public class ViewHolder4 {
    public View view;

    public ViewHolder4(View view) {
        this.view = view;
    }
    
}
