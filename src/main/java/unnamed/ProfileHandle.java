/*
 * Stores native b()'s int as the handle on construction. Subclasses clear, load, import and select
 * profiles, loading by String, importing a String array and selecting by int id.
 */
package unnamed;

@UsedByNative
public abstract class ProfileHandle extends NativeObject {
   public ProfileHandle() {
      super((byte) 0);
      this.handle = this.b();
   }

   private native int b();
   @UsedByNative
   public abstract void clearProfiles();
   @UsedByNative
   public abstract void loadProfile(String profile);
   @UsedByNative
   public abstract void importProfiles(String[] profileList);
   @UsedByNative
   public abstract void selectProfile(int id);
}
