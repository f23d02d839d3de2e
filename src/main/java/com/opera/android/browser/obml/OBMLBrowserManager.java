/*
 * Hosts the OBML page engine inside the browser layout. It owns one MiniGLView, places it at the
 * back of the browser view container, and keeps the overscroll bars and the animation layer that
 * sit above it. Inflation hands the GL view to ObmlViewport and looks up the child views, and
 * attaching to a window retries the placement. resume, stop and destroy drive the GL view's
 * lifecycle, while pause goes through the app component. The search bar controller exists only
 * once the container has been found.
 */
package com.opera.android.browser.obml;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opera.android.R;
import com.opera.android.custom_views.ObservableEditText;

import unnamed.AppModule;
import unnamed.BrowserModes;
import unnamed.BrowserTabHost;
import unnamed.EventBus;
import unnamed.ExecutorRole;
import unnamed.InlineEditController;
import unnamed.InlineEditListener;
import unnamed.MiniGLView;
import unnamed.ObmlViewport;
import unnamed.TabController;

public class OBMLBrowserManager extends FrameLayout implements BrowserTabHost, InlineEditListener {
    private View animationView;
    public InlineEditController searchBar;
    /**
     * Built at construction with the view's own context, so it exists before inflation finishes
     * and before it has any parent.
     */
    public final MiniGLView miniGLView = new MiniGLView(getContext());
    public ScrollBar horizontalScrollBar;
    public ScrollBar verticalScrollBar;

    // Adds the GL view to the browser container once this view is part of a hierarchy.
    private void attachMiniGLView() {
        // The parent check keeps the GL view from being added twice, since both onFinishInflate
        // and onAttachedToWindow call this.
        if (miniGLView.getParent() == null) {
            // Until this view has a parent, its root is the view itself, so the container lookup
            // can fail; the later call from onAttachedToWindow retries it.
            View rootView = getRootView();
            if (rootView != null) {
                ViewGroup browserViewContainer = (ViewGroup) rootView.findViewById(R.id.browser_view_container);
                if (browserViewContainer != null) {
                    // The search controller is created together with the placement, so searchBar
                    // stays null until the container is found.
                    searchBar = new InlineEditController((ObservableEditText) findViewById(R.id.search_field), this);
                    LayoutParams params = new LayoutParams(-1, -1);
                    // Index 0 puts the GL view beneath the container's other children, and the -1
                    // sizes are MATCH_PARENT in both directions.
                    browserViewContainer.addView(miniGLView, 0, params);
                }
            }
        }
    }

    @Override
    public final TabController getController() {
        // Each call returns a new viewport bound to this host and the shared AppModule instance.
        return new ObmlViewport(this, AppModule.instance);
    }

    public final void onBrowserChanged(ObmlViewport browser) {
        // Only a change to the browser that the GL view currently shows commits the pending
        // search-field edit.
        if (browser == miniGLView.getBrowser()) {
            searchBar.commitEdit();
        }
    }

    @Override
    public final void onFocusChanged(boolean stealFocus) {
        if (stealFocus) {
            requestFocus();
        }
    }

    public OBMLBrowserManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppModule.instance.component.setMagnifierSize(getResources().getDimensionPixelSize(R.dimen.selection_mag_size));
        // The subscriber is registered to run on the main executor and declares no handlers.
        EventBus.register(new EventSubscriber(), ExecutorRole.Main);
    }

    @Override
    public final void pause() {
        AppModule.instance.component.pause();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The GL view stays hidden until resume makes it visible together with both scroll bars.
        this.miniGLView.setVisibility(View.INVISIBLE);
        // Hands the GL view to ObmlViewport as its core before the placement attempt below.
        ObmlViewport.setCore(this.miniGLView);
        attachMiniGLView();
        this.horizontalScrollBar = (ScrollBar) findViewById(R.id.horizontal_overscroll_bar);
        this.verticalScrollBar = (ScrollBar) findViewById(R.id.vertical_overscroll_bar);
        this.animationView = findViewById(R.id.native_browser_animation_layer);
    }

    @Override
    public final void resume() {
        this.miniGLView.onResume();
        this.miniGLView.setVisibility(View.VISIBLE);
        this.verticalScrollBar.setVisibility(View.VISIBLE);
        this.horizontalScrollBar.setVisibility(View.VISIBLE);
        // The animation layer is hidden once the live GL view is shown again.
        this.animationView.setVisibility(View.INVISIBLE);
    }

    public final boolean isSearchBarVisible() {
        if (this.searchBar == null) {
            return false;
        }
        // 8 is View.GONE, so a field that is only INVISIBLE still counts as visible.
        if (this.searchBar.editText.getVisibility() != 8) {
            return true;
        }
        return false;
    }

    @Override
    public final void destroy() {
        // Destroy and stop both only pause the GL view, while pause goes through the app component
        // instead.
        this.miniGLView.onPause();
    }

    @Override
    public final void stop() {
        this.miniGLView.onPause();
    }

    /** The page engine keeps no private data on the Java side; its pages go with their viewports. */
    @Override
    public final void clearPrivateData() {
    }

    @Override
    public int getBrowserType() {
        return BrowserModes.MODE_NORMAL;
    }

    public View getAnimationView() {
        return this.animationView;
    }

    @Override
    public View getContainerView() {
        return this;
    }

    public MiniGLView getMiniGLView() {
        return this.miniGLView;
    }

    @Override
    public void onAttachedToWindow() {
        attachMiniGLView();
    }

    /**
     * The page engine's bus subscriber (the counterpart of the WebView path's
     * WebViewDataEventHandler). The engine keeps its stores on its own side and is not present
     * here, so it handles no event.
     */
    private static final class EventSubscriber {
    }
}
