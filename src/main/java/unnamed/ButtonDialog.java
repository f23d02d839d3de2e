/*
 * A Dialog with a title, a message or custom view, and up to three buttons, all of which can be
 * set before the views exist. Setters store values in fields and touch views only when those are
 * non-null. onCreate inflates the layout, binds each DialogButton to its Button, and replays the
 * stored title, message, custom view, padding and button spacing. Show events go first to an
 * internal listener installed in onCreate, which then forwards to any listener given through
 * setOnShowListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

public class ButtonDialog extends Dialog implements DialogInterface {
    /**
     * The codes -1, -3 and -2 are DialogInterface's BUTTON_POSITIVE, BUTTON_NEUTRAL and
     * BUTTON_NEGATIVE; they reach click listeners as the which argument.
     */
    private final DialogButton positiveButton = new DialogButton(this, -1);
    public final DialogButton neutralButton = new DialogButton(this, -3);
    private final DialogButton negativeButton = new DialogButton(this, -2);
    private View customView;
    private CharSequence message;
    protected TextView titleView;
    protected View titleDivider;
    private TextView messageView;
    private LinearLayout contentLayout;
    protected CharSequence title;
    /**
     * 0 leaves the title's gravity unchanged.
     */
    private int gravity = 0;
    /**
     * When true, onCreate hides the focus view, and the show listener opens the soft input for a
     * focused EditText.
     */
    public boolean hideKeyboardOnShow = true;
    /**
     * Kept here rather than given to super, so the internal show listener runs first.
     */
    DialogInterface.OnShowListener showListener;
    private FrameLayout contentContainer;
    private boolean buttonPanelVisible = true;
    /**
     * Set by removeContentPadding and remembered, so onCreate can apply it when the call came
     * earlier.
     */
    private boolean hasContentPadding;

    public ButtonDialog(Context context) {
        // The theme is chosen once, at construction, from the night_mode setting; a later change
        // does not restyle an existing dialog.
        super(context, SettingsManager.getInstance().isSettingOn("night_mode") ? R.style.OperaDefault_Dialog_Night : R.style.OperaDefault_Dialog);
    }

    /**
     * Acts only after removeContentPadding and once the container exists; onCreate calls it again
     * to cover an earlier request.
     */
    private void clearContentPadding() {
        if (hasContentPadding && contentContainer != null) {
            contentContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Maps the DialogInterface codes; any other code fails the assertion, or returns null when
     * assertions are off. Before onCreate the result is also null, since Buttons are bound only
     * there.
     */
    public final Button getButton(int type) {
        DialogButton button = null;
        switch (type) {
            case BUTTON_POSITIVE:
                button = positiveButton;
                break;
            case BUTTON_NEUTRAL:
                button = neutralButton;
                break;
            case BUTTON_NEGATIVE:
                button = negativeButton;
                break;
            default:
                assert false;
        }

        return button == null ? null : button.button;
    }

    public final void removeContentPadding() {
        hasContentPadding = true;
        clearContentPadding();
    }

    public final void setNegativeButton(int messageId, OnClickListener listener) {
        // Spacing is recomputed because this button has just become visible.
        CharSequence message = getContext().getString(messageId);
        this.negativeButton.setTextAndListener(message, listener);
        updateButtonSpacing();
    }

    public void dismiss() {
        // Acts only while showing, so repeated calls do nothing; the soft input for the custom
        // view is hidden before dismissal.
        if (isShowing()) {
            SoftInputHelper.hideSoftInputForView(customView);
            super.dismiss();
        }
    }

    public final void setCustomView(View view) {
        this.customView = view;
        // Before onCreate the view is only stored. Once the container exists, the message goes
        // GONE and the view is added full width with wrap-content height.
        if (this.contentContainer != null && this.customView != null) {
            this.messageView.setVisibility(View.GONE);
            this.contentContainer.addView(view, new FrameLayout.LayoutParams(-1, -2));
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before the replays below, which skip view updates while the fields
        // are null.
        this.setContentView(R.layout.dialog);
        this.contentContainer = (FrameLayout) this.findViewById(R.id.content_container);
        this.titleView = (TextView) this.findViewById(R.id.title);
        this.titleDivider = this.findViewById(R.id.title_divider);
        if (ThemeManager.usesThemeColors()) {
            this.titleDivider.setBackgroundColor(ThemeManager.getTintColor());
        }

        this.messageView = (TextView) this.findViewById(R.id.message);
        this.contentLayout = (LinearLayout) this.findViewById(R.id.dialog_content_layout);
        // Binding a button replays any text, listener and enabled state set before creation.
        this.positiveButton.setButton((Button) this.findViewById(R.id.button_ok));
        this.neutralButton.setButton((Button) this.findViewById(R.id.button_neutral));
        this.negativeButton.setButton((Button) this.findViewById(R.id.button_cancel));
        this.setTitle(this.title);
        this.setMessage(this.message);
        this.setCustomView(this.customView);
        this.clearContentPadding();
        this.updateButtonSpacing();
        // When buttonPanelVisible is false, the view found as dialog_content_layout is hidden.
        if (!this.buttonPanelVisible) {
            this.buttonPanelVisible = false;
            if (this.contentLayout != null) {
                this.contentLayout.setVisibility(View.GONE);
            }
        }

        if (this.gravity != 0) {
            if (this.titleView != null) {
                this.titleView.setGravity(this.gravity);
            }
        }

        if (this.hideKeyboardOnShow) {
            View view = this.findViewById(R.id.dialog_focus_sucker);
            view.setVisibility(View.GONE);
        }

        // Uses super directly, because this class's setOnShowListener only stores the listener.
        super.setOnShowListener(new DialogShowListener2(this));
    }

    public final void setPositiveButton(int messageId, OnClickListener listener) {
        CharSequence message = getContext().getString(messageId);
        this.positiveButton.setTextAndListener(message, listener);
        this.updateButtonSpacing();
    }

    public final void setMessage(CharSequence message) {
        this.message = message;
        if (this.messageView != null) {
            this.messageView.setText(this.message);
        }

    }

    public final void setPositiveEnabled(boolean enabled) {
        this.positiveButton.setEnabled(enabled);
    }

    /**
     * A button gets no right margin when no visible button follows it in the order negative,
     * neutral, positive. Nothing happens before onCreate.
     */
    public final void updateButtonSpacing() {
        if (this.contentContainer != null) {
            Resources resources = this.contentContainer.getResources();
            int margin = resources.getDimensionPixelOffset(R.dimen.dialog_button_spacing);
            this.negativeButton.setRightMargin(!this.neutralButton.isVisible() && !this.positiveButton.isVisible() ? 0 : margin);
            this.neutralButton.setRightMargin(!this.positiveButton.isVisible() ? 0 : margin);
        }
    }

    public final void setMessageFromResource(int messageId) {
        this.setMessage(this.getContext().getString(messageId));
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        // Stored, not installed; DialogShowListener2 calls it after its own work.
        this.showListener = listener;
    }

    public void setTitle(int messageId) {
        String textId = this.getContext().getString(messageId);
        this.setTitle(textId);
    }

    public void setTitle(CharSequence text) {
        this.title = text;
        if (this.titleView != null) {
            this.titleView.setText(this.title);
            // An empty or null title hides both the title and the divider (8 is GONE, 0 is
            // VISIBLE).
            int visibility = TextUtils.isEmpty(this.title) ? 8 : 0;
            this.titleView.setVisibility(visibility);
            this.titleDivider.setVisibility(visibility);
        }

    }
}
