package unnamed;

import android.view.View;

/**
 * Told when a view's width changes (ObservableEditText reports its size changes as a
 * ViewScrollListener with the new and old width).
 */
public interface SizeChangedListener extends ViewScrollListener {
    void onViewSizeChanged(View view, int width, int oldWidth);

    @Override
    default void onScrollChanged(View view, int width, int oldWidth) {
        onViewSizeChanged(view, width, oldWidth);
    }
}
