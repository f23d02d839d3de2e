package unnamed;

import android.graphics.Rect;

/**
 * What a long press hit in a page (a link, an image, a video or a text selection), as the context
 * menu is built from and acted on.
 */
public interface ContextMenuResult extends ContextMenuAnchor {
    boolean isLink();

    boolean isImage();

    boolean isVideo();

    boolean hasSelection();

    boolean isEditable();

    boolean isPassword();

    boolean canSearch();

    /** The URL the hit points at (an image's source for images). */
    String getLinkUrl();

    /** The link target, fetched when the user saves or opens the link. */
    String getDownloadUrl();

    String getSourceUrl();

    Rect getBounds();
}
