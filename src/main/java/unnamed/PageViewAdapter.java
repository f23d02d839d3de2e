/*
 * Base adapter for a paged view. Subclasses supply the page count and the view-to-object matching,
 * and must override instantiateItem and destroyItem. Observers registered here hear about data
 * changes through a shared DataSetObservable.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageViewAdapter {

    private DataSetObservable observable;


    public PageViewAdapter() {
        super();
        this.observable = new DataSetObservable();
        return;
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract int getCount();

    /**
     * The default -1 is the answer for every object until a subclass overrides this.
     */
    public int getItemPosition(Object object) {
        return -1;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Throwing here makes a subclass that forgets to override this fail at the first page
        // instead of showing nothing.
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Hook with no default behavior; subclasses override it to react when a page becomes selected.
     */
    public void notifyPageSelected(int pos) {
        return;
    }

    public void notifyDataSetChanged() {
        // Notifies every observer currently registered through registerDataSetObserver.
        this.observable.notifyChanged();
        return;
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        this.observable.registerObserver(observer);
        return;
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        this.observable.unregisterObserver(observer);
        return;
    }
}
