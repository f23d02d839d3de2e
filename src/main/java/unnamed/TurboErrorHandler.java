/*
 * Handles ERROR log messages. It claims every message whose first word is ERROR and that has a
 * second word. It logs a TURBO event named by that second word when full reporting is on, or when
 * the name is one of the listed errors. The event map pairs a network-category key with JSON built
 * from device values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TurboErrorHandler
    implements LogHandler
{

    private static final String reportedErrors[];

    public TurboErrorHandler()
    {
    }

    private static JSONObject buildJson()
    {
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put(DeviceInfo.getAndroidVersion(), DeviceInfo.getNetworkTypeName(DeviceInfo2.getAppContext()));
            jsonobject.put(DeviceInfo.getModel(), DeviceInfo.getVersionTag());
        }
        catch(JSONException jsonexception)
        {
            DebugLog.noOp();
        }
        return jsonobject;
    }

    @Override
    public final boolean handle(String[] parts)
    {
        if(parts.length >= 2 && parts[0].equals("ERROR"))
        {
            boolean report;
            if(DeviceInfo.isFullReportingEnabled(DeviceInfo2.getAppContext()))
            {
                report = true;
            } else
            {
                report = false;
                // Without full reporting, only exact matches against reportedErrors are logged.
                for(String error : reportedErrors)
                {
                    if(error.equals(parts[1]))
                    {
                        report = true;
                        break;
                    }
                }
            }
            if(report)
            {
                Map map = new HashMap<>();
                map.put(DeviceInfo.getNetworkCategoryName(DeviceInfo2.getAppContext()), buildJson().toString());
                EventLogger.logEvent(StatCategory.TURBO, parts[1], map);
            }
            // Returns true even when nothing was logged, so an ERROR message never reaches later
            // handlers.
            return true;
        } else
        {
            return false;
        }
    }

    static 
    {
        String errors[] = new String[2];
        errors[0] = "turboParseFail";
        errors[1] = "turboSeriviceCrash";
        reportedErrors = errors;
    }
}
