/*
 * Loads the native engine, creates its instance from the app's bundled binaries, and keeps it
 * running. The static block loads the "om" library before any native method can be called.
 * initialize() opens the binary and debug-info assets and runs the constructor, which obtains a
 * native handle and loads the test and then the main binary. It then starts the tick loop, pushes
 * the current settings and registers a listener for later changes. The tick loop works through
 * scheduleTick and EngineHandler, which re-arm each other with the delay the engine returns.
 * start() runs the engine's start call at most once, either right away or as a queued startup
 * task.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.opera.android.settings.SettingsManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AppController {
   /**
    * Tick messages (what == 1) posted here are handled on the main looper by EngineHandler, so
    * every engine tick runs on the main thread.
    */
   static Handler handler = new EngineHandler(Looper.getMainLooper());
   /**
    * Assigned by initialize() only after the constructor returns, so it stays null when loading
    * fails; flush(), isEulaAgreed() and the request callbacks read it without a null check.
    */
   public static AppController instance;
   @UsedByNative
   public final NativePlatform platform = new NativePlatform();
   /**
    * Assigned only on the non-zero-handle branch; the other branch throws, so a constructed
    * controller always has a store.
    */
   public final NativeStore store;
   /** The engine's module and its history store, as the history screens reach them. */
   public final AppModule appModule = AppModule.instance;
   /**
    * Field initializers run in textual order, so appModule is already set when this line reads it;
    * moving this field above appModule would make it read null.
    */
   public final HistoryStore historyStore = appModule.historyStore;
   public final SpeedDialStats stats = new SpeedDialStats();
   public final TrafficCounter trafficCounter = new TrafficCounter();
   /**
    * Lets startEngineOnce() call h() only the first time, whether the start comes directly or
    * through the deferred EngineInitTask.
    */
   private boolean engineStarted = false;
   /**
    * Holds the files directory with a trailing "/", so getPath() can append a bare name.
    */
   private final String filesDir;
   @UsedByNative
   private final int handle;

   static {
      // The native library must be loaded before the constructor's native calls, and this block
      // runs when the class loads.
      DeviceInfo2.loadNativeLibrary("om");
      ReferrerSystemInfo.init();
   }

   private AppController(Context context, InputStream mainStream, InputStream debugInfoStream, InputStream testStream, InputStream testDebugInfoStream) throws IOException {
      ReferrerSystemInfo.setContext(context);
      String filesPath = context.getFilesDir().getAbsolutePath();
      String filesDirPrefix = filesPath + "/";
      this.filesDir = filesDirPrefix;
      File filesDirectory = context.getFilesDir();
      // Gives the engine three locations: the files directory, a "ds" subdirectory of it and the
      // Download folder on external storage. It returns a handle, and zero means failure.
      int nativeHandle = this.a(filesPath, filesDirectory.getAbsolutePath() + "/ds", (new File(Environment.getExternalStorageDirectory(), "Download")).getAbsolutePath());
      this.handle = nativeHandle;
      // The zero-handle case throws a RuntimeException, which initialize() does not catch. Its
      // finally block still closes the streams.
      if(this.handle != 0) {
         NativeStore nativeStore = new NativeStore(this.handle);
         this.store = nativeStore;
         // The optional test binary is loaded before the main binary, with its debug info if that
         // asset was present and null otherwise.
         if(testStream != null) {
            byte[] testBinary = readBytes(testStream);
            if(testDebugInfoStream != null) {
               byte[] testDebugInfo = readBytes(testDebugInfoStream);
               this.a(testBinary, testDebugInfo);
            } else {
               this.a(testBinary, (byte[])null);
            }
         }

         // The main binary is required, and its debug info is applied after it only when that
         // stream exists.
         byte[] mainBinary = readBytes(mainStream);
         this.a(mainBinary);
         if(debugInfoStream != null) {
            byte[] debugInfo = readBytes(debugInfoStream);
            this.b(debugInfo);
         }

         // After i() the first tick is posted with no delay. From then on each tick schedules the
         // next one through EngineHandler.
         this.i();
         scheduleTick(0);
         // Settings are pushed once here. Later changes arrive through EngineSettingsChangeListener.
         SettingsManager settings = SettingsManager.getInstance();
         NativeStore settingsStore = this.store;
         // save_passwords goes straight to the store as a boolean, while the other settings go
         // through applySetting as name/int pairs.
         boolean savePasswords = settings.isSettingOn("save_passwords");
         settingsStore.setSavePasswords(savePasswords);
         String cookiesKey = "cookies";
         int cookiesMode = settings.getIntValue("accept_cookies");
         this.applySetting(cookiesKey, cookiesMode);
         String preloadKey = "fastforwardenabled";
         int preloadEnabled;
         // The native setting takes an int, so the preload switch is mapped to 1 or 0.
         if(settings.isSettingOn("preload")) {
            preloadEnabled = 1;
         } else {
            preloadEnabled = 0;
         }

         this.applySetting(preloadKey, preloadEnabled);
         this.applyImageQuality();
         // Registered after the initial values are pushed, so from here on changes to these
         // settings reach the engine through onPreferenceChanged.
         EventBus.register(new EngineSettingsChangeListener(this));
      } else {
         throw new RuntimeException("Bream init failed");
      }
   }

   private native int a(String filesPath, String dataPath, String downloadPath);

   private native void a(String name, int value);

   private native void a(byte[] binary);

   private native void a(byte[] binary, byte[] debugInfo);

   private native void b(byte[] debugInfo);

   public static native void c();

   public static native void d();

   private native boolean h();

   private native void i();

   static native int j();

   native int a(int value);

   native int b(int value);

   native void c(int value);

   public native void d(int value);

   /**
    * Reads the whole stream into memory.
    */
   private static byte[] readBytes(InputStream input) throws IOException {
      int available = input.available();
      byte[] bytes;
      // Fast path for asset streams: available() is taken as the full size and read with a single
      // call.
      if(available > 0 && input instanceof AssetManager.AssetInputStream) {
         bytes = new byte[available];
         int read = input.read(bytes);
         // the whole asset is expected to be read in one go
         assert read == available && input.read() == -1;
      } else {
         // Fallback path: available() only sizes the buffer's initial capacity, and the loop
         // copies 1024-byte chunks until read() returns -1.
         ByteArrayOutputStream output = new ByteArrayOutputStream(available);
         byte[] buffer = new byte[1024];

         int count;
         while((count = input.read(buffer, 0, buffer.length)) >= 0) {
            output.write(buffer, 0, count);
         }

         bytes = output.toByteArray();
      }

      return bytes;
   }

   @UsedByNative
   static void scheduleTick(int delay) {
      // Any older pending tick is removed by EngineHandler before it re-arms, so only one tick
      // stays scheduled.
      handler.sendEmptyMessageDelayed(1, (long)delay);
   }

   /**
    * Example: with files directory "/data/x/files", getPath("a") returns "/data/x/files/a".
    */
   public final String getPath(String name) {
      String prefix = this.filesDir;
      return prefix + name;
   }

   public static void initialize(Context context) {
      AssetManager assets = context.getAssets();
      InputStream debugInfoStream = null;
      InputStream testDebugInfoStream = null;
      // The debug-info assets are opened only on API level 9 and later; a missing asset leaves its
      // stream null.
      if(Build.VERSION.SDK_INT >= 9) {
         try {
            debugInfoStream = assets.open("bream/debuginfo");
         } catch (IOException e) {
            debugInfoStream = null;
         }

         try {
            testDebugInfoStream = assets.open("bream/debuginfo-test");
         } catch (IOException e) {
            testDebugInfoStream = null;
         }
      }

      InputStream testStream = null;

      // A missing test asset leaves testStream null, and the constructor then skips the test load.
      try {
         testStream = assets.open("bream/a-test");
      } catch (IOException e) {
         // the test binary is optional
      }

      InputStream mainStream = null;
      try {
         // A missing main asset throws IOException, which is logged, leaving instance null and
         // skipping the viewport setup.
         mainStream = assets.open("bream/a");
         AppController controller = new AppController(context, mainStream, debugInfoStream, testStream, testDebugInfoStream);
         instance = controller;
         assert UserAgent.get() != null;

         ObmlViewport.init(context, instance.appModule, DisplayUtils.getDisplaySize());
      } catch (IOException e) {
         Logger.logError("Bream", "Exception loading", e);
      } finally {
         // All four streams are closed here whether construction succeeded, threw IOException or
         // threw anything else.
         IoUtils.closeQuietly(mainStream);
         IoUtils.closeQuietly(testStream);
         IoUtils.closeQuietly(debugInfoStream);
         IoUtils.closeQuietly(testDebugInfoStream);
      }

   }

   public static void flush() {
      assert instance != null;

      instance.store.flush();
   }

   /**
    * Requires initialize() to have succeeded; the flag is read from the native store.
    */
   public static boolean isEulaAgreed() {
      return instance.store.getBoolSetting("eula_agreed");
   }

   final void startEngineOnce() {
      if(!this.engineStarted) {
         this.h();
         this.engineStarted = true;
      }

   }

   void applySetting(String name, int value) {
      this.a(name, value);
   }

   public final void applyImageQuality() {
      String key = "imagequality";
      int quality = SettingsManager.getInstance().getImageLoadingFlag();
      this.applySetting(key, quality);
   }

   /**
    * With deferred true, an EngineInitTask of type CreateNativeFonts is queued and later calls
    * startEngineOnce(). Either way h() runs only once.
    */
   public final void start(boolean deferred) {
      if(deferred) {
         TaskScheduler scheduler = TaskScheduler.getInstance();
         StartupTaskType taskType = StartupTaskType.CreateNativeFonts;
         EngineInitTask task = new EngineInitTask(this, taskType);
         scheduler.enqueue(task);
      } else {
         this.startEngineOnce();
      }

   }
}
