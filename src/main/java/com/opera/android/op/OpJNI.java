/*
 * Connects Java to a native layer through JNI, in both directions. The native declarations let
 * Java proxy classes call down: a native object is named by a raw handle passed as a long, which
 * in instance calls is usually followed by the Java proxy holding that handle. Handles that come
 * back as long must be wrapped by the caller. The static SwigDirector_ methods carry calls up:
 * native code invokes them with raw handles and int codes, which they turn into proxy objects and
 * enum constants before forwarding to a Java override. The static initializer runs
 * swig_module_init when the class is first initialized, so the native library must be loaded by
 * then.
 */
package com.opera.android.op;

/**
 * Declares no fields and needs no instance, because every member is static. Each call therefore
 * receives its whole context, handles and proxies alike, through its arguments.
 */
public class OpJNI {

	/**
	 * The ColorSuggestionList calls give a vector-like view of a native list. size and capacity
	 * come back as Java long, reserve takes a long count, and get and set address elements by an
	 * int index. Elements cross as raw handles: get returns a long the caller wraps in a
	 * ColorSuggestion, while add and set take the element both as handle and as proxy.
	 */
	public final static native long ColorSuggestionList_size(long jarg1, ColorSuggestionList jarg1_);

	public final static native long ColorSuggestionList_capacity(long jarg1, ColorSuggestionList jarg1_);

	public final static native void ColorSuggestionList_reserve(long jarg1, ColorSuggestionList jarg1_, long jarg2);

	public final static native boolean ColorSuggestionList_isEmpty(long jarg1, ColorSuggestionList jarg1_);

	public final static native void ColorSuggestionList_clear(long jarg1, ColorSuggestionList jarg1_);

	public final static native void ColorSuggestionList_add(long jarg1, ColorSuggestionList jarg1_, long jarg2, ColorSuggestion jarg2_);

	public final static native long ColorSuggestionList_get(long jarg1, ColorSuggestionList jarg1_, int jarg2);

	public final static native void ColorSuggestionList_set(long jarg1, ColorSuggestionList jarg1_, int jarg2, long jarg3, ColorSuggestion jarg3_);

	/**
	 * The __SWIG_0 and __SWIG_1 suffixes keep the two constructor forms apart. The first takes no
	 * arguments and the second takes one long. Both return the handle of the new native list, and
	 * a proxy must store that handle before the list calls above can be used.
	 */
	public final static native long new_ColorSuggestionList__SWIG_0();

	public final static native long new_ColorSuggestionList__SWIG_1(long jarg1);

	public final static native void delete_ColorSuggestionList(long jarg1);

	/**
	 * ColorSuggestion is a two-field record exposed through get/set pairs, with the color as a
	 * Java int and the label as a String. These records are the elements that ColorSuggestionList
	 * holds, and such a list reaches Java in SwigDirector_OpDelegate_OpenColorChooser further
	 * down.
	 */
	public final static native int ColorSuggestion_color_get(long jarg1, ColorSuggestion jarg1_);

	public final static native void ColorSuggestion_color_set(long jarg1, ColorSuggestion jarg1_, int jarg2);

	public final static native String ColorSuggestion_label_get(long jarg1, ColorSuggestion jarg1_);

	public final static native void ColorSuggestion_label_set(long jarg1, ColorSuggestion jarg1_, String jarg2);

	public final static native long new_ColorSuggestion();

	public final static native void delete_ColorSuggestion(long jarg1);

	/**
	 * CountryInformation carries a mobile-connection flag and two code strings, each reached
	 * through a get/set pair. A Java OpTurboDelegate returns one of these objects from
	 * GetCountryInformation, and its handle is passed back to native code. The setters here let
	 * Java fill the record in before that return.
	 */
	public final static native boolean CountryInformation_is_mobile_connection_get(long jarg1, CountryInformation jarg1_);

	public final static native void CountryInformation_is_mobile_connection_set(long jarg1, CountryInformation jarg1_, boolean jarg2);

	public final static native String CountryInformation_mobile_country_code_get(long jarg1, CountryInformation jarg1_);

	public final static native void CountryInformation_mobile_country_code_set(long jarg1, CountryInformation jarg1_, String jarg2);

	public final static native String CountryInformation_mobile_network_code_get(long jarg1, CountryInformation jarg1_);

	public final static native void CountryInformation_mobile_network_code_set(long jarg1, CountryInformation jarg1_, String jarg2);

	public final static native long new_CountryInformation();

	public final static native void delete_CountryInformation(long jarg1);

	/**
	 * DownloadItem handles reach Java from native code, for example as the download argument of
	 * OnDownloadCreated below. Observer registration passes the observer both as handle and as
	 * proxy. GetSize returns an int, and GetWebContents returns a raw handle for the caller to
	 * wrap.
	 */
	public final static native void DownloadItem_AddObserver(long jarg1, DownloadItem jarg1_, long jarg2, OpDownloadItemObserver jarg2_);

	public final static native void DownloadItem_RemoveObserver(long jarg1, DownloadItem jarg1_, long jarg2, OpDownloadItemObserver jarg2_);

	/**
	 * Cancel takes one boolean that is interpreted on the native side. Pause, Resume, OpenDownload
	 * and Remove take no arguments beyond the item itself.
	 */
	public final static native void DownloadItem_Cancel(long jarg1, DownloadItem jarg1_, boolean jarg2);

	public final static native int DownloadItem_GetSize(long jarg1, DownloadItem jarg1_);

	public final static native String DownloadItem_GetMimeType(long jarg1, DownloadItem jarg1_);

	public final static native void DownloadItem_Pause(long jarg1, DownloadItem jarg1_);

	public final static native void DownloadItem_Resume(long jarg1, DownloadItem jarg1_);

	public final static native long DownloadItem_GetWebContents(long jarg1, DownloadItem jarg1_);

	public final static native void DownloadItem_OpenDownload(long jarg1, DownloadItem jarg1_);

	public final static native void DownloadItem_Remove(long jarg1, DownloadItem jarg1_);

	public final static native String DownloadItem_GetFileName(long jarg1, DownloadItem jarg1_);

	/**
	 * DownloadManager exposes only observer registration in this class. A manager handle can be
	 * obtained from ShellBrowserContext_GetDownloadManager, and the OpDownloadHelper calls take a
	 * manager handle as their first argument.
	 */
	public final static native void DownloadManager_AddObserver(long jarg1, DownloadManager jarg1_, long jarg2, OpDownloadManagerObserver jarg2_);

	public final static native void DownloadManager_RemoveObserver(long jarg1, DownloadManager jarg1_, long jarg2, OpDownloadManagerObserver jarg2_);

	/**
	 * GPUInfo fields come as get/set pairs over one native record. adapter_luid and
	 * initialization_time cross as Java long, the flags as boolean, and the driver, GL and shader
	 * descriptions as String. Each setter writes to the record named by the handle passed to it.
	 */
	public final static native long GPUInfo_adapter_luid_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_adapter_luid_set(long jarg1, GPUInfo jarg1_, long jarg2);

	public final static native boolean GPUInfo_amd_switchable_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_amd_switchable_set(long jarg1, GPUInfo jarg1_, boolean jarg2);

	public final static native boolean GPUInfo_can_lose_context_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_can_lose_context_set(long jarg1, GPUInfo jarg1_, boolean jarg2);

	public final static native String GPUInfo_driver_date_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_driver_date_set(long jarg1, GPUInfo jarg1_, String jarg2);

	public final static native String GPUInfo_driver_vendor_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_driver_vendor_set(long jarg1, GPUInfo jarg1_, String jarg2);

	public final static native String GPUInfo_driver_version_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_driver_version_set(long jarg1, GPUInfo jarg1_, String jarg2);

	public final static native boolean GPUInfo_finalized_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_finalized_set(long jarg1, GPUInfo jarg1_, boolean jarg2);

	public final static native String GPUInfo_gl_extensions_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_gl_extensions_set(long jarg1, GPUInfo jarg1_, String jarg2);

	public final static native String GPUInfo_gl_renderer_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_gl_renderer_set(long jarg1, GPUInfo jarg1_, String jarg2);

	public final static native String GPUInfo_gl_vendor_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_gl_vendor_set(long jarg1, GPUInfo jarg1_, String jarg2);

	public final static native String GPUInfo_gl_version_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_gl_version_set(long jarg1, GPUInfo jarg1_, String jarg2);

	public final static native String GPUInfo_gl_version_string_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_gl_version_string_set(long jarg1, GPUInfo jarg1_, String jarg2);

	public final static native String GPUInfo_gl_ws_extensions_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_gl_ws_extensions_set(long jarg1, GPUInfo jarg1_, String jarg2);

	public final static native String GPUInfo_gl_ws_vendor_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_gl_ws_vendor_set(long jarg1, GPUInfo jarg1_, String jarg2);

	public final static native String GPUInfo_gl_ws_version_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_gl_ws_version_set(long jarg1, GPUInfo jarg1_, String jarg2);

	public final static native long GPUInfo_initialization_time_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_initialization_time_set(long jarg1, GPUInfo jarg1_, long jarg2);

	public final static native boolean GPUInfo_lenovo_dcute_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_lenovo_dcute_set(long jarg1, GPUInfo jarg1_, boolean jarg2);

	public final static native String GPUInfo_machine_model_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_machine_model_set(long jarg1, GPUInfo jarg1_, String jarg2);

	public final static native boolean GPUInfo_optimus_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_optimus_set(long jarg1, GPUInfo jarg1_, boolean jarg2);

	public final static native String GPUInfo_pixel_shader_version_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_pixel_shader_version_set(long jarg1, GPUInfo jarg1_, String jarg2);

	public final static native boolean GPUInfo_sandboxed_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_sandboxed_set(long jarg1, GPUInfo jarg1_, boolean jarg2);

	public final static native boolean GPUInfo_software_rendering_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_software_rendering_set(long jarg1, GPUInfo jarg1_, boolean jarg2);

	public final static native String GPUInfo_vertex_shader_version_get(long jarg1, GPUInfo jarg1_);

	public final static native void GPUInfo_vertex_shader_version_set(long jarg1, GPUInfo jarg1_, String jarg2);

	/**
	 * new_GPUInfo returns the handle of a newly constructed record. GpuDataManager_GetGPUInfo
	 * below instead returns a handle obtained from the data manager.
	 */
	public final static native long new_GPUInfo();

	public final static native void delete_GPUInfo(long jarg1);

