/*
 * JNI bridge for the native MopSystemInfo object. The native methods create and delete that object
 * and call into it using its pointer plus the Java wrapper. The SwigDirector_ methods are static
 * entry points that native code calls back; each forwards to the Java subclass's override. The
 * static initializer runs swig_module_init once when the class loads, before any other native call
 * here. If the native library is not loaded by then, that call throws UnsatisfiedLinkError.
 */
package com.opera.android.mop;

public class MOpJNI {
  /**
   * Links a Java wrapper to its native object so native virtual calls reach the Java overrides.
   */
  public final static native void MopSystemInfo_director_connect(MopSystemInfo obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void MopSystemInfo_change_ownership(MopSystemInfo obj, long cptr, boolean take_or_release);
  public final static native long new_MopSystemInfo();
  public final static native void delete_MopSystemInfo(long jarg1);
  public final static native boolean MopSystemInfo_isTablet(long jarg1, MopSystemInfo jarg1_);
  public final static native int MopSystemInfo_getScreenHeight(long jarg1, MopSystemInfo jarg1_);
  public final static native int MopSystemInfo_getScreenWidth(long jarg1, MopSystemInfo jarg1_);
  public final static native int MopSystemInfo_getScreenDpiX(long jarg1, MopSystemInfo jarg1_);
  public final static native int MopSystemInfo_getScreenDpiY(long jarg1, MopSystemInfo jarg1_);
  public final static native int MopSystemInfo_getMNC(long jarg1, MopSystemInfo jarg1_);
  public final static native int MopSystemInfo_getMCC(long jarg1, MopSystemInfo jarg1_);
  public final static native boolean MopSystemInfo_handleSpecialLink(long jarg1, MopSystemInfo jarg1_, String jarg2);
  /**
   * SetReferrer only goes from Java to native; it has no callback entry point below.
   */
  public final static native void MopSystemInfo_SetReferrer(long jarg1, MopSystemInfo jarg1_, String jarg2);
  /**
   * Called from native code; self is the connected Java wrapper.
   */
  public static boolean SwigDirector_MopSystemInfo_isTablet(MopSystemInfo self) {
    return self.isTablet();
  }
  public static int SwigDirector_MopSystemInfo_getScreenHeight(MopSystemInfo self) {
    return self.getScreenHeight();
  }
  public static int SwigDirector_MopSystemInfo_getScreenWidth(MopSystemInfo self) {
    return self.getScreenWidth();
  }
  public static int SwigDirector_MopSystemInfo_getScreenDpiX(MopSystemInfo self) {
    return self.getScreenDpiX();
  }
  public static int SwigDirector_MopSystemInfo_getScreenDpiY(MopSystemInfo self) {
    return self.getScreenDpiY();
  }
  public static int SwigDirector_MopSystemInfo_getMNC(MopSystemInfo self) {
    return self.getMNC();
  }
  public static int SwigDirector_MopSystemInfo_getMCC(MopSystemInfo self) {
    return self.getMCC();
  }
  public static boolean SwigDirector_MopSystemInfo_handleSpecialLink(MopSystemInfo self, String link) {
    return self.handleSpecialLink(link);
  }

  private final static native void swig_module_init();
  static {
    swig_module_init();
  }
}
