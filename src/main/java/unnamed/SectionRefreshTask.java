/*
 * Runnable that, when run, calls the section view class's static loadBatch for the section given
 * at construction.
 */
package unnamed;

import com.opera.android.history.OupengHistorySectionView;

public final class SectionRefreshTask implements Runnable {
    final OupengHistorySectionView section;

    public SectionRefreshTask(OupengHistorySectionView section) {
        this.section = section;
    }

    @Override
    public final void run() {
        OupengHistorySectionView.loadBatch(section);
    }
}
