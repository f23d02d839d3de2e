/*
 * Adapts a WebView hit test result to ContextMenuResult for the owner's tab. The type is read once
 * at construction, and the URL comes from an explicit override when one is given, else from the
 * result's extra. Type checks use WebView.HitTestResult codes: 5 image, 7 link, 8 image in a link,
 * 9 edit text. Video, selection, search, password, copy and drag queries always answer false.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.webkit.WebView;

final class HitTestInfo implements ContextMenuResult {
    final BrowserWebView owner;
    private final WebView.HitTestResult hitTestResult;
    /**
     * Optional URL that replaces hitTestResult.getExtra() in getUrl; null means the result's own
     * extra is used.
     */
    private final String extra;
    /**
     * Text returned by getDisplayText for type 8 when it is non-empty.
     */
    private final String alternateText;
    private final Rect touchBounds;
    private final int type;

    public HitTestInfo(BrowserWebView paramBrowserWebView, WebView.HitTestResult paramHitTestResult) {
        this(paramBrowserWebView, paramHitTestResult, null, null);
    }

    public HitTestInfo(BrowserWebView paramBrowserWebView, WebView.HitTestResult paramHitTestResult, String paramString1, String paramString2) {
        this.owner = paramBrowserWebView;
        this.hitTestResult = paramHitTestResult;
        this.extra = paramString1;
        this.alternateText = paramString2;
        // A 20 by 20 pixel square centred on the owner's startX and startY at construction time;
        // example: a start of (100, 200) gives left 90, top 190, right 110, bottom 210.
        this.touchBounds = new Rect();
        this.touchBounds.left = (paramBrowserWebView.startX - 10);
        this.touchBounds.right = (paramBrowserWebView.startX + 10);
        this.touchBounds.top = (paramBrowserWebView.startY - 10);
        this.touchBounds.bottom = (paramBrowserWebView.startY + 10);
        this.type = this.hitTestResult.getType();
    }

    public final String getDisplayText() {
        if (this.type == 8) {
            if (TextUtils.isEmpty(this.alternateText)) {
                return getUrl();
            }
            return this.alternateText;
        }
        return getUrl();
    }

    public final String getHeaderText() {
        return null;
    }

    public final String getUrl() {
        return this.extra == null ? this.hitTestResult.getExtra() : this.extra;
    }

    public final boolean isImage() {
        // Type 8 (an image in a link) counts as both an image and a link; 5 is a plain image.
        return (this.type == WebView.HitTestResult.IMAGE_TYPE) || (this.type == 8);
    }

    public final boolean isLink() {
        return (this.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) || (this.type == 8);
    }

    public final boolean isEditText() {
        return this.type == 9;
    }

    public final boolean isDraggable() {
        return false;
    }

    public final boolean isCopyable() {
        return false;
    }

    public final boolean isNotEditable() {
        return (Editable) owner.invokeTextViewMethod("getEditableText") == null;
    }

    public final TabController getTabController() {
        return owner.tab;
    }

    public final Rect getTouchBounds() {
        // Returns the internal rect itself, so a caller that changes it also changes what
        // getBounds and getAnchorRect copy later.
        return touchBounds;
    }

    @Override
    public final boolean isVideo() {
        return false;
    }

    @Override
    public final boolean hasSelection() {
        return false;
    }

    @Override
    public final boolean isEditable() {
        return isEditText();
    }

    @Override
    public final boolean isPassword() {
        return false;
    }

    @Override
    public final boolean canSearch() {
        return false;
    }

    @Override
    public final String getLinkUrl() {
        return getUrl();
    }

    /** For an image inside a link (type 8) this is the link, else the hit URL. */
    @Override
    public final String getDownloadUrl() {
        return getDisplayText();
    }

    @Override
    public final String getSourceUrl() {
        return getUrl();
    }

    @Override
    public final Rect getBounds() {
        // A new Rect each call, so callers may change it without touching touchBounds.
        return new Rect(touchBounds);
    }

    @Override
    public final Rect getAnchorRect() {
        return new Rect(touchBounds);
    }

    public final boolean canShare() {
        // Plain links are shareable only below API level 16 (JELLY_BEAN); images and images in
        // links never are; every other type is.
        if (type == 7) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
        }
        return (type != 5) && (type != 8);
    }

}
