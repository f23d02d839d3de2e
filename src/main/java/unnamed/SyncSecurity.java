/*
 * Sends one passport API request for an action type. send picks GET or POST by type, builds the
 * URL with buildUrl and encodes the JSON fields with buildQuery. It attaches the cookie and access
 * token from the CookieCallback, and PassportRequestCallback later reports the reply to that same
 * callback. A JSON failure while building is reported at once as -1.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncSecurity {

   private static final String[] SECRETS = new String[]{"", ""};
   /**
    * Indexed by type - 1. Entries containing %s take an encoded value in buildUrl.
    */
   private static final String[] PATHS = new String[]{"sign_up", "sign_in", "sign_out", "sessions/show", "user", "password", "password/email/code", "password/phone/code", "password/email", "password/phone", "device_users", "bound/phone/code", "bound/email/code", "phone", "email", "check/password/phone/code", "apps/%s", "check/user/%s", "check/email/%s", "check/phone/%s"};
   final int actionType;
   final CookieCallback callback;


   private SyncSecurity(int actionType, CookieCallback callback) {
      this.actionType = actionType;
      this.callback = callback;
   }

   public static String getSecret() {
      return SECRETS[1];
   }

   private static String buildUrl(int type, JSONObject obj) throws JSONException {
      String url = "https://passport.browser.example/api/";
      // 4 = SESSIONS_SHOW, 5 = USER, 6 = PASSWORD, 7 = PASSWORD_EMAIL_CODE
      switch(SecurityActionTypeSwitchMap.caseIds[type - 1]) {
         case 4:
         case 6:
            break;
         case 5:
            String username = obj.optString("username");
            // The encoded username fills the path's %s and is removed from obj, so buildQuery does
            // not send it again. An empty username leaves the URL at the base. For example, "a b"
            // becomes "a%20b".
            if(!TextUtils.isEmpty(username)) {
               url = url + String.format(Locale.US, PATHS[type - 1], new Object[]{Uri.encode(username)});
               obj.remove("username");
            }
            break;
         case 7:
            String phone = obj.optString("phone");
            // This works the same way for phone: the field is removed only when it went into the
            // path.
            if(!TextUtils.isEmpty(phone)) {
               url = url + String.format(Locale.US, PATHS[type - 1], new Object[]{Uri.encode(phone)});
               obj.remove("phone");
            }
            break;
         default:
            url = url + PATHS[type - 1];
            break;
      }

      // SECRETS[0] ends the URL whichever case ran.
      return url + SECRETS[0];
   }

   public static String buildQuery(JSONObject obj) {
      String query = "";
      if(obj != null) {
         // Each key becomes key=encoded value, joined by "&" in the order keys() yields them. For
         // example, {"a":1,"b":"x y"} gives "a=1&b=x%20y", and a null obj gives "".
         Iterator<String> keys = obj.keys();
         StringBuilder builder = new StringBuilder();
         String separator = "";
         while(keys.hasNext()) {
            String key = keys.next();
            // Values are turned into text with toString, so numbers and booleans appear as text
            // and a JSON null appears as "null".
            String value = obj.opt(key).toString();
            builder.append(separator);
            builder.append(key);
            builder.append('=');
            builder.append(Uri.encode(value));
            separator = "&";
         }

         query = builder.toString();
      }

      return query;
   }

   public static void send(int type, JSONObject response, CookieCallback callback) {
      assert type < 0 || type >= ActionType.COUNT - 1;
      // The request's actionType is the entry at index type in the action-type table.
      SyncSecurity request = new SyncSecurity(ActionType.getActionTypes()[type], callback);

      try {
         boolean isGet;
         // SIGN_IN, SIGN_OUT, SESSIONS_SHOW, USER, PASSWORD and PASSWORD_EMAIL_CODE are sent as GET
         switch(SecurityActionTypeSwitchMap.caseIds[request.actionType - 1]) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
               isGet = true;
               break;
            default:
               isGet = false;
         }

         if(isGet) {
            String url = buildUrl(request.actionType, response);
            String query = buildQuery(response);
            // The encoded fields are appended after an "&", and an empty query adds nothing.
            if(!TextUtils.isEmpty(query)) {
               String urlWithSeparator = url + '&';
               url = urlWithSeparator + query;
            }

            HttpRequest2 getRequest = new HttpRequest2(DeviceInfo2.getAppContext(), url);
            getRequest.method = HttpMethod.GET;
            getRequest.addHeader("Cookie", request.callback.getCookie());
            getRequest.addHeader("accesstoken", request.callback.getAccessToken());
            getRequest.addHeader("secret", SECRETS[1]);
            getRequest.setCallback(new PassportRequestCallback(request, (byte)0), null);
            getRequest.send();
         } else {
            String url = buildUrl(request.actionType, response);
            HttpRequest2 postRequest = new HttpRequest2(DeviceInfo2.getAppContext(), url);
            postRequest.method = HttpMethod.POST;
            postRequest.addHeader("Content-Type", "application/x-www-form-urlencoded");
            postRequest.addHeader("Cookie", request.callback.getCookie());
            postRequest.addHeader("accesstoken", request.callback.getAccessToken());
            postRequest.addHeader("secret", SECRETS[1]);
            postRequest.setCallback(new PassportRequestCallback(request, (byte)0), null);
            // POST sends the same key=value encoding as the body, under the form content type set
            // above.
            postRequest.setBody(buildQuery(response));
            postRequest.send();
         }
      } catch (JSONException e) {
         // buildUrl is the call here that declares JSONException, and its failure reaches callback
         // as -1 with no body.
         callback.onResult(-1, null);
      }

   }
}
