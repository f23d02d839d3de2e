/*
 * Runnable that EventLogger.logEventAsync posts to the work thread. It passes one non-duration
 * event, with the app context, to the listeners and always sends a duration of 0.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

final class EventTask
  implements Runnable
{
    final StatCategory category;
    final boolean backendOnly;
    final String event;
    final Object value;
    
    EventTask(StatCategory category, boolean backendOnly, String event, Object value)
    {
		this.category = category;
		this.backendOnly = backendOnly;
		this.event = event;
		this.value = value;
	  }
  
  public final void run()
  {
	    // A null or empty event name reaches no listener.
	    if (TextUtils.isEmpty(this.event)) {
	    }else
	    for (EventLogListener localEventListener : (ArrayList<EventLogListener>) EventLogger.loggers) {
			// Backend-only events skip listeners that report false
			if ((this.backendOnly) && (!localEventListener.isEnabled())) {
			}else
			localEventListener.onEvent(DeviceInfo2.getAppContext(), this.category, this.event, this.value, 0L);
		}
  }
}