	/**
	 * A GURL is built from a String and read back through host, spec, is_empty and is_valid. Many
	 * calls below take a URL as a GURL handle plus proxy, and the director methods wrap incoming
	 * URL handles in new GURL proxies.
	 */
	public final static native long new_GURL(String jarg1);

	public final static native String GURL_host(long jarg1, GURL jarg1_);

	public final static native boolean GURL_is_empty(long jarg1, GURL jarg1_);

	public final static native boolean GURL_is_valid(long jarg1, GURL jarg1_);

	public final static native String GURL_spec(long jarg1, GURL jarg1_);

	public final static native void delete_GURL(long jarg1);

	/**
	 * Two entry points reach the same observer method. The plain one dispatches virtually, so for
	 * an observer subclassed in Java it can come back into
	 * SwigDirector_GpuDataManagerObserver_OnGpuInfoUpdate. The SwigExplicit form names the
	 * base-class method directly, which lets an override run the default behavior without
	 * re-entering itself.
	 */
	public final static native void GpuDataManagerObserver_OnGpuInfoUpdate(long jarg1, GpuDataManagerObserver jarg1_);

	public final static native void GpuDataManagerObserver_OnGpuInfoUpdateSwigExplicitGpuDataManagerObserver(long jarg1, GpuDataManagerObserver jarg1_);

	public final static native long new_GpuDataManagerObserver();

	/**
	 * change_ownership uses take_or_release to switch whether the Java object or native code owns
	 * the native observer. director_connect ties a Java object to its native counterpart so that
	 * later native virtual calls reach the SwigDirector_ methods. mem_own sets ownership, and
	 * weak_global chooses whether native code keeps the Java object through a weak global
	 * reference. The same pair recurs for the other director classes below.
	 */
	public final static native void GpuDataManagerObserver_change_ownership(GpuDataManagerObserver obj, long cptr, boolean take_or_release);

	public final static native void GpuDataManagerObserver_director_connect(GpuDataManagerObserver obj, long cptr, boolean mem_own, boolean weak_global);

	/**
	 * GpuDataManager is reached through GetInstance, which takes no arguments and returns a
	 * handle. That handle then names the manager in AddObserver, RemoveObserver,
	 * RequestCompleteGpuInfoIfNeeded and GetGPUInfo.
	 */
	public final static native void GpuDataManager_AddObserver(long jarg1, GpuDataManager jarg1_, long jarg2, GpuDataManagerObserver jarg2_);

	public final static native void GpuDataManager_RemoveObserver(long jarg1, GpuDataManager jarg1_, long jarg2, GpuDataManagerObserver jarg2_);

	public final static native void GpuDataManager_RequestCompleteGpuInfoIfNeeded(long jarg1, GpuDataManager jarg1_);

	public final static native long GpuDataManager_GetGPUInfo(long jarg1, GpuDataManager jarg1_);

	public final static native long GpuDataManager_GetInstance();

	/**
	 * NavigationEntryVector has the same vector shape as ColorSuggestionList: two constructor
	 * forms told apart by suffix, size and capacity as long, get and set by int index, and
	 * elements exchanged as handles.
	 */
	public final static native long new_NavigationEntryVector__SWIG_0();

	public final static native long new_NavigationEntryVector__SWIG_1(long jarg1);

	public final static native long NavigationEntryVector_size(long jarg1, NavigationEntryVector jarg1_);

	public final static native long NavigationEntryVector_capacity(long jarg1, NavigationEntryVector jarg1_);

	public final static native void NavigationEntryVector_reserve(long jarg1, NavigationEntryVector jarg1_, long jarg2);

	public final static native boolean NavigationEntryVector_isEmpty(long jarg1, NavigationEntryVector jarg1_);

	public final static native void NavigationEntryVector_clear(long jarg1, NavigationEntryVector jarg1_);

	public final static native void NavigationEntryVector_add(long jarg1, NavigationEntryVector jarg1_, long jarg2, NavigationEntry jarg2_);

	public final static native long NavigationEntryVector_get(long jarg1, NavigationEntryVector jarg1_, int jarg2);

	public final static native void NavigationEntryVector_set(long jarg1, NavigationEntryVector jarg1_, int jarg2, long jarg3, NavigationEntry jarg3_);

	public final static native void delete_NavigationEntryVector(long jarg1);

	/**
	 * NavigationEntry accessors use three kinds of value. Titles are Strings, the page ID and
	 * unique ID are ints, and URLs and page state are handles. The getters for URL, virtual URL
	 * and page state return raw handles for the caller to wrap, and the matching setters take a
	 * handle plus proxy.
	 */
	public final static native void NavigationEntry_SetTitle(long jarg1, NavigationEntry jarg1_, String jarg2);

	public final static native boolean NavigationEntry_GetHasPostData(long jarg1, NavigationEntry jarg1_);

	public final static native void NavigationEntry_SetPageState(long jarg1, NavigationEntry jarg1_, long jarg2, PageState jarg2_);

	public final static native void NavigationEntry_SetPageID(long jarg1, NavigationEntry jarg1_, int jarg2);

	public final static native String NavigationEntry_GetTitle(long jarg1, NavigationEntry jarg1_);

	public final static native long NavigationEntry_GetPageState(long jarg1, NavigationEntry jarg1_);

	public final static native long NavigationEntry_GetVirtualURL(long jarg1, NavigationEntry jarg1_);

	public final static native int NavigationEntry_GetUniqueID(long jarg1, NavigationEntry jarg1_);

	public final static native void NavigationEntry_SetIsOverridingUserAgent(long jarg1, NavigationEntry jarg1_, boolean jarg2);

	public final static native void NavigationEntry_SetVirtualURL(long jarg1, NavigationEntry jarg1_, long jarg2, GURL jarg2_);

	public final static native long NavigationEntry_GetURL(long jarg1, NavigationEntry jarg1_);

	public final static native void NavigationEntry_SetURL(long jarg1, NavigationEntry jarg1_, long jarg2, GURL jarg2_);

	/**
	 * OpArguments declares just a constructor and a destructor in this class. The object itself
	 * travels as a bare Java reference, with no handle, in OpCallable_Run, in OpCallback_Run and
	 * in SwigDirector_OpCallback_Run.
	 */
	public final static native long new_OpArguments();

	public final static native void delete_OpArguments(long jarg1);

	/**
	 * OpAuthenticationDialogDelegate is built from a URLRequest handle and proxy plus an untyped
	 * Object. OnShow passes the tab as handle plus proxy, and OnRequestCancelled takes nothing
	 * more. A Java subclass receives both calls through the two director methods for this class
	 * below.
	 */
	public final static native void OpAuthenticationDialogDelegate_OnShow(long jarg1, OpAuthenticationDialogDelegate jarg1_, long jarg2, OpTab jarg2_);

	public final static native void OpAuthenticationDialogDelegate_OnRequestCancelled(long jarg1, OpAuthenticationDialogDelegate jarg1_);

	public final static native void OpAuthenticationDialogDelegate_change_ownership(OpAuthenticationDialogDelegate obj, long cptr, boolean take_or_release);

	public final static native void OpAuthenticationDialogDelegate_director_connect(OpAuthenticationDialogDelegate obj, long cptr, boolean mem_own, boolean weak_global);

	public final static native long new_OpAuthenticationDialogDelegate(long jarg1, URLRequest jarg1_, Object jarg2);

	public final static native void delete_OpAuthenticationDialogDelegate(long jarg1);

	/**
	 * OpAuthenticationDialog sends back the user's answer: Accept carries two Strings and Cancel
	 * carries none. SetDelegate attaches a delegate by handle and proxy.
	 */
	public final static native void OpAuthenticationDialog_SetDelegate(long jarg1, OpAuthenticationDialog jarg1_, long jarg2, OpAuthenticationDialogDelegate jarg2_);

	public final static native void OpAuthenticationDialog_Accept(long jarg1, OpAuthenticationDialog jarg1_, String jarg2, String jarg3);

	public final static native void OpAuthenticationDialog_Cancel(long jarg1, OpAuthenticationDialog jarg1_);

	public final static native long new_OpAuthenticationDialog();

	public final static native void delete_OpAuthenticationDialog(long jarg1);

	/**
	 * OpCallable_Run takes its arguments as a Java OpArguments reference with no matching handle.
	 * OpCallable_SWIGUpcast converts an OpCallable handle into the handle for its base type. A
	 * base-class proxy should hold that converted handle, because the two values need not be
	 * equal.
	 */
	public final static native void OpCallable_Run(long jarg1, OpCallable jarg1_, OpArguments jarg2_);

	public final static native long OpCallable_SWIGUpcast(long jarg1);

	/**
	 * Creates a native callable from a Java OpCallback object, passed by reference rather than by
	 * handle, and returns the new callable's handle.
	 */
	public final static native long new_OpCallable(OpCallback jarg1);

	public final static native void delete_OpCallable(long jarg1);

	/**
	 * OpCallback is a director class. Native code calls its Run through
	 * SwigDirector_OpCallback_Run, and Java reaches the native side through OpCallback_Run. The
	 * callback is also passed by reference, without a handle, to OpTab_RequestFrameCallback,
	 * OpTab_RequestBitmap and WebContents_GenerateMHTML.
	 */
	public final static native void OpCallback_Run(long jarg1, OpCallback jarg1_, OpArguments jarg2_);

	public final static native void OpCallback_change_ownership(OpCallback obj, long cptr, boolean take_or_release);

	public final static native void OpCallback_director_connect(OpCallback obj, long cptr, boolean mem_own, boolean weak_global);

	public final static native long new_OpCallback();

	public final static native void delete_OpCallback(long jarg1);

	/**
	 * OpColorChooser can be subclassed in Java, and SetSelectedColor and End reach Java through
	 * the matching director methods, with the color as an int. SWIGUpcast maps its handle to the
	 * handle for its base type.
	 */
	public final static native long OpColorChooser_SWIGUpcast(long jarg1);

	public final static native void OpColorChooser_SetSelectedColor(long jarg1, OpColorChooser jarg1_, int jarg2);

	public final static native void OpColorChooser_End(long jarg1, OpColorChooser jarg1_);

	public final static native void OpColorChooser_change_ownership(OpColorChooser obj, long cptr, boolean take_or_release);

	public final static native void OpColorChooser_director_connect(OpColorChooser obj, long cptr, boolean mem_own, boolean weak_global);

	public final static native long new_OpColorChooser();

	public final static native void delete_OpColorChooser(long jarg1);

	/**
	 * OpData holds bytes: new_OpData is given a byte array, size reports the length as a long, and
	 * getBytes fills an array that the caller supplies. The length of that array should come from
	 * OpData_size, narrowed from long to int when the array is allocated.
	 */
	public final static native long new_OpData(byte[] jarg1);

