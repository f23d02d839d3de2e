/*
 * Holds the mutable state of the current pick, shared by ImagePicker and ImagePickerRequest: the
 * output size, whether the crop path is used, the wrappers and the listener. sdcardWrapper is
 * assigned only when useSdcard is true.
 */
package unnamed;

public final class PickerState {
   public int outputHeight;
   public int outputWidth;
   public boolean useSdcard;
   public UriWrapper sdcardWrapper;
   public UriWrapper tempWrapper;
   ImagePickerListener listener;

   private PickerState() {
   }

   PickerState(byte ignored) {
      this();
   }
}
