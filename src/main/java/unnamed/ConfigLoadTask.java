/*
 * Reads the bundled XML config on a background thread, then sets up the owner's traffic sources on
 * the UI thread. The background step hands each top-level element to the FilterParser registered
 * under its tag name in the owner's FilterRegistry. After it finishes, three sources are added and
 * each is refreshed. Those sources are added only after parsing, so they see whatever the parsers
 * stored.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class ConfigLoadTask extends AsyncTask {

    final TrafficPredictor2 owner;

    ConfigLoadTask(final TrafficPredictor2 trafficpredictor) {
        super();
        owner = trafficpredictor;
    }

    /**
     * Always returns null, so the result is only a completion signal for onPostExecute.
     */
    private Void readConfig() {
        final FilterRegistry registry = owner.store;
        InputStream inputstream = null;
        XmlPullParser xmlpullparser;
        try {
            String s = "preinstall/TrafficPredication/config.xml";
            inputstream = FilterRegistry.openAsset(s);

            try {
                s = "UTF-8";
                xmlpullparser = XmlPullParserFactory.newInstance().newPullParser();
                xmlpullparser.setInput(inputstream, s);
                // The numbers are XmlPullParser event types: 0 is START_DOCUMENT, 2 is START_TAG
                // and 1 is END_DOCUMENT; the root element must be named TrafficPredication or
                // require throws.
                xmlpullparser.require(0, null, null);
                xmlpullparser.next();
                xmlpullparser.require(2, null, "TrafficPredication");
                // Each start tag, nested or not, is offered to the registry, and tags with no
                // registered parser are skipped; a parse error leaves the loop, keeping what
                // parsers already stored.
                while (true) {
                    xmlpullparser.next();
                    if (xmlpullparser.getEventType() == 2) {
                        FilterParser parser =
                            (FilterParser) registry.parsers.get(xmlpullparser.getName());
                        if (parser != null)
                            parser.parse(xmlpullparser);
                    }
                    if (xmlpullparser.getEventType() == 1) {
                        break;
                    }
                }
            } catch (XmlPullParserException e) {}
        } catch (IOException ioexception) {
            return null;
        } finally {
            if (inputstream != null) {
                // Runs on success and failure alike, so the stream is closed even when parsing
                // throws.
                IoUtils.closeAll(new Closeable[] { inputstream });
            }
        }
        return null;
    }

    protected final Object doInBackground(final Object aobj[]) {
        return readConfig();
    }

    protected final void onPostExecute(final Object obj) {
        // Set before the sources are added so that notifyIfReady, reached when a source finishes,
        // can build recommendations.
        owner.configLoaded = true;
        owner.sources.add(new AppTrafficLoader(owner, owner.store));
        owner.sources.add(new TrafficPredictor(owner, owner.store));
        owner.sources.add(new RemoteConfigPredictor(owner));
        final Iterator iterator = owner.sources.iterator();
        do {
            if (!iterator.hasNext())
                break;
            final TrafficSource trafficsource = (TrafficSource) iterator.next();
            // Each refresh starts that source's work, which later reports back through
            // onSourceFinished.
            trafficsource.refresh();
        } while (true);
    }
}
