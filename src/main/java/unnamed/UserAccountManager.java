/*
 * Keeps the signed-in account. Login state, token, cookie, name, phone and portrait URL are stored
 * in SettingsManager, and the cookie is also cached in a field. setState is the central step:
 * changing to 0 expires the session cookies in the WebView cookie store, clears the token and the
 * portrait, and notifies listeners. Login, register and bind requests open LoginPageManager pages
 * with a callback. A changed portrait URL starts a background download that saves a PNG and posts
 * a circular copy on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.opera.android.settings.SettingsManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public final class UserAccountManager
{

    public static final String COOKIE_DOMAIN;
    /**
     * Created during class loading, so the constructor's settings migration runs at that point.
     */
    private static final UserAccountManager INSTANCE = new UserAccountManager();
    public String cookie;
    public String token;
    public String userId;
    /**
     * Vector synchronizes each individual add and read.
     */
    private final List listeners = new Vector();
    /**
     * Bound to the main looper, so whatever is posted here runs on the UI thread, whichever thread
     * posts it.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UserAccountManager()
    {
        SettingsManager settingsmanager = SettingsManager.getInstance();
        // Runs only on the first start after a version-code change, and only for stored version
        // codes 26 and 27. It copies the synced cookie, name and state into the keys the rest of
        // this class reads.
        if(settingsmanager.hasVersionCodeChanged(DeviceInfo2.getAppContext()))
        {
            int i = settingsmanager.versionCode;
            if(i == 27 || i == 26)
            {
                String s = settingsmanager.getStringValue("oupeng_sync_last_cookie");
                if(!TextUtils.isEmpty(s))
                {
                    cookie = s;
                    settingsmanager.setEncryptedString("oupeng_last_cookie", cookie);
                }
                String s1 = settingsmanager.getStringValue("oupeng_sync_user_name");
                if(!TextUtils.isEmpty(s1))
                    settingsmanager.setString("oupeng_user_name", s1);
                settingsmanager.setInt("oupeng_user_state", settingsmanager.getIntValue("oupeng_sync_user_state"));
            }
        }
    }

    private static Bitmap downloadHeadPortrait(String s)
    {
        Bitmap bitmap = null;
        if(!TextUtils.isEmpty(s))
        {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(s);
            try
            {
                ProxyConfigurer.configure(httpclient, DeviceInfo2.getAppContext(), httpget.getURI());
                HttpResponse httpresponse = httpclient.execute(httpget);
                // Only a 200 response is decoded; any other status, an empty URL or an IOException
                // returns null.
                if(200 == httpresponse.getStatusLine().getStatusCode())
                    bitmap = BitmapFactory.decodeStream(httpresponse.getEntity().getContent());
            }
            catch(IOException ioexception)
            {
                Logger.noOp();
            }
        }
        return bitmap;
    }

    final void saveHeadPortrait()
    {
        // Runs on the background thread started by setHeadPortraitUrl, because it does network and
        // file I/O.
        Bitmap bitmap = downloadHeadPortrait(SettingsManager.getInstance().getStringValue("oupeng_user_head_portrait_url"));
        if(bitmap != null)
        {
            OutputStream outputstream = null;
            ByteArrayOutputStream bytearrayoutputstream = null;
            try
            {
                // Mode 0 is Context.MODE_PRIVATE, so each save overwrites the app-private file
                // that loadHeadPortrait reads.
                outputstream = DeviceInfo2.getMainActivity().openFileOutput("current_head_portrait.png", 0);
                bytearrayoutputstream = new ByteArrayOutputStream();
                bytearrayoutputstream.reset();
                // PNG ignores the quality value; the whole image is encoded into memory before a
                // single write.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
                outputstream.write(bytearrayoutputstream.toByteArray());
                // The circular copy is made and announced on the main thread; a failed write skips
                // this post.
                mainHandler.post(new ShowHeadPortraitRunnable(this, bitmap));
            }
            catch(IOException ioexception)
            {
            }
            finally
            {
                IoUtils.closeQuietly(outputstream);
                IoUtils.closeAll(new Closeable[] {});
            }
        }
    }

    public static UserAccountManager getInstance()
    {
        return INSTANCE;
    }

    public static String getNickName()
    {
        return SettingsManager.getInstance().getStringValue("oupeng_user_nick_name");
    }

    // keeps the first four and last three characters, masking the rest
    public static void saveUserPhone(String s)
    {
        // A null or empty value is stored unchanged.
        if(TextUtils.isEmpty(s))
        {
            SettingsManager.getInstance().setString("oupeng_user_phone", s);
        } else
        {
            int i = s.length();
            // j is the number of masked characters. For example, the 11-character "abcdefghijk"
            // gives j = 4 and stores "abcd****ijk". For seven characters or fewer j is not
            // positive and nothing is stored.
            int j = i - 4 - 3;
            if(j > 0)
            {
                String s1 = s.substring(0, 4);
                String s2 = "*************".substring(13 - j);
                String s3 = s1 + s2 + s.substring(-3 + i);
                SettingsManager.getInstance().setString("oupeng_user_phone", s3);
                return;
            }
        }
    }

    public static String getUserPhone()
    {
        return SettingsManager.getInstance().getStringValue("oupeng_user_phone");
    }

    public static void bindPhone(Runnable runnable)
    {
        LoginPageManager.showBindPhone(runnable);
    }

    public static int getCredit()
    {
        return SettingsManager.getInstance().getIntValue("oupeng_user_credit");
    }

    public static String getHeadPortraitUrl()
    {
        return SettingsManager.getInstance().getStringValue("oupeng_user_head_portrait_url");
    }

    public static Bitmap loadHeadPortrait()
    {
        FileInputStream fileinputstream = null;
        try
        {
            fileinputstream = DeviceInfo2.getMainActivity().openFileInput("current_head_portrait.png");
            // A missing file raises FileNotFoundException, which is an IOException, so the method
            // returns null; if decodeStream returns null, toCircleBitmap passes that null through.
            return toCircleBitmap(BitmapFactory.decodeStream(fileinputstream));
        }
        catch(IOException ioexception)
        {
            return null;
        }
        finally
        {
            IoUtils.closeAll(new Closeable[] { fileinputstream });
        }
    }

    private static int getState()
    {
        return SettingsManager.getInstance().getIntValue("oupeng_user_state");
    }

    public static String getUserName()
    {
        return SettingsManager.getInstance().getStringValue("oupeng_user_name");
    }

    public static boolean isLoggedIn()
    {
        // Stored state 2 is the only value that counts as logged in.
        return getState() == 2;
    }

    /**
     * Crops the centre square of a bitmap into a circle inset by 2 dp on a transparent ARGB_8888
     * bitmap; a null input returns null.
     */
    static Bitmap toCircleBitmap(Bitmap bitmap)
    {
        Bitmap bitmap1;
        if(bitmap == null)
        {
            bitmap1 = null;
        } else
        {
            int i = bitmap.getWidth();
            int j = bitmap.getHeight();
            int k = Math.min(i, j);
            bitmap1 = Bitmap.createBitmap(k, k, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap1);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // Example: density 2 gives an inset of 4 px. A 200x100 input then gives k = 100, a
            // circle of radius 46 around (50, 50), source rect (50, 0, 150, 100) and destination
            // rect (4, 4, 96, 96).
            int l = (int)(2F * DisplayUtils.getDensity());
            Path path = new Path();
            path.addCircle(k / 2, k / 2, k / 2 - l, Path.Direction.CCW);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawPath(path, paint);
            Rect rect = new Rect((i - k) / 2, (j - k) / 2, (i - k) / 2 + k, (j - k) / 2 + k);
            Rect rect1 = new Rect(0, 0, k, k);
            rect1.inset(l, l);
            // SRC_IN keeps the photo only where the circle was painted, so the corners stay
            // transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect1, paint);
        }
        return bitmap1;
    }

    private void notifyStateChanged(boolean flag)
    {
        // Calls every registered listener in order with the same flag.
        for(Iterator iterator = listeners.iterator(); iterator.hasNext(); ((UserStateListener)iterator.next()).onStateChanged(flag));
    }

    public static void register(Runnable runnable)
    {
        LoginPageManager.showRegister(runnable);
    }

    public static void runIfLoggedIn(Runnable runnable)
    {
        // When logged out, the login page stores the runnable and runs it after the page is
        // hidden; when logged in, it runs now. A null runnable is allowed in both cases.
        if(!isLoggedIn())
            LoginPageManager.showLogin(runnable);
        else
        if(runnable != null)
            runnable.run();
    }

    public final void addListener(UserStateListener userstatelistener)
    {
        listeners.add(userstatelistener);
    }

    public final String getCookie()
    {
        // Loaded once from encrypted settings; after setState(0) sets the field to an empty
        // string, it is not reloaded.
        if(cookie == null)
            cookie = SettingsManager.getInstance().getEncryptedString("oupeng_last_cookie");
        return cookie;
    }

    public final void logout(Runnable runnable)
    {
        // The logout request is sent first, and the local state is cleared without waiting for the
        // callback's result.
        SyncSecurity.send(ActionType.LOGOUT - 1, new JSONObject(), new CookieSyncCallback(this));
        // Does nothing if the state is already 0, so the cookie clearing happens only on a real
        // change.
        setState(0);
        if(runnable != null)
            runnable.run();
        AccountProvider.clearSession();
        EventBus.post(new ShareCard());
    }

    public final void notifyLoggedOut()
    {
        Iterator iterator = listeners.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            UserStateListener userstatelistener = (UserStateListener)iterator.next();
            userstatelistener.onLogout();
        } while(true);
    }

    public final void setHeadPortraitUrl(String s)
    {
        // Only a changed value is stored and downloaded; the null set after logout starts a thread
        // that finds an empty URL and saves nothing.
        if(!TextUtils.equals(s, getHeadPortraitUrl()))
        {
            SettingsManager.getInstance().setString("oupeng_user_head_portrait_url", s);
            (new Thread(new SaveHeadPortraitRunnable(this))).start();
        }
    }

    public final void setState(int i)
    {
        boolean flag = true;
        // Returns without notifying anyone when the state is unchanged.
        if(i == getState())
            return;
        SettingsManager.getInstance().setInt("oupeng_user_state", i);
        if(i == 0)
        {
            // Read before the field is cleared so that the old cookie names are still known.
            String s = getCookie();
            cookie = "";
            if(!TextUtils.isEmpty(s))
            {
                // expire every cookie of the last session
                String as[] = s.split(";");
                if(as.length > 0)
                {
                    for(int k = 0; k < as.length; k++)
                    {
                        // Each name=value pair is rewritten as the name with an empty value, so
                        // "a=1; b=2" yields "a= " and " b= "; pairs without exactly one '=' are
                        // skipped.
                        String as1[] = as[k].split("=");
                        if(as1.length == 2)
                            CookieManager.getInstance().setCookie(COOKIE_DOMAIN, (new StringBuilder()).append(as1[0]).append("= ").toString());
                    }
                } else
                {
                    String as1[] = s.split("=");
                    if(as1.length == 2)
                        CookieManager.getInstance().setCookie(COOKIE_DOMAIN, (new StringBuilder()).append(as1[0]).append("= ").toString());
                }
                CookieSyncManager.getInstance().sync();
                SettingsManager.getInstance().setEncryptedString("oupeng_last_cookie", "");
            }
            setToken("");
            setHeadPortraitUrl(null);
        } else
        if(i == 1)
        {
            // logout calls setState(0), which stores 0 and does the clearing, so the stored state
            // ends at 0.
            logout(null);
        }
        if(i != 2)
            flag = false;
        // The flag is true only for state 2.
        notifyStateChanged(flag);
    }

    public final void setToken(String s)
    {
        token = s;
        SettingsManager.getInstance().setEncryptedString("oupeng_user_token", s);
    }

    static 
    {
        String s;
        // Below ICE_CREAM_SANDWICH_MR1 the cookie domain has no leading dot; from that level on it
        // has one.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            s = "browser.example";
        else
            s = ".browser.example";
        COOKIE_DOMAIN = s;
    }
}
