package unnamed;

/**
 * A condition that must hold before pushed content of a page type is fetched again.
 */
public interface FetchCondition {
    boolean isMet();
}
