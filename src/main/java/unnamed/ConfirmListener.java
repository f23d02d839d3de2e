/*
 * Receives the confirmed text and a flag; LocationPage passes true when the text differs from the
 * default name.
 */
package unnamed;

public interface ConfirmListener {
  void onConfirm(String text, boolean isNew);
}