	public final static native void delete_OpData(long jarg1);

	public final static native long OpData_size(long jarg1, OpData jarg1_);

	public final static native void OpData_getBytes(long jarg1, OpData jarg1_, byte[] jarg2);

	/**
	 * These calls reach the native side of the delegate class whose overridable methods also
	 * arrive in Java through the SwigDirector_OpDelegate_ methods below. Dialog requests carry the
	 * dialog type as an int code, the host as a String and the answering delegate as handle plus
	 * proxy. The director versions turn that int into an enum with swigToEnum.
	 */
	public final static native void OpDelegate_RequestPermissionDialog(long jarg1, OpDelegate jarg1_, int jarg2, String jarg3, long jarg4, OpPermissionDialogDelegate jarg4_);

	public final static native void OpDelegate_CancelPermissionRequest(long jarg1, OpDelegate jarg1_, int jarg2, String jarg3);

	public final static native void OpDelegate_RequestMultipleChoiceDialog(long jarg1, OpDelegate jarg1_, int jarg2, String jarg3, long jarg4, OpMultipleChoiceDialogDelegate jarg4_);

	public final static native void OpDelegate_TitleChanged(long jarg1, OpDelegate jarg1_, String jarg2);

	public final static native void OpDelegate_DocumentAvailableInMainFrame(long jarg1, OpDelegate jarg1_);

	public final static native void OpDelegate_SecurityChanged(long jarg1, OpDelegate jarg1_, int jarg2);

	/**
	 * Passes two WebContents and a Rect as handle plus proxy and the disposition as an int. The
	 * last argument is a bare long with no proxy. In the director form that long becomes a
	 * SWIGTYPE_p_bool wrapper, or null when it is zero.
	 */
	public final static native void OpDelegate_AddNewContents(long jarg1, OpDelegate jarg1_, long jarg2, WebContents jarg2_, long jarg3, WebContents jarg3_, int jarg4, long jarg5, Rect jarg5_, boolean jarg6, long jarg7);

	public final static native void OpDelegate_CloseContents(long jarg1, OpDelegate jarg1_, long jarg2, WebContents jarg2_);

	public final static native void OpDelegate_VisibleUrlChanged(long jarg1, OpDelegate jarg1_, String jarg2, String jarg3);

	/**
	 * Mixes handle pairs for the source contents, the target URL and the session storage with ints
	 * for the route id and window container type. The frame name and partition id are Strings. The
	 * arguments come in the same order as in SwigDirector_OpDelegate_ShouldCreateWebContents.
	 */
	public final static native boolean OpDelegate_ShouldCreateWebContents(long jarg1, OpDelegate jarg1_, long jarg2, WebContents jarg2_, int jarg3, int jarg4, String jarg5, long jarg6, GURL jarg6_, String jarg7, long jarg8, SessionStorageNamespace jarg8_);

	public final static native boolean OpDelegate_ShouldIgnoreRequest(long jarg1, OpDelegate jarg1_, long jarg2, GURL jarg2_);

	public final static native boolean OpDelegate_ShouldDownloadFavicon(long jarg1, OpDelegate jarg1_, long jarg2, GURL jarg2_);

	public final static native void OpDelegate_WebContentsCreated(long jarg1, OpDelegate jarg1_, long jarg2, WebContents jarg2_, long jarg3, String jarg4, long jarg5, GURL jarg5_, long jarg6, WebContents jarg6_);

	/**
	 * Reports a navigation as plain values matching the director parameters by position: the
	 * back-list count, URL, virtual URL, title and encoding, a secure flag, and the HTTP status
	 * code as an int.
	 */
	public final static native void OpDelegate_Navigated(long jarg1, OpDelegate jarg1_, int jarg2, String jarg3, String jarg4, String jarg5, String jarg6, boolean jarg7, int jarg8);

	public final static native void OpDelegate_ActiveNavigationEntryChanged(long jarg1, OpDelegate jarg1_);

	public final static native void OpDelegate_PendingNavigation(long jarg1, OpDelegate jarg1_);

	public final static native void OpDelegate_NonEmptyTreeActivated(long jarg1, OpDelegate jarg1_);

	public final static native void OpDelegate_NavigatedToNonExistingNavigationEntry(long jarg1, OpDelegate jarg1_, boolean jarg2);

	public final static native void OpDelegate_Focus(long jarg1, OpDelegate jarg1_);

	public final static native void OpDelegate_PageActionsInvalidated(long jarg1, OpDelegate jarg1_);

	public final static native void OpDelegate_RenderViewGone(long jarg1, OpDelegate jarg1_);

	public final static native void OpDelegate_RenderViewReady(long jarg1, OpDelegate jarg1_);

	public final static native void OpDelegate_SetFullscreen(long jarg1, OpDelegate jarg1_, boolean jarg2);

	public final static native boolean OpDelegate_IsFullscreen(long jarg1, OpDelegate jarg1_);

	/**
	 * The password form calls pass a PasswordForm as handle plus proxy, and FillPasswordForm
	 * returns a boolean. GetBrowserView returns an untyped Object directly from native code.
	 */
	public final static native void OpDelegate_PasswordFormLoginSucceeded(long jarg1, OpDelegate jarg1_, long jarg2, PasswordForm jarg2_);

	public final static native boolean OpDelegate_FillPasswordForm(long jarg1, OpDelegate jarg1_, long jarg2, PasswordForm jarg2_);

	public final static native Object OpDelegate_GetBrowserView(long jarg1, OpDelegate jarg1_);

	public final static native void OpDelegate_RendererUnresponsive(long jarg1, OpDelegate jarg1_, long jarg2, WebContents jarg2_);

	public final static native void OpDelegate_RendererResponsive(long jarg1, OpDelegate jarg1_, long jarg2, WebContents jarg2_);

	/**
	 * Carries the URL and the referrer as GURL pairs and the referrer policy as an int code. Three
	 * booleans follow for redirect, main-frame source and page source, in the same order the
	 * director method uses.
	 */
	public final static native boolean OpDelegate_ShouldIgnoreNavigation(long jarg1, OpDelegate jarg1_, long jarg2, GURL jarg2_, long jarg3, GURL jarg3_, int jarg4, boolean jarg5, boolean jarg6, boolean jarg7);

	/**
	 * Takes seventeen values after the delegate pair. In order: the context type and media type as
	 * ints, four flags, four URL Strings, a policy int, an editable flag, the selection text, and
	 * four capability flags.
	 */
	public final static native boolean OpDelegate_HandleContextMenu(long jarg1, OpDelegate jarg1_, int jarg2, int jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, String jarg8, String jarg9, String jarg10, String jarg11, int jarg12, boolean jarg13, String jarg14, boolean jarg15, boolean jarg16, boolean jarg17, boolean jarg18);

	public final static native void OpDelegate_UpdatePlayState(long jarg1, OpDelegate jarg1_, long jarg2, WebContents jarg2_, int jarg3);

	public final static native void OpDelegate_FindReply(long jarg1, OpDelegate jarg1_, int jarg2, int jarg3, int jarg4);

	public final static native void OpDelegate_MediaStreamState(long jarg1, OpDelegate jarg1_, boolean jarg2);

	public final static native void OpDelegate_OnSuspendResult(long jarg1, OpDelegate jarg1_, boolean jarg2);

	public final static native void OpDelegate_OnReceivedIcon(long jarg1, OpDelegate jarg1_, long jarg2, GURL jarg2_, long jarg3, SkBitmap jarg3_);

	public final static native void OpDelegate_OnDownloadStart(long jarg1, OpDelegate jarg1_, long jarg2, GURL jarg2_, String jarg3, String jarg4, String jarg5, long jarg6);

	/**
	 * Passes seven ints, and the director counterpart forwards them in the same order.
	 */
	public final static native void OpDelegate_SampledScrollSpeed(long jarg1, OpDelegate jarg1_, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6, int jarg7, int jarg8);

	/**
	 * OpenColorChooser returns the new chooser as a raw handle, and GetOpJavaScriptDialogManager
	 * likewise returns a handle rather than a proxy. The caller must wrap both results before
	 * using them.
	 */
	public final static native long OpDelegate_OpenColorChooser(long jarg1, OpDelegate jarg1_, long jarg2, WebContents jarg2_, int jarg3, long jarg4, ColorSuggestionList jarg4_);

	public final static native long OpDelegate_GetOpJavaScriptDialogManager(long jarg1, OpDelegate jarg1_);

	public final static native void OpDelegate_MainFrameLoadingStateChanged(long jarg1, OpDelegate jarg1_, boolean jarg2);

	public final static native void OpDelegate_MainFrameNavigationAborted(long jarg1, OpDelegate jarg1_);

	public final static native void OpDelegate_change_ownership(OpDelegate obj, long cptr, boolean take_or_release);

	public final static native void OpDelegate_director_connect(OpDelegate obj, long cptr, boolean mem_own, boolean weak_global);

	public final static native long new_OpDelegate();

	public final static native void delete_OpDelegate(long jarg1);

	/**
	 * OpDevToolsNetworkUtil and OpDevToolsServerDelegate both take an extra untyped Object through
	 * their Init calls. Those calls take the object's handle, so construction has to come first. A
	 * Java subclass answers their queries, local address and thumbnails, through the director
	 * methods further down.
	 */
	public final static native String OpDevToolsNetworkUtil_GetLocalAddress(long jarg1, OpDevToolsNetworkUtil jarg1_);

	public final static native void OpDevToolsNetworkUtil_AquireMulticast(long jarg1, OpDevToolsNetworkUtil jarg1_);

	public final static native void OpDevToolsNetworkUtil_ReleaseMulticast(long jarg1, OpDevToolsNetworkUtil jarg1_);

	public final static native boolean OpDevToolsNetworkUtil_HasLocalAddress(long jarg1, OpDevToolsNetworkUtil jarg1_);

	public final static native void InitOpDevToolsNetworkUtil(long jarg1, OpDevToolsNetworkUtil jarg1_, Object jarg2);

	public final static native void OpDevToolsNetworkUtil_change_ownership(OpDevToolsNetworkUtil obj, long cptr, boolean take_or_release);

	public final static native void OpDevToolsNetworkUtil_director_connect(OpDevToolsNetworkUtil obj, long cptr, boolean mem_own, boolean weak_global);

	public final static native long new_OpDevToolsNetworkUtil();

