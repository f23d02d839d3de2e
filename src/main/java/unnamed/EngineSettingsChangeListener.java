/*
 * Forwards changes to four settings, announced as events carrying the setting's name, to the
 * engine. save_passwords goes to the native store, while accept_cookies, preload and image_mode go
 * through the same setting calls the constructor uses at startup. Any other key is ignored.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

final class EngineSettingsChangeListener {
   final AppController controller;

   EngineSettingsChangeListener(AppController controller) {
      this.controller = controller;
   }

   @Subscribe
   public final void onPreferenceChanged(TextEvent event) {
      if(event.text.equals("save_passwords")) {
         // This reads save_passwords as an int, unlike isSettingOn at startup; any non-zero value
         // enables it.
         int savePasswords = SettingsManager.getInstance().getIntValue(event.text);
         NativeStore store = this.controller.store;
         boolean enabled;
         if(savePasswords != 0) {
            enabled = true;
         } else {
            enabled = false;
         }

         store.setSavePasswords(enabled);
      } else {
         String key;
         AppController target;
         int value;
         if(event.text.equals("accept_cookies")) {
            value = SettingsManager.getInstance().getIntValue(event.text);
            // The app's accept_cookies value is passed unchanged under the engine's "cookies"
            // name.
            key = "cookies";
            target = this.controller;
         } else if(event.text.equals("image_mode")) {
            this.controller.applyImageQuality();
            return;
         } else {
            // Any setting besides these four is ignored.
            if(!event.text.equals("preload")) {
               return;
            }

            boolean preload = SettingsManager.getInstance().isSettingOn("preload");
            key = "fastforwardenabled";
            target = this.controller;

            // Preload is sent as 1 or 0 under "fastforwardenabled", as at startup.
            value = preload ? 1 : 0;
         }

         target.applySetting(key, value);
      }

   }
}
