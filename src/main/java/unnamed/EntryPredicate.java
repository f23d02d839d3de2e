/*
 * Test applied to a leaf Bookmark during findEntry tree searches.
 */
package unnamed;

interface EntryPredicate {
    boolean matches(Bookmark entry);
}
