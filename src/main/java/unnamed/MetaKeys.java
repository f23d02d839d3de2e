/*
 * Provides static meta-key helpers. Alt and Ctrl are tested by masking the event's meta state.
 * updateMetaState forwards to one implementation chosen when the class loads:
 * MetaKeyStateHoneycomb on Honeycomb and later, MetaKeyState otherwise.
 */
package unnamed;

import android.os.Build;
import android.view.KeyEvent;

public final class MetaKeys {
   static MetaKeyState impl;

   static {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         impl = new MetaKeyStateHoneycomb();
      } else {
         impl = new MetaKeyState();
      }

   }

   public static boolean isAltPressed(KeyEvent event) {
      return (event.getMetaState() & KeyEvent.META_ALT_ON) != 0;
   }

   public static boolean isCtrlPressed(KeyEvent event) {
      return (event.getMetaState() & KeyEvent.META_CTRL_ON) != 0;
   }

   public static void updateMetaState(KeyEvent event) {
      impl.onKeyEvent(event);
   }
}
