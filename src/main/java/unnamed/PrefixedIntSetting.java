/*
 * Int setting store that keeps each indexed value in SettingsManager under its own key, made of
 * the base key, an underscore and the index.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

public final class PrefixedIntSetting extends IntSettingStore {

    private final String key;

    public PrefixedIntSetting(String key) {
        this.key = key;
    }

    /**
     * E.g. key "tab" with index 3 gives "tab_3".
     */
    private String keyFor(int index) {
        return key+"_"+index;
    }

    @Override
    protected final int read(int index) {
        return SettingsManager.getInstance().getIntValue(keyFor(index));
    }

    @Override
    protected final void write(int index, int value) {
        SettingsManager.getInstance().setInt(keyFor(index), value);
    }
}
