/*
 * Event posted on the EventBus with the view of a newly instantiated page that is not a
 * placeholder.
 */
package unnamed;

import android.view.View;

public class PageInstantiatedEvent {
    public View view;

    public PageInstantiatedEvent(View view) {
        this.view = view;
    }
    
}
