/*
 * Fixed tools section that shows a bundled HTML page from the app's assets in a WebView. Header
 * toggling is disabled and header clicks do nothing. setupViews sets the title and icon, hides the
 * subtitle, configures the WebView with a ToolsWebViewClient and loads the page, so it must run
 * after onFinishInflate has found the WebView.
 */
package com.opera.android.leftscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.opera.android.R;

import unnamed.ExpandableSectionLayout;
import unnamed.IoUtils;
import unnamed.ToolsWebViewClient;

public class LeftScreenToolsView extends ExpandableSectionLayout {
    WebView webView;

    public LeftScreenToolsView(Context context) {
        super(context);
    }

    public LeftScreenToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final boolean isToggleEnabled() {
        return false;
    }

    @Override
    public final String getStatName() {
        return "tools";
    }

    @Override
    protected final void onHeaderClick() {
        // do nothing
    }

    @Override
    protected final View getExpandableView() {
        return webView;
    }

    final void setupViews() {
        titleView.setText(R.string.leftscreen_tools_title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leftscreen_tools_title_home, 0, 0, 0);

        // INVISIBLE rather than GONE keeps the subtitle's space in the header layout.
        subtitleView.setVisibility(View.INVISIBLE);

        IoUtils.configureWebView(webView);

        webView.setWebViewClient(new ToolsWebViewClient(this));
        webView.loadUrl("file:///android_asset/preinstall/leftscreen/tools/index.html");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        webView = (WebView)findViewById(R.id.leftscreen_tools_content_view);
    }
}
