package unnamed;

import android.graphics.Rect;

/**
 * What the omnibar asks of its owner: open typed text, search, stop or reload the page, show the
 * dashboard, and follow editing of the URL field.
 */
public interface OmniBarListener {
    void navigate(String text, NavigationSource source);

    void search(String query);

    void stopLoading();

    void reload();

    void showDashboard(Rect anchor);

    void onEditStarted();

    void onEditCancelled();

    void onFocusChanged(boolean focused);

    void onTextChanged(CharSequence text);
}
