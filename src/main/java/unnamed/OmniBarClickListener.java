/*
 * Click handler for the omni bar's paste popup. It snapshots the URL field text and the trimmed
 * clipboard text, runs the branch for the clicked view's id (copy, cut, insert, forced long click
 * or paste-and-go), and always dismisses the popup afterwards, even for an id no branch matches.
 */
package unnamed;

import android.view.View;

import com.opera.android.actionbar.OmniBar;

public final class OmniBarClickListener implements android.view.View.OnClickListener {
    final OmniBar actionBar;

    public OmniBarClickListener(OmniBar omniBar) {
        actionBar = omniBar;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        String text = actionBar.urlField.getText().toString();
        String clipboardText = IoUtils.getClipboardText().trim();
        if (viewId == 2131362498) {
            IoUtils.setClipboardText(text);
        } else if (viewId == 2131362500) {
            IoUtils.setClipboardText(text);
            actionBar.setUrl("", false);
        } else if (viewId == 2131362502) {
            OmniBar.insertText(actionBar, clipboardText);
        } else if (viewId == 2131362504) {
            // A TRUE tag is the marker ActionBarLongClickListener clears while returning false,
            // letting default long-click handling run.
            actionBar.urlField.setTag(Boolean.TRUE);
            actionBar.urlField.performLongClick();
        } else {
            if (viewId == 2131362505) {
                actionBar.setUrl(clipboardText, false);
                // Clipboard text that looks like a URL is navigated to; anything else is searched.
                if (UrlUtils.isUrlLike(clipboardText)) {
                    actionBar.listener.navigate(clipboardText, NavigationSource.UiLink);
                } else {
                    actionBar.listener.search(clipboardText);
                }
            }
        }
        OmniBar.getPastePopup(actionBar).dismiss();
    }
}
