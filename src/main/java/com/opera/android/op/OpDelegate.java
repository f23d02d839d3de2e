/*
 * Forwards browser-tab events and queries (titles, navigation, fullscreen, dialogs, password
 * forms, downloads, renderer state and more) to native code through OpJNI, each instance method
 * passing its own pointer swigCPtr together with this wrapper. Object arguments travel as a pair
 * of native pointer, taken from that type's getCPtr, and the Java object; enum arguments travel as
 * their swigValue() int. Object results come back as pointers wrapped without ownership, or null
 * for 0. The two nested enums map native integer codes to Java constants and back.
 */
package com.opera.android.op;

/**
 * Java side of the native OpDelegate; native code calls its methods through the SwigDirector_ upcalls of OpJNI.
 */
public class OpDelegate {
  /**
   * Address of the native object; 0 means none is held, either from construction or after
   * delete().
   */
  private long swigCPtr;
  /**
   * True when this wrapper must free the native object in delete(); protected, so subclasses and
   * same-package code can read or change it.
   */
  protected boolean swigCMemOwn;

  /**
   * Takes the pointer as given without checking it; with cMemoryOwn false the wrapper only borrows
   * the native object.
   */
  public OpDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static so that a null wrapper becomes pointer 0 for a native call instead of throwing
   * NullPointerException.
   */
  public static long getCPtr(OpDelegate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection release an owned native object when delete() was never called
   * explicitly.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so this method called from finalize() and an explicit call on another thread
   * cannot both free the native object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native destructor runs, so it runs at most once; the
        // pointer is zeroed whether or not it was owned.
        swigCMemOwn = false;
        OpJNI.delete_OpDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A null type throws NullPointerException at type.swigValue() before anything reaches native
   * code; a null permission_delegate arrives as pointer 0.
   */
  public void RequestPermissionDialog(OpDelegate.PermissionDialogType type, String host, OpPermissionDialogDelegate permission_delegate) {
    OpJNI.OpDelegate_RequestPermissionDialog(swigCPtr, this, type.swigValue(), host, OpPermissionDialogDelegate.getCPtr(permission_delegate), permission_delegate);
  }

  /**
   * Carries no delegate, only the dialog type code and host, so native code must match the request
   * by those two values.
   */
  public void CancelPermissionRequest(OpDelegate.PermissionDialogType type, String host) {
    OpJNI.OpDelegate_CancelPermissionRequest(swigCPtr, this, type.swigValue(), host);
  }

  public void RequestMultipleChoiceDialog(OpDelegate.MultipleChoiceDialogType type, String host, OpMultipleChoiceDialogDelegate permission_delegate) {
    OpJNI.OpDelegate_RequestMultipleChoiceDialog(swigCPtr, this, type.swigValue(), host, OpMultipleChoiceDialogDelegate.getCPtr(permission_delegate), permission_delegate);
  }

  public void SetFullscreen(boolean enter) {
    OpJNI.OpDelegate_SetFullscreen(swigCPtr, this, enter);
  }

  public void TitleChanged(String title) {
    OpJNI.OpDelegate_TitleChanged(swigCPtr, this, title);
  }

  public void SecurityChanged(SecurityStyle security_style) {
    OpJNI.OpDelegate_SecurityChanged(swigCPtr, this, security_style.swigValue());
  }

  /**
   * source, new_contents and rect each go as pointer plus wrapper, and disposition as its int;
   * was_blocked_on_nav_handle goes as its pointer alone.
   */
  public void AddNewContents(WebContents source, WebContents new_contents, WindowOpenDisposition disposition, Rect rect, boolean user_gesture, SWIGTYPE_p_bool was_blocked_on_nav_handle) {
    OpJNI.OpDelegate_AddNewContents(swigCPtr, this, WebContents.getCPtr(source), source, WebContents.getCPtr(new_contents), new_contents, disposition.swigValue(), Rect.getCPtr(rect), rect, user_gesture, SWIGTYPE_p_bool.getCPtr(was_blocked_on_nav_handle));
  }

  public void CloseContents(WebContents source) {
    OpJNI.OpDelegate_CloseContents(swigCPtr, this, WebContents.getCPtr(source), source);
  }

  public void VisibleUrlChanged(String url, String virtualUrl) {
    OpJNI.OpDelegate_VisibleUrlChanged(swigCPtr, this, url, virtualUrl);
  }

  /**
   * The boolean answer is whatever the native call returns; route_id and partition_id pass through
   * unchanged, window_container_type as its int code.
   */
  public boolean ShouldCreateWebContents(WebContents web_contents, int route_id, WindowContainerType window_container_type, String frame_name, GURL target_url, String partition_id, SessionStorageNamespace session_storage_namespace) {
    return OpJNI.OpDelegate_ShouldCreateWebContents(swigCPtr, this, WebContents.getCPtr(web_contents), web_contents, route_id, window_container_type.swigValue(), frame_name, GURL.getCPtr(target_url), target_url, partition_id, SessionStorageNamespace.getCPtr(session_storage_namespace), session_storage_namespace);
  }

  public boolean ShouldIgnoreRequest(GURL requested_url) {
    return OpJNI.OpDelegate_ShouldIgnoreRequest(swigCPtr, this, GURL.getCPtr(requested_url), requested_url);
  }

  public boolean ShouldDownloadFavicon(GURL icon_url) {
    return OpJNI.OpDelegate_ShouldDownloadFavicon(swigCPtr, this, GURL.getCPtr(icon_url), icon_url);
  }

  public void WebContentsCreated(WebContents source_contents, long source_frame_id, String frame_name, GURL target_url, WebContents new_contents) {
    OpJNI.OpDelegate_WebContentsCreated(swigCPtr, this, WebContents.getCPtr(source_contents), source_contents, source_frame_id, frame_name, GURL.getCPtr(target_url), target_url, WebContents.getCPtr(new_contents), new_contents);
  }

  /**
   * All seven values pass through unconverted and in the declared order.
   */
  public void Navigated(int back_list_count, String url, String virtualUrl, String title, String encoding, boolean secure, int http_status_code) {
    OpJNI.OpDelegate_Navigated(swigCPtr, this, back_list_count, url, virtualUrl, title, encoding, secure, http_status_code);
  }

  public void ActiveNavigationEntryChanged() {
    OpJNI.OpDelegate_ActiveNavigationEntryChanged(swigCPtr, this);
  }

  public void PendingNavigation() {
    OpJNI.OpDelegate_PendingNavigation(swigCPtr, this);
  }

  public void NonEmptyTreeActivated() {
    OpJNI.OpDelegate_NonEmptyTreeActivated(swigCPtr, this);
  }

  public void NavigatedToNonExistingNavigationEntry(boolean secure) {
    OpJNI.OpDelegate_NavigatedToNonExistingNavigationEntry(swigCPtr, this, secure);
  }

  public void Focus() {
    OpJNI.OpDelegate_Focus(swigCPtr, this);
  }

  public void PageActionsInvalidated() {
    OpJNI.OpDelegate_PageActionsInvalidated(swigCPtr, this);
  }

  public void DocumentAvailableInMainFrame() {
    OpJNI.OpDelegate_DocumentAvailableInMainFrame(swigCPtr, this);
  }

  public void RenderViewGone() {
    OpJNI.OpDelegate_RenderViewGone(swigCPtr, this);
  }

  public void RenderViewReady() {
    OpJNI.OpDelegate_RenderViewReady(swigCPtr, this);
  }

  public boolean IsFullscreen() {
    return OpJNI.OpDelegate_IsFullscreen(swigCPtr, this);
  }

  public void PasswordFormLoginSucceeded(PasswordForm pass_form) {
    OpJNI.OpDelegate_PasswordFormLoginSucceeded(swigCPtr, this, PasswordForm.getCPtr(pass_form), pass_form);
  }

  public boolean FillPasswordForm(PasswordForm pass_form) {
    return OpJNI.OpDelegate_FillPasswordForm(swigCPtr, this, PasswordForm.getCPtr(pass_form), pass_form);
  }

  /**
   * Returns the object handed back by OpJNI without wrapping or casting, unlike the
   * pointer-returning methods further down.
   */
  public Object GetBrowserView() {
    return OpJNI.OpDelegate_GetBrowserView(swigCPtr, this);
  }

  public void RendererUnresponsive(WebContents source) {
    OpJNI.OpDelegate_RendererUnresponsive(swigCPtr, this, WebContents.getCPtr(source), source);
  }

  public void RendererResponsive(WebContents source) {
    OpJNI.OpDelegate_RendererResponsive(swigCPtr, this, WebContents.getCPtr(source), source);
  }

  /**
   * Both GURL arguments go as pointer plus wrapper; referrer_policy is converted through
   * swigValue(), so it must not be null.
   */
  public boolean ShouldIgnoreNavigation(GURL url, GURL referrer, WebReferrerPolicy referrer_policy, boolean is_redirect, boolean source_main_frame, boolean source_page) {
    return OpJNI.OpDelegate_ShouldIgnoreNavigation(swigCPtr, this, GURL.getCPtr(url), url, GURL.getCPtr(referrer), referrer, referrer_policy.swigValue(), is_redirect, source_main_frame, source_page);
  }

  /**
   * The seventeen arguments go to OpJNI in the same order; only policy is converted, through
   * swigValue(), so a null policy throws before the call.
   */
  public boolean HandleContextMenu(int type, int media_type, boolean has_link_url, boolean has_src_url, boolean is_playable, boolean in_playable_loop, String link_url, String src_url, String page_url, String frame_url, WebReferrerPolicy policy, boolean is_editable, String selection_text, boolean can_save, boolean can_copy, boolean can_paste, boolean can_select_all) {
    return OpJNI.OpDelegate_HandleContextMenu(swigCPtr, this, type, media_type, has_link_url, has_src_url, is_playable, in_playable_loop, link_url, src_url, page_url, frame_url, policy.swigValue(), is_editable, selection_text, can_save, can_copy, can_paste, can_select_all);
  }

  public void UpdatePlayState(WebContents source, WebMediaPlayState state) {
    OpJNI.OpDelegate_UpdatePlayState(swigCPtr, this, WebContents.getCPtr(source), source, state.swigValue());
  }

  public void FindReply(int number_of_matches, int matches, int selection_index) {
    OpJNI.OpDelegate_FindReply(swigCPtr, this, number_of_matches, matches, selection_index);
  }

  public void MediaStreamState(boolean active) {
    OpJNI.OpDelegate_MediaStreamState(swigCPtr, this, active);
  }

  public void OnSuspendResult(boolean suspended) {
    OpJNI.OpDelegate_OnSuspendResult(swigCPtr, this, suspended);
  }

  public void OnReceivedIcon(GURL request_url, SkBitmap bitmap) {
    OpJNI.OpDelegate_OnReceivedIcon(swigCPtr, this, GURL.getCPtr(request_url), request_url, SkBitmap.getCPtr(bitmap), bitmap);
  }

  public void OnDownloadStart(GURL request_url, String user_agent, String header, String mime_type, long content_length) {
    OpJNI.OpDelegate_OnDownloadStart(swigCPtr, this, GURL.getCPtr(request_url), request_url, user_agent, header, mime_type, content_length);
  }

  /**
   * The seven ints pass through unchanged and in order.
   */
  public void SampledScrollSpeed(int a, int b, int c, int d, int e, int f, int g) {
    OpJNI.OpDelegate_SampledScrollSpeed(swigCPtr, this, a, b, c, d, e, f, g);
  }

  /**
   * A native result of 0 becomes null; any other pointer is wrapped with cMemoryOwn false, so
   * deleting or collecting the returned ColorChooser never frees the native chooser.
   */
  public ColorChooser OpenColorChooser(WebContents web_contents, int color, ColorSuggestionList suggestions) {
    long cPtr = OpJNI.OpDelegate_OpenColorChooser(swigCPtr, this, WebContents.getCPtr(web_contents), web_contents, color, ColorSuggestionList.getCPtr(suggestions), suggestions);
    return (cPtr == 0) ? null : new ColorChooser(cPtr, false);
  }

  /**
   * Same wrapping as OpenColorChooser, and a new wrapper is built on each call, so two calls
   * return distinct Java objects even for one native pointer.
   */
  public OpJavaScriptDialogManager GetOpJavaScriptDialogManager() {
    long cPtr = OpJNI.OpDelegate_GetOpJavaScriptDialogManager(swigCPtr, this);
    return (cPtr == 0) ? null : new OpJavaScriptDialogManager(cPtr, false);
  }

  public void MainFrameLoadingStateChanged(boolean loading) {
    OpJNI.OpDelegate_MainFrameLoadingStateChanged(swigCPtr, this, loading);
  }

  public void MainFrameNavigationAborted() {
    OpJNI.OpDelegate_MainFrameNavigationAborted(swigCPtr, this);
  }

  /**
   * Native enum PermissionDialogType; constants come from the engine by value (swigToEnum).
   */
  public static enum PermissionDialogType {
    ;

    /**
     * Integer code sent to OpJNI wherever this type is an argument.
     */
    public final int swigValue() {
      return swigValue;
    }

    public static PermissionDialogType swigToEnum(int swigValue) {
      PermissionDialogType[] swigValues = PermissionDialogType.class.getEnumConstants();
      // Fast path: when codes run 0, 1, 2 in declaration order, the constant at index swigValue
      // holds that code, so value 1 is found at swigValues[1] with one comparison.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      // Fallback linear scan for codes that do not equal their index.
      for (PermissionDialogType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      // Reached only when no constant carries the code, so an unknown native value fails loudly
      // instead of mapping to a default.
      throw new IllegalArgumentException("No enum " + PermissionDialogType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private PermissionDialogType() {
      // Each constant takes the next counter value, so the first declared gets 0, the second 1,
      // and so on.
      this.swigValue = SwigNext.next++;
    }

    /**
     * Fixed at construction and never changed.
     */
    private final int swigValue;

    /**
     * The counter sits in a nested class because an enum constructor may not read its own enum's
     * non-constant static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Native enum MultipleChoiceDialogType; constants come from the engine by value (swigToEnum).
   */
  public static enum MultipleChoiceDialogType {
    ;

    /**
     * Integer code sent to OpJNI by RequestMultipleChoiceDialog.
     */
    public final int swigValue() {
      return swigValue;
    }

    public static MultipleChoiceDialogType swigToEnum(int swigValue) {
      MultipleChoiceDialogType[] swigValues = MultipleChoiceDialogType.class.getEnumConstants();
      // Same two-step lookup as PermissionDialogType.swigToEnum: index first, then a full scan,
      // then IllegalArgumentException.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (MultipleChoiceDialogType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + MultipleChoiceDialogType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private MultipleChoiceDialogType() {
      // Numbers constants from 0 in declaration order through the nested counter.
      this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }
}
