/*
 * Names the four filter groups, each label serving both as the key in FilterRegistry and as the
 * XML group tag that parseFilters requires.
 */
package unnamed;

enum FilterType {
   APP_FILTER("AppFilters"),
   URL_FILTER("UrlFilters"),
   FALLBACK_FILTER("FallbackFilters"),
   SAMPLE_FILTER("SampleFilters");

   private final String label;

   private FilterType(String label) {
      this.label = label;
   }

   @Override
   public final String toString() {
      return this.label;
   }
}
