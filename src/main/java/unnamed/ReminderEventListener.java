/*
 * Event-bus subscriber that counts qualifying navigation events and shows data reminders at fixed
 * counts. It also watches connectivity to catch a switch from Wi-Fi to another network. Each
 * reminder kind is shown at most once a month, with isRemindDue gating it and markReminded
 * recording it. It reads and writes DataReminderManager's static counter and network flags.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

import java.util.Calendar;

final class ReminderEventListener {
    final DataReminderManager manager;

    private ReminderEventListener(DataReminderManager manager) {
        super();
        this.manager = manager;
    }

    ReminderEventListener(DataReminderManager manager, byte unused) {
        this(manager);
    }

    @Subscribe public final void onNavigation(BooleanValueEvent event) {
        if(!UrlUtils.isInternal(event.tab.getCurrentUrl()) && !event.value) {
            // The counter is static and only increases, so the checks at 5 and 10 below run when
            // the count first reaches those values.
            ++DataReminderManager.eventCount;
            DataReminderManager owner = this.manager;
            if(DataReminderManager.eventCount == 5) {
                if(!DataReminderManager.isCompressionEnabled()) {
                    if(DeviceInfo.isMobileAvailable(DeviceInfo2.getAppContext())) {
                        Calendar calendar = Calendar.getInstance();
                        int day = calendar.get(5);
                        int reminderType = 0;
                        String key = null;
                        // Days 18 to 24 pick the mid-month reminder. Outside that range, only the
                        // day two before the month's last day picks the end-of-month one, for
                        // example day 28 of a 30-day month.
                        if(day >= 18 && day <= 24) {
                            key = "remind_month_mid";
                            reminderType = 4;
                        }
                        else if(calendar.getActualMaximum(5) - day == 2) {
                            key = "remind_month_end";
                            reminderType = 5;
                        }

                        if(key != null && DataReminderManager.isRemindDue(key)) {
                            ReminderNotifier.showReminder(reminderType);
                            DataReminderManager.markReminded(key);
                        }
                    }
                }
            }

            owner = this.manager;
            if(DataReminderManager.eventCount == 10) {
                DataUsageTracker tracker = DataUsageTracker.getInstance();
                // Bytes saved is the difference between the uncompressed and compressed totals on
                // mobile.
                long savedBytes = tracker.totalMobileUncompressedSize - tracker.totalMobileCompressedSize;
                if(SettingsManager.getInstance().getLongValue("flow_threshold") < savedBytes && DataReminderManager.isRemindDue("remind_threshold")) {
                    int level = 0;
                    // Shifting by 20 gives whole megabytes, rounded down.
                    long savedMegabytes = savedBytes >> 20;
                    int step = 0;
                    long thresholdMegabytes = 0;
                    // Thresholds of 10, 60, 160, ... MB for the first ten steps, then 500 MB more each step.
                    while(savedMegabytes > thresholdMegabytes) {
                        if(step < 10) {
                            // For example, 100 MB saved passes thresholds 10, 60 and 160, ending
                            // at level 2 with a threshold of 160 MB. 5 MB stops at 10 with level
                            // 0, and 0 MB skips the loop, leaving both at 0.
                            thresholdMegabytes = (step + 1) * step * 25 + 10;
                        }
                        else {
                            thresholdMegabytes += 500;
                        }

                        level = step;
                        ++step;
                    }

                    ThresholdResult result = new ThresholdResult(thresholdMegabytes << 20, level);
                    long nextThreshold = result.bytes;
                    // The next threshold is stored even when no reminder follows, so the banner
                    // can appear again only after savings pass it.
                    SettingsManager.getInstance().setLong("flow_threshold", nextThreshold);
                    if(result.level > 0) {
                        ReminderNotifier.pendingBytes = savedBytes;
                        ReminderNotifier.showReminder(2);
                        DataReminderManager.markReminded("remind_threshold");
                    }
                }
            }
        }
    }

    @Subscribe public final void onNetworkEvent(BooleanFlag flag) {
        // Any such event sets the flag, and nothing here clears it.
        DataReminderManager.networkChanged = true;
    }

    @Subscribe public final void onConnectivityChanged(NetworkState2 networkState) {
        // Disconnected states are ignored, so wasOnWifi keeps the last connected state. A path
        // from Wi-Fi to offline to mobile still counts as leaving Wi-Fi.
        if(networkState.connected) {
            boolean onWifi = DeviceInfo.isWifiConnected(DeviceInfo2.getAppContext());
            if(DataReminderManager.networkChanged && (DataReminderManager.wasOnWifi) && !onWifi && !DataReminderManager.isCompressionEnabled()) {
                DataReminderManager owner = this.manager;
                if(DataReminderManager.isRemindDue("remind_month_wifi")) {
                    ReminderNotifier.showReminder(3);
                    owner = this.manager;
                    DataReminderManager.markReminded("remind_month_wifi");
                }
            }

            DataReminderManager.wasOnWifi = onWifi;
        }
    }
}