	/**
	 * GetThumbnail returns a bitmap as a raw handle. In the director form, that handle comes from
	 * the SkBitmap the Java subclass returns, through SkBitmap.getCPtr.
	 */
	public final static native void OpDevToolsServerDelegate_RemoveThumbnail(long jarg1, OpDevToolsServerDelegate jarg1_, String jarg2);

	public final static native void OpDevToolsServerDelegate_RefreshThumbnail(long jarg1, OpDevToolsServerDelegate jarg1_, String jarg2);

	public final static native long OpDevToolsServerDelegate_GetThumbnail(long jarg1, OpDevToolsServerDelegate jarg1_, String jarg2);

	public final static native void OpDevToolsServerDelegate_OnStopped(long jarg1, OpDevToolsServerDelegate jarg1_);

	public final static native void InitOpDevToolsServerDelegate(long jarg1, OpDevToolsServerDelegate jarg1_, Object jarg2);

	public final static native void OpDevToolsServerDelegate_change_ownership(OpDevToolsServerDelegate obj, long cptr, boolean take_or_release);

	public final static native void OpDevToolsServerDelegate_director_connect(OpDevToolsServerDelegate obj, long cptr, boolean mem_own, boolean weak_global);

	public final static native long new_OpDevToolsServerDelegate();

	public final static native void delete_OpDevToolsServerDelegate(long jarg1);

	/**
	 * Run reports a closed dialog with a boolean and a String. Instances reach Java through the
	 * JavaScript dialog director methods, which wrap a nonzero handle.
	 */
	public final static native void OpDialogClosedCallback_Run(long jarg1, OpDialogClosedCallback jarg1_, boolean jarg2, String jarg3);

	public final static native void delete_OpDialogClosedCallback(long jarg1);

	/**
	 * The OpDownloadHelper calls are free functions keyed on a DownloadManager handle. They read
	 * or set the default download path as a String, or migrate one download described by three
	 * Strings, two ints and a boolean. ReadDownloadsFromDisk takes an
	 * OpDownloadReadFromDiskObserver as handle plus proxy, and that observer's Ready method
	 * reaches Java through its director method.
	 */
	public final static native String OpDownloadHelper_GetDefaultDownloadPath(long jarg1, DownloadManager jarg1_);

	public final static native void OpDownloadHelper_SetDefaultDownloadPath(long jarg1, DownloadManager jarg1_, String jarg2);

	public final static native void OpDownloadHelper_MigrateDownload(long jarg1, DownloadManager jarg1_, String jarg2, String jarg3, String jarg4, int jarg5, int jarg6, boolean jarg7);

	public final static native void OpDownloadHelper_ReadDownloadsFromDisk(long jarg1, DownloadManager jarg1_, long jarg2, OpDownloadReadFromDiskObserver jarg2_);

	/**
	 * OpDownloadItemObserver reports progress as an int byte count, file and display names as
	 * Strings, and state changes as an int code plus a boolean. The director form converts that
	 * code with DownloadItem.DownloadState.swigToEnum.
	 */
	public final static native void OpDownloadItemObserver_OnUpdated(long jarg1, OpDownloadItemObserver jarg1_, int jarg2);

	public final static native void OpDownloadItemObserver_OnFileChanged(long jarg1, OpDownloadItemObserver jarg1_, String jarg2);

	public final static native void OpDownloadItemObserver_OnDisplayNameChanged(long jarg1, OpDownloadItemObserver jarg1_, String jarg2);

	public final static native void OpDownloadItemObserver_OnStateChanged(long jarg1, OpDownloadItemObserver jarg1_, int jarg2, boolean jarg3);

	public final static native void OpDownloadItemObserver_change_ownership(OpDownloadItemObserver obj, long cptr, boolean take_or_release);

	public final static native void OpDownloadItemObserver_director_connect(OpDownloadItemObserver obj, long cptr, boolean mem_own, boolean weak_global);

	public final static native long new_OpDownloadItemObserver();

	public final static native void delete_OpDownloadItemObserver(long jarg1);

	/**
	 * Passes the manager and the item as handle pairs, then name and path Strings and two ints.
	 * The first int is a download state code and the second a download type.
	 */
	public final static native void OpDownloadManagerObserver_OnDownloadCreated(long jarg1, OpDownloadManagerObserver jarg1_, long jarg2, DownloadManager jarg2_, long jarg3, DownloadItem jarg3_, String jarg4, String jarg5, int jarg6, int jarg7);

	public final static native void OpDownloadManagerObserver_change_ownership(OpDownloadManagerObserver obj, long cptr, boolean take_or_release);

	public final static native void OpDownloadManagerObserver_director_connect(OpDownloadManagerObserver obj, long cptr, boolean mem_own, boolean weak_global);

	public final static native long new_OpDownloadManagerObserver();

	public final static native void delete_OpDownloadManagerObserver(long jarg1);

	public final static native void OpDownloadReadFromDiskObserver_Ready(long jarg1, OpDownloadReadFromDiskObserver jarg1_);

	public final static native void OpDownloadReadFromDiskObserver_change_ownership(OpDownloadReadFromDiskObserver obj, long cptr, boolean take_or_release);

	public final static native void OpDownloadReadFromDiskObserver_director_connect(OpDownloadReadFromDiskObserver obj, long cptr, boolean mem_own, boolean weak_global);

	public final static native long new_OpDownloadReadFromDiskObserver();

	public final static native void delete_OpDownloadReadFromDiskObserver(long jarg1);

	/**
	 * OpGeolocationCallback is built from a geolocation callback handle and proxy, and Run answers
	 * it with one boolean.
	 */
	public final static native void OpGeolocationCallback_Run(long jarg1, OpGeolocationCallback jarg1_, boolean jarg2);

	public final static native long new_OpGeolocationCallback(long jarg1, ChromiumGeolocationCallback jarg1_);

	public final static native void delete_OpGeolocationCallback(long jarg1);

	/**
	 * The four Run dialog calls share one shape: the WebContents pair first, then the dialog
	 * Strings, then the OpDialogClosedCallback pair last. Alert and confirm take three Strings,
	 * prompt takes four, and before-unload takes one String and a boolean.
	 */
	public final static native void OpJavaScriptDialogManager_RunAlertDialog(long jarg1, OpJavaScriptDialogManager jarg1_, long jarg2, WebContents jarg2_, String jarg3, String jarg4, String jarg5, long jarg6, OpDialogClosedCallback jarg6_);

	public final static native void OpJavaScriptDialogManager_RunConfirmDialog(long jarg1, OpJavaScriptDialogManager jarg1_, long jarg2, WebContents jarg2_, String jarg3, String jarg4, String jarg5, long jarg6, OpDialogClosedCallback jarg6_);

	public final static native void OpJavaScriptDialogManager_RunPromptDialog(long jarg1, OpJavaScriptDialogManager jarg1_, long jarg2, WebContents jarg2_, String jarg3, String jarg4, String jarg5, String jarg6, long jarg7, OpDialogClosedCallback jarg7_);

	public final static native void OpJavaScriptDialogManager_RunBeforeUnloadDialog(long jarg1, OpJavaScriptDialogManager jarg1_, long jarg2, WebContents jarg2_, String jarg3, boolean jarg4, long jarg5, OpDialogClosedCallback jarg5_);

	/**
	 * SetSuppressMessages takes one flag. HandleJavaScriptDialog answers an open dialog with an
	 * accept flag and a String of user input.
	 */
	public final static native void OpJavaScriptDialogManager_SetSuppressMessages(long jarg1, OpJavaScriptDialogManager jarg1_, boolean jarg2);

	public final static native void OpJavaScriptDialogManager_HandleJavaScriptDialog(long jarg1, OpJavaScriptDialogManager jarg1_, boolean jarg2, String jarg3);

	public final static native void OpJavaScriptDialogManager_change_ownership(OpJavaScriptDialogManager obj, long cptr, boolean take_or_release);

	public final static native void OpJavaScriptDialogManager_director_connect(OpJavaScriptDialogManager obj, long cptr, boolean mem_own, boolean weak_global);

	public final static native long new_OpJavaScriptDialogManager();

	public final static native void delete_OpJavaScriptDialogManager(long jarg1);

	/**
	 * The delegate is answered either with Selected, which carries the tab pair and the chosen
	 * String, or with Cancel, which carries just the tab pair. values returns the handle of the
	 * list of choices.
	 */
	public final static native void OpMultipleChoiceDialogDelegate_Selected(long jarg1, OpMultipleChoiceDialogDelegate jarg1_, long jarg2, OpTab jarg2_, String jarg3);

	public final static native void OpMultipleChoiceDialogDelegate_Cancel(long jarg1, OpMultipleChoiceDialogDelegate jarg1_, long jarg2, OpTab jarg2_);

	public final static native long OpMultipleChoiceDialogDelegate_values(long jarg1, OpMultipleChoiceDialogDelegate jarg1_);

	public final static native void delete_OpMultipleChoiceDialogDelegate(long jarg1);

	/**
	 * OpMultipleChoiceEntry pairs an id String with a text String. OpMultipleChoiceVector below
	 * stores these entries using the same vector calls as the other lists.
	 */
	public final static native void OpMultipleChoiceEntry_id_set(long jarg1, OpMultipleChoiceEntry jarg1_, String jarg2);

	public final static native String OpMultipleChoiceEntry_id_get(long jarg1, OpMultipleChoiceEntry jarg1_);

	public final static native void OpMultipleChoiceEntry_text_set(long jarg1, OpMultipleChoiceEntry jarg1_, String jarg2);

	public final static native String OpMultipleChoiceEntry_text_get(long jarg1, OpMultipleChoiceEntry jarg1_);

	public final static native long new_OpMultipleChoiceEntry();

	public final static native void delete_OpMultipleChoiceEntry(long jarg1);

	public final static native long new_OpMultipleChoiceVector__SWIG_0();

	public final static native long new_OpMultipleChoiceVector__SWIG_1(long jarg1);

	public final static native long OpMultipleChoiceVector_size(long jarg1, OpMultipleChoiceVector jarg1_);

	public final static native long OpMultipleChoiceVector_capacity(long jarg1, OpMultipleChoiceVector jarg1_);

	public final static native void OpMultipleChoiceVector_reserve(long jarg1, OpMultipleChoiceVector jarg1_, long jarg2);

	public final static native boolean OpMultipleChoiceVector_isEmpty(long jarg1, OpMultipleChoiceVector jarg1_);

	public final static native void OpMultipleChoiceVector_clear(long jarg1, OpMultipleChoiceVector jarg1_);

