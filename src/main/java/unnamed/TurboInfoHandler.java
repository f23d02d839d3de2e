/*
 * Handles INFO messages of three or more words, where the second word names the event and the
 * third is a delay. It logs the event twice under TURBO: once with a map from the delay's bucket
 * to device JSON, and once with a label for the active network.
 */
package unnamed;

import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TurboInfoHandler
    implements LogHandler
{

    public TurboInfoHandler()
    {
    }

    /**
     * Builds two entries that pair device values; on a JSONException the object keeps whatever was
     * put before it.
     */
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
    public final boolean handle(String parts[])
    {
        // Other messages return false, so dispatch moves on to the next handler.
        if(parts.length >= 3 && parts[0].equals("INFO"))
        {
            Map map = new HashMap<>();
            // A non-numeric third word throws NumberFormatException out of handle, because nothing
            // here catches it.
            long delay = Long.parseLong(parts[2]);
            String bucket;
            // Checks run from the largest threshold down, so each delay takes the first bound it
            // exceeds. For example, 750 fails the 20000, 5000 and 1000 checks and takes the
            // over-500 branch. A negative delay is labelled invalid, and 0 to 20 takes the last
            // branch.
            if(delay > 20000L)
                bucket = "";
            else
            if(delay > 5000L)
                bucket = "";
            else
            if(delay > 1000L)
                bucket = "";
            else
            if(delay > 500L)
                bucket = "";
            else
            if(delay > 200L)
                bucket = "";
            else
            if(delay > 100L)
                bucket = "";
            else
            if(delay > 50L)
                bucket = "";
            else
            if(delay > 20L)
                bucket = "";
            else
            if(delay < 0L)
                bucket = "invalid delay";
            else
                bucket = "";
            map.put(bucket, buildJson().toString());
            EventLogger.logEvent(StatCategory.TURBO, parts[1], map);
            StatCategory statcategory = StatCategory.TURBO;
            String eventName = parts[1] + "";
            // Without an active, connected network the label is Unknown.
            NetworkInfo networkinfo = DeviceInfo.getActiveNetworkInfo2(DeviceInfo2.getAppContext());
            String networkType;
            if(networkinfo != null && networkinfo.isConnected())
            {
                // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; mobile subtypes
                // are TelephonyManager network type codes, e.g. 13 is LTE.
                if(networkinfo.getType() == 1)
                    networkType = "WIFI";
                else
                if(networkinfo.getType() == 0)
                    switch(networkinfo.getSubtype())
                    {
                    // Subtypes not listed below fall back to Unknown.
                    default:
                        networkType = "Unknown";
                        break;

                    case 8:
                        networkType = "";
                        break;

                    case 10:
                        networkType = "HSPA";
                        break;

                    case 9:
                        networkType = "HSUPA";
                        break;

                    case 7:
                        networkType = "";
                        break;

                    case 6:
                        networkType = "";
                        break;

                    case 5:
                        networkType = "";
                        break;

                    case 4:
                        networkType = "";
                        break;

                    case 3:
                        networkType = "UMTS";
                        break;

                    case 2:
                        networkType = "EDGE";
                        break;

                    case 1:
                        networkType = "";
                        break;

                    case 14:
                        networkType = "";
                        break;

                    case 13:
                        networkType = "LTE";
                        break;

                    case 12:
                        networkType = "";
                        break;

                    case 15:
                        networkType = "HSPAP";
                        break;

                    case 11:
                        networkType = "IDEN";
                        break;
                    }
                else
                    networkType = "Unknown";
            } else
            {
                networkType = "Unknown";
            }
            EventLogger.logEvent(statcategory, eventName, networkType);
            // Claims the message so no later handler sees it.
            return true;
        } else
        {
            return false;
        }
    }
}
