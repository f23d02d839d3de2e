/*
 * Fills a dialog's content area; PromptDialog calls it from onCreate with itself and its content
 * group.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

interface PromptBinder {
    void bindContent(Dialog dialog, View view);
}