	public final static native void OpMultipleChoiceVector_add(long jarg1, OpMultipleChoiceVector jarg1_, long jarg2, OpMultipleChoiceEntry jarg2_);

	public final static native long OpMultipleChoiceVector_get(long jarg1, OpMultipleChoiceVector jarg1_, int jarg2);

	public final static native void OpMultipleChoiceVector_set(long jarg1, OpMultipleChoiceVector jarg1_, int jarg2, long jarg3, OpMultipleChoiceEntry jarg3_);

	public final static native void delete_OpMultipleChoiceVector(long jarg1);

	/**
	 * OpNavigationHistory holds an int current-entry index, which can be read and set, and exposes
	 * its entries as a raw handle. AppendNewEntry returns a handle for the caller to wrap.
	 * OpTab_SetNavigationHistory and OpTab_GetNavigationHistory move whole histories into and out
	 * of a tab.
	 */
	public final static native long new_OpNavigationHistory();

	public final static native void delete_OpNavigationHistory(long jarg1);

	public final static native int OpNavigationHistory_current_entry(long jarg1, OpNavigationHistory jarg1_);

	public final static native void OpNavigationHistory_set_current_entry(long jarg1, OpNavigationHistory jarg1_, int jarg2);

	public final static native long OpNavigationHistory_entries(long jarg1, OpNavigationHistory jarg1_);

	public final static native long OpNavigationHistory_AppendNewEntry(long jarg1, OpNavigationHistory jarg1_);

	/**
	 * Import is called without an importer handle. It takes a String and a PasswordFormVector pair
	 * and returns a boolean.
	 */
	public final static native long new_OpPasswordImporter();

	public final static native boolean OpPasswordImporter_Import(String jarg1, long jarg2, PasswordFormVector jarg2_);

	public final static native void delete_OpPasswordImporter(long jarg1);

	/**
	 * A permission request is settled by calling Allow, Disallow or Cancel on the delegate
	 * received in RequestPermissionDialog, each passing the tab as handle plus proxy.
	 */
	public final static native void OpPermissionDialogDelegate_Allow(long jarg1, OpPermissionDialogDelegate jarg1_, long jarg2, OpTab jarg2_);

	public final static native void OpPermissionDialogDelegate_Disallow(long jarg1, OpPermissionDialogDelegate jarg1_, long jarg2, OpTab jarg2_);

	public final static native void OpPermissionDialogDelegate_Cancel(long jarg1, OpPermissionDialogDelegate jarg1_, long jarg2, OpTab jarg2_);

	public final static native long new_OpPermissionDialogDelegate();

	public final static native void delete_OpPermissionDialogDelegate(long jarg1);

	/**
	 * CreateAuthenticationDialog takes a host and realm as Strings plus a URLRequest pair, and
	 * returns the handle of a delegate. HandleExternalProtocol returns a boolean for a URL String.
	 */
	public final static native long OpResourceDispatcherHostDelegate_CreateAuthenticationDialog(long jarg1, OpResourceDispatcherHostDelegate jarg1_, String jarg2, String jarg3, long jarg4, URLRequest jarg4_);

	public final static native boolean OpResourceDispatcherHostDelegate_HandleExternalProtocol(long jarg1, OpResourceDispatcherHostDelegate jarg1_, String jarg2);

	public final static native void OpResourceDispatcherHostDelegate_change_ownership(OpResourceDispatcherHostDelegate obj, long cptr, boolean take_or_release);

	public final static native void OpResourceDispatcherHostDelegate_director_connect(OpResourceDispatcherHostDelegate obj, long cptr, boolean mem_own, boolean weak_global);

	public final static native long new_OpResourceDispatcherHostDelegate();

	public final static native void delete_OpResourceDispatcherHostDelegate(long jarg1);

	/**
	 * The OpSkiaUtils calls are free functions over SkBitmap handles. AverageColor and
	 * HistogramColor take four int arguments and return an int, and Crop returns a new bitmap
	 * handle. Encode takes an int and returns a handle, and Decode turns an OpData into a bitmap
	 * handle. Scale, CreateFromJavaBitmap, CopyToJavaBitmap and DrawScaled exchange bitmaps with
	 * Java as untyped Objects.
	 */
	public final static native int OpSkiaUtils_AverageColor(long jarg1, SkBitmap jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);

	public final static native int OpSkiaUtils_HistogramColor(long jarg1, SkBitmap jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);

	public final static native long OpSkiaUtils_Crop(long jarg1, SkBitmap jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);

	public final static native boolean OpSkiaUtils_Scale(long jarg1, SkBitmap jarg1_, Object jarg2);

	public final static native int OpSkiaUtils_GetFormat(long jarg1, SkBitmap jarg1_);

	public final static native long OpSkiaUtils_Encode(long jarg1, SkBitmap jarg1_, int jarg2);

	public final static native long OpSkiaUtils_Decode(long jarg1, OpData jarg1_);

	public final static native long OpSkiaUtils_CreateFromJavaBitmap(Object jarg1);

	public final static native void OpSkiaUtils_CopyToJavaBitmap(long jarg1, SkBitmap jarg1_, Object jarg2);

	public final static native boolean OpSkiaUtils_DrawScaled(long jarg1, SkBitmap jarg1_, Object jarg2, int jarg3, int jarg4, int jarg5, int jarg6);

	public final static native long new_OpSkiaUtils();

	public final static native void delete_OpSkiaUtils(long jarg1);

	/**
	 * Create builds a tab from a BrowserContext pair and a WebContents pair and returns its
	 * handle. FromWebContents and FromID instead look a tab up, by contents or by two ints, and
	 * also return a handle for the caller to wrap.
	 */
	public final static native long OpTab_Create(long jarg1, BrowserContext jarg1_, long jarg2, WebContents jarg2_);

	public final static native void OpTab_Paste(long jarg1, OpTab jarg1_);

	public final static native void OpTab_Cut(long jarg1, OpTab jarg1_);

	public final static native void OpTab_Focus(long jarg1, OpTab jarg1_);

	public final static native Object OpTab_GetBrowserView(long jarg1, OpTab jarg1_);

	public final static native void OpTab_SetDelegate(long jarg1, OpTab jarg1_, long jarg2, OpDelegate jarg2_);

	public final static native boolean OpTab_SameProcess(long jarg1, OpTab jarg1_, long jarg2, OpTab jarg2_);

	public final static native void OpTab_set_fullscreen_pending(long jarg1, OpTab jarg1_, boolean jarg2);

	/**
	 * Passes the OpCallback by reference with no handle. RequestBitmap below does the same and
	 * also takes two ints and a trailing boolean.
	 */
	public final static native void OpTab_RequestFrameCallback(long jarg1, OpTab jarg1_, OpCallback jarg2_);

	public final static native void OpTab_RequestUpdateWebkitPreferences(long jarg1, OpTab jarg1_);

	public final static native void OpTab_RestartHangMonitorTimeout(long jarg1, OpTab jarg1_);

	public final static native void OpTab_SetTextZoomFactor(long jarg1, OpTab jarg1_, float jarg2);

	public final static native void OpTab_SetIsInBackground(long jarg1, OpTab jarg1_, boolean jarg2);

	public final static native boolean OpTab_IsPasswordFormManagerWaitingForDidFinishLoad(long jarg1, OpTab jarg1_);

	/**
	 * KillProcess, SetIsInBackground and set_fullscreen_pending each take a single boolean.
	 * SetTextZoomFactor is the one call in this class that passes a float.
	 */
	public final static native void OpTab_KillProcess(long jarg1, OpTab jarg1_, boolean jarg2);

	public final static native long OpTab_GetWebContents(long jarg1, OpTab jarg1_);

	public final static native void OpTab_ExitFullscreen(long jarg1, OpTab jarg1_);

	public final static native void OpTab_RequestBitmap(long jarg1, OpTab jarg1_, int jarg2, int jarg3, OpCallback jarg4_, boolean jarg5);

	public final static native void OpTab_SelectWord(long jarg1, OpTab jarg1_, long jarg2, Point jarg2_);

	/**
	 * SetNavigationHistory and GetNavigationHistory move a whole OpNavigationHistory into and out
	 * of the tab, with the getter returning a raw handle. PruneNavigationEntriesAfterActiveEntry
	 * takes no arguments beyond the tab.
	 */
	public final static native void OpTab_SetNavigationHistory(long jarg1, OpTab jarg1_, long jarg2, OpNavigationHistory jarg2_);

	public final static native long OpTab_GetNavigationHistory(long jarg1, OpTab jarg1_);

	public final static native void OpTab_PruneNavigationEntriesAfterActiveEntry(long jarg1, OpTab jarg1_);

	public final static native void OpTab_SaveURL(long jarg1, OpTab jarg1_, long jarg2, GURL jarg2_, long jarg3, GURL jarg3_, int jarg4);

	public final static native long OpTab_FromWebContents(long jarg1, WebContents jarg1_);

	public final static native long OpTab_FromID(int jarg1, int jarg2);

	public final static native void delete_OpTab(long jarg1);

	/**
	 * Turbo statistics arrive as Java long values: a total and a turbo byte count, or per site a
	 * String and three request counts. The director forms below forward them unchanged.
	 */
	public final static native void OpTurboDelegate_OnTurboStatistics(long jarg1, OpTurboDelegate jarg1_, long jarg2, long jarg3);

	public final static native void OpTurboDelegate_OnTurboClientId(long jarg1, OpTurboDelegate jarg1_, String jarg2);

	public final static native void OpTurboDelegate_OnTurboSiteStatistics(long jarg1, OpTurboDelegate jarg1_, String jarg2, long jarg3, long jarg4, long jarg5);

	public final static native long OpTurboDelegate_GetCountryInformation(long jarg1, OpTurboDelegate jarg1_);

	public final static native void OpTurboDelegate_FetchZeroRatingRules(long jarg1, OpTurboDelegate jarg1_);

	public final static native void OpTurboDelegate_change_ownership(OpTurboDelegate obj, long cptr, boolean take_or_release);

	public final static native void OpTurboDelegate_director_connect(OpTurboDelegate obj, long cptr, boolean mem_own, boolean weak_global);

	public final static native long new_OpTurboDelegate();

	public final static native void delete_OpTurboDelegate(long jarg1);

	/**
	 * FixupURL is a free function from two Strings to a String, so no fixer object is needed to
	 * call it.
	 */
	public final static native String OpURLFixerUpper_FixupURL(String jarg1, String jarg2);

	public final static native long new_OpURLFixerUpper();

	public final static native void delete_OpURLFixerUpper(long jarg1);

