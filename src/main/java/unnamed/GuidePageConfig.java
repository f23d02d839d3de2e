/*
 * Shows and removes a user-guide web page inside a host view group, and rewrites XML elements by
 * appending encoded values. attachTo inflates the layout and loads the bundled guide page the
 * first time a non-hidden state reaches an empty host, locking the screen to portrait; a later
 * HIDDEN state removes the view, destroys the web view through release and restores the
 * orientation saved at attach. parse rewrites parent and previous elements with the handler kept
 * from the last registered element it matched.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.GuideDynamicPage;
import com.opera.android.settings.SettingsManager;

import org.w3c.dom.Element;

public final class GuidePageConfig implements XmlNodeParser, LifecycleListener, PagedContent {
    public Fragment fragment;
    public Class fragmentClass;
    public Bundle arguments;
    public CharSequence title;
    public int titleResId;
    public int sortOrder;
    /**
     * Last state passed to attachTo; attachedCount returns it.
     */
    public int state;
    public PendingIntent pendingIntent;
    public int layoutResId;
    public int posX;
    public int posY;
    public double scale;
    public GuideDynamicPage.GuidePageWebView webView;

    public static boolean debugEnabled = false;
    /**
     * Screen rotation read from settings when the page is attached, and set back as the requested
     * orientation when the page is removed.
     */
    public int savedOrientation;
    public NodeRegistry nodeRegistry;
    public String tag;
    public String textValue;
    public SyncLinkHandler textTransformer;
    public String rootTag;

    public final void onHide() {
    }

    @Override
    public final void onDimmerClick() {
    }

    @Override
    public final int attachedCount() {
        return this.state;
    }

    @Override
    public final void attachTo(ViewGroup host, int state) {
        if (state != ViewStateFlags.HIDDEN) {
            host.setVisibility(View.VISIBLE);
        } else {
            host.setVisibility(View.GONE);
        }
        // Inflation happens only on an empty host, so repeated non-hidden states never add the
        // page twice.
        if (state != ViewStateFlags.HIDDEN && host.getChildCount() == 0) {
            this.savedOrientation = SettingsManager.getInstance().getScreenRotation().value;
            DeviceInfo2.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            View content = ((LayoutInflater) host.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(this.layoutResId, host);
            this.webView = (GuideDynamicPage.GuidePageWebView) content.findViewById(R.id.guide_webview);
            this.webView.loadUrl("file:///android_asset/userguide/index.html");
            this.webView.requestFocus();
            this.webView.state = state;
        } else {
            if (state == ViewStateFlags.HIDDEN) {
                // A HIDDEN state on an already empty host changes only visibility and the stored
                // state, leaving orientation as it is.
                if (host.getChildCount() > 0) {
                    host.removeViewAt(0);
                    release();
                    DeviceInfo2.getMainActivity().setRequestedOrientation(this.savedOrientation);
                }
            }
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

    @Override
    public final void parse(Element element) {
        // An element whose name is registered and whose status parses non-zero gets its id
        // rewritten as id(encoded id), using the handler at that name's index; that handler stays
        // in textTransformer for later elements.
        if (NodeRegistry.indexOf(element.getNodeName()) >= 0) {
            if (NodeRegistry.parseStatus(element.getAttribute("status")) != 0) {
                String id = element.getAttribute("id");
                this.textTransformer = NodeRegistry.getHandlers(this.nodeRegistry)[NodeRegistry.indexOf(element.getNodeName())];
                element.setAttribute("id", id +
                        "(" +
                        this.textTransformer.encodeValue(id) +
                        ")");
                return;
            }
        }
        // Other elements are left unchanged unless named parent or previous.
        if (!"parent".equals(element.getNodeName())) {
            if (!"previous".equals(element.getNodeName())) {
                return;
            }
        }
        // Text is trimmed first; an empty result leaves the element as is, otherwise it becomes
        // text(encoded text) using the handler last stored.
        String text = element.getTextContent().trim();
        if (text != null) {
            if (text.length() != 0) {
                element.setTextContent(text +
                        "(" +
                        this.textTransformer.encodeValue(text) +
                        ")");
            }
        }
    }
}
