package unnamed;

/**
 * A bit field whose ints live in the settings; subclasses choose the keys.
 */
public abstract class IntSettingStore extends BitFieldSetting {
}
