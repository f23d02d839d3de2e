/*
 * Runs one engine tick per message and schedules the next one after the delay the engine returns.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class EngineHandler extends Handler {
   EngineHandler(Looper looper) {
      super(looper);
   }

   @Override
   public final void handleMessage(Message message) {
      if(message.what == 1) {
         // Clearing pending ticks first keeps at most one tick scheduled.
         AppController.handler.removeMessages(1);

         int delay;
         try {
            delay = AppController.j();
         } catch (Throwable e) {
            AppController.scheduleTick(1);
            throw e;
         }

         AppController.scheduleTick(delay);
      }

   }
}
