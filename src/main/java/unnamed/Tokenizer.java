package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Splits titles, URLs and typed queries into words for the suggestion index, and finds where the
 * words of a query occur in an indexed text (the highlighted ranges).
 */
public final class Tokenizer {

    /** The words of a text, in order, with their start offsets. */
    public static final class Words {
        final List<String> words = new ArrayList<String>();
        final List<Integer> starts = new ArrayList<Integer>();

        public List<String> toList() {
            return new ArrayList<String>(words);
        }
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c);
    }

    /** Whether an index entry may be matched by its prefix: any token holding a word character. */
    public static boolean isPrefixToken(String token) {
        if (token == null) {
            return false;
        }
        for (int i = 0; i < token.length(); i++) {
            if (isWordChar(token.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Splits text into its runs of letters and digits. */
    public Words split(String text) {
        final Words result = new Words();
        int start = -1;
        for (int i = 0; i <= text.length(); i++) {
            final boolean word = i < text.length() && isWordChar(text.charAt(i));
            if (word && start < 0) {
                start = i;
            } else if (!word && start >= 0) {
                result.words.add(text.substring(start, i));
                result.starts.add(start);
                start = -1;
            }
        }
        return result;
    }

    /** The lower-cased words of a query. */
    public List tokenizeQuery(String query) {
        if (query == null) {
            return new ArrayList();
        }
        return split(query.toLowerCase(Locale.US)).toList();
    }

    /**
     * Splits a query at white space. A piece that is one word gives a PlainToken; a piece that
     * mixes words and punctuation gives a CompositeToken of its words and separators.
     */
    public List tokenize(String query) {
        final List<Token> tokens = new ArrayList<Token>();
        for (String piece : query.trim().split("\\s+")) {
            if (piece.length() == 0) {
                continue;
            }
            final List<String> parts = new ArrayList<String>();
            int i = 0;
            while (i < piece.length()) {
                final boolean word = isWordChar(piece.charAt(i));
                int j = i + 1;
                while (j < piece.length() && isWordChar(piece.charAt(j)) == word) {
                    j++;
                }
                parts.add(piece.substring(i, j));
                i = j;
            }
            if (parts.size() == 1) {
                tokens.add(new PlainToken(parts.get(0)));
            } else {
                tokens.add(new CompositeToken(parts));
            }
        }
        return tokens;
    }

    /** Ranges where every query token starts a word of the text, or null if one does not. */
    public List matchExact(String text, List queryTokens) {
        return match(text, queryTokens, false);
    }

    /**
     * Ranges where every query token but the last equals a word of the text and the last starts
     * one, or null if one does not.
     */
    public List matchAll(String text, List queryTokens) {
        return match(text, queryTokens, true);
    }

    private List match(String text, List queryTokens, boolean wholeWords) {
        if (text == null) {
            return null;
        }
        final Words words = split(text.toLowerCase(Locale.US));
        final List<MatchRange> ranges = new ArrayList<MatchRange>();
        for (int t = 0; t < queryTokens.size(); t++) {
            final String token = (String) queryTokens.get(t);
            final boolean prefix = !wholeWords || t == queryTokens.size() - 1;
            MatchRange found = null;
            for (int w = 0; w < words.words.size() && found == null; w++) {
                final String word = words.words.get(w);
                if (prefix ? word.startsWith(token) : word.equals(token)) {
                    final int start = words.starts.get(w);
                    found = new MatchRange(start, start + token.length());
                }
            }
            if (found == null) {
                return null;
            }
            ranges.add(found);
        }
        return ranges;
    }
}
