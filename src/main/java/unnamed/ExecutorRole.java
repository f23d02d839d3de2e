/*
 * Role passed to EventBus.register; TaskScheduler registers its listener with Main.
 */
package unnamed;

public enum ExecutorRole {
    Main,
}
