/*
 * Wraps a WebView with a full-size colour overlay that is shown at a chosen alpha and later faded
 * out, and holds back scrolling while a new page loads. setOverlayAlpha shows the overlay and
 * records when it was shown. scheduleHide posts the hide runnable, and showOverlayOnScroll or
 * stopLoading trigger it once the overlay has been up long enough. Any load call sets
 * scrollLocked, which blocks computeScroll and downward scrollTo until a touch, trackball event or
 * scrollPage clears it. Touch input feeds a velocity tracker, and a fast fling that lands at the
 * bottom posts one BottomReachedEvent per gesture.
 */
package com.opera.android.browser.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.opera.android.R;
import com.opera.android.settings.SettingsManager;

import java.lang.reflect.Method;
import java.util.Map;

import unnamed.BottomReachedEvent;
import unnamed.BridgeCleanWebView;
import unnamed.FullscreenFocusListener;
import unnamed.CenterScrollRunnable;
import unnamed.ScrollEditIntoViewRunnable;
import unnamed.FadeOutRunnable;
import unnamed.ActionModeCallbackWrapper;
import unnamed.NightModeWebViewEventHandler;
import unnamed.ReflectionUtils;
import unnamed.WebSettingsHelper;
import unnamed.EventBus;

public class NightModeWebView extends BridgeCleanWebView {
    /**
     * True below Jelly Bean; only then does a configuration change flash the night overlay.
     */
    private final boolean legacyApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    /**
     * A LinearLayout child added at MATCH_PARENT in both directions, so it covers the whole view;
     * it starts GONE.
     */
    private View overlay;
    private int overlayColor;
    /**
     * Alpha of the overlay tint, 0 to 255; setOverlayAlpha compares against it to skip recolouring
     * when nothing changed.
     */
    private int overlayAlpha = 255;
    /**
     * Set by scheduleHide and cleared by stopOverlayAnimation or clearAnimating; while true,
     * isOverlayAnimating reports true even before any view animation exists.
     */
    private boolean animating;
    /**
     * Duration passed to scheduleHide, kept so getHideDelay can return it to other code.
     */
    private long hideDelay;
    /**
     * Half the device's maximum fling velocity. For example, a maximum of 8000 px/s gives 4000
     * px/s.
     */
    private float flingThreshold;
    /**
     * Absolute vertical velocity in pixels per second, measured at the last ACTION_UP and reset to
     * 0 on ACTION_DOWN.
     */
    private float flingVelocity;
    /**
     * Latch so that BottomReachedEvent is posted at most once between two ACTION_DOWN events.
     */
    private boolean bottomReached;
    /**
     * EditText taken from the platform WebView by reflection on old API levels; once set, it is
     * not replaced.
     */
    private EditText textField;
    private Runnable hideRunnable;
    private Method reflectMethod;
    private NightModeWebViewEventHandler nightModeListener;
    public volatile String currentUrl;
    public volatile String pendingUrl;
    // Set when a load starts; suppresses scrolling until the user touches or uses the trackball
    public boolean scrollLocked;
    public boolean unusedFlag;
    /**
     * Exposed through getHideTask and getShowTask; this class never posts them itself.
     */
    private final Runnable hideTask = new CenterScrollRunnable(this);
    private final Runnable showTask = new ScrollEditIntoViewRunnable(this);
    private final VelocityTracker velocityTracker = VelocityTracker.obtain();
    private static String TAG = "NightModeWebView";
    /**
     * System.nanoTime of the last setOverlayAlpha call; showOverlayOnScroll measures from it how
     * long the overlay has been shown.
     */
    private long lastShowNanos = 0;

    public NightModeWebView(Context context) {
        super(context);
        init(context);
    }

    public NightModeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NightModeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Cancels any pending or running fade first, so a new show is not hidden by an older
     * scheduleHide. The background is rebuilt only when the alpha differs: the RGB of the
     * night-mode colour is kept and only the alpha channel is replaced. bringToFront keeps the
     * overlay above content the WebView may have added after it.
     */
    public final void setOverlayAlpha(final int alpha) {
        stopOverlayAnimation();
        lastShowNanos = System.nanoTime();
        if (overlayAlpha != alpha) {
            overlayAlpha = alpha;
            overlay.setBackgroundColor(Color.argb(overlayAlpha, Color.red(overlayColor), Color.green(overlayColor), Color.blue(overlayColor)));
        }
        overlay.bringToFront();
        overlay.setVisibility(VISIBLE);
    }

    /**
     * Does nothing when the overlay is not visible. Otherwise hideRunnable runs after withDelay
     * ms. animating is set right away, so isOverlayAnimating is true during the wait and a later
     * setOverlayAlpha cancels the post.
     */
    public final void scheduleHide(long withDelay, long duration) {
        if (overlay.getVisibility() == VISIBLE) {
            hideDelay = duration;
            postDelayed(hideRunnable, withDelay);
            animating = true;
        }
    }

