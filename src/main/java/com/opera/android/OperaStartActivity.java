/*
 * Launcher activity that checks for three native libraries and then forwards its launch intents to
 * OperaMainActivity before finishing. If any library is missing it shows an alert that cannot be
 * cancelled instead.
 */
package com.opera.android;

import android.support.v4.app.FragmentActivity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.opera.android.settings.SettingsManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.DeviceInfo2;
import unnamed.ExitDialogListener2;

public class OperaStartActivity extends FragmentActivity {

    /**
     * Copies of incoming intents, waiting to be retargeted at OperaMainActivity.
     */
    private final List pendingIntents = new LinkedList();
    private boolean librariesMissing = false;

    private void launchMainActivity() {
        // With nothing queued a bare intent is started; otherwise each queued intent is retargeted
        // and started in order, then the queue is emptied.
        if(this.pendingIntents.isEmpty()) {
            Intent intent = new Intent(this.getBaseContext(), OperaMainActivity.class);
            this.startActivity(intent);
        } else {
            Iterator it = this.pendingIntents.iterator();

            while(it.hasNext()) {
                Intent intent = (Intent)it.next();
                intent.setClass(this.getBaseContext(), OperaMainActivity.class);
                this.startActivity(intent);
            }

            this.pendingIntents.clear();
        }

        // The activity finishes as soon as the main activity is started, with one transition
        // animation used for both enter and exit.
        this.finish();
        this.overridePendingTransition(2131034136, 2131034136);
    }

    private void launchWithIntent(Intent intent) {
        // A copy is queued, so the later setClass does not change the intent passed in.
        this.pendingIntents.add(new Intent(intent));
        this.launchMainActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.opera_start_layout);
        // Missing any one of libom.so, libch.so or libtp.so counts as missing.
        this.librariesMissing = !DeviceInfo2.hasFileInLibraryDir(this, "libom.so") ||
                !DeviceInfo2.hasFileInLibraryDir(this, "libch.so")
                || !DeviceInfo2.hasFileInLibraryDir(this, "libtp.so");
        // if corrupted build with proper libs are not present ...
        if(this.librariesMissing) {
            String corruptedBuildText = this.getResources().getString(R.string.corrupted_build_message);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(android.R.string.dialog_alert_title);
            builder.setMessage(corruptedBuildText);
            // Not cancelable, so the back key cannot dismiss it; the only button goes to
            // ExitDialogListener2.
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new ExitDialogListener2(this));
            builder.show();
        } else {
            // On a fresh install the EULA is marked accepted before the first launch.
            if(SettingsManager.getInstance().isFreshInstall()) {
                SettingsManager.getInstance().setBoolean("eula_accepted", true);
            }

            this.launchWithIntent(this.getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent that arrives while this activity is alive is forwarded the same way.
        this.launchWithIntent(intent);
    }
}
