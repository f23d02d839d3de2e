package unnamed;

import android.content.Context;

/**
 * Callback contract for the sinks kept in EventLogger.loggers: events, start, usage-logging state
 * changes, and an enabled check used for backend-only events.
 */
interface EventLogListener
{
  void onEvent(Context context, StatCategory scope, String eventId, Object eventValue, long eventDuration);
  
  void onStart(Context context);
  
  void onStateChanged(Context context, boolean isUsageLoggingEnabled);

  boolean isEnabled();
}
