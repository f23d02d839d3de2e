/*
 * Callback that GiftPingManager installs on the gift bridge. It answers key lookups from the
 * manager's fields and routes ping results and failures back to the manager.
 */
package unnamed;

final class GiftPingCallback extends PreferenceHandle {
    private GiftPingCallback(GiftPingManager gift) {

        this.gift = gift;
    }

    GiftPingCallback(GiftPingManager gift, byte b) {
        this(gift);
    }

    final GiftPingManager gift;

    /**
     * Returns the ping endpoint, the device identifier or the current gift code for the three
     * known keys, and null for any other key.
     */
    @Override public final String getPreference(String key) {
        final String pingServerUrl = "https://gift-server.example/api/notify";
        if (key.equals("ping_server")) {
            return pingServerUrl;
        }

        if (key.equals("oupeng_id")) {
            return DeviceInfo.getDeviceIdentifier(DeviceInfo2
                    .getMainActivity());
        }
        if (key.equals("stid")) {
            return gift.giftCode;
        }
        return null;
    }

    /**
     * Resets the retry count and schedules the next ping.
     */
    @Override
    public final void resetPreferences() {
        // Cancelling first leaves at most one retry queued; when pingFailed is false the next
        // attempt fires after 2000 ms.
        gift.cancelRetry();
        gift.retryCount = 0;
        gift.scheduleRetry();
    }

    /**
     * Marks the ping as failed and schedules a retry.
     */
    @Override public final void setPreference(int key, String value) {
        gift.pingInProgress = false;
        gift.pingFailed = true;
        gift.scheduleRetry();
        // Once retryCount passes 3, scheduleRetry stops posting, so the pending task is run now
        // instead of waiting for a successful response.
        if (gift.retryCount > 3) {
            gift.runPendingTask();
        }
    }

    @Override
    public final int getPreferenceInt(String key) {
        // Returns -1 for unknown keys, which is the same value the manager uses for an unset
        // threshold.
        if (key.equals("bytes_per_ping")) {
            return gift.bytesPerPing;
        }

        if (key.equals("pages_per_ping")) {
            return gift.pagesPerPing;
        }
        if (key.equals("accu_credit")) {
            return gift.accuCredit;
        }
        return -1;
    }

    /**
     * The key is treated as the ping response payload; true means the server reported the full
     * gift status, 0.
     */
    @Override public final boolean hasPreference(String key) {
        return gift.handlePingResponse(key);
    }
}
