package com.opera.android;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.opera.android.settings.SettingsManager;

import unnamed.DeviceInfo2;
import unnamed.EventBus;
import unnamed.GuideBackEvent;
import unnamed.GuideJsBridge;
import unnamed.GuideLongClickListener;
import unnamed.GuideWebViewClient;
import unnamed.PagedContent;
import unnamed.ViewStateFlags;

/**
 * The first-run guide: the bundled user guide page (assets userguide/index.html) in a web view,
 * shown with the screen locked to portrait.
 */
public final class GuideDynamicPage implements PagedContent {
    private int state = ViewStateFlags.HIDDEN;
    private int savedOrientation;
    private GuidePageWebView webView;

    @Override
    public final int attachedCount() {
        // Returns the last state passed to attachTo.
        return this.state;
    }

    @Override
    public final void attachTo(ViewGroup host, int state) {
        // The host stays visible for every state except HIDDEN.
        host.setVisibility(state != ViewStateFlags.HIDDEN ? View.VISIBLE : View.GONE);
        // Content is inflated only into an empty host; later non-hidden calls only update the
        // stored state.
        if (state != ViewStateFlags.HIDDEN && host.getChildCount() == 0) {
            // The current orientation is saved before portrait is forced, so that hiding can
            // restore it.
            this.savedOrientation = SettingsManager.getInstance().getScreenRotation().value;
            DeviceInfo2.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            View content = LayoutInflater.from(host.getContext()).inflate(R.layout.guide_page, host);
            this.webView = (GuidePageWebView) content.findViewById(R.id.guide_webview);
            this.webView.loadUrl("file:///android_asset/userguide/index.html");
            this.webView.requestFocus();
        } else if (state == ViewStateFlags.HIDDEN && host.getChildCount() > 0) {
            // Hiding removes the content and restores the saved orientation.
            host.removeViewAt(0);
            this.webView = null;
            DeviceInfo2.getMainActivity().setRequestedOrientation(this.savedOrientation);
        }
        if (this.webView != null) {
            this.webView.state = state;
        }
        this.state = state;
    }

    @Override
    public final void release() {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
    }

    /**
     * WebView for the guide page. It starts in the HIDDEN state and runs JavaScript with a bridge
     * named "GuidePageWebView".
     */
    public static class GuidePageWebView extends WebView {

        public int state;

        public GuidePageWebView(Context context) {
            super(context);
            state = ViewStateFlags.HIDDEN;
            initSettings();
        }

        public GuidePageWebView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            state = ViewStateFlags.HIDDEN;
            initSettings();
        }

        public GuidePageWebView(Context context, AttributeSet attributeSet, int defStyle) {
            super(context, attributeSet, defStyle);
            state = ViewStateFlags.HIDDEN;
            initSettings();
        }

        private void initSettings() {
            this.setVerticalScrollBarEnabled(false);
            // JavaScript is enabled before the bridge object is added.
            this.getSettings().setJavaScriptEnabled(true);
            this.addJavascriptInterface(new GuideJsBridge((byte) 0), "GuidePageWebView");
            this.setOnLongClickListener(new GuideLongClickListener(this));
            this.setWebViewClient(new GuideWebViewClient(this));
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            // Menu and search are swallowed. Back posts GuideBackEvent only while the state is
            // SHOWING, and is consumed without action otherwise.
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_SEARCH:
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    if (state == ViewStateFlags.SHOWING) {
                        EventBus.post(new GuideBackEvent());
                    }
                    return true;
                default:
                    return super.onKeyUp(keyCode, event);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Move events are consumed before the WebView sees them, so touch drags never reach it.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
