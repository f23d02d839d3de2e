/*
 * Holds an integer handle and exposes operations that are all implemented in native code. The
 * constructor stores the handle and then calls s() at once. Java callers pass primitives, strings
 * or bridge objects such as NativeToggle and TimerHandle to the overloads, and read back
 * primitives, strings or int arrays.
 */
package unnamed;

public class NativeStore {

    /**
     * The handle is final, so it stays fixed for the object's lifetime. The annotation marks it as
     * accessed from native code.
     */
    @UsedByNative
    private final int handle;

    NativeStore(int handle) {
        this.handle = handle;
        // s() runs only after the handle has been assigned, so native code that reads the field
        // sees the real value.
        s();
    }

    private native void s();

    public native boolean A(int id);
    public native String B(int id);
    public native int C(int id);
    public native void D(int id);
    public native String E(int id);
    public native String F(int id);
    public native long G(int id);
    public native String H(int id);
    public native void I(int id);
    public native String J(int id);
    public native int[] K(int id);
    public native boolean L(int id);
    public native String M(int id);
    public native String N(int id);
    public native void O(int id);
    public native int a(int id, int first, int second, String text1, String text2, String text3, byte[] data);
    public native int a(int id, int value, String text);
    public native int a(int id, int value, String first, String second);
    public native int a(int id, boolean flag);
    public native int a(String text, boolean flag);
    public native long a(int id);
    public native String a();
    public native String a(int id, String text);
    public native String a(int id, String text1, String text2, String text3, String text4, String text5, String text6, boolean flag);
    public native void a(int id, int value);
    public native void a(int id, int first, int second);
    public native void a(int id, long first, long second, String text);
    public native void a(int id, String text, int value);
    public native void a(int id, String first, String second);
    public native void a(int id, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8,
            boolean flag);
    public native void a(int id, String first, String second, byte[] data);
    public native void a(ShareHandle shareHandle);
    public native void a(ViewHandle viewHandle);
    public native void a(TimerHandle timerHandle);
    public native void a(PreferenceHandle preferenceHandle);
    public native void a(NativeMediaPlayer mediaPlayer, String text, boolean first, boolean second);
    public native void a(NativeMediaPlayer mediaPlayer, boolean first, boolean second);
    public native void a(NativeToggle toggle);
    public native void a(NativePrefetch prefetch);
    public native void a(NativeOptions options);
    public native void a(String text, int value);
    public native void a(String first, String second);
    public native void a(String first, String second, String third);
    public native void a(String first, String second, String third, NativeHistory history);
    public native void a(String first, String second, String third, String fourth);
    public native void a(boolean flag);
    public native boolean a(String text);
    public native String b(int id, String text);
    public native void b();
    public native void b(int id);
    public native void b(int id, int value);
    public native void b(TimerHandle timerHandle);
    public native void b(String text);
    public native void b(boolean flag);
    public native int c(int id, String text);
    public native void c();
    public native void c(int id);
    public native void c(String text);
    public native int d(String text);
    public native String d(int id);
    public native void d();
    public native void d(int id, String text);
    public native String e(String text);
    public native void e();
    public native void e(int id);
    public native boolean e(int id, String text);
    public native int f(int id, String text);
    public native void f();
    public native void f(int id);
    public native void f(String text);
    public native int g(int id, String text);
    public native void g();
    public native void g(int id);
    public native int h();
    public native String h(int id, String text);
    public native void h(int id);
    public native int i();
    public native int i(int id);
    public native void i(int id, String text);
    public native int j(int id);
    public native void j();
    public native void j(int id, String text);
    public native int k();
    public native int k(int id);
    public native String l(int id);
    public native int[] l();
    public native boolean m(int id);
    public native int[] m();
    public native String n(int id);
    public native void n();
    public native String o(int id);
    public native void o();
    public native String p(int id);
    public native int[] p();
    public native String q(int id);
    public native void q();
    public native int r(int id);
    public native void r();
    public native int s(int id);
    public native int t(int id);
    public native int[] u(int id);
    public native int v(int id);
    public native boolean w(int id);
    public native String x(int id);
    public native void y(int id);
    public native void z(int id);

    /** Writes pending changes to storage. */
    public native void flush();

    public native boolean getBoolSetting(String key);

    public native void setSavePasswords(boolean save);

    /** Answers the engine's HTTP request requestId: it succeeded with this body. */
    public native void notifySuccess(String body, int requestId);

    /** Answers the engine's HTTP request requestId: it failed with this code and message. */
    public native void notifyFailure(int code, String message, int requestId);
}
