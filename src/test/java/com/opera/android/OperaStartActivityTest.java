/*
 * Starts the launcher activity with a given intent and checks its outcomes. Without the engine
 * libraries placed, it starts nothing and stops at a dialog; once AppLauncher.placeNativeLibraries
 * has run, it forwards the intent to the main activity and finishes. A third test checks that a
 * first start turns the EULA setting on.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.opera.android.settings.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher activity: the engine library check, and handing the intent to the main activity. */
@RunWith(RobolectricTestRunner.class)
public class OperaStartActivityTest {
    private static OperaStartActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and making it visible, so its
        // launch decisions have run when this returns.
        return Robolectric.buildActivity(OperaStartActivity.class, intent).setup().get();
    }

    @Test
    public void missingEngineLibraryStopsTheStartWithADialog() {
        OperaStartActivity activity = start(new Intent(Intent.ACTION_MAIN));
        // Nothing may be started while the library is missing, and the dialog shown instead cannot
        // be cancelled.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void intentIsHandedToTheMainActivityWithItsActionAndData() throws Exception {
        // Placing the libraries first lets the check pass, so the start goes on to the main
        // activity.
        AppLauncher.placeNativeLibraries(RuntimeEnvironment.getApplication());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/a"));
        view.putExtra("k", "v");
        OperaStartActivity activity = start(view);
        // The forwarded intent must keep action, data and extras unchanged, and the launcher must
        // be finishing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OperaMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://example.com/a", next.getDataString());
        assertEquals("v", next.getStringExtra("k"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartAcceptsTheEula() throws Exception {
        AppLauncher.placeNativeLibraries(RuntimeEnvironment.getApplication());
        start(new Intent(Intent.ACTION_MAIN));
        assertTrue(SettingsManager.getInstance().isSettingOn("eula_accepted"));
    }
}
