package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.opera.android.actionbar.ActionBar;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.webview.NightModeWebView;
import com.opera.android.settings.SettingsManager;

import java.lang.reflect.Method;

/**
 * WebView with a title bar that scrolls together with the page.<br>
 * Without the Chromium webview the title bar is embedded into the page.<br>
 * With the Chromium webview the visible title height is kept in sync with
 * the action bar.
 */
public abstract class TitleBarWebView extends NightModeWebView implements TitleBarDelegate {

    /** Measured title view. */
    protected View embeddedTitleBar;

    // Hidden WebView methods, looked up by reflection.
    private static Method setEmbeddedTitleBarMethod;
    private static Method getVisibleTitleHeightMethod;

    private Object scroller;

    // URL bar auto hide and show fields.
    private float lastTouchX;
    private float lastTouchY;
    protected boolean dragging;
    private boolean fullscreen = SettingsManager.getInstance().isSettingOn("fullscreen");
    private TitleBarEventListener titleBarListener;

    private boolean hasTitleBar;
    private int titleBarHeight;
    private int maxTitleBarHeight;
    private static Paint paint = new Paint();
    private ActionBar actionBar;
    private BrowserFragment browserFragment;

    /** Visible title height. */
    int visibleTitleHeight;

    /** True if touch is started in title bar. */
    protected boolean touchInTitleBar;

    /**
     * Constructs.
     *
     * @param context
     *            The context.
     */
    public TitleBarWebView(final Context context) {
        super(context);

        // The scroller lives on the WebView on API 9 to 15 and on its mProvider on API 16 to 18.
        // On other levels it stays null.
        if (Build.VERSION.SDK_INT > 8) {
            if (Build.VERSION.SDK_INT <= 15) {
                scroller = ReflectionUtils.getFieldValue(this, "mScroller", null);
            } else if (Build.VERSION.SDK_INT < 19) {
                scroller = ReflectionUtils.getFieldValue(
                        ReflectionUtils.getFieldValue(this, "mProvider", null), "mScroller", null);
            }
        }

        maxTitleBarHeight = getResources().getDimensionPixelSize(R.dimen
                .action_bar_height);
        // In fullscreen no title is shown at first. Otherwise the full action bar height is
        // visible.
        visibleTitleHeight = fullscreen
                ? 0
                : maxTitleBarHeight;

        // For url bar show/hide.
        titleBarListener = new TitleBarEventListener(this, (byte) 0);
        // This stays registered until unregisterListener() is called.
        EventBus.register(titleBarListener);
    }

    /**
     * Fills only the fields that are still null, so once found they are never looked up again.
     */
    private void initBrowserViews() {
        if (actionBar == null) {
            actionBar = DeviceInfo2.getMainActivity().actionBar;
        }

        if (browserFragment == null) {
            browserFragment = DeviceInfo2.getMainActivity().tabManager;
        }
    }

    /**
     * The horizontal scrollbar is subtracted only when it takes layout space instead of overlaying
     * the content.
     */
    private int getViewHeightWithTitle() {
        int height = getHeight();

        return isHorizontalScrollBarEnabled() && !overlayHorizontalScrollbar()
                ? height - getHorizontalScrollbarHeight()
                : height;
    }

