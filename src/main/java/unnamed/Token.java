package unnamed;

/**
 * A piece of a typed query: a plain word (PlainToken) or a run of words joined by punctuation,
 * such as a host name (CompositeToken).
 */
public abstract class Token {
    /** True for a PlainToken. */
    public abstract boolean isPlain();
}
