package unnamed;

/**
 * A query token that is a single word.
 */
public final class PlainToken extends Token {
    public final String text;

    public PlainToken(String text) {
        this.text = text;
    }

    @Override
    public boolean isPlain() {
        return true;
    }
}