    /**
     * The title is wrapped in a container placed at (0, 0) of the content, so it scrolls with the
     * page. Afterwards embeddedTitleBar refers to the container, which receives the title touches.
     * A null title removes the current one.
     */
    private void setEmbeddedTitleBarJellyBean(final View title) {
        if (embeddedTitleBar != title) {
            if (embeddedTitleBar != null) {
                removeView(embeddedTitleBar);
            }
            if (title != null) {
                final AbsoluteLayout.LayoutParams lp = new AbsoluteLayout
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
                final EmbeddedTitleBarContainer container = new EmbeddedTitleBarContainer(
                        this, getContext());
                container.addView(title, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                addView(container, lp);
                embeddedTitleBar = container;
            } else {
                embeddedTitleBar = title;
            }
        }
    }

    /**
     * Set full screen.
     *
     * @param on
     *            True to set full screen.
     */
    public final void setFullscreen(final boolean on) {
        // Acts only on a change. Without Chromium the embedded bar is added or removed. With
        // Chromium the action bar height covers it.
        if (fullscreen != on) {
            fullscreen = on;
            if (!WebSettingsHelper.isChromiumWebView) {
                setTitleBar(!fullscreen);
            }
            invalidate();
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void scrollPage(final boolean forward, final boolean discreteScrolling) {
        // For continuous scrolling an unfinished fling is aborted first, so it does not keep
        // moving the page. A null result counts as not finished.
        if (!discreteScrolling) {
            Object ret = ReflectionUtils.invokeMethod(this.scroller, "isFinished", null, new Object[0]);
            if (!(ret != null && (Boolean) ret)) {
                ReflectionUtils.invokeMethod(this.scroller, "abortAnimation", null, new Object[0]);
            }
        }

        super.scrollPage(forward, discreteScrolling);
    }

    protected abstract boolean stopOverlayAnimation();

    protected abstract boolean isOverlayAnimating();

    /** {@inheritDoc} */
    @Override
    public void unregisterListener() {
        EventBus.unregister(titleBarListener);

        super.unregisterListener();
    }

    /** {@inheritDoc} */
    @Override
    protected int computeVerticalScrollExtent() {
        // The visible part of the title bar is not counted as page extent.
        return embeddedTitleBar == null
                ? super.computeVerticalScrollExtent()
                : getViewHeightWithTitle() - getVisibleTitleHeightCompat();
    }

    /** {@inheritDoc} */
    @Override
    protected int computeVerticalScrollOffset() {
        // Scrolling within the title region counts as offset 0. For example, with title 48:
        // scrollY 30 gives 0 and scrollY 100 gives 52.
        return embeddedTitleBar == null
                ? super.computeVerticalScrollOffset()
                : Math.max(getScrollY() - getTitleHeight(), 0);
    }

    /** {@inheritDoc} */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (WebSettingsHelper.isChromiumWebView) {
            if (!WebSettingsHelper.isChromiumWebView) {
                throw new IllegalStateException("This method is only for chromium based webview.");
            }

            // URL bar sync.
            final float currentX = event.getX();
            final float currentY = event.getY();

            final int visibleHeight = getVisibleTitleHeightCompat();

            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                final float dX = currentX - lastTouchX;
                final float dY = currentY - lastTouchY;

                // Only a clearly vertical drag counts: |dY| of at least 1 and at least 1.5 times
                // |dX|. For example, dX 4 and dY -7 passes, since 7 >= 6. It must also move the
                // bar where it still can: down while below max, up while above 0.
                if (Math.abs(dY) >= 1 && Math.abs(dY) >= Math.abs(dX * 1.5f)
                        && (dY > 0 && visibleHeight < maxTitleBarHeight
                                || dY < 0 && visibleHeight > 0)) {

                    // Update the browser views.
                    EventBus.post(new IndexHolder((int) -dY));

                    // Update TitleBarWebView visible title height.
                    final int deltaTitleHeight
                            = getVisibleTitleHeightCompat() - visibleHeight;
                    // The action bar's own change is read back, and the local height moves by
                    // that same amount, kept within 0..maxTitleBarHeight. For example, 20 plus
                    // 10 gives 30.
                    visibleTitleHeight = IoUtils.clamp(0,
                            visibleTitleHeight + deltaTitleHeight,
                            maxTitleBarHeight);

                    // Only if not at edge.
                    if (deltaTitleHeight != 0) {
                        invalidate();
                    }
                }
            }

            // Updated for every event, including DOWN, so the first MOVE is measured from the
            // touch-down point.
            lastTouchX = currentX;
            lastTouchY = currentY;

            // onDraw shifts the content down by the same amount, so this maps the touch back to
            // page coordinates.
            event.offsetLocation(0, -visibleTitleHeight);

            return super.dispatchTouchEvent(event);
        }

        final float y = event.getY();
        final int scrollY = getScrollY();
        final int visibleTitleHeight = getVisibleTitleHeightCompat();

        // Makes sure that relative touch events are correctly mapped to 
        // absolute coordinates inside WebView.
        final float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Decided only on DOWN, and the rest of the gesture follows it.
                // EmbeddedTitleBarContainer clears it on UP or CANCEL.
                touchInTitleBar = y <= visibleTitleHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }

        if (embeddedTitleBar != null && touchInTitleBar) {
            // The container sits at the content top, so the view y becomes content y. For example,
            // y 20 with scrollY 10 gives 30.
            event.setLocation(x, y + scrollY);
            return embeddedTitleBar.dispatchTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Get extra scroll range that should be add to scroll range.
     *
     * @return The title height.
     */
    @Override
    public int getExtraScroll() {
        return getTitleHeight();
    }

    /**
     * Get max remaining scroll distance including title height.
     *
     * @return the max remaining scroll distance including title height.
     */
    public int getMaxRemainingScrollRange() {
        // Can be negative once scrolled past the range.
        return getVerticalScrollRange() - getHeight() - getScrollY();
    }

    /**
     * Get max scroll y including title height.
     *
     * @return The max scroll y including title height.
     */
    @Override
    public int getMaxScrollY() {
        return getVerticalScrollRange() - getHeight();
    }

    /**
     * Get the height of title bar.
     *
     * @return The measured height of title.
     */
    @Override
    public int getTitleHeight() {
        // With Chromium this is always the full action bar height, whatever part is visible.
        return WebSettingsHelper.isChromiumWebView
                ? maxTitleBarHeight
                : titleBarHeight;
    }

    public int getVerticalScrollRange() {
        // The title height is added to the range only while a title bar is set.
        return hasTitleBar
                ? titleBarHeight + super.computeVerticalScrollRange()
                : super.computeVerticalScrollRange();
    }

    /**
     * Get visible title height.
     *
     * @return The visible title height.
     */
    protected int getVisibleTitleHeightCompat() {
        if (fullscreen) {
            return 0;
        }
        if (WebSettingsHelper.isChromiumWebView) {
            initBrowserViews();
            // Read from ActionBar.
            return actionBar.getVisibleHeight();
        } else {
            if (embeddedTitleBar != null || getVisibleTitleHeightMethod == null) {
                // Title height minus scroll, never below 0, and overscroll counts as 0. For
                // example, title 48 with scrollY 20 gives 28. This is also the fallback when the
                // hidden method fails.
                return Math.max(getTitleHeight() - Math.max(0, getScrollY()), 0);
            }

            try {
                return ((Integer) getVisibleTitleHeightMethod.invoke(this)).intValue();
            } catch (Exception e) {
                return Math.max(getTitleHeight() - Math.max(0, getScrollY()), 0);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onDraw(Canvas canvas) {
        // Content is drawn shifted down by the visible title height, and the gap is filled with
        // the night or day color. save/restore confines the shift to the content.
        if (!WebSettingsHelper.isChromiumWebView || visibleTitleHeight <= 0) {
            super.onDraw(canvas);
            return;
        }

        canvas.save();
        canvas.translate(0, visibleTitleHeight);
        super.onDraw(canvas);
        canvas.restore();
        paint.setColor(getResources().getColor(WebSettingsHelper.isNightMode()
                ? 2131558583
                : 2131558582));

        canvas.drawRect(0, 0, canvas.getWidth(), visibleTitleHeight, paint);
    }

    /** {@inheritDoc} */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        initBrowserViews();

        if (!WebSettingsHelper.isChromiumWebView) {
            // For hide/show url bar.
            if (!isOverlayAnimating()) {
                // A negative scroll value means the title region is being scrolled.
                final boolean isExtraScrollRegion = t < 0 || oldt < 0;
                boolean isOverScrolled = false;

                if (Build.VERSION.SDK_INT > 8 && scroller != null) {
                    Object ret = ReflectionUtils.invokeMethod(scroller, "isOverScrolled", null, new Object[0]);
                    isOverScrolled = (ret != null && (Boolean) ret);
                }

                // The scroll delta moves the URL bar only outside overscroll and the title region,
                // while the URL field is not active for the current tab and the view is on screen.
                // A missing action bar or fragment suppresses it.
                if (!isOverScrolled && !isExtraScrollRegion && (actionBar == null || browserFragment == null ? false
                        : !actionBar.shouldStayVisible(browserFragment.currentTab))

                &&

                ViewUtils.isVisibleOnScreen(this)) {
                    EventBus.post(new IndexHolder(t - oldt));
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onSetEmbeddedTitleBar(View title) {
        // Ignored.
    }

    /**
     * Set the title bar view, or remove it with null.
     *
     * @param title
     *            The measured title view.
     */
    public void setTitleBar(final View title) {
        assert !WebSettingsHelper.isChromiumWebView
                : "Only works when api level <= 18!";

        hasTitleBar = title != null;
        // The height comes from the measured size, so the title must be measured before this call.
        titleBarHeight = title != null ? title.getMeasuredHeight() : 0;

        // Use the hidden WebView method when available.
        if (setEmbeddedTitleBarMethod != null) {
            try {
                // On success the compat layer is skipped. Any failure falls through to it.
                setEmbeddedTitleBarMethod.invoke(this, title);
                return;
            } catch (Exception e) {
                // Ignored.
            }
        }

        // Use compat layer.
        setEmbeddedTitleBarJellyBean(title);
    }

    /**
     * Switch state between display embedded title bar and not.
     *
     * @param enable
     *            True to display the {@link #embeddedTitleBar}.
     */
    public void setTitleBar(final boolean enable) {
        final boolean showTitleBar = enable;
        // Acts only when the requested state differs from the current one.
        if (showTitleBar != hasTitleBar) {
            View title = null;
            if (showTitleBar) {
                title = LayoutInflater.from(getContext()).inflate(R.layout.webviewtitlebar, null);
                // A measure spec of 0 is UNSPECIFIED, so the view reports its natural size.
                title.measure(0, 0);
            }
            setTitleBar(title);
        }
    }

    static {
        // Both methods are found or both stay null. A failure on the second also clears the first.
        try {
            setEmbeddedTitleBarMethod = WebView.class.getDeclaredMethod("setEmbeddedTitleBar",
                    View.class);
            setEmbeddedTitleBarMethod.setAccessible(true);

            getVisibleTitleHeightMethod = WebView.class.getDeclaredMethod("getVisibleTitleHeight");
            getVisibleTitleHeightMethod.setAccessible(true);

        } catch (Exception e) {
            setEmbeddedTitleBarMethod = null;
            getVisibleTitleHeightMethod = null;
        }
    }
}
