/*
 * Reads the URL-filter entries of a filter XML document, keyed by domain; TrafficPredictor matches
 * visited hosts against these keys.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class UrlFilterParser extends FilterParser {
   final FilterRegistry registry;

   private UrlFilterParser(FilterRegistry registry) {
      super(registry);
      this.registry = registry;
   }

   /**
    * Construction path used by FilterRegistry; the byte argument is ignored.
    */
   UrlFilterParser(FilterRegistry registry, byte unused) {
      this(registry);
   }

   @Override
   public final void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
      this.parseFilters(parser, FilterType.URL_FILTER.toString(), "urlFilter");
   }
}
