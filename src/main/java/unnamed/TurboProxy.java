/*
 * Client side of the proxy service. It keeps a persistent client id, a random per-instance session
 * id and a cache path, and it queues text commands for a CommandWorker thread that starts on the
 * first accepted command. Construction registers an event listener, creates the TurboLogger and,
 * when proxy use is enabled, schedules a start one second later. State changes go through
 * setState, which posts the UI update task and sends a command. Static helpers reset fields,
 * returning the value they store, or send single settings commands.
 */
package unnamed;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.opera.android.settings.SettingsManager;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class TurboProxy {

    public volatile boolean connected;
    public boolean bound;
    public final Context context;
    final String product;
    CommandWorker worker;
    long lastRequestTime;
    long lastResponseTime;
    final String sessionId;
    final String clientId;
    final String cachePath;
    private String status;
    /**
     * Stays -1 until setState runs, and sendCommand refuses ordinary commands while it is 0 or
     * below.
     */
    private int state;
    TurboLogger logger;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Timer startupTimer;
    public IBinder service;
    /**
     * Bounded to 100 commands; when the queue is full, offer fails and sendCommand returns false.
     */
    final BlockingDeque pendingCommands = new LinkedBlockingDeque<>(100);
    public int mode;
    /** Set on a new network until the service has been told of it. */
    public boolean active;
    int pendingState;
    public final Object lock = new Object();
    final IBinder binderStub = new ProxyBinder(this);
    final Runnable connectTask = new ConnectTask(this);
    final Runnable disconnectTask = new DisconnectTask(this);
    public final ServiceConnection serviceConnection = new ProxyServiceConnection(this);
    private final Runnable updateTask = new UpdateTask(this);

    public TurboProxy(Context context)
    {
        status = "";
        state = -1;
        mode = ConnectionStatus.PENDING;
        pendingState = -1;
        EventBus.register(new TurboProxyEventListener(this, (byte)0), ExecutorRole.Main);
        clientId = loadClientId();
        product = "proxyuser";
        sessionId = UUID.randomUUID().toString();
        cachePath = (new File(context.getCacheDir(), "turboproxy")).toString();
        this.context = context;
        logger = new TurboLogger();
        scheduleStart();
    }

    /**
     * Synchronized like getState, so sendCommand's state check sees the value stored here.
     */
    private synchronized void setState(int i)
    {
        state = i;
        scheduleUpdate();
        sendCommand("");
    }

    static void handleConnectResult(TurboProxy proxy, int result)
    {
        // Only result 0 counts as connected; any other code, including a negative one, marks the
        // mode FAILED.
        switch(result)
        {
        case 0:
            proxy.mode = ConnectionStatus.CONNECTED;
            break;
        default:
            proxy.mode = ConnectionStatus.FAILED;
            break;
        }
        // While the startup timer is still set, no update is posted here.
        if(proxy.startupTimer == null)
            proxy.scheduleUpdate();
    }

    static void updateState(TurboProxy proxy, int newState)
    {
        proxy.setState(newState);
    }

    private static String loadClientId()
    {
        SettingsManager settingsmanager = SettingsManager.getInstance();
        String id = settingsmanager.getTurboClientId();
        // A client id is generated once and stored under turbo_client_id, so later instances reuse
        // it.
        if(TextUtils.isEmpty(id)) {
            DataInputStream datainputstream = null;
            try
            {
                // Two random longs from /dev/urandom form the id; if that device cannot be opened
                // or read, a random UUID is used instead.
                datainputstream = new DataInputStream(new FileInputStream("/dev/urandom"));
                Locale locale = Locale.US;
                id = String.format(locale, "", new Object[] { Long.valueOf(datainputstream.readLong()), Long.valueOf(datainputstream.readLong()) });
            }
            catch(IOException ioexception)
            {
                id = UUID.randomUUID().toString();
            }
            finally
            {
                IoUtils.closeAll(new Closeable[] {
                    datainputstream
                });
            }
            SettingsManager.getInstance().setString("turbo_client_id", id);
            return id;
        }
        return id;
    }

    static long resetLastRequestTime(TurboProxy proxy)
    {
        proxy.lastRequestTime = 0L;
        return 0L;
    }

    static long resetLastResponseTime(TurboProxy proxy)
    {
        proxy.lastResponseTime = 0L;
        return 0L;
    }

    static String buildAuthHeader(TurboProxy proxy)
    {
        String header;
        // Basic auth needs both values and API 14 or later; otherwise the literal fallback is
        // returned.
        if(proxy.product != null && proxy.sessionId != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            String user = proxy.product;
            String password = proxy.sessionId;
            // Basic credentials split at the first colon, so the user part must not contain one.
            assert user.indexOf(':') == -1;
            // For example, product proxyuser and session id abc yield Basic followed by the Base64
            // of proxyuser:abc, with no line breaks.
            header = "Basic " + Base64.encodeToString((user + ":" + password).getBytes(), Base64.NO_WRAP);
        } else
        {
            header = "";
        }
        return header;
    }

    static void sendImagesSetting(TurboProxy proxy)
    {
        proxy.sendCommand("IMAGES " + SettingsManager.getInstance().getImageMode());
    }

    static void sendOptionFlag(TurboProxy proxy)
    {
        proxy.sendCommand(new StringBuilder("").append(DeviceInfo2.optionFlag ? "1" : "0").toString());
    }

    static void sendFeatures(TurboProxy proxy)
    {
        int features;
        // Feature bits: with the base feature on, the extra feature off and API 16, the value is
        // 2|8|0x20|0x40 = 106; on a qualifying API 17 device the 0x80 bit makes it 234.
        if(DeviceInfo2.baseFeatureSupported)
            features = 2;
        else
            features = 0;
        if(DeviceInfo2.extraFeatureSupported)
            features |= 4;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            features = features | 8 | 0x20 | 0x40;
            // 0x80 needs API 17 or later, at least four CPUs, a maximum frequency of at least
            // 1400000 and total memory of at least 1468006, in the units those helpers return.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && DeviceInfo2.getCpuCount() >= 4 && DeviceInfo2.getMaxCpuFrequency() >= 1400000L
                    && DeviceInfo.getTotalMemory() >= 1468006L)
                features |= 0x80;
        }
        proxy.sendCommand("FEATURES " + features);
    }

    static void sendConcisePageSetting(TurboProxy proxy)
    {
        proxy.sendCommand(new StringBuilder("CONCISE_PAGE ")
                .append(SettingsManager.getInstance().isSettingOn("turbo_concise_page_enable") ? 1 : 0).toString());
    }

    static boolean clearConnected(TurboProxy proxy)
    {
        proxy.connected = false;
        return false;
    }

    static void sendConnectionType(TurboProxy proxy)
    {
        proxy.sendCommand("CTYPE " + DeviceInfo.getNetworkCategory(DeviceInfo2.getAppContext()).typeCode);
    }

    static Timer clearStartupTimer(TurboProxy proxy)
    {
        proxy.startupTimer = null;
        return null;
    }

    static CommandWorker clearWorker(TurboProxy proxy)
    {
        proxy.worker = null;
        return null;
    }

    public final synchronized int getState()
    {
        return state;
    }

    public final boolean sendCommand(String s)
    {
        assert s != null;
        // One command literal is special: it skips the state check and is dropped if an equal one
        // is already queued. Any other command is refused while getState() is 0 or below.
        if(s.equals(""))
        {
            if(pendingCommands.contains(s))
                return true;
        } else
        if(getState() <= 0)
            return false;
        synchronized(this)
        {
            if(worker == null)
            {
                // With no worker running, the special command is acknowledged without being queued
                // and without starting a thread.
                if(s.equals(""))
                    return true;
                worker = new CommandWorker(this);
                (new Thread(worker, "")).start();
            }
        }
        // Runs outside the lock and returns false if 100 commands are already waiting.
        return pendingCommands.offer(s);
    }

    public final synchronized String getStatus()
    {
        return status;
    }

    public final synchronized int getMode()
    {
        return mode;
    }

    public final void scheduleStart()
    {
        if(WebViewProxyManager.shouldUseTurbo(context))
        {
            // Cancelling the old timer leaves at most one pending start.
            if(startupTimer != null)
                startupTimer.cancel();
            startupTimer = new Timer();
            startupTimer.schedule(new StartupTimerTask(this), 1000L);
        }
    }

    public final void scheduleUpdate()
    {
        // Removing before posting collapses repeated calls into one pending run of updateTask.
        mainHandler.removeCallbacks(updateTask);
        mainHandler.post(updateTask);
    }

}
