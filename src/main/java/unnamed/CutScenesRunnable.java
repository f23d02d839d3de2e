/*
 * When run, tells the NightModeController singleton that a cut scene finished; the stored
 * NightModeCutScenes field is not read by run.
 */
package unnamed;

import com.opera.android.nightmode.NightModeCutScenes;

/** Notifies the night mode controller when run. */
public final class CutScenesRunnable implements Runnable {

    final NightModeCutScenes scenes;

    public CutScenesRunnable(NightModeCutScenes nightModeCutScenes) {
        scenes = nightModeCutScenes;
    }

    @Override
    public void run() {
        NightModeController.getInstance().onCutSceneFinished();
    }

}
