/*
 * Empty event posted by handleMenuAction for the edit score.
 */
package unnamed;

class ItemEditEvent {
}