	/**
	 * EncodePageState returns a byte array and takes one boolean. PageStateFromEncodedData builds
	 * a new state from a byte array and returns its handle.
	 */
	public final static native byte[] PageState_EncodePageState(long jarg1, PageState jarg1_, boolean jarg2);

	public final static native long PageState_PageStateFromEncodedData(byte[] jarg1);

	public final static native void delete_PageState(long jarg1);

	public final static native long new_PageState();

	/**
	 * PasswordFormVector uses the same vector calls as the other lists. It is the container that
	 * OpPasswordImporter_Import takes.
	 */
	public final static native long PasswordFormVector_size(long jarg1, PasswordFormVector jarg1_);

	public final static native long PasswordFormVector_capacity(long jarg1, PasswordFormVector jarg1_);

	public final static native void PasswordFormVector_reserve(long jarg1, PasswordFormVector jarg1_, long jarg2);

	public final static native boolean PasswordFormVector_isEmpty(long jarg1, PasswordFormVector jarg1_);

	public final static native void PasswordFormVector_clear(long jarg1, PasswordFormVector jarg1_);

	public final static native void PasswordFormVector_add(long jarg1, PasswordFormVector jarg1_, long jarg2, PasswordForm jarg2_);

	public final static native long PasswordFormVector_get(long jarg1, PasswordFormVector jarg1_, int jarg2);

	public final static native void PasswordFormVector_set(long jarg1, PasswordFormVector jarg1_, int jarg2, long jarg3, PasswordForm jarg3_);

	public final static native long new_PasswordFormVector__SWIG_0();

	public final static native long new_PasswordFormVector__SWIG_1(long jarg1);

	public final static native void delete_PasswordFormVector(long jarg1);

	/**
	 * PasswordForm fields are get/set pairs. The scheme is an int code, origin and action are GURL
	 * handles, and the element names, values and signon realm are Strings, with ssl_valid as a
	 * boolean. The URL getters return raw handles for the caller to wrap.
	 */
	public final static native int PasswordForm_scheme_get(long jarg1, PasswordForm jarg1_);

	public final static native void PasswordForm_scheme_set(long jarg1, PasswordForm jarg1_, int jarg2);

	public final static native long PasswordForm_origin_get(long jarg1, PasswordForm jarg1_);

	public final static native void PasswordForm_origin_set(long jarg1, PasswordForm jarg1_, long jarg2, GURL jarg2_);

	public final static native long PasswordForm_action_get(long jarg1, PasswordForm jarg1_);

	public final static native void PasswordForm_action_set(long jarg1, PasswordForm jarg1_, long jarg2, GURL jarg2_);

	public final static native String PasswordForm_submit_element_get(long jarg1, PasswordForm jarg1_);

	public final static native void PasswordForm_submit_element_set(long jarg1, PasswordForm jarg1_, String jarg2);

	public final static native String PasswordForm_signon_realm_get(long jarg1, PasswordForm jarg1_);

	public final static native void PasswordForm_signon_realm_set(long jarg1, PasswordForm jarg1_, String jarg2);

	public final static native String PasswordForm_username_element_get(long jarg1, PasswordForm jarg1_);

	public final static native void PasswordForm_username_element_set(long jarg1, PasswordForm jarg1_, String jarg2);

	public final static native String PasswordForm_username_value_get(long jarg1, PasswordForm jarg1_);

	public final static native void PasswordForm_username_value_set(long jarg1, PasswordForm jarg1_, String jarg2);

	public final static native String PasswordForm_password_element_get(long jarg1, PasswordForm jarg1_);

	public final static native void PasswordForm_password_element_set(long jarg1, PasswordForm jarg1_, String jarg2);

	public final static native String PasswordForm_password_value_get(long jarg1, PasswordForm jarg1_);

	public final static native void PasswordForm_password_value_set(long jarg1, PasswordForm jarg1_, String jarg2);

	public final static native boolean PasswordForm_ssl_valid_get(long jarg1, PasswordForm jarg1_);

	public final static native void PasswordForm_ssl_valid_set(long jarg1, PasswordForm jarg1_, boolean jarg2);

	public final static native long new_PasswordForm();

	public final static native void delete_PasswordForm(long jarg1);

	/**
	 * Many ShellBrowserContext calls take no context handle: visited-URL bookkeeping, clearing
	 * data, flushing cookies, and reading the user agent and accept-languages header. The default
	 * and private contexts are fetched as handles. IsHandledUrl and GetDownloadManager need one of
	 * those handles.
	 */
	public final static native boolean ShellBrowserContext_IsHandledUrl(long jarg1, ShellBrowserContext jarg1_, long jarg2, GURL jarg2_);

	public final static native void ShellBrowserContext_AddVisitedURL(long jarg1, GURL jarg1_);

	public final static native void ShellBrowserContext_ClearVisitedURLs();

	public final static native void ShellBrowserContext_RemoveVisitedURL(long jarg1, GURL jarg1_);

	public final static native void ShellBrowserContext_ClearPrivateBrowsingData();

	public final static native void ShellBrowserContext_ClearBrowsingData();

	public final static native long ShellBrowserContext_GetDefaultBrowserContext();

	public final static native long ShellBrowserContext_GetPrivateBrowserContext();

	public final static native long ShellBrowserContext_GetDownloadManager(long jarg1, ShellBrowserContext jarg1_);

	public final static native String ShellBrowserContext_GetAcceptLanguagesHeader();

	public final static native void ShellBrowserContext_FlushCookieStorage();

	public final static native long ShellBrowserContext_SWIGUpcast(long jarg1);

	/**
	 * OnResourceDispatcherHostDelegateCreated and OnTurboDelegateCreated pass a delegate handle
	 * pair to the native side. OnAppDestroy takes no arguments.
	 */
	public final static native void ShellBrowserContext_OnResourceDispatcherHostDelegateCreated(long jarg1, OpResourceDispatcherHostDelegate jarg1_);

	public final static native void ShellBrowserContext_OnAppDestroy();

	public final static native void ShellBrowserContext_OnTurboDelegateCreated(long jarg1, OpTurboDelegate jarg1_);

	public final static native String ShellBrowserContext_GetUserAgent();

	/**
	 * Find takes an int, the search String and three flags. GenerateMHTML takes a String and an
	 * OpCallback by reference, with no handle for the callback.
	 */
	public final static native long WebContents_GetURL(long jarg1, WebContents jarg1_);

	public final static native void WebContents_StopFinding(long jarg1, WebContents jarg1_);

	public final static native void WebContents_Find(long jarg1, WebContents jarg1_, int jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean jarg6);

	public final static native boolean WebContents_IsSavable(long jarg1, WebContents jarg1_);

	public final static native boolean WebContents_SavePage(long jarg1, WebContents jarg1_, String jarg2);

	public final static native void WebContents_GenerateMHTML(long jarg1, WebContents jarg1_, String jarg2, OpCallback jarg3_);

	/**
	 * Passes a color as an int, and DidEndColorChooser marks the end of the chooser. They mirror
	 * SetSelectedColor and End on OpColorChooser.
	 */
	public final static native void WebContents_DidChooseColorInColorChooser(long jarg1, WebContents jarg1_, int jarg2);

	public final static native void WebContents_DidEndColorChooser(long jarg1, WebContents jarg1_);

	/**
	 * SkBitmapArgument has a bitmap field that is read and written as an SkBitmap handle.
	 * SWIGUpcast gives the handle for its base type.
	 */
	public final static native long SkBitmapArgument_SWIGUpcast(long jarg1);

	public final static native void SkBitmapArgument_bitmap_set(long jarg1, SkBitmapArgument jarg1_, long jarg2, SkBitmap jarg2_);

	public final static native long SkBitmapArgument_bitmap_get(long jarg1, SkBitmapArgument jarg1_);

	public final static native long new_SkBitmapArgument();

	public final static native void delete_SkBitmapArgument(long jarg1);

	/**
	 * SkBitmap exposes width and height as ints and an empty check. Handles of this type also
	 * arrive through the OpSkiaUtils calls, GetThumbnail and OnReceivedIcon.
	 */
	public final static native int SkBitmap_width(long jarg1, SkBitmap jarg1_);

	public final static native int SkBitmap_height(long jarg1, SkBitmap jarg1_);

	public final static native boolean SkBitmap_empty(long jarg1, SkBitmap jarg1_);

	public final static native void delete_SkBitmap(long jarg1);

	/**
	 * new_Point builds a point from two ints, and OpTab_SelectWord takes the result as handle plus
	 * proxy.
	 */
	public final static native long new_Point(int jarg1, int jarg2);

	public final static native void delete_Point(long jarg1);

	/**
	 * A free function that compares two GURL pairs under an int option and returns a boolean.
	 */
	public final static native boolean SameDomainOrHost(long jarg1, GURL jarg1_, long jarg2, GURL jarg2_, int jarg3);

