/*
 * Stores native a()'s int as the handle when constructed. Subclasses report whether the dialog is
 * showing and display one from three strings, a state, a timeout and a vibrate flag.
 */
package unnamed;

@UsedByNative
public abstract class DialogHandle extends NativeObject {
   public DialogHandle() {
      super((byte) 0);
      this.handle = this.a();
   }

   private native int a();
   /** Whether the dialog is on screen. */
   public abstract boolean isShowing();

   @UsedByNative
   public abstract void showDialog(String eventString, String eventStringCall, String eventStringResponse, int state, int timeout, boolean vibrate);
}