    /**
     * removeCallbacks drops a hide that has not started yet, and clearAnimation stops one already
     * under way.
     */
    private void stopOverlayAnimation() {
        if (isOverlayAnimating()) {
            removeCallbacks(hideRunnable);
            animating = false;
            overlay.clearAnimation();
        }
    }

    /**
     * currentUrl always takes the URL shown now, while pendingUrl keeps its old value when url is
     * null.
     */
    public final void rememberUrl(String url) {
        this.currentUrl = getUrl();
        if (url != null) {
            this.pendingUrl = url;
        }

    }

    private void init(Context ctx) {
        // The overlay and the event-bus listener are built only once per instance, even if init
        // ran again. flingThreshold below is recomputed on every call.
        if (overlay == null) {
            overlay = new LinearLayout(ctx);
            overlayColor = getResources().getColor(R.color.night_mode_overlay);
            overlay.setBackgroundColor(Color.argb(overlayAlpha, Color.red(overlayColor), Color.green(overlayColor), Color.blue(overlayColor)));
            overlay.setVisibility(GONE);
            addView(overlay, -1, -1);
            hideRunnable = new FadeOutRunnable(this);

            nightModeListener = new NightModeWebViewEventHandler(this, (byte) 0);
            EventBus.register(nightModeListener);
        }

        flingThreshold = ViewConfiguration.get(ctx).getScaledMaximumFlingVelocity() / 2.0f;

    }


    /**
     * On pre-Jelly Bean devices with night mode on, the overlay is flashed at alpha 216 and set to
     * fade after 1200 ms over 800 ms.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (legacyApi && SettingsManager.getInstance().isSettingOn("night_mode")) {
            setOverlayAlpha(216);
            scheduleHide(1200, 800);
        }

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // getMaxScrollY can be negative when the content is shorter than the view, and then any t
        // counts as bottom.
        boolean atBottom = t >= getMaxScrollY();
        // Only a fast release reaches the bottom event. For example, with a threshold of 4000
        // px/s, a 5000 px/s fling that ends at the bottom posts the event, while a slow drag to
        // the bottom does not.
        if (atBottom && !bottomReached && Math.abs(flingVelocity) >= flingThreshold) {
            EventBus.post(new BottomReachedEvent());
            bottomReached = true;
        }
    }

    public static void dispatchTurboStatus(NightModeWebView view, final boolean value) {
        // The script calls the page hook with 1 or 0, and only when that hook is a function on the
        // dispatch object.
        String dispatchCode = new StringBuilder().append("if (typeof(__OP__dispatch.onTurboStatusChanged) == \"function\" )")
                .append("{")
                .append(" __OP__dispatch.onTurboStatusChanged(")
                .append(value ? 1 : 0)
                .append(") }").toString();

        WebSettingsHelper.evalJavascript(view, dispatchCode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event goes to the tracker, so the velocity at ACTION_UP covers the whole gesture
        // since the last clear.
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    requestFocus();
                }
                // A new gesture resets the fling and bottom latch and unlocks scrolling held back
                // by a page load.
                flingVelocity = 0.0f;
                bottomReached = false;
                scrollLocked = false;
                break;
            case MotionEvent.ACTION_UP:
                // Units of 1000 give pixels per second, the same units as flingThreshold. The
                // tracker is then cleared so the next gesture starts fresh.
                velocityTracker.computeCurrentVelocity(1000);
                flingVelocity = Math.abs(velocityTracker.getYVelocity());
                velocityTracker.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollLocked = false;
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * True while a hide is scheduled or any animation is attached to the overlay;
     * showOverlayOnScroll leaves the overlay alone in that case.
     */
    private boolean isOverlayAnimating() {
        return animating || overlay.getAnimation() != null;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        scrollLocked = false;
        return super.onTrackballEvent(event);
    }

    @Override
    public void reload() {
        // Every load entry point sets the lock before delegating, so scroll requests made during
        // the load are held back until user input clears it.
        scrollLocked = true;
        super.reload();
    }

