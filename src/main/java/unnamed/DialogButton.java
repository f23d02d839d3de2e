/*
 * Holds one dialog button's text, listener and enabled state until a Button view is bound, then
 * applies them to it. setButton replays what was stored, and afterwards setTextAndListener and
 * setEnabled act on the view directly. which is the DialogInterface code reported to click
 * listeners.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class DialogButton {
    private CharSequence text;
    private DialogInterface.OnClickListener listener;
    private boolean enabled;
    Button button;
    final ButtonDialog dialog;
    final int which;

    public DialogButton(ButtonDialog dialog, int which) {
        this.dialog = dialog;
        this.enabled = true;
        this.which = which;
    }

    public final void setRightMargin(int margin) {
        // Ignored when no button is bound or it has no layout params.
        if (this.button != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.button.getLayoutParams();
            if (params != null) {
                params.rightMargin = margin;
                this.button.setLayoutParams(params);
            }
        }

    }

    final void setButton(Button button) {
        this.button = button;
        // Text and listener are replayed only if text was set; the enabled state, true by default,
        // is always applied.
        if (this.text != null) {
            this.setTextAndListener(this.text, this.listener);
        }

        this.setEnabled(this.enabled);
    }

    public final void setTextAndListener(CharSequence text, DialogInterface.OnClickListener listener) {
        // A bound button is made visible and gets a wrapper listener; otherwise both values wait
        // for setButton.
        if (this.button != null) {
            this.button.setVisibility(View.VISIBLE);
            this.button.setText(text);
            this.button.setOnClickListener(new DialogButtonClickListener(this, listener));
        } else {
            this.text = text;
            this.listener = listener;
        }

    }

    final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.button != null) {
            this.button.setEnabled(this.enabled);
        }

    }

    public final boolean isVisible() {
        // False before a Button is bound.
        return this.button != null && this.button.getVisibility() == View.VISIBLE;
    }
}
