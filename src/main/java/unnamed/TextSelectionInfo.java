/*
 * Immutable snapshot of a context-menu hit: a mode code, text, a link URL, flag bits and bounds.
 * Mode 2 counts as a text link, 3 as an image link, 4 as both, and 5 as a typed selection. Flag
 * bits 4 and 8 count only in mode 5. The ContextMenuResult methods map onto these checks.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;

public final class TextSelectionInfo implements ContextMenuResult {
	private final int flags;
	private final String linkUrl;
	private final int mode;
	private final String text;
	public final ObmlViewport owner;
	private final Rect bounds;

	TextSelectionInfo(ObmlViewport obmlviewport, int i, String s, String s1, int j, Rect rect) {
		owner = obmlviewport;
		mode = i;
		text = s;
		linkUrl = s1;
		flags = j;
		bounds = rect;
	}

	public final boolean isTextLink() {
		boolean flag;
		if (mode == 2 || mode == 4)
			flag = true;
		else
			flag = false;
		return flag;
	}

	public final boolean isImageLink() {
		boolean flag;
		if (mode == 3 || mode == 4)
			flag = true;
		else
			flag = false;
		return flag;
	}

	public final boolean isTypedSelection() {
		boolean flag;
		if (mode == 5)
			flag = true;
		else
			flag = false;
		return flag;
	}

	/**
	 * True only in mode 5 with non-empty text.
	 */
	public final boolean hasText() {
		boolean flag;
		if (isTypedSelection() && !TextUtils.isEmpty(text))
			flag = true;
		else
			flag = false;
		return flag;
	}

	@Override
	public final boolean isEditable() {
		boolean flag;
		if (isTypedSelection() && (flags & 4) != 0)
			flag = true;
		else
			flag = false;
		return flag;
	}

	public final boolean isReadOnly() {
		boolean flag;
		if (isTypedSelection() && (flags & 8) != 0)
			flag = true;
		else
			flag = false;
		return flag;
	}

	/**
	 * Sends the bounds' top-left through setOffset and passes the resulting array values to
	 * owner.scrollAndCheck.
	 */
	public final boolean hitTest() {
		int ai[] = new int[2];
		ai[0] = bounds.left;
		ai[1] = bounds.top;
		ViewportGestures.instance.setOffset(ai, false);
		boolean flag = owner.scrollAndCheck(ai[0], ai[1]);
		return flag;
	}

	/**
	 * Example: in mode 4, getSearchText returns the text and getSelectedUrl returns the link URL,
	 * but this returns null because the mode is not 5.
	 */
	public final String getSelectedText() {
		String s;
		if (!hasText())
			s = null;
		else
			s = text;
		return s;
	}

	public final String getSelectedUrl() {
		String s;
		if (!isImageLink())
			s = null;
		else
			s = linkUrl;
		return s;
	}

	public final String getSearchText() {
		String s;
		if (!isTextLink())
			s = null;
		else
			s = text;
		return s;
	}

	public final ContextMenuHost getOwner() {
		return owner;
	}

	@Override
	public final Rect getBounds() {
		// Returns a copy, so callers cannot change the stored bounds.
		return new Rect(bounds);
	}


	@Override
	public final boolean isLink() {
		return isTextLink();
	}

	@Override
	public final boolean isImage() {
		return isImageLink();
	}

	@Override
	public final boolean isVideo() {
		return false;
	}

	@Override
	public final boolean hasSelection() {
		return hasText();
	}

	@Override
	public final boolean isPassword() {
		return isReadOnly();
	}

	@Override
	public final boolean canSearch() {
		return getSearchText() != null;
	}

	@Override
	public final String getLinkUrl() {
		// Returned whatever the mode, unlike getSelectedUrl.
		return linkUrl;
	}

	@Override
	public final String getDownloadUrl() {
		return getSelectedUrl();
	}

	@Override
	public final String getSourceUrl() {
		return getSelectedUrl();
	}

	@Override
	public final TabController getTabController() {
		return owner;
	}

	@Override
	public final Rect getAnchorRect() {
		return getBounds();
	}
}
