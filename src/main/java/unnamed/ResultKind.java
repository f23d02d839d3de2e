package unnamed;

/**
 * Kinds of result a JsonRequest hands to its callback.
 */
final class ResultKind {
    static final int ERROR = 0;
    static final int JSON = 1;

    private ResultKind() {
    }
}
