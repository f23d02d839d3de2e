/*
 * Alert dialog whose setters keep title, message, custom view and buttons in fields until onCreate
 * inflates opera_main_dialog, then apply them to the found views; setters called after onCreate
 * update the views directly. The two DialogButtonController instances defer the positive and
 * negative buttons the same way. show builds and shows such a dialog on the main activity from a
 * DialogConfig.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.OperaMainActivity;
import com.opera.android.settings.SettingsManager;

/**
 * Theme for this dialog:
 * <ul>
 * <li>{@link R.style#OperaTheme_Dialog_Alert_Dark}</li>
 * <li>{@link R.style#OperaTheme_Dialog_Alert_Light}</li>
 * </ul>
 */
public final class OperaAlertDialog extends Dialog implements DialogInterface {
    private CharSequence title;
    private CharSequence subtitle;
    private CharSequence message;
    private View customView;
    private final DialogButtonController positiveButton;
    private final DialogButtonController negativeButton;
    private FrameLayout contentFrame;
    private TextView titleView;
    private View titleDivider;
    private TextView subtitleView;
    private TextView messageView;

    /**
     * The theme is chosen from the night_mode setting once, at construction; a later change to the
     * setting does not restyle an existing dialog.
     */
    public OperaAlertDialog(Context context) {
        super(
                context,
                SettingsManager.getInstance().isSettingOn("night_mode") ? R.style.OperaTheme_Dialog_Alert_Dark
                        : R.style.OperaTheme_Dialog_Alert_Light);
        positiveButton = new DialogButtonController(this, BUTTON_POSITIVE);
        negativeButton = new DialogButtonController(this, BUTTON_NEGATIVE);
    }

    /**
     * Before onCreate the view is still null, so this does nothing and the stored field is applied
     * later. Empty or null text hides the view with GONE instead of leaving a blank line.
     */
    private static void setTextOrHide(TextView textView, CharSequence text) {
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * buttonActions[i] is paired with buttonLabels[i], so buttonLabels must be at least as long as
     * buttonActions. A null action gives a negative button that only dismisses; a non-null one
     * gives a positive button that dismisses and performs it. No button is attached before show,
     * so each bindButton call replaces the stored label and with two non-null actions the last one
     * is kept.
     */
    public static void show(DialogConfig config) {
        OperaMainActivity activity = DeviceInfo2.getMainActivity();
        OperaAlertDialog dialog = new OperaAlertDialog(activity);
        dialog.setTitle(config.title);
        dialog.setCustomView(activity.getLayoutInflater().inflate(R.layout.notification_workshop, null));
        dialog.setMessage(config.message);
        dialog.setOnCancelListener(new CancelDismissListener());
        for (int i = 0; i < config.buttonActions.length; ++i) {
            if (config.buttonActions[i] == null) {
                dialog.setNegativeButton(config.buttonLabels[i], new DismissOnClickListener());
            } else {
                dialog.setPositiveButton(config.buttonLabels[i], new ConfigButtonClickListener(config, i));
            }
        }
        dialog.show();
    }

    // Setters

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    /**
     * Listeners passed here are dropped; none is registered through this method.
     */
    @Override
    public void setOnShowListener(OnShowListener listener) {
        // Do nothing
        return;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // titleView is only non-null after onCreate, which also sets titleDivider, so the divider
        // needs no check of its own; it is shown and hidden with the title.
        if (titleView != null) {
            titleView.setText(this.title);
            int visibility = TextUtils.isEmpty(this.title) ? View.GONE : View.VISIBLE;
            titleView.setVisibility(visibility);
            titleDivider.setVisibility(visibility);
        }
    }

    public void setCustomView(View view) {
        customView = view;
        // A null view is stored but never added. After onCreate each call adds the given view to
        // the frame, full width and as tall as its content.
        if (contentFrame != null && customView != null) {
            contentFrame.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        setTextOrHide(messageView, message);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveButton.bindButton(text, listener);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeButton.bindButton(text, listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Views are looked up first, then the buttons get their Button so stored labels and listeners
     * are bound, and only then are the stored title, subtitle, message and custom view pushed
     * through the setters, which now see non-null views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opera_main_dialog);

        contentFrame = (FrameLayout)findViewById(R.id.oa_main_dialog_custom_view_frame);
        titleView = (TextView)findViewById(R.id.title);
        titleDivider = findViewById(R.id.titleDivider);
        subtitleView = (TextView)findViewById(R.id.title_template);
        messageView = (TextView)findViewById(R.id.message);
        positiveButton.setButton((Button)findViewById(R.id.oa_dialog_positive_button));
        negativeButton.setButton((Button)findViewById(R.id.oa_dialog_negative_button));
        setTitle(title);
        setTextOrHide(subtitleView, subtitle);
        setMessage(message);
        setCustomView(customView);
        // Touches outside the dialog do not cancel it; cancelling by other means still reaches the
        // OnCancelListener, such as the CancelDismissListener that show sets.
        setCanceledOnTouchOutside(false);
    }

}
