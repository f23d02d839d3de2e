/*
 * Keeps the zoom and scroll state of a page drawn by a native engine on a shared RenderCore
 * surface, and is the Java side of that engine's callbacks. Scale, offsets and zoom-animation
 * targets live in fields and are clamped against the page size reported by native M() and N().
 * Every accepted change goes through updateViewport() to notifyViewportChanged(), which sends it
 * to the native peer and updates the scroll bars and the inline text editor. The static sActive
 * marks the one instance that may scroll, lay out and render; setActive() switches it and
 * re-applies the viewport. Render requests are merged through the renderScheduled and rendering
 * flags in b_() and run().
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.opera.android.actionbar.ActionBar;
import com.opera.android.browser.obml.OBMLBrowserManager;
import com.opera.android.op.WebReferrerPolicy;
import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class ObmlViewport extends NativeWebView implements PageCallbacks, ContextMenuHost, Runnable {
	/**
	 * Shared render surface, set by setCore(). The constructor skips its viewport setup when this
	 * is null, but most other uses dereference it directly, so setCore() must run before a
	 * viewport is used.
	 */
	static RenderCore sCore;
	/**
	 * The viewport that currently owns the surface. applyScroll, setScaleLimits, requestFocus, b_
	 * and run return without effect on any other instance.
	 */
	private static ObmlViewport sActive;
	/**
	 * Posted onto the core by L(); it is shared by all viewports.
	 */
	private static Runnable sRenderTask = new CallbackRunnable();

	/** Handle of the native peer; read by native code. */
	@UsedByNative
	private final int q;

	// Logic
	PageLoader mListener;

	/** Collects the entries reported by native code while the tab list is built. */
	private List mPendingEvents;

	/**
	 * Registered on the EventBus in the constructor and unregistered in destroy().
	 */
	private final SettingsEventHandler mGestureListener = new SettingsEventHandler(this, (byte) 0);
	/**
	 * Posted to the browser manager after each context menu callback.
	 */
	private final Runnable touchResetTask = new FlushRunnable(this);
	final Runnable layoutTaskRunnable = new RenderLoopRunnable(this);
	boolean busy;
	TextSelectionInfo contextMenu;
	/**
	 * Lower bound for clampScale(); viewWidth still overrides it when it is larger.
	 */
	private int mMinScale = 1;
	/**
	 * Upper bound for clampScale(); the cap of ten times M() can be lower and then wins.
	 */
	private int mMaxScale = Integer.MAX_VALUE;
	/**
	 * Horizontal pan offset in pixels passed to native h(). fling() sets it to plus or minus
	 * viewWidth, and updateFlingFrame() decays it to 0.
	 */
	int flingVelocity;
	/**
	 * Time base for the decay; hideFind() sets it 15 ms in the past.
	 */
	long flingStartTime;
	/**
	 * True only while updateFlingFrame() decays a pan; fling() starts no new pan while this is
	 * set.
	 */
	boolean flinging;

	/**
	 * Scale at the start of a zoom animation; 0 means no animation is running.
	 */
	int animStartScale;
	private long animStartTime;
	private float animDuration;
	private int animStartX, animStartY;
	/**
	 * Target scale of a pending animation, or 0 when there is none; applyViewport adopts it as the
	 * current scale when it is positive.
	 */
	int animScale;
	private int animTargetX, animTargetY;
	/**
	 * Set by run() while a render is in progress and cleared through clearRendering(); b_() posts
	 * nothing while it is set.
	 */
	boolean rendering;
	/**
	 * Set by b_() and cleared by run(), so repeated b_() calls between two runs post only one
	 * task.
	 */
	boolean renderScheduled;

	/**
	 * Set by setDefaultTitle(); the next onContextMenu uses the default string as its label once
	 * and then clears it.
	 */
	private boolean useDefaultTitle;
	/**
	 * Set by setTabList() when no thumbnail update is asked for. Loading, reloading and progress
	 * changes clear it, and postDelayedUpdate() consumes it.
	 */
	private boolean pendingFocus;
	/**
	 * Set by setTopOffset(); maxScrollY() adds it, so the page can scroll this much further down.
	 */
	private int bottomInset;

	// View
	private boolean suppressLayout;
	private boolean fullscreen;
	int topPadding, headerHeight;
	int viewWidth;
	private int viewHeight;
	/**
	 * Height passed to native r(); computed by clampVerticalScroll().
	 */
	private int effectiveHeight;
	private int contentHeight;
	/**
	 * Width of the page in pixels at the current zoom: maxScrollX() is scale - viewWidth, and
	 * clampScale() never returns less than viewWidth.
	 */
	int scale;
	final ImageView animationView;
	/**
	 * offsetY is measured below topPadding and kept between -headerHeight and maxOffsetY(); the
	 * native side receives topPadding + offsetY.
	 */
	int offsetX, offsetY;
	/**
	 * Geometry of the inline text field in page coordinates: left, top, width in right and height
	 * in bottom. It is null when no editor is shown.
	 */
	private LabelStyle pendingParams;
	public final OBMLBrowserManager browserManager;
	final ActionBar actionBar;

	public ObmlViewport(OBMLBrowserManager browserManager, AppModule appModule) {
		// The native peer is created first, because every native call that follows needs it.
		q = a(appModule, SettingsManager.getInstance().isSettingOn("private_mode"));
		this.browserManager = browserManager;
		EventBus.register(mGestureListener);

		animationView = (ImageView) browserManager.getAnimationView();
		actionBar = (ActionBar) animationView.getRootView().findViewById(2131362275);

		// The viewport can only be sized once the shared core exists.
		if (sCore != null) {
			final int width = sCore.getViewportWidth();
			final int height = sCore.getViewportHeight();
			// With scale 0 and no animation target yet (animScale is 0), applyViewport skips its
			// keep-the-region branch and fits the page to the width.
			scale = 0;

			// The header height is set before applyViewport, because the reset places offsetY at
			// -headerHeight.
			setHeaderHeight(animationView.getResources().getDimensionPixelSize(2131689661));
			applyViewport(width, height, sCore.getFullViewportHeight(), true);
		}

		n(SettingsManager.getInstance().isSettingOn("night_mode"));
	}

	/** Called from native code. */
	@UsedByNative
	public static void J() {
		// sActive is read once into a local, so the null check and the call use the same instance.
		final ObmlViewport active = sActive;
		if (active != null) {
			active.b_();
		}
	}

	/** Called from native code. */
	@UsedByNative
	public static void K() {
		sCore.refresh();
	}

	/** Called from native code. */
	@UsedByNative
	public static void L() {
		sCore.post(sRenderTask);
	}

	public static native void S();

	public static native void T();

	static ObmlViewport getActive() {
		return sActive;
	}

	public static native int a(AppModule appModule);

	private native int a(AppModule appModule, boolean privateMode);

	/**
	 * Static helper that clears the animation target and always returns 0.
	 */
	static int clearAnimScale(ObmlViewport viewport) {
		viewport.animScale = 0;
		return 0;
	}

	/** Called from native code with a find result; scrolls to the match when there is one. */
	@UsedByNative
	private void a(int index, int count, int x, int y, int width, int height) {
		// A count of 0 means no match, so only the FindResultEvent is posted. target holds x, y
		// and scale from native code; topPadding is added because applyScroll subtracts it again.
		if (count > 0) {
			final int[] target = a(x, y, width, height, true);
			applyScroll(target[2], target[0], target[1] + topPadding, true);
		}
		EventBus.post(new FindResultEvent(index, count));
	}

	private native void a(int x, int y, int scale, int flags, boolean fullscreen, boolean animating, boolean scaling, int targetX, int targetY, int targetScale);

	private native void a(int x, int y, String text);

	private native void a(int index, String[] entries);

	private static native void a(AppModule appModule, String userAgent, int width, int height, int highlightColor);

	public static void init(Context context, AppModule appModule, Point forceMobile) {
		// Reads the theme's text highlight color and passes it to native setup.
		final TypedArray array = new ContextThemeWrapper(context, android.R.style.TextAppearance).getTheme()
				.obtainStyledAttributes(new int[] { android.R.attr.textColorHighlight });
		// Falls back to 0 when the theme does not define the attribute.
		final int color = array.getIndexCount() > 0 ? array.getColor(array.getIndex(0), 0) : 0;
		a(appModule, UserAgent.get(), forceMobile.x, forceMobile.y, color);
		// The TypedArray is recycled only after the color and the native call are done.
		array.recycle();
	}

	private native void a(Bitmap bitmap, int viewportWidth, BitmapCallback callback, boolean desktop, int topOffset);

	public static void setCore(RenderCore core) {
		sCore = core;
	}

	private native void a(String url, boolean typed, int flags, int source);

	private native int[] a(int x, int y, int width, int height, boolean animate);

	private native int aA();

	private native void al();

	static native void am();

	/**
	 * If the page at the smallest allowed scale is shorter than the view minus the header, the
	 * native height becomes viewHeight - topPadding. Example: viewHeight 800, headerHeight 100
	 * gives 700; a page height of 500 is less than that, so effectiveHeight = 800 - topPadding.
	 * Otherwise it is 700.
	 */
	private void clampVerticalScroll() {
		final int scrollY = viewHeight - headerHeight;
		effectiveHeight = scrollY < computeVerticalOffset(clampScale(1)) ? viewHeight - topPadding : scrollY;
		// suppressLayout makes applyScroll, setScaleLimits and requestFocus return early while the
		// native resize and the focus post run, so they cannot re-enter layout.
		suppressLayout = true;
		r(viewWidth, effectiveHeight);
		postDelayedUpdate();
		suppressLayout = false;
	}

	private native void ao();

	private native void ap();

	private native void aq();

	final native void ar();

	/**
	 * Requires mListener to be set. It also marks the default title for the next context menu
	 * label.
	 */
	private void setDefaultTitle() {
		mListener.onTitleChanged(sCore.getSurfaceView().getContext().getString(2131296605));
		useDefaultTitle = true;
	}

	/** Posts the pending focus request once the viewport has a size. */
	private void postDelayedUpdate() {
		// Runs only for the active viewport with a known size; clearing the flag means the focus
		// task is posted once.
		if (pendingFocus && sActive == this && viewWidth > 0 && viewHeight > 0) {
			new Handler().post(new RefreshRunnable2(this));
			pendingFocus = false;
		}
	}

	private native void au();

	final native void av();

	private native void aw();

	/**
	 * Converts the stored field rectangle to view coordinates at the current scale and offsets.
	 * The text size is textSize times the converted height; for example, 0.5 with a height of 40
	 * px gives 20 px. Only the viewport currently shown by miniGLView moves the editor.
	 */
	private void updateEditorLayout() {
		if (!browserManager.isSearchBarVisible()) {
			pendingParams = null;
		} else if (pendingParams != null) {
			final int left = toViewX(pendingParams.left, pendingParams.top);
			final int top = toViewY(pendingParams.top);
			final int width = toViewX(pendingParams.left + pendingParams.right, pendingParams.top) - left;
			final int height = toViewY(pendingParams.top + pendingParams.bottom) - top;
			final OBMLBrowserManager manager = browserManager;
			final int size = (int) (pendingParams.textSize * height);
			if (this == manager.miniGLView.getBrowser()) {
				final InlineEditController editor = manager.searchBar;
				// The EditText's layout params are fetched once and cached on the controller;
				// later calls change that same object.
				if (editor.layoutParams == null) {
					editor.layoutParams = (FrameLayout.LayoutParams) editor.editText.getLayoutParams();
					Checks.checkNotNull(editor.layoutParams);
				}
				editor.layoutParams.width = width;
				editor.layoutParams.height = height;
				editor.layoutParams.leftMargin = left;
				editor.layoutParams.topMargin = top;
				// 48 is Gravity.TOP, so the margins alone place the field.
				editor.layoutParams.gravity = 48;
				editor.editText.setTextSize(0, size);
				editor.editText.requestLayout();
			}
		}
	}

	/**
	 * Interpolates the left and right view edges in page units (position / scale), then takes the
	 * frame scale as viewWidth over that span. Example: viewWidth 400, start scale 400 at x 0
	 * (edges 0 to 1), target scale 800 at x 200 (edges 0.25 to 0.75). At t = 0.5 the edges are
	 * 0.125 and 0.875, so scale = round(400 / 0.75) = 533 and x = round(0.125 * 533) = 67.
	 */
	final void animateZoom() {
		final float sl = (float) animStartX / animStartScale;
		final float st = (float) animStartY / animStartScale;
		final float dl = (float) animTargetX / animScale;
		final float dt = (float) animTargetY / animScale;
		final float sr = (float) (animStartX + viewWidth) / animStartScale;
		final float dr = (float) (animTargetX + viewWidth) / animScale;
		final float t = (AnimationUtils.currentAnimationTimeMillis() - animStartTime)
				/ animDuration;

		// The last frame commits the target and clears the target fields (0, -headerHeight, 0),
		// and it posts a ViewportEvent.
		if (t >= 1) {
			animStartScale = 0;
			updateViewport(animTargetX, animTargetY, animScale, 0, -headerHeight, 0, true);
			return;
		}

		final float ll = sl + t * (dl - sl);
		final float rr = sr + t * (dr - sr);
		final int scale = Math.round(viewWidth / (rr - ll));
		final int x = Math.round(ll * scale);
		final int y = Math.round(scale * (st + t * (dt - st)));

		// Middle frames keep the target and post no event. A render is requested directly only
		// when rounding left the state unchanged.
		if (!updateViewport(x, y, scale, animTargetX, animTargetY, animScale, false)) {
			sCore.requestRender();
		}
	}

	/** Scrolls to the field of the text editor if the viewport is not already there. */
	private boolean updateViewportIfNeeded() {
		// Returns true when it started an animated scroll to the field, so callers can skip their
		// own notify or editor layout.
		if (browserManager.isSearchBarVisible() && pendingParams != null) {
			final int[] target = a(pendingParams.left, pendingParams.top, pendingParams.right, pendingParams.bottom, false);
			// Any running animation forces a fresh scroll. target[1] is compared without
			// topPadding, because applyScroll() removes the topPadding added to y.
			if (animScale != 0 || target[2] != scale ||
					target[0] != offsetX || target[1] != offsetY) {
				applyScroll(target[2], target[0], target[1] + topPadding, true);
				return true;
			}
		}
		return false;
	}

	/**
	 * When there is content and a positive scale, it keeps the same page region across a size
	 * change. Otherwise it fits the page to the new width, and with reset it also returns to the
	 * top-left.
	 */
	private void applyViewport(int width, int height, int fullHeight, boolean reset) {
		final int oldWidth = viewWidth;
		final int oldHeight = viewHeight;
		viewWidth = width;
		viewHeight = height;
		contentHeight = fullHeight;

		// A pending animation target becomes the current state first, so a resize during an
		// animation starts from where the animation would end.
		if (animScale > 0) {
			scale = animScale;
			offsetX = animTargetX;
			this.offsetY = animTargetY;
		}
		// The reset comes after that adoption, so the target scale is still used here.
		if (reset) {
			resetAnimation();
		}

		if (width > 0 && height > 0) clampVerticalScroll();
		if (scale > 0 && width > 0 && M() > 0 && N() > 0) {
			// a() and i() map the old view's left edge, right edge and top to page values at the
			// old scale; b() and nativeToDocCoordinate() map them back at the new scale.
			final int left = a(offsetX, this.offsetY, scale);
			final int right = a(oldWidth + offsetX, oldHeight + this.offsetY, scale);
			if (left < right) {
				final int docY = i(this.offsetY, scale);
				// The same page span fills the new width. Example: M() 1000, old span 0 to 500,
				// new width 600 gives 600 * 1000 / 500 = 1200 before clamping. The long cast keeps
				// width * M() from overflowing int.
				scale = clampScale((int) (((long) width) * M() / (right - left)));
				offsetX = Math.min(b(left, docY, scale), maxScrollX());
				// maxOffsetY() already uses the new scale here. The lower bound -headerHeight is
				// applied last, so it wins when the page is short.
				this.offsetY = Math.max(-headerHeight, Math.min(nativeToDocCoordinate(docY, scale) - topPadding, maxOffsetY()));
				animTargetY = this.offsetY;
				animScale = scale;
				if (!updateViewportIfNeeded()) notifyViewportChanged(true);
				return;
			}
		}
		// Fit-to-width path: clampScale(width) returns width unless the limits or the page cap
		// differ.
		scale = clampScale(width);
		animScale = scale;
		if (reset) {
			offsetX = 0;
			this.offsetY = -headerHeight;
			animTargetX = 0;
			animTargetY = -headerHeight;
		}
	}

	/**
	 * Sets the state with no animation target. targetY is the resting vertical target.
	 */
	private boolean setViewport(int x, int y, int scale, int targetY) {
		return updateViewport(x, y, scale, 0, targetY, 0, true);
	}

	private native void c(String url, String referrer);

	/**
	 * Picks the button labels by kind: INFO and CONFIRM have their own pairs, and any other kind
	 * uses the default positive label.
	 */
	private void showMenu(int kind, int titleId, int messageId) {
		int negativeId = 2131296464;
		final int positiveId;
		if (kind == ButtonType.INFO) {
			positiveId = 2131296466;
		} else if (kind == ButtonType.CONFIRM) {
			positiveId = 2131296467;
			negativeId = 2131296468;
		} else {
			positiveId = 2131296465;
		}
		// The title id used by the info and warning dialogs also sets the default title.
		if (titleId == 2131296469) setDefaultTitle();
		mListener.onDialogRequested(new ConfirmDialogFactory(titleId, messageId, positiveId, negativeId, new ButtonCallback(this)));
	}

	public static native void f(int width, int height);

	/**
	 * Decays the pan linearly over 250 ms from plus or minus viewWidth to 0, keeping the sign of
	 * the current value. Example: viewWidth 400 at 125 ms gives val 0.5 and an offset of 200. From
	 * 250 ms on, it sends 0 and clears flinging.
	 */
	static void updateFlingFrame(ObmlViewport viewport) {
		final long l = AnimationUtils.currentAnimationTimeMillis();
		final float val = (l - viewport.flingStartTime) / 250.f;
		if (val >= 1.f) {
			viewport.flingVelocity = 0;
			viewport.h(viewport.flingVelocity);
			viewport.flinging = false;
		} else {
			viewport.flingVelocity = (int) (viewport.flingVelocity > 0
					? viewport.viewWidth - (val * viewport.viewWidth)
					: -(viewport.viewWidth - (val * viewport.viewWidth)));

			viewport.h(viewport.flingVelocity);
		}
	}

	public static native void g(int width, int height);

	private native void h(int offset);

	private native void i(int padding);

	/**
	 * Page height at the given scale, or 0 while native code reports no height. Negative heights
	 * never reach s().
	 */
	private int computeVerticalOffset(int scale) {
		final int docHeight = N();
		return docHeight > 0 ? nativeToDocCoordinate(docHeight, scale) : 0;
	}

	static boolean clearBusy(ObmlViewport viewport) {
		viewport.busy = false;
		return false;
	}

	/**
	 * Can be negative for short pages. Callers then apply the -headerHeight lower bound after this
	 * upper bound, so the lower bound wins.
	 */
	private int maxScrollY(int scale) {
		return computeVerticalOffset(scale) - viewHeight + bottomInset;
	}

	private native void l(int value);

	/**
	 * The native peer receives the absolute y (topPadding + offsetY) and both the current and the
	 * target state.
	 */
	private void notifyViewportChanged(boolean notify) {
		final int viewY = topPadding + offsetY;
		final boolean animating = animScale != 0;
		// Scaling is reported only when the target scale differs from the current one, not for a
		// pure scroll animation.
		final boolean scaling = animScale != 0 && animScale != scale;
		a(offsetX, viewY, scale, 0, fullscreen, animating, scaling, animTargetX, animTargetY, animScale);
		updateEditorLayout();
		if (contentHeight > 0) {
			final int trackLength = contentHeight - topPadding;
			// The thumb length is the visible share times the track. Example: contentHeight 1000,
			// headerHeight 100, page height 1900 gives 900 / 2000 * 1000 = 450.
			final int thumbLength = Math.round((float) (contentHeight - headerHeight) / (computeVerticalOffset(scale) + headerHeight) * contentHeight);
			// The position is the scrolled fraction of the range from -headerHeight to
			// maxOffsetY(). Example, with topPadding 100, viewHeight 800 and the numbers above:
			// maxOffsetY is 1100 and offsetY 500 gives 600 / 1200 = 0.5, so thumbPos = 0 +
			// round(0.5 * 450) = 225.
			final int thumbPos = headerHeight - topPadding + Math.round((float) (offsetY + headerHeight) / (maxOffsetY() - -headerHeight) * (contentHeight - headerHeight - thumbLength));

			final OBMLBrowserManager manager = browserManager;
			final int offsetX = this.offsetX;
			final int scale = this.scale;
			final int width = viewWidth;

			manager.horizontalScrollBar.setScrollState(offsetX, scale, width);
			manager.verticalScrollBar.setScrollState(thumbPos, trackLength, thumbLength);
		}
		if (notify) EventBus.post(new ViewportEvent());
	}

	static boolean clearRenderScheduled(ObmlViewport viewport) {
		viewport.renderScheduled = false;
		return false;
	}

	private native void m(boolean privateMode);

	private native boolean m(int direction);

	static boolean clearRendering(ObmlViewport viewport) {
		viewport.rendering = false;
		return false;
	}

	private native void n(boolean nightMode);

	private native void r(int width, int height);

	private native int s(int value, int scale);

	@Override
	public final void onShown() {
	}

	@Override
	public final void onHidden() {
	}

	@Override
	public final void onActivated() {
	}

	@Override
	public final void onDeactivated() {
	}

	@Override
	public final int getBrowserType() {
		return BrowserModes.MODE_NORMAL;
	}

	@Override
	public final void updatePrivateMode() {
		m(SettingsManager.getInstance().isSettingOn("private_mode"));
	}

	/**
	 * Clears both the target and the running animation, and also resets the shared gesture
	 * detector.
	 */
	@Override
	public final void resetAnimation() {
		animTargetX = 0;
		animTargetY = -headerHeight;
		animScale = 0;
		animStartScale = 0;
		ViewportGestures.instance.reset();
	}

	@Override
	public final View getView() {
		return (View) sCore;
	}

	@Override
	public final boolean isNativeRendered() {
		return true;
	}

	public native int M();

	public native int N();

	/**
	 * True only when native code reports a positive width and height.
	 */
	public final boolean hasContent() {
		return M() > 0 && N() > 0;
	}

	/**
	 * This is 0 at fit-to-width, because clampScale() keeps scale at or above viewWidth.
	 */
	public final int maxScrollX() {
		return scale - viewWidth;
	}

	public final int maxOffsetY() {
		return maxScrollY(scale);
	}

	public native void R();

	public native int[] U();

	public native int[] V();

	public native String W();

	public native boolean X();

	/**
	 * The miniGLView is made visible only for the re-layout, and its previous visibility is
	 * restored afterwards.
	 */
	public final void refreshViewport() {
		final MiniGLView miniGLView = browserManager.getMiniGLView();
		final int visibility = miniGLView.getVisibility();
		miniGLView.setVisibility(View.VISIBLE);
		final int width = sCore.getViewportWidth();
		final int height = sCore.getViewportHeight();
		// Scale is cleared, but applyViewport first adopts a positive animScale. A viewport with a
		// target therefore keeps its region rescaled to the new size; without one it fits to
		// width.
		scale = 0;
		applyViewport(width, height, sCore.getFullViewportHeight(), false);
		miniGLView.setVisibility(visibility);
		notifyViewportChanged(true);
		ar();
	}

	public native int a(int x, int y, int scale);

	@Override
	public final void scrollTo(float percentX, float percentY) {
	}

	/**
	 * Starts a pan of one full view width in the direction of vx. No pan starts while one is
	 * pending or decaying.
	 */
	@Override
	public void fling(int vx) {
		mListener.onStart();

		// Pan window.
		if (flingVelocity == 0 && !flinging) {
			// getTabList() runs the native list build to find the current index.
			final int index = getTabList().getIndex();
			flingVelocity = vx > 0 ? viewWidth : -viewWidth;
			// No pan when vx is 0, or when the index is at the end of the list in that direction:
			// index -1 with vx 1, or index 0 with vx -1.
			if (vx == 0 || index == -1 && vx == 1 || index == 0 && vx == -1) {
				flingVelocity = 0;
			} else {
				ao();
			}
			h(flingVelocity);
			flinging = false;
		}
	}

	/**
	 * The ratio is computed as a double. contentScale must be positive; only the assert checks
	 * this, and asserts may be off.
	 */
	@Override
	public void onScaleChanged(int actualScale, int contentScale) {
		assert contentScale > 0;

		mListener.onScale((double) actualScale / contentScale);
	}

	/** Called from native code when the scroll position changes. */
	@UsedByNative
	public void a(int x, int y, int oldX, int oldY) {
		// Only vertical movement is reported, as the signed difference.
		if (oldY != y) EventBus.post(new IndexHolder(y - oldY));
	}

	/**
	 * y includes topPadding. The target is clamped to the scale limits, to 0 through scale -
	 * viewWidth horizontally, and to -headerHeight through maxScrollY vertically.
	 */
	@Override
	public void applyScroll(int scale, int x, int y, boolean animate) {
		if (sActive != this || suppressLayout) return;
		final int scrollY = y - topPadding;
		resetAnimation();
		final int newScale = clampScale(scale);
		final int newX = Math.max(Math.min(x, newScale - viewWidth), 0);
		final int newY = Math.max(Math.min(scrollY, maxScrollY(newScale)), -headerHeight);
		if (animate) {
			animStartX = offsetX;
			animStartY = offsetY;
			animStartScale = this.scale;
			// Backdating the start by 15 ms makes the first frame show progress at once.
			animStartTime = AnimationUtils.currentAnimationTimeMillis() - 15L;
			// The duration in ms grows with the centre shift in page units and with the zoom
			// ratio, and is capped at 200. Example: viewWidth 400, zoom 400 to 800 with the same
			// centre gives dx = dy = 0 and dr = (2 - 1) * 50 = 50, so the duration is 50 ms.
			final float rate = (float) Math.max(animStartScale, newScale) / viewWidth * 300.0F;
			final float dx = ((newX + viewWidth * 0.5F) / newScale - (animStartX + viewWidth * 0.5F) / animStartScale) * rate;
			final float dy = ((newY + viewHeight * 0.5F) / newScale - (animStartY + viewHeight * 0.5F) / animStartScale) * rate;
			final float dr = ((animStartScale > newScale ? (float) animStartScale / newScale : (float) newScale / animStartScale) - 1.0F) * 50.0F;
			animDuration = Math.min((float) Math.sqrt(dr * dr + (dx * dx + dy * dy)), 200.0F);
			// Stores the start state and the target without posting an event, then draws the first
			// frame.
			updateViewport(offsetX, offsetY, this.scale, newX, newY, newScale, false);
			animateZoom();
		} else {
			setViewport(newX, newY, newScale, -headerHeight);
		}
	}

	@Override
	public void onContextMenu(int type, int id, String url, String title, String text) {
		// Action 3 is MotionEvent.ACTION_CANCEL. Feeding it to the detector ends any gesture that
		// was in progress.
		if (sActive == this) {
			final ViewportGestures gestures = ViewportGestures.instance;
			final MotionEvent event = MotionEvent.obtain(0L, 0L, 3, 0.0F, 0.0F, 0);
			gestures.detector.onTouchEvent(event);
			event.recycle();
		}
		browserManager.post(touchResetTask);
		final String label;
		if (useDefaultTitle) {
			label = sCore.getSurfaceView().getContext().getString(2131296605);
			useDefaultTitle = false;
		} else {
			label = text;
		}
		// mListener is checked here because destroy() clears it.
		if (mListener != null) {
			mListener.openPage(type, title, url, title, label, false, true);
		}
	}

	@Override
	public final void setScrollPosition(int x, int y, boolean animate) {
		applyScroll(scale, x, y, animate);
	}

	@Override
	public void addResult(int index, String title, String subtitle) {
		// Only valid while getTabList() is collecting; mPendingEvents is null at other times.
		mPendingEvents.add(new ResultItem2(this, index, subtitle, title));
	}

	@Override
	public final void setSelectionInfo(int actions, String url, String html, int handles, int x, int y, int width, int height) {
		// actions 1 keeps the previous selection info. Otherwise the rectangle is built in view
		// coordinates and shifted up by topPadding.
		if (actions != 1) {
			final int left = toViewX(x, y);
			final int right = toViewX(x + width, y);
			final int start = toViewY(y) - topPadding;
			final int end = toViewY(y + height) - topPadding;
			contextMenu = new TextSelectionInfo(this, actions, url, html, handles, new Rect(left, start, right, end));
		}
	}

	@Override
	public void showJsDialog(int type, String origin, String message, String title, String defaultValue) {
		final AuthCallback callback = new AuthCallback(this);
		// Type 0 and type 1 choose two listener dialogs; any other type shows a dialog with a text
		// field and the default value.
		if (type == 0) {
			mListener.onDialog(callback, false, title, message);
		} else if (type == 1) {
			mListener.onDialogAlternate(callback, false, title, message);
		} else {
			mListener.onDialogWithText(callback, false, title, message, defaultValue);
		}
	}

	@Override
	public final void setPageLoadMode(int pageLoadMode, boolean translation) {
	}

	@Override
	public final void handleEvent(EventListener listener, int mode, int topOffset) {
		// Captures a thumbnail of the browser area minus topOffset into a new RGB_565 bitmap.
		final int width = browserManager.getWidth();
		final int height = browserManager.getHeight() - topOffset;
		final int pageWidth = sCore.getViewportWidth();
		if (pageWidth > 0 && width > 0 && height > 0) {

			final BitmapHolder2 bitmap = BitmapHolder2.create(width, height, Bitmap.Config.RGB_565);
			final Bitmap target = bitmap.bitmap;
			final BitmapCallback callback = new ThumbnailCallback2(this, bitmap, listener);

			final boolean desktop = mode == LoadMode.DESKTOP;
			// Anything thrown by the native capture is reported as a null bitmap to the same
			// callback.
			try {
				a(target, pageWidth, callback, desktop, topOffset);
			} catch (Throwable ex) {
				callback.onBitmapReady(null);
			}
		} else {
			// With no page width or an empty area, the listener gets null directly.
			listener.onEvent(null);
		}
	}

	@Override
	public final void setListener(TabEventListener listener) {
		assert listener instanceof PageLoader;
		mListener = (PageLoader) listener;
	}

	@Override
	public final void onMenuAttached(ContextMenuPresenter jsResult) {
		aw();
	}

	@Override
	public final void setTabList(TabList list, boolean updateThumbnail) {
		final int size = list.getCount();
		// Flattens the tabs into url, title pairs: 3 tabs give 6 strings, with tab k at 2k and 2k
		// + 1.
		final String[] values = new String[size << 1];
		for (int offset = 0; offset < values.length; offset += 2) {
			final TabInfo2 tab = list.getTab(offset / 2);
			values[offset] = tab.getUrl();
			values[offset + 1] = tab.getTitle();
		}
		a(list.getIndex(), values);
		// Focus waits for the next postDelayedUpdate() only when no thumbnail update is asked for.
		pendingFocus = !updateThumbnail;
	}

	@Override
	public final void setTabState(PartCallback state) {
		setTabList(state, false);
	}

	@Override
	public final void addJavascriptInterface(Object o, String s) {
	}

	@Override
	public void navigate(String url) {
		mListener.onUrlChanged(url);
	}

	@Override
	public final void openUrl(String url, NavigationSource source) {
		openUrlWithSource(url, source, null);
	}

	@Override
	public final void openUrlWithSource(String url, NavigationSource source, String logId) {
		// Any pending focus is dropped and the edit handler is turned off before navigating.
		AppModule.instance.editHandler.setActive(false);
		pendingFocus = false;
		// Each source maps to a fixed native source code. Only Typed and SearchQuery are marked as
		// typed, and any source without a case loads nothing.
		switch (source) {
			case Typed:
				a(url, true, 0, 0x65);
				break;
			case SearchQuery:
				a(url, true, 0, 0x73);
				break;
			case Link:
				a(url, false, 0, 0x63);
				break;
			case UiLink:
			case News:
				a(url, false, 0, 0);
				break;
			case HomeScreenShortcut:
			case External:
				a(url, false, 0, 0x78);
				break;
			case Favorite:
				a(url, false, 0, 0x64);
				break;
			case History:
				a(url, false, 0, 0x68);
				break;
			case Bookmark:
				a(url, false, 0, 0x62);
				break;
			case SavedPage:
				a(url, false, 0, 0x6b);
				break;
			default:
				break;
		}
	}

	@Override
	public void setHeader(String domainAndPath, String headerName) {
		mListener.onNavigationStateChanged();
	}

	@Override
	public void setCookie(String domain, String url, String headers) {
		final CredentialsListener listener = new WebCallbacks(this);
		// The private_mode setting is read when the dialog is created.
		final CredentialsDialog dialog = new CredentialsDialog(domain, url, headers, listener, SettingsManager.getInstance().isSettingOn("private_mode"));
		mListener.onDialogRequested(dialog);
	}

	@Override
	public final void loadUrl(String url, boolean b, String s1, String s2, WebReferrerPolicy referrerPolicy, boolean openExternal) {
		// Only the url and s1 reach native code, s1 as the referrer.
		c(url, s1);
	}

	@Override
	public void drawOverlay(String text, boolean multiline, boolean readOnly, boolean autoCorrect, boolean password, int x, int y, int width, int height, Paint style) {
		// The field is stored first, so a later scroll or layout can place the editor.
		pendingParams = new LabelStyle(text, multiline, readOnly, autoCorrect, password, style, x, y, width, height);
		final OBMLBrowserManager manager = browserManager;
		final LabelStyle params = pendingParams;
		final boolean shown;
		if (this == manager.miniGLView.getBrowser()) {
			final InlineEditController editor = manager.searchBar;
			// The multiline, read-only and password flags are read from the bold, italic and
			// strike fields of LabelStyle.
			final String value = params.label;
			final boolean isMultiline = params.bold;
			final boolean isReadOnly = params.italic;
			final boolean isPassword = params.strike;
			final Paint paint = params.paint;
			// 128 and 131072 are InputType's password variation and multi-line flag, added to the
			// text class 1.
			final int passwordFlag = isPassword ? 128 : 0;
			final int multilineFlag = isMultiline ? 131072 : 0;
			editor.editText.setTypeface(paint.getTypeface());
			editor.editText.setTextSize(0, paint.getTextSize());
			editor.editText.setTextScaleX(paint.getTextScaleX());
			editor.editText.setPaintFlags(paint.getFlags());
			// Multiline fields align to the top (48), and single-line fields are centred
			// vertically (16).
			editor.editText.setGravity(isMultiline ? 48 : 16);
			editor.editText.setInputType(multilineFlag | (passwordFlag | 1));
			editor.editText.setTag(value);
			editor.editText.setVisibility(0);
			editor.editText.setText(value);
			// The cursor is placed at the end of the preset text.
			editor.editText.setSelection(editor.editText.getText().length());
			editor.editText.setEnabled(!isReadOnly);
			editor.editText.setVerticalScrollBarEnabled(isMultiline);
			editor.editText.requestFocus();
			final boolean nightMode = SettingsManager.getInstance().isSettingOn("night_mode");
			final int textColor = nightMode ? -10065554 : -16777216;
			final int backgroundColor = nightMode ? -12763843 : -1;
			editor.editText.setTextColor(textColor);
			editor.editText.setBackgroundColor(backgroundColor);
			// The soft keyboard is requested only for editable fields.
			if (!isReadOnly) {
				KeyboardUtils.show(editor.editText);
			}
			AppModule.instance.editHandler.commitText(null, "", true, true);
			shown = true;
		} else {
			shown = false;
		}
		// Scrolls to the field if needed; otherwise it only places the editor. When this viewport
		// is not the shown one, the field is dropped.
		if (shown) {
			if (!updateViewportIfNeeded()) {
				updateEditorLayout();
			}
		} else {
			pendingParams = null;
		}
	}

	@Override
	public void setMenuOpen(boolean open) {
		// Also pushes the current state and posts a ViewportEvent.
		mListener.onLoadingChanged(open);
		notifyViewportChanged(true);
	}

	public native void a(boolean active, int x, int y);

	public native void a(boolean active, String text);

	public native void a(boolean hasValue, int[] selectedIds);

	@Override
	public void setBlockedHosts(String[] hosts, boolean offline, int[] visiblePages) {
		final Context context = sCore.getSurfaceView().getContext();
		final ChoiceCallback callback = new ChoiceCallback(this);
		// Any open choice dialog is dismissed first, so MultiChoiceDialog.current holds at most
		// one dialog.
		MultiChoiceDialog.dismissCurrent();
		MultiChoiceDialog.current = new MultiChoiceDialog(context, hosts, offline, visiblePages, callback);
		MultiChoiceDialog.current.dialog.show();
	}

	@Override
	public final boolean isReady() {
		return true;
	}

	/**
	 * Writes and notifies only when at least one of the six values changes, and returns whether it
	 * did. notify decides whether a ViewportEvent is posted.
	 */
	public final boolean updateViewport(int offsetX, int offsetY, int scale, int targetX, int targetY, int targetScale, boolean notify) {
		if (this.offsetX != offsetX || this.offsetY != offsetY || this.scale != scale
				|| this.animTargetX != targetX || this.animTargetY != targetY || this.animScale != targetScale) {
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.scale = scale;
			this.animTargetX = targetX;
			this.animTargetY = targetY;
			this.animScale = targetScale;
			notifyViewportChanged(notify);
			return true;
		}
		return false;
	}

	@Override
	public boolean matchesHost(String s2, int mode) {
		// Modes 120 and 114 pass false as the flag; every other mode passes true.
		final boolean modeFlag = mode != 120 && mode != 114;
		return mListener.shouldOverrideUrl(s2, modeFlag, false);
	}

	@Override
	public final boolean isScrollable(boolean reverse, boolean a2, boolean completion) {
		return false;
	}

	@Override
	public final void onLoadProgress(int progress) {
	}

	/**
	 * If the search bar is visible and a field is stored, the manager is told before the field is
	 * cleared.
	 */
	public final void releaseEditor() {
		if (!browserManager.isSearchBarVisible()) {
			pendingParams = null;
		} else if (pendingParams != null) {
			browserManager.onBrowserChanged(this);
			pendingParams = null;
		}
	}

	public native void ab();

	public native void ac();

	public native void ad();

	public native int ae();

	public native void af();

	public native int ag();

	public native int ah();

	native void ai();

	public native int b(int x, int y, int scale);

	@Override
	public void showInfoMessage() {
		setDefaultTitle();
		mListener.onDialogRequested(new MessageDialogFactory(2131296469, 2131296470));
	}

	@Override
	public final void setProgress(int value) {
		pendingFocus = false;
		l(value);
	}

	/**
	 * The limits are stored even when this viewport is inactive or suppressed. The scale is
	 * re-clamped only for the active one.
	 */
	@Override
	public void setScaleLimits(int min, int max) {
		mMinScale = min;
		mMaxScale = max;
		if (sActive != this || suppressLayout) return;
		final int newScale = clampScale(scale);
		if (scale != newScale) {
			// The view centre is converted at the old scale through a() and i() and passed to an
			// animated applyScroll at the clamped scale.
			final int x = offsetX + viewWidth / 2;
			final int y = offsetY + viewHeight / 2;
			applyScroll(newScale, a(x, y, scale), i(y, scale), true);
		}
	}

	@Override
	public final void onMenuDetached(ContextMenuPresenter contextMenuPresenter) {
	}

	public native void b(String name, String value);

	@Override
	public void setJavaScript(boolean enabled) {
		mListener.onSecureChanged(enabled);
	}

	@Override
	public final boolean isUrlBlocked(String url) {
		// The url argument is not used; the result depends only on whether native ae() returns -1.
		return ae() != -1;
	}

	/** Schedules a render of the active viewport; also called from native code. */
	@Override
	@UsedByNative
	public synchronized void b_() {
		// Runs under the same lock as the flag update in run(). While a render is in progress the
		// flag stays set, but nothing is posted.
		if (sActive == this && !renderScheduled) {
			renderScheduled = true;
			if (!rendering) {
				sCore.post(this);
			}
		}
	}

	@Override
	public void setImages(boolean enabled) {
	}

	@Override
	public final void onAttached() {
	}

	@Override
	public final void setTopPadding(int padding) {
		if (topPadding != padding) {
			topPadding = padding;
			if (hasContent()) {
				// Re-bases offsetY on the new padding and clamps it, but only once the page has a
				// size.
				offsetY = Math.max(Math.min(offsetY - topPadding, maxScrollY(scale)), -headerHeight);
			}
			i(topPadding);
			// Resizes the native viewport for the new padding. The final notify posts no
			// ViewportEvent.
			clampVerticalScroll();
			notifyViewportChanged(false);
		}
	}

	@Override
	public final void setSize(int viewWidth, int viewHeight) {
		// The array lets setOffset() change the values in place before they reach native code.
		final int[] values = { viewWidth, viewHeight };
		ViewportGestures.instance.setOffset(values, true);
		a(values[0], values[1], IoUtils.getState());
	}

	public native void c(int x, int y, int value);

	@Override
	public native void c(String url);

	@Override
	public final void setInheritFlag(boolean inheritFlag) {
	}

	@Override
	public void clearCache() {
		refreshViewport();
	}

	@Override
	public void showConfirmation(boolean alternative) {
		showMenu(ButtonType.CONFIRM, 2131296504, alternative ? 2131296508 : 2131296505);
	}

	@Override
	public final PartCallback getTabInfo() {
		return (PartCallback) getTabList();
	}

	@Override
	public final void setTopOffset(int offset) {
		bottomInset = offset;
		// A larger bottomInset lowers maxOffsetY. If the view now lies past it, it scrolls back
		// with animation; topPadding is added because applyScroll subtracts it.
		if (offsetY > maxOffsetY()) {
			setScrollPosition(offsetX, maxOffsetY() + topPadding, true);
		}
	}

	@Override
	public final void scrollToPosition(int n, int n2) {
		aw();
		// The scroll is posted to the browser manager and runs later, after aw().
		browserManager.post(new ScrollTask(this, n, n2));
	}

	@Override
	public final void setOrientation(boolean orientation) {
	}

	@Override
	public void clearHistory() {
		mListener.onDownloadRequested(null, null, new StringCallback(this));
	}

	@Override
	public final void setNightMode(boolean enabled) {
		n(enabled);
	}

	public final int toViewX(int docX, int docY) {
		return b(docX, docY, scale) - offsetX;
	}

	@Override
	public final void onDetached() {
	}

	@Override
	public final void setHeaderHeight(int height) {
		headerHeight = height;
		// The resting vertical target follows the new header height.
		animTargetY = -headerHeight;
		// If the view now starts above the new top edge, it scrolls to -headerHeight with
		// animation.
		if (offsetY < -headerHeight) {
			setScrollPosition(offsetX, -headerHeight + topPadding, true);
		}
	}

	@Override
	public final void setActive(boolean active) {
		// The native flag is sent even when the Java state is already as requested and the method
		// returns early.
		i(active);
		if (active) {
			if (sActive == this) {
				return;
			}
			// sActive is set before applyViewport, because its clamping path and the later focus
			// post check it.
			sActive = this;
			DeviceInfo2.getMainActivity().setRequestedOrientation(SettingsManager.getInstance().getScreenRotation().value);
			final int width = sCore.getViewportWidth();
			final int height = sCore.getViewportHeight();
			// Reset to the fit-to-width layout; the reset inside applyViewport also clears any
			// animation target.
			scale = 0;
			applyViewport(width, height, sCore.getFullViewportHeight(), true);
			aq();
			notifyViewportChanged(true);
			ar();
		} else {
			if (sActive != this) {
				return;
			}
			// ap() runs before sActive is cleared.
			ap();
			sActive = null;
		}
		// The gesture detector is reset and aimed at the new sActive, which is null after
		// deactivation.
		final ViewportGestures gestures = ViewportGestures.instance;
		final ObmlViewport current = sActive;
		gestures.reset();
		gestures.activeViewport = current;
		browserManager.miniGLView.setBrowser(active ? this : null);
		postDelayedUpdate();
	}

	@Override
	public native void e_();

	@Override
	public final void setSelectionMode(boolean enabled) {
	}

	public final int toViewY(int docY) {
		return nativeToDocCoordinate(docY, scale) - offsetY;
	}

	@Override
	public native String f();

	@Override
	public final void setFindMode(boolean enabled) {
	}

	@Override
	public void showWarningMessage() {
		setDefaultTitle();
		mListener.onDialogRequested(new MessageDialogFactory(2131296469, 2131296686));
	}

	@Override
	public final int getScrollY() {
		// Returns the top padding, not offsetY.
		return topPadding;
	}

	public final int clampScale(int scale) {
		// The cap is ten times native M() unless mMaxScale is lower. viewWidth is applied last and
		// beats every other bound. Example: M() 980, viewWidth 400: a request for 20000 gives
		// 9800, and a request for 100 gives 400.
		final int limit = Math.min(mMaxScale, M() * 1000 / 100);
		return Math.max(viewWidth, Math.max(mMinScale, Math.min(limit, scale)));
	}

	@Override
	public final void setReaderMode(boolean enabled) {
	}

	@Override
	public void zoomIn() {
		showMenu(ButtonType.INFO, 2131296469, 2131296686);
	}

	public final int nativeToDocCoordinate(int pos, int scale) {
		// Negative positions such as -headerHeight pass through unchanged; only values of 0 or
		// more go through native s().
		if (pos >= 0) pos = s(pos, scale);
		return pos;
	}

	@Override
	public final void setOfflineMode(boolean enabled) {
	}

	@Override
	public final boolean isSecure() {
		return X();
	}

	@Override
	public void zoomOut() {
		showMenu(ButtonType.CONFIRM, 2131296469, 2131296687);
	}

	native int i(int y, int scale);

	@Override
	public void onPageShown() {
	}

	public native void i(boolean active);

	@Override
	public void warnPageUnsupported() {
		showMenu(ButtonType.WARNING, 2131296469, 2131296471);
	}

	public final void setFullscreen(boolean enabled) {
		// Notifies only on a real change.
		if (enabled != fullscreen) {
			fullscreen = enabled;
			notifyViewportChanged(true);
		}
	}

	@Override
	public final boolean isLoading() {
		return false;
	}

	public final boolean scrollAndCheck(int offsetA, int offsetB) {
		try {
			// The finally block always clears the native state with a(false, 0, 0), even if X()
			// throws.
			a(true, offsetA, offsetB);
			return X();
		} finally {
			a(false, 0, 0);
		}
	}

	@Override
	public void warnFeatureUnsupported() {
		showMenu(ButtonType.WARNING, 2131296469, 2131296472);
	}

	@Override
	public final int getProgress() {
		return 100;
	}

	public native void k(int x, int y);

	public native void k(boolean enabled);

	@Override
	public final void onMemoryPressure() {
	}

	@Override
	public void requestFocus() {
		if (sActive != this || suppressLayout) return;

		// Re-clamps the current state against the current limits and size, and writes only when
		// something changed.
		final int newScale = clampScale(scale);
		final int newOffsetX = Math.max(Math.min(offsetX, newScale - viewWidth), 0);
		final int newOffsetY = Math.max(Math.min(offsetY, maxScrollY(newScale)), -headerHeight);

		if (offsetX != newOffsetX || offsetY != newOffsetY || scale != newScale) {
			resetAnimation();
			setViewport(newOffsetX, newOffsetY, newScale, -headerHeight);
		}
	}

	public native void l(int x, int y);

	@Override
	public final void onCloseWindow() {
	}

	@Override
	public void hideFind() {
		// Starts the 250 ms decay in updateFlingFrame() only for a pan that is pending and not yet
		// decaying.
		if (flingVelocity != 0 && !flinging) {
			flingStartTime = AnimationUtils.currentAnimationTimeMillis() - 15L;
			flinging = true;
		}
	}

	public native void m(int x, int y);

	@Override
	public void showFind() {
		mListener.onPageFinished();
	}

	native void n(int x, int y);

	public native void o(int x, int y);

	@Override
	public final boolean canSaveHistory() {
		return !SettingsManager.getInstance().isSettingOn("private_mode");
	}

	@Override
	public final TabList getTabList() {
		// The native aA() fills the list through addResult() and returns the current index. The
		// list is detached afterwards, so late addResult() calls do not reach it.
		mPendingEvents = new ArrayList<>();
		final int index = aA();
		final List list = mPendingEvents;
		mPendingEvents = null;
		return new ItemListSource(this, list, index);
	}

	public native void p(int x, int y);

	@Override
	public final void onBack() {
		setProgress(-1);
	}

	native void q(int x, int y);

	@Override
	public final boolean canGoBack() {
		return m(-1);
	}

	@Override
	public void run() {
		// Only the flag update is locked. ar() and the render request run outside the lock, so
		// b_() can be called meanwhile.
		boolean proceed = true;
		synchronized (this) {
			if (sActive == this && !rendering) {
				// Clearing renderScheduled here lets a b_() call during this render mark the next
				// one.
				renderScheduled = false;
				rendering = true;
			} else {
				proceed = false;
			}
		}
		if (proceed) {
			ar();
			sCore.requestRender();
		}
	}

	@Override
	public final boolean canGoForward() {
		return m(1);
	}

	@Override
	public final void stopLoading() {
		au();
	}

	@Override
	public final void reload() {
		pendingFocus = false;
		av();
	}

	@Override
	public native boolean v();

	@Override
	public final void destroy() {
		// The event listener and the page listener are cleared before native teardown, so later
		// callbacks that check mListener do nothing.
		EventBus.unregister(mGestureListener);
		mListener = null;
		MultiChoiceDialog.dismissCurrent();
		al();
	}

	@Override
	public native void x();

	@Override
	public native void y();

	@Override
	public native void z();

	// The engine calls these NativeWebView callbacks; each is the viewport method of the same
	// signature above.

	@Override
	public final void setZoom(int vx) {
		// Forwards to fling(); vx is the pan direction.
		fling(vx);
	}

	@Override
	public final void setScroll(int actualScale, int contentScale) {
		onScaleChanged(actualScale, contentScale);
	}

	@Override
	public final void setBounds(int scale, int x, int y, boolean animate) {
		// Forwards to applyScroll(), so y includes topPadding here too.
		applyScroll(scale, x, y, animate);
	}

	@Override
	public final void addEntry(int type, int id, String url, String title, String text) {
		onContextMenu(type, id, url, title, text);
	}

	@Override
	public final void setEnabled(int x, int y, boolean animate) {
		setScrollPosition(x, y, animate);
	}

	@Override
	public final void loadUrl(int index, String title, String subtitle) {
		addResult(index, title, subtitle);
	}

	@Override
	public final void evaluate(int type, String origin, String message, String title, String defaultValue) {
		showJsDialog(type, origin, message, title, defaultValue);
	}

	@Override
	public final void loadData(int actions, String url, String html, int handles, int x, int y, int width, int height) {
		setSelectionInfo(actions, url, html, handles, x, y, width, height);
	}

	@Override
	public final void setDesktopMode(boolean open) {
		// Forwards to setMenuOpen(), which updates loading state and the viewport.
		setMenuOpen(open);
	}

	@Override
	public final void scrollTo(int min, int max) {
		// Forwards to setScaleLimits() with min and max.
		setScaleLimits(min, max);
	}

	@Override
	public final void setCookies(boolean alternative) {
		showConfirmation(alternative);
	}

	@Override
	public final void clearHistory2() {
		showInfoMessage();
	}

	@Override
	public final void pauseTimers() {
		// Forwards to b_(), so the render is scheduled only for the active viewport.
		b_();
	}

	@Override
	public final void resumeTimers() {
		showWarningMessage();
	}

	@Override
	public final void onResume3() {
		onPageShown();
	}

	@Override
	public final void onPause3() {
		warnPageUnsupported();
	}

	@Override
	public final void onDestroy2() {
		warnFeatureUnsupported();
	}

	// TabController, as the tab calls it.

	@Override
	public final void addListener(TabEventListener listener) {
		// Forwards to setListener(), which requires a PageLoader.
		setListener(listener);
	}

	@Override
	public final void addMenuHandler(ContextMenuPresenter presenter) {
		onMenuAttached(presenter);
	}

	@Override
	public final void removeMenuHandler(ContextMenuPresenter presenter) {
		onMenuDetached(presenter);
	}

	@Override
	public final void setLayer(TabList list, boolean updateThumbnail) {
		// updateThumbnail decides whether focus waits for the next size update.
		setTabList(list, updateThumbnail);
	}

	@Override
	public final TabList getTab() {
		return getTabList();
	}

	@Override
	public final int getLoadState() {
		// Returns the browser type, MODE_NORMAL.
		return getBrowserType();
	}

	@Override
	public final void setZoom(int pageLoadMode, boolean translation) {
		setPageLoadMode(pageLoadMode, translation);
	}

	@Override
	public final void setProgress2(int padding) {
		// Forwards to setTopPadding().
		setTopPadding(padding);
	}

	@Override
	public final boolean isFullscreen() {
		return fullscreen;
	}

	/** Finds the text in the page. */
	@Override
	public final void setTitle(String text) {
		// Forwards to the native search c().
		c(text);
	}

	/** Moves to the next match. */
	@Override
	public final void goForward() {
		x();
	}

	/** Moves to the previous match. */
	@Override
	public final void hideToolbar() {
		y();
	}

	/** Clears the matches. */
	@Override
	public final void showToolbar() {
		z();
	}

	@Override
	public final void goBack() {
		onBack();
	}

	/** Loads the current entry of the tab list, as after setTabList(). */
	@Override
	public final void refresh() {
		// Calls native ai() directly.
		ai();
	}

	@Override
	public final void stop() {
		stopLoading();
	}

	@Override
	public final void onReload() {
		// Re-sends the private_mode setting to native code; nothing is reloaded here.
		updatePrivateMode();
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onDestroy() {
	}

	@Override
	public final void setDisplayMode(int displayMode) {
	}

	@Override
	public final void setScrollAllowed(boolean allowed) {
	}
}
