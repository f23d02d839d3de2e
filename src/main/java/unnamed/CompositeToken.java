package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A query token made of several parts, words and the punctuation between them, in the order typed
 * (for example "m", ".", "example", ".", "com").
 */
public final class CompositeToken extends Token {
    private final List<String> parts = new ArrayList<String>();

    public CompositeToken(List<String> parts) {
        this.parts.addAll(parts);
    }

    public List<String> getParts() {
        return parts;
    }

    @Override
    public boolean isPlain() {
        return false;
    }
}
