package unnamed;

/**
 * Asks the plugin list to reload.
 */
public final class PluginReloadEvent {
}
