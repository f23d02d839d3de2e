/*
 * Main-thread Runnable that hands a fetched response to the current listener. The response is
 * parsed and delivered only if its request is still the pending one in SuggestionFetcher and a
 * parser and listener are set. A response whose request was replaced or cancelled in the meantime
 * is dropped.
 */
package unnamed;

import java.util.ArrayList;

final class SuggestionDelivery implements Runnable {
    final String query;
    final Object requestKey;

    SuggestionDelivery(String s, Object obj) {
        query = s;
        requestKey = obj;
    }

    @Override
    public final void run() {
        if (query != null && SuggestionFetcher.pendingRequest != null && SuggestionFetcher.pendingRequest.equals(requestKey) && SuggestionFetcher.parser != null && SuggestionFetcher.listener != null) {
            SuggestionParser suggestionparser = SuggestionFetcher.parser;
            String s = query;
            ArrayList arraylist = SuggestionParser.parseSuggestions(s);
            SuggestionFetcher.listener.onSuggestions((String[]) arraylist.toArray(new String[arraylist.size()]));
        }
    }
}