    @SuppressLint("InlinedApi")
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Up to API 15 the text field is read from a private WebView field. It is kept only if it
        // is an EditText and no field was stored yet.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // Older WebView keeps its text field in a private field
            Object tmpTextField = ReflectionUtils.getFieldValue(NightModeWebView.this, "mWebTextView", null);
            if ((tmpTextField instanceof EditText) && (textField == null)) {
                textField = (EditText) tmpTextField;
            }
        }
        // Below Honeycomb a new FullscreenFocusListener is set on each focus request, replacing
        // the previous listener on the field.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && (textField != null)) {
            textField.setOnFocusChangeListener(new FullscreenFocusListener(this));
        }
    }

    @TargetApi(9)
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // In night mode both maximum overscroll distances become 0, so the content cannot be
        // pulled past its edges; otherwise the platform values pass through.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, WebSettingsHelper.isNightMode() ? 0 : maxOverScrollX, WebSettingsHelper.isNightMode() ? 0 : maxOverScrollY, isTouchEvent);
    }

    @Override
    public void computeScroll() {
        // While locked, scroller animation steps are skipped entirely.
        if (!scrollLocked) {
            super.computeScroll();
        }
    }

    @Override
    public void loadUrl(String url) {
        scrollLocked = true;
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map additionalHttpHeaders) {
        scrollLocked = true;
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        scrollLocked = true;
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        scrollLocked = true;
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void scrollTo(int x, int y) {
        // While locked, only scrolls to the top or above are allowed. For example, scrollTo(0, 0)
        // passes but scrollTo(0, 500) is ignored.
        if (!scrollLocked || y <= 0) {
            super.scrollTo(x, y);
        }
    }

    public boolean shouldInterceptUrl(String url) {
        return false;
    }


    @TargetApi(11)
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(new ActionModeCallbackWrapper(this, callback));
    }

    
    @Override
    public void stopLoading() {
        super.stopLoading();
        // Ending a load fades a visible overlay at once over 300 ms; an invisible overlay is left
        // alone by scheduleHide.
        scheduleHide(0, 300);
    }

    /**
     * Unregisters the night mode listener from the event bus.
     */
    public void unregisterListener() {
        EventBus.unregister(nightModeListener);
    }

    public static void scrollByIfBelowMax(NightModeWebView view, int y) {
        // Compares only the current position against the maximum, so one call with a large y may
        // still scroll past it.
        if (view.getScrollY() < view.getMaxScrollY()) {
            view.scrollBy(0, y);
        }
    }


    /**
     * Despite its name, this can only schedule a hide. Nothing happens while a fade is pending or
     * running.
     */
    public final void showOverlayOnScroll(int y) {
        long duration;
        if (isOverlayAnimating()) {
            return;
        }
        duration = 0;
        if (overlay.getVisibility() == VISIBLE) {
            // Milliseconds since setOverlayAlpha; it stays 0 when the overlay is hidden, so the
            // check below then fails.
            duration = (System.nanoTime() - lastShowNanos) / 1_000_000L;
        }
        // For example, an overlay shown 7000 ms ago with y = 80 fades over 300 ms, while y = 30 or
        // 5000 ms does not.
        if (duration > 6000 && y > 50) {
            scheduleHide(0, 300);
        }
    }

    public void scrollPage(boolean forward, boolean smooth) {
        // Paging is deliberate user input, so it unlocks scrolling first; the false argument pages
        // one step rather than jumping to the end.
        scrollLocked = false;
        if (forward) {
            pageDown(false);
        } else {
            pageUp(false);
        }
    }

    public int getExtraScroll() {
        return 0;
    }

    public int getMaxScrollY() {
        // Largest vertical scroll offset. For example, a range of 3000 with a height of 800 gives
        // 2200.
        return super.computeVerticalScrollRange() - getHeight();
    }

    public Object getWebviewClassicObject() {
        // Reads the private provider field only on API 16 to 18, and returns null on every other
        // level.
        if (WebSettingsHelper.isApi16To18) {
            return ReflectionUtils.getFieldValue(NightModeWebView.this, "mProvider", null);
        }
        return null;
    }

    public int getHorizontalScrollExtent() {
        return computeHorizontalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    /**
     * Static accessors like this one expose private state to code outside the class; the setter
     * returns the method it stored.
     */
    public static Method setReflectMethod(NightModeWebView view, Method method) {
        view.reflectMethod = method;
        return method;
    }

    public static void cancelOverlayAnimation(NightModeWebView view) {
        view.stopOverlayAnimation();
    }

    public static View getOverlayView(NightModeWebView view) {
        return view.overlay;
    }

    public static EditText getTextField(NightModeWebView view) {
        return view.textField;
    }

    public static Runnable getHideTask(NightModeWebView view) {
        return view.hideTask;
    }

    public static Runnable getShowTask(NightModeWebView view) {
        return view.showTask;
    }

    public static String getCurrentUrl(NightModeWebView view) {
        return view.currentUrl;
    }

    public static void dispatchKeyboardHidden(NightModeWebView view) {
        WebSettingsHelper.evalJavascript(view,
                "if (typeof(__OP__dispatch.onKeyboardHidden) == \"function\" ){ __OP__dispatch.onKeyboardHidden() }");
    }

    public static Method getReflectMethod(NightModeWebView view) {
        return view.reflectMethod;
    }

    public static int getOverlayAlpha(NightModeWebView view) {
        return view.overlayAlpha;
    }

    public static long getHideDelay(NightModeWebView view) {
        return view.hideDelay;
    }

    /**
     * Clears only the flag, not a running view animation, and always returns false.
     */
    public static boolean clearAnimating(NightModeWebView view) {
        view.animating = false;
        return false;
    }
}
