package unnamed;

/**
 * The data saving mode was toggled from the menu.
 */
public final class DataSaveEvent {
}
