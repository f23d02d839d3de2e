/*
 * Extends a title-bar WebView with tab-aware touch handling: every touch event goes to a gesture
 * detector and a scale detector, then a finger-up may turn a fast horizontal swipe into a single
 * paging event on the event bus, and a confirmed single tap may post a delayed click paging.
 * Whether text selection is in progress is read through reflection on hidden WebView fields that
 * differ by SDK level, and it is used to block swipes, keep touches from the parent and end
 * selections with synthetic far-off touches. Links whose URL contains the bridge string instead
 * send the current selection out as an event. Views with one particular class name are tracked so
 * that they follow this view's visibility.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.opera.android.browser.webview.WebviewBrowserManager;
import com.opera.android.settings.SettingsManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@SuppressLint({"ViewConstructor"})
public class BrowserWebView extends TitleBarWebView {
    // Where the current gesture started, set on finger-down and read on finger-up to measure the
    // swipe.
    int startX = 0;
    int startY;
    // Read only on SDK 8 to 10, where initBrowserViews needs it as well as the hidden selection
    // fields.
    boolean selectionPending = false;
    /** The page is in text selection mode (counted by initBrowserViews from SDK 11 on). */
    boolean selectionMode;
    /** A text selection is shown; find in page clears it. */
    boolean selectionActive;
    /** Text selection was asked for (the context menu's select text). */
    boolean selectionRequested;
    // This flag and hitElementResponsive each stop postClickPaging from posting.
    boolean imeOn;
    // Set by clearPendingLongPress and HitTestHandler; while true, onTouchEvent consumes move
    // events without passing them to the WebView, and finger-up clears it.
    boolean longPressed = false;
    boolean hitElementResponsive;
    final Handler hitTestHandler = new HitTestHandler(this);
    final WebviewBrowserView tab;
    // Posted by postClickPaging and removed on every tap-up, so only a single tap that no new tap
    // follows runs it.
    final Runnable clickPagingTask = new WebViewScrollMidpointTask(this);
    // Child views added under the one class name checked in addView; removeView and removeAllViews
    // keep it in step.
    private final Set flashSurfaces = new HashSet();
    // Posted 500 ms after a configuration change, once resetSelectionTouch has ended any
    // selection.
    private final FullscreenCheckTask restoreSelectionTask = new FullscreenCheckTask(this, (byte)0);
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    // Wall-clock time of the last finger-down, used with the finger-up time to get the swipe
    // speed.
    private long touchDownTime;
    protected final Map javascriptInterfaces = new HashMap();
    // Result of getWebviewClassicObject, so it is null below SDK 16 and the older paths use this
    // view itself.
    private Object webViewProvider;

    private BrowserWebView(Context context, WebviewBrowserView webviewBrowserView) {
        super(context);
        tab = webviewBrowserView;
        webViewProvider = getWebviewClassicObject();
        gestureDetector = new GestureDetector(context, new WebViewGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new WebViewScaleListener(this));
        setOnLongClickListener(new WebViewLongClickListener(this));
        // The focus listener is added on SDK 8 and 10 only, not on 9.
        if (Build.VERSION.SDK_INT == 8 || Build.VERSION.SDK_INT == 10) {
            getViewTreeObserver().addOnGlobalFocusChangeListener(new WebViewFocusListener(this));
        }
    }

    public static BrowserWebView create(Context context, WebviewBrowserView webviewBrowserView) {
        return new BrowserWebView(context, webviewBrowserView);
    }

    // Reads the hidden mWebTextView field of the tab's WebView and calls the named no-argument
    // TextView method on it; any failure, such as the field not existing on this SDK, gives null.
    Object invokeTextViewMethod(String methodName) {
        Object obj = null;
        try {
            Field mWebTextViewField = WebView.class.getDeclaredField("mWebTextView");
            mWebTextViewField.setAccessible(true);
            obj = TextView.class.getMethod(methodName, new Class[0]).invoke(mWebTextViewField.get(tab.webView), new Object[0]);
        } catch (Exception exception) {
        }
        return obj;
    }

    private void sendTouchAction(int actionType) {
        MotionEvent obtain = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                actionType, -100000.0f, -100000.0f, 0);
        dispatchTouchEvent(obtain);
        obtain.recycle();
    }

    /**
     * Sends the synthetic touches that end a text selection: a down, an up, or both (a tap
     * outside the content).
     */
    final void dispatchTouch(boolean down, boolean up) {
        if (down) {
            sendTouchAction(MotionEvent.ACTION_DOWN);
        }
        if (up) {
            sendTouchAction(MotionEvent.ACTION_UP);
        }
    }

    /** Whether a swipe pages through history: there is history and no selection is active. */
    final boolean hasSwipeContext() {
        return (canGoForward() || canGoBack()) && !initBrowserViews();
    }

    /** The long press opened a context menu: moves until the finger lifts stay with this view. */
    static void clearPendingLongPress(BrowserWebView view) {
        view.longPressed = true;
    }

    /** A confirmed single tap may page the content (click paging). */
    static void handleTapConfirmed(BrowserWebView view) {
        view.postClickPaging();
    }

    /** Each tap-up first drops a click paging that is still waiting. */
    static void handleTapUp(BrowserWebView view) {
        view.removeCallbacks(view.clickPagingTask);
    }

    // True when the view can zoom neither in nor out.
    static boolean isZoomBlocked(BrowserWebView view) {
        return !view.canZoom();
    }

    void postClickPaging() {
        if (SettingsManager.getInstance().isSettingOn("click_paging_up_down") && !imeOn && !hitElementResponsive) {
            // The delay is 200 ms on SDK 11 and up and 300 ms below; a tap-up inside that window
            // cancels it through handleTapUp.
            postDelayed(clickPagingTask, Build.VERSION.SDK_INT >= 11 ? 200L : 300L);
        }
    }

    boolean canZoom() {
        if (Build.VERSION.SDK_INT >= 11) {
            return canZoomIn() || canZoomOut();
        }
        // Older WebViews expose the zoom limits only through hidden fields
        return ((Float) ReflectionUtils.getFieldValue(this, "mMaxZoomScale", Float.valueOf(0.0f))).floatValue()
                > ((Float) ReflectionUtils.getFieldValue(this, "mMinZoomScale", Float.valueOf(0.0f))).floatValue();
    }

    @Override
    protected final boolean stopOverlayAnimation() {
        // True only while this view's tab is the active tab.
        return DeviceInfo2.getMainActivity().tabManager.getActiveTab() == tab;
    }

    @Override
    public void addView(View view) {
        String viewClassName = view.getClass().getName();
        if (viewClassName.equals("com.adobe.flashplayer.FlashPaintSurface")) {
            if (view instanceof SurfaceView) {
                ((SurfaceView)view).setZOrderOnTop(false);
            }
            flashSurfaces.add(view);
        }
        super.addView(view);
    }

    @Override
    protected final boolean isOverlayAnimating() {
        // Any nonzero animation state counts as animating.
        return ((WebviewBrowserManager)tab.browserManager).animationState != 0;
    }

    @Override
    public final boolean shouldInterceptUrl(String url) {
        String selectedText;

        if (url != null) {
            // Only the URL is lowercased, so the match needs the resource string itself to be
            // lowercase; any other URL is not intercepted.
            if (!url.toLowerCase(Locale.US).contains(getResources().getString(R.string.bridge_prototype))) {
                return false;
            }
            // Three ways to read the selection: through the Chromium content core reached via
            // mAwContents, through the classic provider on SDK 16 and up, or through hidden
            // methods of this view; each also hides its selection UI when text is selected.
            if (WebSettingsHelper.isChromiumWebView) {
                Object mAwContentsField = ReflectionUtils.getFieldValue(webViewProvider, "mAwContents");
                Object mContentViewCore = ReflectionUtils.getFieldValue(mAwContentsField, "mContentViewCore");
                selectedText = (String) ReflectionUtils.invokeMethod(mContentViewCore, "getSelectedText", null, new Object[0]);
                if (!TextUtils.isEmpty(selectedText)) {
                    ReflectionUtils.invokeMethod(mContentViewCore, "hideSelectActionBar", null, new Object[0]);
                }
            } else if (webViewProvider != null) {
                selectedText = (String) ReflectionUtils.invokeMethod(webViewProvider, "getSelection", null, new Object[0]);
                if (!TextUtils.isEmpty(selectedText)) {
                    ReflectionUtils.invokeMethod(webViewProvider, "clearActionModes", null, new Object[0]);
                }
            } else {
                selectedText = (String) ReflectionUtils.invokeMethod(this, "getSelection", null, new Object[0]);
                if (!TextUtils.isEmpty(selectedText)) {
                    ReflectionUtils.invokeMethod(this, "selectionDone", null, new Object[0]);
                }
            }
            // A non-empty selection is posted and the URL consumed; with no selection the URL is
            // not intercepted and loads as usual.
            if (!TextUtils.isEmpty(selectedText)) {
                EventBus.post(new NamedValue2(selectedText));
                return true;
            }
        }
        return false;
    }

    @Override
    public final void unregisterListener() {
        Iterator iterator = javascriptInterfaces.values().iterator();
        while (iterator.hasNext()) {
            iterator.next();
        }
        // Drops all tracked interfaces before the base class unregisters.
        javascriptInterfaces.clear();
        super.unregisterListener();
    }

    // Returns whether text selection is in progress; from SDK 11 the selectionMode flag alone also
    // counts, and above SDK 18 it is the only source, since no hidden fields are read there.
    final boolean initBrowserViews() {
        boolean selecting = false;
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 18) {
            boolean mSelectingText = (Boolean) ReflectionUtils.getFieldValue(webViewProvider, "mSelectingText", Boolean.valueOf(false));
            boolean mSelectionStarted = (Boolean) ReflectionUtils.getFieldValue(webViewProvider, "mSelectionStarted", Boolean.valueOf(false));
            if (mSelectionStarted || mSelectingText) {
                selecting = true;
            }
            flag = selecting;
        } else if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 15) {
            boolean mSelectingText = (Boolean) ReflectionUtils.getFieldValue(this, "mSelectingText", Boolean.valueOf(false));
            boolean mSelectionStarted = (Boolean) ReflectionUtils.getFieldValue(this, "mSelectionStarted", Boolean.valueOf(false));
            if (mSelectionStarted || mSelectingText) {
                selecting = true;
            }
            flag = selecting;
        } else if (Build.VERSION.SDK_INT >= 8 && Build.VERSION.SDK_INT <= 10) {
            boolean mSelectingText = (Boolean) ReflectionUtils.getFieldValue(this, "mSelectingText", Boolean.valueOf(false));
            boolean mSelectionStarted = (Boolean) ReflectionUtils.getFieldValue(this, "mSelectionStarted", Boolean.valueOf(false));
            // For example, on SDK 10 with mSelectingText true but selectionPending false this
            // gives false.
            if ((mSelectionStarted || mSelectingText) && selectionPending) {
                flag = true;
            } else {
                flag = false;
            }
        }
        if (Build.VERSION.SDK_INT >= 11) {
            selecting = selectionMode;
            if (flag || selecting) {
                return true;
            } else {
                return false;
            }
        }
        return flag;
    }

    // Ends a selection in progress with a synthetic down then up, the same pair
    // dispatchTouch(true, true) sends.
    public final void resetSelectionTouch() {
        if (initBrowserViews()) {
            sendTouchAction(0);
            sendTouchAction(1);
        }
    }

    @Override
    public Object getWebviewClassicObject() {
        if (Build.VERSION.SDK_INT >= 16) {
            // Calls the hidden getWebViewProvider by reflection; below SDK 16 there is none and
            // null is returned.
            return ReflectionUtils.invokeMethod(this, "getWebViewProvider", null, new Object[0]);
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation or other change ends any selection first, then restoreSelectionTask runs half
        // a second later.
        resetSelectionTouch();
        postDelayed(restoreSelectionTask, 500L);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = 0;
        boolean processed = false;
        int toffset = (int) event.getY();
        // Both detectors see every event, including the moves that longPressed makes this method
        // consume.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case 0:
                startX = (int) event.getX();
                startY = toffset;
                touchDownTime = System.currentTimeMillis();
                // With history to page through or a selection in progress, the parent must not
                // take over horizontal moves from this view.
                if ((canGoForward() || canGoBack() || initBrowserViews()) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
            case 2:
                if (longPressed) {
                    return true;
                }
                break;
            case 1:
                longPressed = false;
                if ((canGoForward() || canGoBack()) && !initBrowserViews()) {
                    if ((tab != null) && tab.active) {
                        float pressedX = event.getX();
                        float pressedY = event.getY();
                        float deltaX = pressedX - startX;
                        boolean isHorizontal;
                        // The sign of the move picks the direction to test; if the page can still
                        // scroll horizontally that way, the swipe scrolls it and no paging is
                        // posted.
                        if (deltaX > 0) {
                            action = 1;
                        } else {
                            action = -1;
                        }
                        isHorizontal = CustomViewCompat.canScrollHorizontally(this, action);
                        if (!isHorizontal) {
                            deltaX = Math.abs(deltaX);
                            int deltaY = (int) Math.abs(pressedY - startY);
                            // A zero interval makes the float division infinite, which casts to
                            // Integer.MAX_VALUE and passes the speed test.
                            int velocity = (int) Math.abs(1000.0f * deltaX / (System.currentTimeMillis() - touchDownTime));
                            // For example, down at x 100 and up at x 20 after 100 ms with 10 px of
                            // vertical drift gives deltaX 80, speed 800 px/s and ratio 8, so a
                            // DOWN paging is posted; the deltaY check avoids dividing by zero.
                            if (deltaX > 40 && velocity > 400 && (deltaY == 0 || deltaX / deltaY > 2.0f)) {
                                if ((pressedX - startX < 0)) {
                                    action = PagingDirection.DOWN;
                                } else {
                                    action = PagingDirection.UP;
                                }
                                EventBus.post(new SingleStepPaging(action));
                            }
                        }
                    }
                }
                break;
        }
        try {
            // Any exception from the base touch handling is swallowed and reported as not handled.
            processed = super.onTouchEvent(event);
        } catch (Exception e) {
            // Exceptions from the underlying WebView touch handling are ignored
        }
        return processed;
    }

    @Override
    public void removeAllViews() {
        flashSurfaces.clear();
        super.removeAllViews();
    }

    @Override
    public void removeJavascriptInterface(String interfaceName) {
        if (javascriptInterfaces.get(interfaceName) != null) {
            javascriptInterfaces.remove(interfaceName);
        }
        // The base class is always told, whether or not the name was tracked here.
        super.removeJavascriptInterface(interfaceName);
    }

    @Override
    public void removeView(View view) {
        if (flashSurfaces.contains(view)) {
            flashSurfaces.remove(view);
        }
        super.removeView(view);
    }

    public void setHitElementResponsive(boolean hitElementResponsive) {
        this.hitElementResponsive = hitElementResponsive;
    }

    public void setIMEOn(boolean imeOn) {
        this.imeOn = imeOn;
    }

    @Override
    public void setVisibility(int visibility) {
        // The tracked surfaces take the new visibility before this view does.
        for (Iterator iterator = flashSurfaces.iterator(); iterator.hasNext(); ((View) iterator.next()).setVisibility(visibility)) {
            ;
        }
        super.setVisibility(visibility);
    }

}
