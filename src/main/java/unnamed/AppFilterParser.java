/*
 * Reads the app-filter entries of a filter XML document into the shared filter registry, keying
 * each entry by its package name instead of its domain. It reuses the base parser's tag walk:
 * parse starts the walk, readAttributes captures each entry's attributes, and addFilter is called
 * at the entry's end tag with the icon file found inside it.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class AppFilterParser extends FilterParser {
   /**
    * Package name of the entry being read; it becomes the key in the parser's filter map.
    */
   private String packageName;
   /**
    * URL attribute of the current entry, stored as the item's host.
    */
   private String url;
   final FilterRegistry registry;

   private AppFilterParser(FilterRegistry registry) {
      super(registry);
      this.registry = registry;
   }

   /**
    * Only construction path used by FilterRegistry; the byte argument is ignored.
    */
   AppFilterParser(FilterRegistry registry, byte unused) {
      this(registry);
   }

   @Override
   protected final void addFilter(String iconFile) {
      IconFilterItem item = new IconFilterItem(this.title, this.url, this.favId, this.rate, iconFile);
      if(this.dupset != null) {
         if(this.registry.groups.containsKey(this.dupset)) {
            ((DuplicateSetGroup)this.registry.groups.get(this.dupset)).addItem(item);
         } else {
            this.registry.groups.put(this.dupset, new DuplicateSetGroup(this.registry, item));
         }
      }

      this.filtersByName.put(this.packageName, item);
   }

   @Override
   public final void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
      this.parseFilters(parser, FilterType.APP_FILTER.toString(), "appFilter");
   }

   @Override
   protected final void readAttributes(XmlPullParser parser) {
      this.packageName = parser.getAttributeValue(null, "packageName");
      this.url = parser.getAttributeValue(null, "url");
      super.readAttributes(parser);
   }
}
