/*
 * A view pager that hosts the WebView-backed tabs and stands as the tab host for them. The
 * constructor registers a data-event handler on the main executor, applies the user's cookie
 * setting to the shared CookieManager, and sets up paging, the margin between pages and tracking
 * of the scroll state. Each getController call builds a fresh tab view tied to this manager, with
 * scripts already injected into its WebView. destroy removes the event handler, pause, resume and
 * stop do nothing, and clearPrivateData wipes session cookies, web storage and saved form data.
 */
package com.opera.android.browser.webview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.opera.android.R;
import com.opera.android.custom_views.CustomViewPager;
import com.opera.android.settings.SettingsManager;

import unnamed.BrowserModes;
import unnamed.BrowserTabHost;
import unnamed.TabController;
import unnamed.WebViewScripts;
import unnamed.WebViewDataEventHandler;
import unnamed.WebviewBrowserView;
import unnamed.WebSettingsHelper;
import unnamed.EventBus;
import unnamed.ExecutorRole;

public class WebviewBrowserManager extends CustomViewPager implements BrowserTabHost {
    /** The pager's scroll state (ViewPager.SCROLL_STATE_*): not 0 while pages move. */
    public int animationState;
    /**
     * Kept so destroy can unregister the same instance that the constructor registered.
     */
    private final WebViewDataEventHandler eventHandler;
	
	public WebviewBrowserManager(Context context, AttributeSet attrs) {
		super(context, attrs);
        eventHandler = new WebViewDataEventHandler(this, (byte) 0);
        EventBus.register(eventHandler, ExecutorRole.Main);
        final boolean acceptCookie = SettingsManager.getInstance().getAcceptCookies();
        android.webkit.CookieManager.getInstance().setAcceptCookie(acceptCookie);
        // API 11 to 13 only: the pager is drawn with a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        setPagingEnabled(true);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                animationState = state;
            }
        });
        Drawable drawable = context.getResources().getDrawable(R.drawable.viewpager_page_margin);
        // The margin width comes from the drawable's minimum width, so the drawable fills the gap
        // exactly.
        setPageMargin(drawable.getMinimumWidth());
        setPageMarginDrawable(drawable);


    }

    @Override
    public final TabController getController() {
        // A new tab view is created on every call, and its back reference is set before scripts
        // are injected.
        final WebviewBrowserView webviewBrowserView = new WebviewBrowserView(getContext());
        webviewBrowserView.browserManager = this;
        injectScripts(webviewBrowserView.webView);
        return webviewBrowserView;
    }

    @Override
    public View getContainerView() {
        return this;
    }

    @Override
    public final void pause() {

    }

    @Override
    public final void resume() {

    }

    @Override
    public final void stop() {

    }

    @Override
    public final void destroy() {
        EventBus.unregister(eventHandler);
    }

    @Override
    public final void clearPrivateData() {
        // Removes only session cookies, with no completion callback; persistent cookies stay.
        CookieManager.getInstance().removeSessionCookies(null);
        WebStorage.getInstance().deleteAllData();
        WebViewDatabase.getInstance(getContext()).clearFormData();
    }

    @Override
    public int getBrowserType() {
        // Always reports the incognito mode constant for this host.
        return BrowserModes.MODE_INCOGNITO;
    }

    /**
     * Applies the four script groups to the given WebView, always in the same order.
     */
    public static void injectScripts(WebView webView) {
        WebSettingsHelper.applyToMatchingViews(WebViewScripts.FIRST, webView);
        WebSettingsHelper.applyToMatchingViews(WebViewScripts.SECOND, webView);
        WebSettingsHelper.applyToMatchingViews(WebViewScripts.THIRD, webView);
        WebSettingsHelper.applyToMatchingViews(WebViewScripts.FOURTH, webView);
    }
}
