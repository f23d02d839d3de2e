package com.opera.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as its launcher does, for the start runner and the tests: starts the server
 * stand-ins, places the native library stand-ins, launches the launcher activity with the given
 * intent and then the activity that it hands on to.
 */
public final class AppLauncher {
    /** The activities launched in the running test, closed by {@link #close()} or after it by {@link #closeAll()}. */
    private static final List<ActivityController<? extends Activity>> LAUNCHED = new ArrayList<>();

    private AppLauncher() {
    }

    /** The launcher's own intent for this package. */
    public static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Launches with the launcher intent and returns the activity that the start hands on to. */
    public static Activity launch() throws Exception {
        return launch(launchIntent());
    }

    /** Launches the launcher activity with {@code intent} and returns the next activity it starts. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        standin.server.StubServers.start();
        dropEarlierDefaultTrust();
        Application app = RuntimeEnvironment.getApplication();
        dropEarlierCrashHandlers();
        drainEarlierStartupTasks();
        forgetEarlierPreinstall(app);
        placeNativeLibraries(app);
        bindLocalServices(app);
        Class<? extends Activity> startClass =
                (Class<? extends Activity>) Class.forName(launchIntent().getComponent().getClassName());
        intent.setComponent(launchIntent().getComponent());
        ActivityController<? extends Activity> startController = Robolectric.buildActivity(startClass, intent);
        LAUNCHED.add(startController);
        Activity start = startController.setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        if (next == null) {
            return start;
        }
        Class<? extends Activity> nextClass =
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        ActivityController<? extends Activity> mainController = Robolectric.buildActivity(nextClass, next);
        LAUNCHED.add(mainController);
        Activity main = mainController.setup().visible().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Destroys the activities that the test launched, as the host does when their task ends
     * (called after each test by standin.shadow.StandInResets): the app's singletons and event
     * bus outlive a test, and its activities' handlers would otherwise answer in the next test.
     */
    public static void closeAll() {
        for (int i = LAUNCHED.size() - 1; i >= 0; i--) {
            try {
                LAUNCHED.get(i).close();
            } catch (RuntimeException e) {
                System.err.println("AppLauncher: closing " + LAUNCHED.get(i).get() + ": " + e);
            }
        }
        LAUNCHED.clear();
    }

    /**
     * Runs the main looper, its clock going with the wall clock, drawing the newest activity's
     * window every 50 ms as a screen does (a pager moves between pages as it is drawn), until
     * {@code check} holds, up to 10 s.
     */
    public static boolean waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 200 && !check.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (!LAUNCHED.isEmpty()) {
                View root = LAUNCHED.get(LAUNCHED.size() - 1).get().getWindow().getDecorView();
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        return check.getAsBoolean();
    }

    /** Types {@code url} into the omnibar and presses enter, as the user opens a page. */
    public static void typeUrl(Activity a, String url) {
        android.widget.EditText field = a.findViewById(R.id.url_field);
        field.requestFocus();
        field.setText(url);
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    /** Touches {@code v} where the window shows it, at {@code (x, y)} within it, and moves {@code dy} down, as a finger does. */
    public static void touch(Activity a, View v, float x, float y, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        for (int i = 1; i <= 10; i++) {
            a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, at[0] + x, at[1] + y + dy * i / 10, 0));
        }
        a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 250, android.view.MotionEvent.ACTION_UP, at[0] + x, at[1] + y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A real tap in the middle of {@code v}, where the window shows it (not a click on the view, which reaches it even under another). */
    public static void tap(Activity a, View v) {
        touch(a, v, v.getWidth() / 2f, v.getHeight() / 2f, 0);
    }

    /** The first text view under {@code root} reading {@code text}, or null. */
    public static View findByText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last fragment of {@code type} that the activity holds, or null. */
    public static <T> T shown(Activity a, Class<T> type) {
        T found = null;
        for (Object f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            found = type.isInstance(f) ? type.cast(f) : found;
        }
        return found;
    }

