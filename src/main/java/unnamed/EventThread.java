/*
 * Keys for ThreadEventDispatcher's listener groups; Main is the only value.
 */
package unnamed;

public enum EventThread {
    Main;
}
