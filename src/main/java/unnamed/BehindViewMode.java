package unnamed;

/**
 * How much of the content stays visible beside the open tab menu: a narrow strip or all of it.
 */
public enum BehindViewMode {
    NARROW,
    FULL
}