    /**
     * Ends the test's app as the system ends its process: the launched activities go through
     * pause, stop and destroy (so that what they registered on the app's process-wide event bus
     * goes with them), the view that the bookmarks panel keeps for its next opening is let go
     * and the server stand-ins stop. Robolectric makes a new app for each test, but the app's
     * static singletons outlive it; every job test calls this after it.
     */
    public static void close() throws Exception {
        try {
            if (unnamed.DeviceInfo2.getMainActivity() != null) {
                clearBookmarks();
                // the history manager is a singleton too, whose entries would outlive the test's store
                unnamed.HistoryManager.getInstance().reset();
            }
            closeAll();
            ShadowLooper.idleMainLooper();
            forgetDataUsage();
        } finally {
            java.lang.reflect.Field cached = unnamed.BookmarkHistoryFragment.class.getDeclaredField("cachedView");
            cached.setAccessible(true);
            cached.set(null, null);
            // the file provider keeps the folders of the first app's data for the process
            java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
            // so does the left screen's storage (the weather kept there stops the next app's fetch)
            java.lang.reflect.Field kept = unnamed.LocalStorage.class.getDeclaredField("prefs");
            kept.setAccessible(true);
            ((android.content.SharedPreferences) kept.get(unnamed.LocalStorage.getInstance())).edit().clear().commit();
            standin.server.StubServers.stop();
        }
    }

