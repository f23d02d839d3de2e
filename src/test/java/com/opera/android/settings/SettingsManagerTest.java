/*
 * Checks SettingsManager through its singleton: which setters post a TextEvent carrying the key to
 * the EventBus, where a multi-process key is stored, what clearAll keeps, and a few derived
 * getters. Changes records each posted key. Tests that register it rely on the After method to
 * unregister it, so it receives no events from later tests.
 */
package com.opera.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EventBus;
import unnamed.Subscribe;
import unnamed.TextEvent;

/**
 * Settings' rules: changes are announced only when real, multi-process keys live in their own
 * file, a stored set is read back through its serialized form, reset restores the defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
    /**
     * Bus subscriber that appends the key text of every TextEvent it receives, so a test can
     * compare the exact sequence of announced keys.
     */
    static class Changes {
        final List<String> keys = new ArrayList<>();

        @Subscribe
        public void onChange(TextEvent event) {
            keys.add(event.text);
        }
    }

    private final SettingsManager settings = SettingsManager.getInstance();
    private final Changes changes = new Changes();

    @After
    public void unregister() {
        EventBus.unregister(changes);
    }

    @Test
    public void intChangeIsAnnouncedOnlyWhenTheValueDiffers() {
        EventBus.register(changes);
        // Setting 0 must equal the value already in force when the test starts, because no event
        // is expected.
        settings.setInt("night_mode", 0);
        assertTrue(changes.keys.isEmpty());
        settings.setInt("night_mode", 1);
        assertEquals(List.of("night_mode"), changes.keys);
    }

    @Test
    public void stringChangeReportsWhetherItChangedAndAnnouncesOnlyWhenAsked() {
        EventBus.register(changes);
        // Returns true because the value changed, but false as the third argument posts nothing.
        // The repeat with true returns false and still posts nothing, so an event needs both a
        // real change and the flag.
        assertTrue(settings.setString("remind_threshold", "50", false));
        assertTrue(changes.keys.isEmpty());
        assertFalse(settings.setString("remind_threshold", "50", true));
        assertTrue(changes.keys.isEmpty());
        assertTrue(settings.setString("remind_threshold", "60", true));
        assertEquals(List.of("remind_threshold"), changes.keys);
    }

    @Test
    public void multiProcessKeyIsKeptInItsOwnFile() {
        settings.setInt("download_wifi_only", 1);
        assertEquals(1, settings.getIntValue("download_wifi_only"));
        // contains is false for a multi-process key because its value goes to the separate
        // multi_process_user_settings file, which is read directly below. getIntValue still finds
        // the value there.
        assertFalse(settings.contains("download_wifi_only"));
        assertEquals(1, RuntimeEnvironment.getApplication()
                .getSharedPreferences("multi_process_user_settings", Context.MODE_MULTI_PROCESS)
                .getInt("download_wifi_only", 0));
    }

    @Test
    public void resetRestoresDefaultsButKeepsTheFirstLaunchTime() {
        settings.setBoolean("javascript", false);
        settings.setLong("first_launch_time", 42L);
        // clearAll brings javascript back to its default of true but keeps first_launch_time at
        // 42.
        settings.clearAll();
        assertTrue(settings.getJavaScript());
        assertEquals(42L, settings.getLongValue("first_launch_time"));
    }

    @Test
    public void storedSetIsReadBackInsteadOfTheDefault() {
        settings.setStringSet("geolocation_allow_list", Set.of("a.example", "b.example"));
        assertEquals(Set.of("a.example", "b.example"), settings.getStringSet("geolocation_allow_list"));
    }

    @Test
    public void navigationBarPlacementIsTheStoredValuePlusOne() {
        settings.setInt("navigation_bar_placement", 1);
        // A stored placement of 1 is reported as 2.
        assertEquals(2, SettingsManager.getNavigationBarPlacement());
    }

    @Test
    public void freshInstallUntilAVersionCodeIsStored() {
        // The install counts as fresh until version_code is stored; storing 3 ends it.
        assertTrue(settings.isFreshInstall());
        settings.setInt("version_code", 3);
        assertFalse(settings.isFreshInstall());
    }
}
