package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import unnamed.EventBus;
import unnamed.GuideBackEvent;
import unnamed.GuideJsBridge;
import unnamed.GuideLongClickListener;
import unnamed.GuideWebViewClient;
import unnamed.ViewStateFlags;

/**
 * The first-run guide's outer class: the guide page itself is unnamed.GuidePageConfig, which
 * shows the bundled user guide in this class's web view.
 */
public final class GuideDynamicPage {
    private GuideDynamicPage() {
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
