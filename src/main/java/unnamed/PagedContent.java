/*
 * Contract with attachTo(ViewGroup, page number), attachedCount and release; it defines no
 * behaviour.
 */
package unnamed;

import android.view.ViewGroup;

public interface PagedContent {
    int attachedCount();
    void attachTo(ViewGroup v, int pageNum);
    void release();
}
