/*
 * Base for the XML parsers that turn one group of filter entries into IconFilterItem objects.
 * parseFilters walks the pull-parser events from the group's start tag to its end tag; for each
 * entry it calls readAttributes, tracks the icon resource inside the entry, and calls addFilter at
 * the entry's end tag. Items land in this parser's own map and, when they carry a dupset value, in
 * the groups map shared through the registry.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

abstract class FilterParser {
   final FilterRegistry registry;
   /**
    * Insertion-ordered, so later iteration follows the document's entry order; a repeated key
    * replaces the item but keeps its first position.
    */
   protected Map filtersByName;
   protected String domain;
   protected String title;
   protected String favId;
   protected String rate;
   protected String dupset;

   FilterParser(FilterRegistry registry) {
      super();
      this.registry = registry;
      this.filtersByName = new LinkedHashMap();
   }

   public final Map getFilters() {
      return this.filtersByName;
   }

   /**
    * Called at each entry's end tag with the last icon file seen, or null; the item goes into the
    * registry group for its dupset, creating the group on first use.
    */
   protected void addFilter(String iconFile) {
      IconFilterItem item = new IconFilterItem(this.title, this.domain, this.favId, this.rate, iconFile);
      if(this.dupset != null) {
         if(this.registry.groups.containsKey(this.dupset)) {
            ((DuplicateSetGroup)this.registry.groups.get(this.dupset)).addItem(item);
         } else {
            this.registry.groups.put(this.dupset, new DuplicateSetGroup(this.registry, item));
         }
      }

      this.filtersByName.put(this.domain, item);
   }

   public abstract void parse(XmlPullParser parser) throws IOException, XmlPullParserException;

   /**
    * Event types 2 and 3 are XmlPullParser START_TAG and END_TAG. The parser must be positioned on
    * the group's start tag or require throws; the loop ends only at the group's end tag.
    */
   protected final void parseFilters(XmlPullParser parser, String groupTag, String itemTag) throws IOException, XmlPullParserException {
      parser.require(2, null, groupTag);
      do {
         parser.next();
         if(parser.getEventType() == 2 && itemTag.equals(parser.getName())) {
            this.readAttributes(parser);
            String iconFile = null;

            // Read up to the end tag of this filter, remembering the icon resource file.
            while(true) {
               parser.next();
               String fileName;
               // Any event other than a Resource start tag named icon with a non-empty fileName
               // keeps the previous value, so the last such resource in the entry wins.
               if(parser.getEventType() != 2 || !"Resource".equals(parser.getName()) || !"icon".equals(parser.getAttributeValue(null, "name")) || TextUtils.isEmpty(fileName = parser.getAttributeValue(null, "fileName"))) {
                  fileName = iconFile;
               }

               if(itemTag.equals(parser.getName()) && parser.getEventType() == 3) {
                  this.addFilter(fileName);
                  break;
               }

               iconFile = fileName;
            }
         }
      } while(!groupTag.equals(parser.getName()) || parser.getEventType() != 3);

   }

   /**
    * Fields keep the values of the previous entry until overwritten; an attribute that is absent
    * reads as null.
    */
   protected void readAttributes(XmlPullParser parser) {
      this.domain = parser.getAttributeValue(null, "domain");
      this.title = parser.getAttributeValue(null, "title");
      this.favId = parser.getAttributeValue(null, "favId");
      this.rate = parser.getAttributeValue(null, "rate");
      this.dupset = parser.getAttributeValue(null, "dupset");
   }
}
