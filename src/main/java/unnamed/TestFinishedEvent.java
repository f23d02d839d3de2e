package unnamed;

/**
 * A test run finished.
 */
public final class TestFinishedEvent {
}