	/**
	 * The SwigDirector_ methods below are entered from native code. They wrap raw long handles in
	 * proxies whose second constructor argument is false, except where noted. Under the usual
	 * proxy convention, false means the Java proxy does not delete the native object. Each method
	 * then forwards to the override on the given Java object.
	 */
	static public void SwigDirector_GpuDataManagerObserver_OnGpuInfoUpdate(GpuDataManagerObserver obj) {
			obj.OnGpuInfoUpdate();
	}
	/**
	 * A zero tab handle reaches OnShow as null. Any other value, say 4096, becomes new OpTab(4096,
	 * false), a proxy that does not take ownership.
	 */
	static public void SwigDirector_OpAuthenticationDialogDelegate_OnShow(OpAuthenticationDialogDelegate delegate, long tab) {
			delegate.OnShow((tab == 0) ? null : new OpTab(tab, false));
	}
	static public void SwigDirector_OpAuthenticationDialogDelegate_OnRequestCancelled(OpAuthenticationDialogDelegate delegate) {
			delegate.OnRequestCancelled();
	}
	/**
	 * The arguments object already arrives as a Java reference, so nothing is wrapped before Run.
	 */
	static public void SwigDirector_OpCallback_Run(OpCallback delegate, OpArguments arguments) {
			delegate.Run(arguments);
	}
	static public void SwigDirector_OpColorChooser_SetSelectedColor(OpColorChooser obj, int color) {
			obj.SetSelectedColor(color);
		}
	static public void SwigDirector_OpColorChooser_End(OpColorChooser obj) {
			obj.End();
	}
	/**
	 * The int type becomes an OpDelegate.PermissionDialogType through swigToEnum, and a zero
	 * permission_delegate handle becomes null.
	 */
	static public void SwigDirector_OpDelegate_RequestPermissionDialog(OpDelegate delegate, int type, String host, long permission_delegate) {
			delegate.RequestPermissionDialog(OpDelegate.PermissionDialogType.swigToEnum(type), host, (permission_delegate == 0) ? null : new OpPermissionDialogDelegate(permission_delegate, false));
	}
	static public void SwigDirector_OpDelegate_CancelPermissionRequest(OpDelegate delegate, int type, String host) {
			delegate.CancelPermissionRequest(OpDelegate.PermissionDialogType.swigToEnum(type), host);
	}
	/**
	 * Follows the same pattern with MultipleChoiceDialogType, and the zero check turns an absent
	 * delegate handle into null.
	 */
	static public void SwigDirector_OpDelegate_RequestMultipleChoiceDialog(OpDelegate delegate, int type, String host, long permission_delegate) {
			delegate.RequestMultipleChoiceDialog(OpDelegate.MultipleChoiceDialogType.swigToEnum(type), host, (permission_delegate == 0) ? null : new OpMultipleChoiceDialogDelegate(permission_delegate, false));
	}
	static public void SwigDirector_OpDelegate_SetFullscreen(OpDelegate delegate, boolean enter) {
			delegate.SetFullscreen(enter);
	}
	static public void SwigDirector_OpDelegate_TitleChanged(OpDelegate delegate, String title) {
			delegate.TitleChanged(title);
	}
	/**
	 * security_style is an int code, converted to a SecurityStyle constant before the override
	 * sees it.
	 */
	static public void SwigDirector_OpDelegate_SecurityChanged(OpDelegate delegate, int security_style) {
			delegate.SecurityChanged(SecurityStyle.swigToEnum(security_style));
	}
	/**
	 * The two WebContents handles and the bool handle are null-checked, but the Rect is wrapped
	 * whatever its value, so the override always receives a Rect object. A nonzero
	 * was_blocked_on_nav_handle becomes a SWIGTYPE_p_bool, an opaque pointer wrapper.
	 */
	static public void SwigDirector_OpDelegate_AddNewContents(OpDelegate delegate, long source, long new_contents, int disposition, long rect, boolean user_gesture, long was_blocked_on_nav_handle) {
			delegate.AddNewContents((source == 0) ? null : new WebContents(source, false), (new_contents == 0) ? null : new WebContents(new_contents, false), WindowOpenDisposition.swigToEnum(disposition), new Rect(rect, false), user_gesture, (was_blocked_on_nav_handle == 0) ? null : new SWIGTYPE_p_bool(was_blocked_on_nav_handle, false));
	}
	static public void SwigDirector_OpDelegate_CloseContents(OpDelegate delegate, long source) {
			delegate.CloseContents((source == 0) ? null : new WebContents(source, false));
	}
	static public void SwigDirector_OpDelegate_VisibleUrlChanged(OpDelegate delegate, String url, String virtualUrl) {
			delegate.VisibleUrlChanged(url, virtualUrl);
	}
	/**
	 * target_url is wrapped without a zero check, unlike web_contents and the session storage
	 * namespace. The int window_container_type becomes a WindowContainerType, and the boolean
	 * result goes straight back to native code.
	 */
	static public boolean SwigDirector_OpDelegate_ShouldCreateWebContents(OpDelegate delegate, long web_contents, int route_id, int window_container_type, String frame_name, long target_url, String partition_id, long session_storage_namespace) {
			return delegate.ShouldCreateWebContents((web_contents == 0) ? null : new WebContents(web_contents, false), route_id, WindowContainerType.swigToEnum(window_container_type), frame_name, new GURL(target_url, false), partition_id, (session_storage_namespace == 0) ? null : new SessionStorageNamespace(session_storage_namespace, false));
	}
	/**
	 * The requested URL is wrapped unconditionally, so the override receives a GURL object even
	 * when the handle is zero.
	 */
	static public boolean SwigDirector_OpDelegate_ShouldIgnoreRequest(OpDelegate delegate, long requested_url) {
			return delegate.ShouldIgnoreRequest(new GURL(requested_url, false));
	}
	static public boolean SwigDirector_OpDelegate_ShouldDownloadFavicon(OpDelegate delegate, long icon_url) {
			return delegate.ShouldDownloadFavicon(new GURL(icon_url, false));
	}
	/**
	 * source_frame_id is a plain long forwarded as a number, not wrapped. The two contents handles
	 * are null-checked, and target_url is wrapped unconditionally.
	 */
	static public void SwigDirector_OpDelegate_WebContentsCreated(OpDelegate delegate, long source_contents, long source_frame_id, String frame_name, long target_url, long new_contents) {
			delegate.WebContentsCreated((source_contents == 0) ? null : new WebContents(source_contents, false), source_frame_id, frame_name, new GURL(target_url, false), (new_contents == 0) ? null : new WebContents(new_contents, false));
	}
	/**
	 * Every argument is already a Java value, so they are forwarded unchanged and in order.
	 */
	static public void SwigDirector_OpDelegate_Navigated(OpDelegate delegate, int back_list_count, String url, String virtualUrl, String title, String encoding, boolean secure, int http_status_code) {
			delegate.Navigated(back_list_count, url, virtualUrl, title, encoding, secure, http_status_code);
	}
	static public void SwigDirector_OpDelegate_ActiveNavigationEntryChanged(OpDelegate delegate) {
			delegate.ActiveNavigationEntryChanged();
	}
	static public void SwigDirector_OpDelegate_PendingNavigation(OpDelegate delegate) {
			delegate.PendingNavigation();
	}
	static public void SwigDirector_OpDelegate_NonEmptyTreeActivated(OpDelegate delegate) {
			delegate.NonEmptyTreeActivated();
	}
	static public void SwigDirector_OpDelegate_NavigatedToNonExistingNavigationEntry(OpDelegate delegate, boolean secure) {
			delegate.NavigatedToNonExistingNavigationEntry(secure);
	}
	static public void SwigDirector_OpDelegate_Focus(OpDelegate delegate) {
			delegate.Focus();
	}
	static public void SwigDirector_OpDelegate_PageActionsInvalidated(OpDelegate delegate) {
			delegate.PageActionsInvalidated();
	}
	static public void SwigDirector_OpDelegate_DocumentAvailableInMainFrame(OpDelegate delegate) {
			delegate.DocumentAvailableInMainFrame();
	}
	static public void SwigDirector_OpDelegate_RenderViewGone(OpDelegate delegate) {
			delegate.RenderViewGone();
	}
	static public void SwigDirector_OpDelegate_RenderViewReady(OpDelegate delegate) {
			delegate.RenderViewReady();
	}
	static public boolean SwigDirector_OpDelegate_IsFullscreen(OpDelegate delegate) {
			return delegate.IsFullscreen();
	}
	/**
	 * pass_form is wrapped without a zero check here, while FillPasswordForm below maps a zero
	 * handle to null.
	 */
	static public void SwigDirector_OpDelegate_PasswordFormLoginSucceeded(OpDelegate delegate, long pass_form) {
			delegate.PasswordFormLoginSucceeded(new PasswordForm(pass_form, false));
	}
	static public boolean SwigDirector_OpDelegate_FillPasswordForm(OpDelegate delegate, long pass_form) {
			return delegate.FillPasswordForm((pass_form == 0) ? null : new PasswordForm(pass_form, false));
	}
	/**
	 * The override's result is returned as an Object with no conversion.
	 */
	static public Object SwigDirector_OpDelegate_GetBrowserView(OpDelegate delegate) {
			return delegate.GetBrowserView();
	}
	static public void SwigDirector_OpDelegate_RendererUnresponsive(OpDelegate delegate, long source) {
			delegate.RendererUnresponsive((source == 0) ? null : new WebContents(source, false));
	}
	static public void SwigDirector_OpDelegate_RendererResponsive(OpDelegate delegate, long source) {
			delegate.RendererResponsive((source == 0) ? null : new WebContents(source, false));
	}
	/**
	 * Both URLs are wrapped without zero checks, and the int policy becomes a WebReferrerPolicy.
	 * The three booleans pass through unchanged.
	 */
	static public boolean SwigDirector_OpDelegate_ShouldIgnoreNavigation(OpDelegate delegate, long url, long referrer, int referrer_policy, boolean is_redirect, boolean source_main_frame, boolean source_page) {
			return delegate.ShouldIgnoreNavigation(new GURL(url, false), new GURL(referrer, false), WebReferrerPolicy.swigToEnum(referrer_policy), is_redirect, source_main_frame, source_page);
	}
	/**
	 * Only the policy argument is converted, to a WebReferrerPolicy. type and media_type stay
	 * ints, and the other values are forwarded in the order received.
	 */
	static public boolean SwigDirector_OpDelegate_HandleContextMenu(OpDelegate delegate, int type, int media_type, boolean has_link_url, boolean has_src_url, boolean is_playable, boolean in_playable_loop, String link_url, String src_url, String page_url, String frame_url, int policy, boolean is_editable, String selection_text, boolean can_save, boolean can_copy, boolean can_paste, boolean can_select_all) {
			return delegate.HandleContextMenu(type, media_type, has_link_url, has_src_url, is_playable, in_playable_loop, link_url, src_url, page_url, frame_url, WebReferrerPolicy.swigToEnum(policy), is_editable, selection_text, can_save, can_copy, can_paste, can_select_all);
	}
	/**
	 * state becomes a WebMediaPlayState, and a zero source becomes null.
	 */
	static public void SwigDirector_OpDelegate_UpdatePlayState(OpDelegate delegate, long source, int state) {
			delegate.UpdatePlayState((source == 0) ? null : new WebContents(source, false), WebMediaPlayState.swigToEnum(state));
	}
	static public void SwigDirector_OpDelegate_FindReply(OpDelegate delegate, int number_of_matches, int matches, int selection_index) {
			delegate.FindReply(number_of_matches, matches, selection_index);
	}
	static public void SwigDirector_OpDelegate_MediaStreamState(OpDelegate delegate, boolean active) {
			delegate.MediaStreamState(active);
	}
	static public void SwigDirector_OpDelegate_OnSuspendResult(OpDelegate delegate, boolean suspended) {
			delegate.OnSuspendResult(suspended);
	}
	/**
	 * The SkBitmap proxy is created with true rather than false, the one wrap in this class that
	 * does so. Under the proxy convention, the Java side therefore takes ownership of the bitmap.
	 * request_url is wrapped unconditionally.
	 */
	static public void SwigDirector_OpDelegate_OnReceivedIcon(OpDelegate delegate, long request_url, long bitmap) {
			delegate.OnReceivedIcon(new GURL(request_url, false), (bitmap == 0) ? null : new SkBitmap(bitmap, true));
	}
	/**
	 * content_length stays a Java long, and the user agent, header and MIME type Strings pass
	 * through unchanged.
	 */
	static public void SwigDirector_OpDelegate_OnDownloadStart(OpDelegate delegate, long request_url, String user_agent, String header, String mime_type, long content_length) {
			delegate.OnDownloadStart(new GURL(request_url, false), user_agent, header, mime_type, content_length);
	}
	/**
	 * The seven ints are forwarded in the order received.
	 */
	static public void SwigDirector_OpDelegate_SampledScrollSpeed(OpDelegate delegate, int a, int b, int c, int d, int e, int f, int g) {
			delegate.SampledScrollSpeed(a, b, c, d, e, f, g);
	}
	/**
	 * The override returns a Java chooser object, and its handle, taken with ColorChooser.getCPtr,
	 * becomes the long returned to native code. The suggestions handle is wrapped without a zero
	 * check, so the override always gets a ColorSuggestionList proxy.
	 */
	static public long SwigDirector_OpDelegate_OpenColorChooser(OpDelegate delegate, long web_contents, int color, long suggestions) {
			return ColorChooser.getCPtr(delegate.OpenColorChooser((web_contents == 0) ? null : new WebContents(web_contents, false), color, new ColorSuggestionList(suggestions, false)));
	}
	/**
	 * The dialog manager returned by the override goes back to native code as its raw handle,
	 * through OpJavaScriptDialogManager.getCPtr.
	 */
	static public long SwigDirector_OpDelegate_GetOpJavaScriptDialogManager(OpDelegate delegate) {
			return OpJavaScriptDialogManager.getCPtr(delegate.GetOpJavaScriptDialogManager());
	}
	/**
	 * The loading flag is forwarded unchanged.
	 */
	static public void SwigDirector_OpDelegate_MainFrameLoadingStateChanged(OpDelegate obj, boolean loading) {
			obj.MainFrameLoadingStateChanged(loading);
	}
	static public void SwigDirector_OpDelegate_MainFrameNavigationAborted(OpDelegate obj) {
			obj.MainFrameNavigationAborted();
	}
	/**
	 * These four methods forward local-address and multicast requests from native code to the Java
	 * subclass. HasLocalAddress and GetLocalAddress return its answers unchanged.
	 */
	static public boolean SwigDirector_OpDevToolsNetworkUtil_HasLocalAddress(OpDevToolsNetworkUtil obj) {
			return obj.HasLocalAddress();
	}
	static public String SwigDirector_OpDevToolsNetworkUtil_GetLocalAddress(OpDevToolsNetworkUtil obj) {
			return obj.GetLocalAddress();
	}
	static public void SwigDirector_OpDevToolsNetworkUtil_AquireMulticast(OpDevToolsNetworkUtil obj) {
			obj.AquireMulticast();
	}
	static public void SwigDirector_OpDevToolsNetworkUtil_ReleaseMulticast(OpDevToolsNetworkUtil obj) {
			obj.ReleaseMulticast();
	}
	/**
	 * The thumbnail methods pass the url String through. GetThumbnail converts the returned
	 * SkBitmap proxy to its handle with SkBitmap.getCPtr.
	 */
	static public void SwigDirector_OpDevToolsServerDelegate_RemoveThumbnail(OpDevToolsServerDelegate delegate, String url) {
			delegate.RemoveThumbnail(url);
	}
	static public void SwigDirector_OpDevToolsServerDelegate_RefreshThumbnail(OpDevToolsServerDelegate delegate, String url) {
			delegate.RefreshThumbnail(url);
	}
	static public long SwigDirector_OpDevToolsServerDelegate_GetThumbnail(OpDevToolsServerDelegate delegate, String url) {
			return SkBitmap.getCPtr(delegate.GetThumbnail(url));
	}
	static public void SwigDirector_OpDevToolsServerDelegate_OnStopped(OpDevToolsServerDelegate delegate) {
			delegate.OnStopped();
	}
	/**
	 * bytes_downloaded arrives as an int and is forwarded unchanged.
	 */
	static public void SwigDirector_OpDownloadItemObserver_OnUpdated(OpDownloadItemObserver obj, int bytes_downloaded) {
			obj.OnUpdated(bytes_downloaded);
	}
	static public void SwigDirector_OpDownloadItemObserver_OnFileChanged(OpDownloadItemObserver obj, String name) {
			obj.OnFileChanged(name);
	}
	static public void SwigDirector_OpDownloadItemObserver_OnDisplayNameChanged(OpDownloadItemObserver obj, String name) {
			obj.OnDisplayNameChanged(name);
	}
	/**
	 * state becomes a DownloadItem.DownloadState, and open_when_complete passes through.
	 */
	static public void SwigDirector_OpDownloadItemObserver_OnStateChanged(OpDownloadItemObserver obj, int state, boolean open_when_complete) {
			obj.OnStateChanged(DownloadItem.DownloadState.swigToEnum(state),open_when_complete);
	}

