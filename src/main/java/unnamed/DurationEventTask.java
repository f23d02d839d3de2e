/*
 * Runnable that EventLogger.logDuration posts to its work-thread handler. When run, it passes one
 * duration event, with the app context and the DURATION category, to each listener in
 * EventLogger.loggers.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

final class DurationEventTask
  implements Runnable
{
    final String name;
    final Object value;
    final long duration;
    
    DurationEventTask(String name, Object value, long duration)
    {
		this.name = name;
		this.value = value;
		this.duration = duration;
	  }
  
  public final void run()
  {
	    // A null or empty name reaches no listener, because TextUtils.isEmpty is true for both.
	    if (TextUtils.isEmpty(this.name)) {
	    }else
	    for (EventLogListener localEventListener : (ArrayList<EventLogListener>) EventLogger.loggers) {
			localEventListener.onEvent(DeviceInfo2.getAppContext(), StatCategory.DURATION, this.name, this.value, this.duration);
		}
  }
}
