/*
 * Reads the fallback-filter entries of a filter XML document using the base parser's walk and
 * default attribute handling, keyed by domain.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class FallbackFilterParser extends FilterParser {
   final FilterRegistry registry;

   private FallbackFilterParser(FilterRegistry registry) {
      super(registry);
      this.registry = registry;
   }

   /**
    * Construction path used by FilterRegistry; the byte argument is ignored.
    */
   FallbackFilterParser(FilterRegistry registry, byte unused) {
      this(registry);
   }

   @Override
   public final void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
      this.parseFilters(parser, FilterType.FALLBACK_FILTER.toString(), "fallbackFilter");
   }
}
