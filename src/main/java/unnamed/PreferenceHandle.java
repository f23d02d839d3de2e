/*
 * Stores native b()'s int as the handle on construction. Subclasses read, test, set and reset
 * preferences, with String values and int or String keys.
 */
package unnamed;

@UsedByNative
public abstract class PreferenceHandle extends NativeObject {
   public PreferenceHandle() {
      super((byte) 0);
      this.handle = this.b();
   }

   private native int b();
   @UsedByNative
   public abstract String getPreference(String key);
   @UsedByNative
   public abstract void resetPreferences();
   /**
    * Takes an int key, while getPreference, getPreferenceInt and hasPreference take String keys.
    */
   @UsedByNative
   public abstract void setPreference(int key, String value);
   @UsedByNative
   public abstract int getPreferenceInt(String key);
   @UsedByNative
   public abstract boolean hasPreference(String key);
}
