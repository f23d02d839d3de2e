/*
 * Stores native a()'s int as the handle on construction. Subclasses schedule ticks and alarms and
 * toggle enabling.
 */
package unnamed;

@UsedByNative
public abstract class TimerHandle extends NativeObject {
   public TimerHandle() {
      super((byte) 0);
      this.handle = this.a();
   }

   private native int a();
   @UsedByNative
   public abstract void scheduleTick(int ms);
   @UsedByNative
   public abstract void scheduleAlarm(int ms, String id, boolean vibrate);
   /**
    * Takes a millisecond count alongside the boolean, and both are positional.
    */
   @UsedByNative
   public abstract void setEnabled(int ms, boolean enabled);
}