    /**
     * The bookmarks are the app's data, but their tree is a singleton and their database stays
     * open from the first test's app: both are emptied, so the next test's app starts as a new
     * install does (its load would otherwise add the stored entries to the tree once more). Run
     * while the main activity is still there, which a new tree reads its titles from.
     */
    private static void clearBookmarks() throws Exception {
        java.lang.reflect.Field storage = Class.forName("unnamed.BookmarkStorage").getDeclaredField("instance");
        storage.setAccessible(true);
        Object old = storage.get(null);
        storage.set(null, null);
        // the storage's worker thread shares the database: it ends its queued work and then the
        // tables are emptied on it, so that no write of this test meets the next test's
        java.lang.reflect.Field handler = storage.getDeclaringClass().getDeclaredField("workerHandler");
        handler.setAccessible(true);
        android.os.Handler worker = old == null ? null : (android.os.Handler) handler.get(old);
        java.lang.reflect.Constructor<unnamed.BookmarkManager> make =
                unnamed.BookmarkManager.class.getDeclaredConstructor();
        make.setAccessible(true);
        java.lang.reflect.Field manager = unnamed.BookmarkManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, make.newInstance());
        Runnable clear = () -> {
            android.database.sqlite.SQLiteDatabase db = unnamed.BookmarkDbManager.getInstance().openWritableDatabase();
            if (db != null) {
                db.delete("bookmark", null, null);
                db.close();
            }
        };
        if (worker == null) {
            clear.run();
            return;
        }
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        worker.post(() -> {
            clear.run();
            worker.getLooper().quit();
            done.countDown();
        });
        done.await(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * The data usage counters are the app's data, but a singleton keeps them: they are set back to
     * nothing (after the app saved them on stop), so that the next test's app counts as a new install.
     */
    private static void forgetDataUsage() throws Exception {
        unnamed.DataUsageStats stats = unnamed.DataUsageStats.getInstance();
        for (java.lang.reflect.Field counter : unnamed.DataUsageStats.class.getDeclaredFields()) {
            if (counter.getType() == long.class) {
                counter.setAccessible(true);
                counter.setLong(stats, 0);
            }
        }
        stats.sites.clear();
    }

    /**
     * The TLS provider keeps the trust of the first TLS context made in the process: when an
     * earlier test made one (any HTTP client does) before the server stand-ins' certificate was
     * trusted, the stand-ins' HTTPS would be refused for the rest of the run, so it is read again.
     */
    private static void dropEarlierDefaultTrust() throws Exception {
        java.security.Provider tls = java.security.Security.getProvider("Conscrypt");
        if (tls != null) {
            java.lang.reflect.Field trust = Class.forName("org.conscrypt.SSLParametersImpl", true,
                    tls.getClass().getClassLoader()).getDeclaredField("defaultX509TrustManager");
            trust.setAccessible(true);
            trust.set(null, null);
        }
    }

    /**
     * Each app that Robolectric creates installs its crash handler over the one before, which a
     * process does once; the handlers of earlier tests' apps are taken out of the chain.
     */
    private static void dropEarlierCrashHandlers() throws Exception {
        Thread.UncaughtExceptionHandler top = Thread.getDefaultUncaughtExceptionHandler();
        if (!isCrashHandler(top)) {
            return;
        }
        Thread.UncaughtExceptionHandler below = original(top);
        while (isCrashHandler(below)) {
            below = original(below);
        }
        java.lang.reflect.Constructor<?> make = top.getClass().getDeclaredConstructor(Thread.UncaughtExceptionHandler.class);
        make.setAccessible(true);
        Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) make.newInstance(below));
    }

    private static boolean isCrashHandler(Thread.UncaughtExceptionHandler handler) {
        return handler != null
                && handler.getClass().getName().equals("com.opera.android.crashhandler.JavaCrashHandler");
    }

    private static Thread.UncaughtExceptionHandler original(Thread.UncaughtExceptionHandler handler) throws Exception {
        java.lang.reflect.Field field = handler.getClass().getDeclaredField("original");
        field.setAccessible(true);
        return (Thread.UncaughtExceptionHandler) field.get(handler);
    }

    /** The app whose preinstall record was last let go (a test's second start keeps its own). */
    private static Application preinstallForgottenFor;

    /**
     * The speed dial stand-in empties its tree after each test, but the record that the preinstalled
     * entries went in stays in the content cache, which keeps the first test's app folder for the
     * process: it goes too, once for each test's app, so that it installs them as a new install does.
     */
    private static void forgetEarlierPreinstall(Application app) throws Exception {
        if (app == preinstallForgottenFor) {
            return;
        }
        preinstallForgottenFor = app;
        java.lang.reflect.Field cache = unnamed.ContentCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        if (cache.get(null) != null) {
            new File(unnamed.ContentCache.getInstance().getDir(unnamed.PageType.FAVORITES), "version").delete();
        }
    }

    /**
     * The startup task queue is a process-wide singleton: tasks queued by an earlier test whose
     * looper was reset before they ran would hold up this test's tasks, so they are drained first.
     */
    private static void drainEarlierStartupTasks() throws Exception {
        java.lang.reflect.Method drain = unnamed.TaskScheduler.class.getDeclaredMethod("scheduleDrainIfNeeded");
        drain.setAccessible(true);
        drain.invoke(unnamed.TaskScheduler.getInstance());
    }

    /**
     * The host connects a bindService call to the service's own onBind binder; Robolectric hands
     * a null binder unless each bound service's binder is registered, so the app's bound services
     * are created here and their binders registered.
     */
    public static void bindLocalServices(Application app) {
        Class<?>[] services = {com.opera.android.turbo.TurboService.class,
                com.opera.android.browser.webview.downloads.DownloadService.class};
        for (Class<?> type : services) {
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Service> serviceClass = (Class<? extends android.app.Service>) type;
            Intent intent = new Intent(app, serviceClass);
            android.app.Service service = Robolectric.buildService(serviceClass, intent).create().get();
            // per intent: the plain form sets one binder for every bind, and the turbo proxy got
            // the download service's binder
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, serviceClass), service.onBind(intent));
        }
    }

    /** Copies the placeholder engine libraries from stubs/native into the app's library folder. */
    public static void placeNativeLibraries(Context context) throws Exception {
        if (context.getApplicationInfo().nativeLibraryDir == null) {
            // The host gives every installed app a library folder; Robolectric leaves it unset.
            context.getApplicationInfo().nativeLibraryDir =
                    new File(context.getFilesDir().getParentFile(), "lib").getPath();
            // the application read the folder when it was created: let it read the real one
            unnamed.DeviceInfo2.setLibraryDir(context);
        }
        File dir = new File(context.getApplicationInfo().nativeLibraryDir);
        dir.mkdirs();
        for (String name : new String[] {"libom.so", "libch.so", "libtp.so"}) {
            Files.copy(new File("stubs/native", name).toPath(), new File(dir, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
