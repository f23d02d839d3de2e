/*
 * Forwards JavaScript alert, confirm, prompt and before-unload dialog requests, plus the user's
 * answer, to native code through OpJNI. Each run method sends the WebContents and the
 * OpDialogClosedCallback as pointer-plus-wrapper pairs and the texts as strings;
 * HandleJavaScriptDialog sends only the accept flag and input text. Instances returned by
 * OpDelegate.GetOpJavaScriptDialogManager do not own the native manager.
 */
package com.opera.android.op;

/**
 * Java side of the native OpJavaScriptDialogManager; native code calls its methods through the SwigDirector_ upcalls of OpJNI.
 */
public class OpJavaScriptDialogManager {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpJavaScriptDialogManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpJavaScriptDialogManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_OpJavaScriptDialogManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Alert and confirm take the same arguments in the same order and differ only in the OpJNI entry
   * they call.
   */
  public void RunAlertDialog(WebContents web_contents, String originUrl, String display_msg, String default_value, OpDialogClosedCallback cb) {
    OpJNI.OpJavaScriptDialogManager_RunAlertDialog(swigCPtr, this, WebContents.getCPtr(web_contents), web_contents, originUrl, display_msg, default_value, OpDialogClosedCallback.getCPtr(cb), cb);
  }

  /**
   * Takes no origin URL or default value; suppress_dialogs passes through unchanged.
   */
  public void RunBeforeUnloadDialog(WebContents web_contents, String display_msg, boolean suppress_dialogs, OpDialogClosedCallback cb) {
    OpJNI.OpJavaScriptDialogManager_RunBeforeUnloadDialog(swigCPtr, this, WebContents.getCPtr(web_contents), web_contents, display_msg, suppress_dialogs, OpDialogClosedCallback.getCPtr(cb), cb);
  }

  public void RunConfirmDialog(WebContents web_contents, String originUrl, String display_msg, String default_value, OpDialogClosedCallback cb) {
    OpJNI.OpJavaScriptDialogManager_RunConfirmDialog(swigCPtr, this, WebContents.getCPtr(web_contents), web_contents, originUrl, display_msg, default_value, OpDialogClosedCallback.getCPtr(cb), cb);
  }

  /**
   * The only run method with a further string, user_cb, sent after default_value and before the
   * callback pair.
   */
  public void RunPromptDialog(WebContents web_contents, String originUrl, String display_msg, String default_value, String user_cb, OpDialogClosedCallback cb) {
    OpJNI.OpJavaScriptDialogManager_RunPromptDialog(swigCPtr, this, WebContents.getCPtr(web_contents), web_contents, originUrl, display_msg, default_value, user_cb, OpDialogClosedCallback.getCPtr(cb), cb);
  }

  /**
   * Carries no WebContents or callback, so native code must tie the answer to a dialog it already
   * tracks.
   */
  public void HandleJavaScriptDialog(boolean accept, String user_input) {
    OpJNI.OpJavaScriptDialogManager_HandleJavaScriptDialog(swigCPtr, this, accept, user_input);
  }
}
