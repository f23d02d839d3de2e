package standin.shadow;

import org.robolectric.annotation.Implements;

/**
 * Plain stand-ins for the native engines' JNI classes whose natives the jobs reach: the app's
 * native library is absent, so each class is shadowed here without methods, which makes Robolectric
 * answer its natives with default values (0, false, null) instead of failing to link. This covers
 * the engine's store (NativeStore) and view (ObmlViewport), the system-info bridges, the embedded
 * engine bindings (OpJNI, MOpJNI), the application's feedback-process native, the bases of the
 * engine callback objects, whose constructors ask the engine for a handle, and the engine parts
 * that only render or count (image loading and font size, server side rendering, the traffic
 * counter, the inline editor, the viewport component and the OBML view's base).
 */
public final class EngineNatives {

    private EngineNatives() {
    }

    @Implements(className = "unnamed.NativeStore", isInAndroidSdk = false)
    public static class NativeStoreNatives {
    }

    @Implements(className = "unnamed.ObmlViewport", isInAndroidSdk = false)
    public static class ObmlViewportNatives {
    }

    @Implements(className = "unnamed.ReferrerSystemInfo", isInAndroidSdk = false)
    public static class ReferrerSystemInfoNatives {
    }

    @Implements(className = "com.opera.android.mop.MopSystemInfo", isInAndroidSdk = false)
    public static class MopSystemInfoNatives {
    }

    @Implements(className = "com.opera.android.mop.MOpJNI", isInAndroidSdk = false)
    public static class MOpJNINatives {
    }

    @Implements(className = "com.opera.android.op.OpJNI", isInAndroidSdk = false)
    public static class OpJNINatives {
    }

    @Implements(className = "com.opera.android.OperaApplication", isInAndroidSdk = false)
    public static class OperaApplicationNatives extends org.robolectric.shadows.ShadowApplication {
    }

    @Implements(className = "unnamed.TimerHandle", isInAndroidSdk = false)
    public static class TimerHandleNatives {
    }

    @Implements(className = "unnamed.ViewHandle", isInAndroidSdk = false)
    public static class ViewHandleNatives {
    }

    @Implements(className = "unnamed.PreferenceHandle", isInAndroidSdk = false)
    public static class PreferenceHandleNatives {
    }

    @Implements(className = "unnamed.ShareHandle", isInAndroidSdk = false)
    public static class ShareHandleNatives {
    }

    @Implements(className = "unnamed.FileSystemHandle", isInAndroidSdk = false)
    public static class FileSystemHandleNatives {
    }

    @Implements(className = "unnamed.RecordHandle", isInAndroidSdk = false)
    public static class RecordHandleNatives {
    }

    @Implements(className = "unnamed.DownloadHandle", isInAndroidSdk = false)
    public static class DownloadHandleNatives {
    }

    @Implements(className = "unnamed.ImageHandle", isInAndroidSdk = false)
    public static class ImageHandleNatives {
    }

    @Implements(className = "unnamed.DialogHandle", isInAndroidSdk = false)
    public static class DialogHandleNatives {
    }

    @Implements(className = "unnamed.NativeToggle", isInAndroidSdk = false)
    public static class NativeToggleNatives {
    }

    @Implements(className = "unnamed.NativePrefetch", isInAndroidSdk = false)
    public static class NativePrefetchNatives {
    }

    @Implements(className = "unnamed.NativeOptions", isInAndroidSdk = false)
    public static class NativeOptionsNatives {
    }

    @Implements(className = "unnamed.NativeMediaPlayer", isInAndroidSdk = false)
    public static class NativeMediaPlayerNatives {
    }

    @Implements(className = "unnamed.NativeHistory", isInAndroidSdk = false)
    public static class NativeHistoryNatives {
    }

    @Implements(className = "unnamed.RenderEngine", isInAndroidSdk = false)
    public static class RenderEngineNatives {
    }

    @Implements(className = "unnamed.EngineRenderer", isInAndroidSdk = false)
    public static class EngineRendererNatives {
    }

    @Implements(className = "unnamed.TrafficCounter", isInAndroidSdk = false)
    public static class TrafficCounterNatives {
    }

    @Implements(className = "unnamed.EditHandler", isInAndroidSdk = false)
    public static class EditHandlerNatives {
    }

    @Implements(className = "unnamed.ViewportComponent", isInAndroidSdk = false)
    public static class ViewportComponentNatives {
    }

    @Implements(className = "unnamed.NativeWebView", isInAndroidSdk = false)
    public static class NativeWebViewNatives {
    }
}
