/*
 * Plain holder for one parsed marketing activity. parseConfig fills it, and showDialogIfNeeded and
 * the dialog listeners read it.
 */
package unnamed;

import java.util.Date;

final class MarketingConfig {
    boolean enabled;
    String activityId;

    String title;
    String description;
    String url;
    String confirmButton;
    String cancelButton;

    String resourceFileName;

    boolean hasLimit;
    boolean wifiOnly;
    /**
     * Upper bound on the device SDK level, checked in parseConfig.
     */
    int apiLevel;
    String cpuArch;
    Date validFrom;
    Date validThru;

    private MarketingConfig() {
    }

    MarketingConfig(byte b) {
        this();
    }
}
