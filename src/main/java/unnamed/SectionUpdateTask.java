/*
 * Runnable that, when run, asks the section view class to update the container visibility of the
 * section given at construction.
 */
package unnamed;

import com.opera.android.history.OupengHistorySectionView;

public final class SectionUpdateTask implements Runnable {
    final OupengHistorySectionView section;

    public SectionUpdateTask(OupengHistorySectionView section) {
        this.section = section;
    }

    @Override
    public final void run() {
        OupengHistorySectionView.updateContainerVisibility(section);
    }
}