	/**
	 * The zero checks are written in both directions, manager == 0 and download != 0, with the
	 * same effect: zero becomes null. download_state is converted to a DownloadItem.DownloadState,
	 * while download_type stays an int.
	 */
	static public void SwigDirector_OpDownloadManagerObserver_OnDownloadCreated(OpDownloadManagerObserver obj, long manager, long download, String name, String path, int download_state, int download_type) {
			obj.OnDownloadCreated((manager == 0) ? null : new DownloadManager(manager, false), (download != 0) ? new DownloadItem(download, false) : null, name, path, DownloadItem.DownloadState.swigToEnum(download_state), download_type);
	}
	static public void SwigDirector_OpDownloadReadFromDiskObserver_Ready(OpDownloadReadFromDiskObserver obj) {
			obj.Ready();
	}
	/**
	 * A nonzero cb becomes an OpDialogClosedCallback proxy that does not own the native callback,
	 * and zero becomes null. The three dialog methods that follow handle cb the same way.
	 */
	static public void SwigDirector_OpJavaScriptDialogManager_RunAlertDialog(OpJavaScriptDialogManager obj, long web_contents, String originUrl, String display_msg, String default_value, long cb) {
			obj.RunAlertDialog((web_contents == 0)?null:new WebContents(web_contents, false), originUrl, display_msg, default_value, (cb != 0) ? new OpDialogClosedCallback(cb, false) : null);
	}
	static public void SwigDirector_OpJavaScriptDialogManager_RunBeforeUnloadDialog(OpJavaScriptDialogManager obj, long web_contents, String display_msg, boolean suppress_dialogs, long cb) {
			obj.RunBeforeUnloadDialog((web_contents == 0) ? null : new WebContents(web_contents, false), display_msg, suppress_dialogs, (cb != 0) ? new OpDialogClosedCallback(cb, false) : null);
	}
	static public void SwigDirector_OpJavaScriptDialogManager_RunConfirmDialog(OpJavaScriptDialogManager obj, long web_contents, String originUrl, String display_msg, String default_value, long cb) {
			obj.RunConfirmDialog((web_contents == 0) ? null : new WebContents(web_contents, false), originUrl, display_msg, default_value, (cb != 0) ? new OpDialogClosedCallback(cb, false) : null);
	}
	/**
	 * user_cb is a String, forwarded as the fifth argument. It is separate from the callback
	 * handle cb.
	 */
	static public void SwigDirector_OpJavaScriptDialogManager_RunPromptDialog(OpJavaScriptDialogManager obj, long web_contents, String originUrl, String display_msg, String default_value, String user_cb, long cb) {
			obj.RunPromptDialog((web_contents == 0) ? null : new WebContents(web_contents, false), originUrl, display_msg, default_value, user_cb, (cb != 0) ? new OpDialogClosedCallback(cb, false) : null);
	}
	static public void SwigDirector_OpJavaScriptDialogManager_HandleJavaScriptDialog(OpJavaScriptDialogManager obj, boolean accept, String user_input) {
			obj.HandleJavaScriptDialog(accept, user_input);
	}
	/**
	 * A zero requestOwner becomes null. The delegate returned by the override goes back to native
	 * code as its handle through getCPtr.
	 */
	static public long SwigDirector_OpResourceDispatcherHostDelegate_CreateAuthenticationDialog(OpResourceDispatcherHostDelegate obj, String host, String realm, long requestOwner) {
			return OpAuthenticationDialogDelegate.getCPtr(obj.CreateAuthenticationDialog(host,realm,(requestOwner == 0) ? null : new URLRequest(requestOwner, false)));
	}
	static public boolean SwigDirector_OpResourceDispatcherHostDelegate_HandleExternalProtocol(OpResourceDispatcherHostDelegate obj, String url) {
			return obj.HandleExternalProtocol(url);
	}
	/**
	 * Both byte counts stay Java long values.
	 */
	static public void SwigDirector_OpTurboDelegate_OnTurboStatistics(OpTurboDelegate obj, long total_bytes, long turbo_bytes) {
			obj.OnTurboStatistics(total_bytes,turbo_bytes);
	}
	static public void SwigDirector_OpTurboDelegate_OnTurboClientId(OpTurboDelegate obj, String clientId) {
			obj.OnTurboClientId(clientId);
	}
	/**
	 * The site String and the three counts pass through in order.
	 */
	static public void SwigDirector_OpTurboDelegate_OnTurboSiteStatistics(OpTurboDelegate obj, String site, long total_requests, long total_requests_from_cache, long total_requests_received) {
			obj.OnTurboSiteStatistics(site,total_requests,total_requests_from_cache,total_requests_received);
	}
	/**
	 * The CountryInformation returned by the override is converted to its handle for native code.
	 */
	static public long SwigDirector_OpTurboDelegate_GetCountryInformation(OpTurboDelegate obj) {
			return CountryInformation.getCPtr(obj.GetCountryInformation());
	}
	static public void SwigDirector_OpTurboDelegate_FetchZeroRatingRules(OpTurboDelegate obj) {
			obj.FetchZeroRatingRules();
	}

	/**
	 * Implemented natively and called from the static block below, so it runs during class
	 * initialization, before any other member of this class is used.
	 */
	static private native void swig_module_init();
	static {
		// Runs during class initialization, so the native library has to be loaded before OpJNI is
		// first used. Otherwise this call throws UnsatisfiedLinkError and the class fails to
		// initialize.
		swig_module_init();
	}
}
