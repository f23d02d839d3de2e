/*
 * Categories that route events: reporters treat SYSTEM, DURATION and TURBO specially.
 */
package unnamed;

public enum StatCategory {
    SYSTEM,
    UI,
    DURATION,
    TURBO
}
