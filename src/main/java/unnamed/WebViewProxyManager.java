/*
 * Static hub that points the WebView's HTTP proxy at the Turbo proxy or a network proxy and keeps
 * the Turbo service informed. setProxy hands each change to a short-lived HandlerThread, where
 * ProxyConfigTask runs applyProxyForApi and ProxyConfigDoneTask later quits the thread from the
 * main handler. updateTurbo binds the service, reapplies the proxy and reports network changes to
 * the service; ProxyEventSubscriber calls it on setting and network events. The class initialiser
 * must run on a thread with a Looper, because it creates mainHandler there.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.opera.android.settings.SettingsManager;
import com.opera.android.turbo.TurboService;

import java.util.Map;

import org.apache.http.HttpHost;

public final class WebViewProxyManager {
    static final Handler mainHandler;
    static final TurboProxy turboController;
    /**
     * Set by setProxy and cleared by ProxyConfigDoneTask; when it is null or dead, the next
     * setProxy starts a new thread.
     */
    static HandlerThread proxyThread;
    /**
     * Handler on proxyThread's looper, reused while that thread is alive.
     */
    static Handler proxyConfigHandler;
    /**
     * Type and APN name of the last connected network, compared in
     * ProxyEventSubscriber.onStateChanged to detect a switch; reset to -1 and "" on disconnect.
     */
    static int lastNetworkType;
    static String lastNetworkName;

    static {
        mainHandler = new Handler();
        turboController = new TurboProxy(DeviceInfo2.getAppContext());

        // The subscriber is registered once, when this class is initialised.
        EventBus.register(new ProxyEventSubscriber(), ExecutorRole.Main);
        resetNetworkState();
    }

    public static void updateTurbo() {

        boolean success = true;

        // While isWebViewProxyEnabled returns true, no binding, proxy update or service message
        // happens.
        if (FeatureFlags.getInstance().isWebViewProxyEnabled()) {
            return;
        }
        Context appContext = DeviceInfo2.getAppContext();
        TurboProxy controller = WebViewProxyManager.turboController;
        // Bind the turbo service unless a bind is already pending or done.
        if (!controller.connected && controller.getState() <= 0) {
            Intent intent = new Intent(controller.context, TurboService.class);
            // connected is set before bindService so it reads as pending during the call, and is
            // reset when bindService returns false so a later call can retry.
            controller.connected = true;
            if (!controller.context.bindService(intent, controller.serviceConnection, 1)) {
                controller.connected = false;
            }
        }

        // The proxy is reapplied whether or not Turbo is wanted; ProxyConfigurer supplies the
        // host.
        applyProxy(appContext);

        boolean useTurbo = shouldUseTurbo(appContext);
        if (useTurbo) {
            TurboProxy controller2 = WebViewProxyManager.turboController;
            // When already CONNECTED, this only schedules an update if no startup timer exists yet.
            if (controller2.mode == ConnectionStatus.CONNECTED) {
                if (controller2.startupTimer == null) {
                    // Example: when already CONNECTED with no startupTimer, an update is
                    // scheduled; with a timer set, nothing more happens.
                    controller2.scheduleUpdate();
                    return;
                }
                return;
            }

            Parcel data = Parcel.obtain();
            if (controller2.active) {
                success = true;
            } else {
                success = false;
            }

            try {
                // Sends 1 when a network change has marked the controller active, else 0; a
                // successful transact clears active, so the next call sends 0.
                data.writeInt(success ? 1 : 0);
                // The transact runs under controller2.lock; with no service the message is dropped
                // and active stays set.
                synchronized (controller2.lock) {
                    boolean transact = controller2.service != null && controller2.service.transact(5, data, null, 0);
                    if (transact) {
                        controller2.active = false;
                    }

                    data.recycle();
                    return;
                }
            } catch (RemoteException e) {
                // Every exit path recycles the Parcel; a RemoteException is swallowed, and other
                // throwables are rethrown after recycling.
                data.recycle();
                return;
            } catch (Throwable th) {
                data.recycle();
                throw th;
            }
        }
    }

    public static void applyProxy(Context paramContext) {
         setProxy(paramContext, ProxyConfigurer.getProxyHost(paramContext));
    }

    public static void setProxy(Context context, HttpHost host) {
        // Does nothing while isWebViewProxyEnabled returns true.
        if (!FeatureFlags.getInstance().isWebViewProxyEnabled()) {
            Handler proxyThreadHandler;
            if ((proxyThread == null) || (!proxyThread.isAlive())) {
                proxyThread = new HandlerThread("WebviewProxyConfigThread");
                proxyThread.start();

                proxyThreadHandler = proxyConfigHandler = new Handler(proxyThread.getLooper());
            } else {
                proxyThreadHandler = proxyConfigHandler;
                // Pending configs are discarded, so only the newest host is applied when the
                // thread reaches it.
                proxyThreadHandler.removeCallbacksAndMessages(null);
            }

            proxyThreadHandler.post(new ProxyConfigTask(context, host, proxyThreadHandler));
        }
    }

    private static final void setSystemProxy(String hostname, String port) {
        // A null value clears the property, so restoring a property that was absent leaves it
        // absent.
        if (hostname != null) {
            System.setProperty("http.proxyHost", hostname);

        } else {
            System.clearProperty("http.proxyHost");
        }

        if (port != null) {
            System.setProperty("http.proxyPort", port);
        } else {
            System.clearProperty("http.proxyPort");
        }
    }

    private static void applyProxyReflective(HttpHost host) {
        Object proxyProperties=null;
        // A null host sends a null properties object.
        if (host != null) {
            String hostname = host.getHostName();
            int port = host.getPort();
            proxyProperties = ReflectionUtils.newInstance("android.net.ProxyProperties", new Class[]{String.class,
                            Integer.TYPE,
                            String.class},
                    hostname, port, null);
        }
        ReflectionUtils.invokeStatic("android.webkit.WebViewCore", "sendStaticMessage", new Class[]{Integer.TYPE,
                Object.class}, new Object[]{Integer.valueOf(193), proxyProperties});
    }
    public static TurboProxy getTurboController() {
        return turboController;
    }
    public static boolean shouldUseTurbo(Context context) {
        // Turbo is wanted only with compression on and a connection, and on Wi-Fi only if
        // turbo_wifi_enable is on. Example: compression on, connected over Wi-Fi,
        // turbo_wifi_enable off gives false.
        return (SettingsManager.getInstance().getCompression()) && (DeviceInfo.isNetworkConnected(context)) && ((SettingsManager.getInstance().isSettingOn("turbo_wifi_enable")) || (!DeviceInfo.isWifiConnected(context)));
    }

    public static boolean isTurboActive() {
        Context appContext = DeviceInfo2.getAppContext();
        boolean b = false;
        // False without an app context; otherwise Turbo must be wanted and the controller
        // CONNECTED.
        if (appContext != null) {
            if (shouldUseTurbo(appContext)) {
                if (turboController.getMode() == ConnectionStatus.CONNECTED) {
                    b = true;
                }
            }
        }
        return b;
    }

    // Pushes the proxy into the WebView using the mechanism available on each API level.
    static boolean applyProxyForApi(final Context context, final HttpHost host) {
        boolean b;
        try {
            // From API 19, a WebView with WebSettingsHelper.isChromiumWebView set gets a
            // proxy-change broadcast to its listeners, and other WebViews from API 14 get a
            // WebViewCore message. API 13 updates BrowserFrame's bridge, and anything older sets
            // the host on Network's request queue.
            if (Build.VERSION.SDK_INT >= 19) {
                if (WebSettingsHelper.isChromiumWebView) {
                    Context applicationContext = context.getApplicationContext();
                    // The legacy path sets the system proxy properties to the target host only for
                    // the length of the broadcast, and restores the saved values in finally even
                    // if notifying fails. Code synchronized on ProxyConfigurer.class cannot run
                    // during the swap.
                    if (ProxyConfigurer.isLegacyProxy()) {
                        synchronized (ProxyConfigurer.class) {
                            String hostname = System.getProperty("http.proxyHost");
                            String port = System.getProperty("http.proxyPort");
                            if (host != null) {
                                setSystemProxy(host.getHostName(), String.valueOf(host.getPort()));
                            } else {
                                setSystemProxy((String)null, (String)null);
                            }
                            try {
                                notifyProxyReceivers(applicationContext, host);
                            } finally {
                                setSystemProxy(hostname, port);
                            }
                        }

                    } else {
                        notifyProxyReceivers(applicationContext, host);

                    }
                } else {
                    applyProxyReflective(host);
                }
            } else if (Build.VERSION.SDK_INT >= 14) {
                applyProxyReflective(host);
            } else if (Build.VERSION.SDK_INT >= 13) {
                String name = "";
                int count = 0;
                // With no host, an empty name and port 0 are passed.
                if (host != null) {
                    name = host.getHostName();
                    count = host.getPort();
                }
                Object proxyProps = ReflectionUtils.newInstance("android.net.ProxyProperties", new Class[]{String.class,
                                Integer.TYPE,
                                String.class
                        },
                        name, count, null);
                Object javaBridge = ReflectionUtils.getStaticField("android.webkit.BrowserFrame", "sJavaBridge");

                ReflectionUtils.invokeMethod(javaBridge, "updateProxy", new Class[]{proxyProps.getClass()
                }, proxyProps);
            } else {
                Object network = ReflectionUtils.invokeStatic("android.webkit.Network", "getInstance", new Class[]{Context.class}, new Object[]{context});
                Object req = ReflectionUtils.getFieldValue(network, "mRequestQueue", null);
                ReflectionUtils.setField(req, "mProxyHost", host);
            }
            b = true;
            return b;
        } catch (Exception exception) {

        }
        // Any Exception from the reflective calls ends here with false; ProxyConfigTask ignores
        // the result.
        b = false;


        return b;
    }

    // Delivers a synthetic PROXY_CHANGE broadcast to the WebView's registered proxy listeners.
    private static void notifyProxyReceivers(Context context, HttpHost host) {
        // Walks the private receiver table of the context's mLoadedApk: each value maps receivers,
        // and only receivers whose class name contains ProxyChangeListener are called.
        for(Object receivers : ((Map)ReflectionUtils.getFieldValue(ReflectionUtils.getFieldValue(context,"mLoadedApk", null),"mReceivers",null)).values()){
            for(Object receiver0 : ((Map) receivers).keySet()){
                if(receiver0.getClass().getName().contains("ProxyChangeListener")) {
                    Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
                    if (host != null) {
                        // Above API 19 a ProxyInfo goes under both the standard extra and "proxy";
                        // on 19 a ProxyProperties goes under "proxy"; with no host the intent
                        // carries no extras.
                        if(Build.VERSION.SDK_INT > 19) {
                            Object proxyInfo = ReflectionUtils.newInstance("android.net.ProxyInfo",
                                    new Class[]{String.class,int.class,String.class},
                            host.getHostName(),host.getPort(),null);
                            intent.putExtra("android.intent.extra.PROXY_INFO", (Parcelable) proxyInfo);
                            intent.putExtra("proxy", (Parcelable) proxyInfo);
                        } else {
                            intent.putExtra("proxy", (Parcelable) ReflectionUtils.newInstance("android.net.ProxyProperties",new Class[] { String.class,int.class,String.class},host.getHostName(),host.getPort(),null));
                        }
                    }
                    // onReceive is invoked directly on the calling thread, which is the proxy
                    // thread when reached through ProxyConfigTask, not through a system broadcast.
                    ReflectionUtils.invokeMethod(receiver0, "onReceive", new Class[] { Context.class,Intent.class}, context,intent);
                }
            }
        }
    }




    static void resetNetworkState() {
        lastNetworkType = -1;
        lastNetworkName = "";
    }
}
