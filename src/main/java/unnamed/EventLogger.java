/*
 * Static event-logging hub that delivers events to a fixed list of listeners through tasks posted
 * to one background HandlerThread. init must run first: until it creates the handler, logDuration
 * and logEventAsync return without logging. The logEvent overloads turn enum report names or int
 * keys looked up in eventNames into strings and all funnel into logEventAsync. Durations take the
 * separate logDuration path. onStart notifies the listeners, then replays the events persisted
 * through IoUtils and clears that store.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventLogger
{
  /**
   * Listeners in registration order, filled by init and read by the task classes on the work
   * thread.
   */
  static ArrayList loggers = new ArrayList();
  private static Handler handler;
  /**
   * Maps int event ids to report names. getEventName returns null for an unknown id, and
   * EventTask's empty-name check then drops that event.
   */
  static SparseArray eventNames = new SparseArray();

	/**
	 * Renders a setting as "on" or "off" for reports.
	 */
	public static String booleanToString(boolean paramBoolean) {
	    return paramBoolean ? "on" : "off";
	  }

	/**
	 * A value used as a key in a report; an empty or missing value is reported as "NONE".
	 */
	public static String toReportKey(String value) {
	    return TextUtils.isEmpty(value) ? "NONE" : value;
	  }
	
	  private static String getEventName(int paramInt)
	  {
	    return (String)eventNames.get(paramInt);
	  }


	  public static void init()
	  {
	    // Under the "urlplayer" switch the handler stays null, so all logging becomes a no-op. A
	    // repeat call returns once listeners exist, so the thread and handler are created at most
	    // once.
	    if ((CommandLine.getInstance().hasSwitch("urlplayer")) || (!loggers.isEmpty())) {
	    	return;
	    }
	    loggers.add(new PendingStatsReporter());
	    loggers.add(new AnalyticsReporter());
	    
	    // Every posted task runs on this one thread, in the order it was posted.
	    HandlerThread workThread = new HandlerThread("EventLogger work thread");
	    workThread.start();
	    handler = new Handler(workThread.getLooper());
	  }
	
	  /**
	   * Backend-only: EventTask skips any listener whose isEnabled returns false.
	   */
	  public static void logBackendEvent(StatCategory statCategory, String eventId) {
	    logEventAsync(statCategory, true, eventId, null);
	}

	  public static void logDuration(String name, Object value, long duration) {
	    // Dropped before init because no handler exists yet.
	    if (handler == null) return;
	    handler.post(new DurationEventTask(name, value, duration));
	  }

	  public static void logEvent(StatCategory statCategory, UsageEvent2 eventId) {
	    // UNDEFINED is never reported.
	    if (eventId == UsageEvent2.UNDEFINED) return;
	    logEventAsync(statCategory, false, eventId.reportName, null);	  }

	  public static void logEvent(StatCategory statCategory, String eventId)
	  {
	    logEventAsync(statCategory, false, eventId, null);
	  }public static void logEventAsync(StatCategory statCategory, boolean backendOnly, String eventId, Object value) {
		    // A DURATION event is dropped here; it must go through logDuration, which carries the
		    // duration.
		    if ((handler == null) || (statCategory == StatCategory.DURATION)) return;
		    handler.post(new EventTask(statCategory, backendOnly, eventId, value));
		  }

	public static void logEvent(StatCategory statCategory, int eventId) {
	    logEventAsync(statCategory, false, getEventName(eventId), null);
	}

	public static void logEvent(StatCategory statCategory, UsageEvent2 eventId, String value) {
	    if (eventId == UsageEvent2.UNDEFINED) return;
	    logEventAsync(statCategory, false, eventId.reportName, value);	}

	public static void logEvent(StatCategory statCategory, int eventId, String value) {
	    logEventAsync(statCategory, false, getEventName(eventId), value);
	}

	public static void logEvent(StatCategory statCategory, String eventId, Object value) {
	    logEventAsync(statCategory, false, eventId, value);
	}
	
	  public static void onStart(Context paramContext)
	  {
		    // Listeners get onStart synchronously, before any replayed event is posted to the work
		    // thread.
		    for (EventLogListener event : (ArrayList<EventLogListener>) loggers) {
				event.onStart(paramContext);
			}
		    try
		    {
		      // Records persisted through IoUtils (JsonSendTask appends to this store) are posted
		      // again. Each record holds a scope, an event and a value, plus either a duration or
		      // the backend-only flag.
		      JSONArray localJSONArray = IoUtils.loadPendingEvents();
		      int i = 0;
		      while ((localJSONArray != null) && (i < localJSONArray.length()))
		      {
		        JSONObject localJSONObject = (JSONObject)localJSONArray.get(i);
		        // valueOf throws IllegalArgumentException for an absent or unknown scope name, and
		        // only JSONException is caught below.
		        StatCategory localEventScope = StatCategory.valueOf(localJSONObject.optString("scope"));
		        if (localEventScope == StatCategory.DURATION)
		        {
		          // Sent through logDuration so the saved duration is kept; logEventAsync would
		          // drop a DURATION scope.
		          logDuration(localJSONObject.optString("event"), localJSONObject.opt("value"), localJSONObject.optLong("duration"));
		        }
		        else
		        {
		          logEventAsync(localEventScope, localJSONObject.optBoolean("oupengBackendOnly"), localJSONObject.optString("event"), localJSONObject.opt("value"));
		        }
		        i++;
		      }
		    }
		    catch (JSONException localJSONException)
		    {
		    }
		    // Runs after any JSONException as well, so records after the failing one are discarded
		    // unreplayed.
		    IoUtils.clearPendingEvents();
	  }

	  public static void onStateChanged(Context paramContext, boolean paramBoolean)
	  {
		  // Runs synchronously on the caller's thread, not on the work thread.
		  for (EventLogListener localEventListener : (ArrayList<EventLogListener>) loggers) {
			localEventListener.onStateChanged(paramContext, paramBoolean);
		}
	  }
}
