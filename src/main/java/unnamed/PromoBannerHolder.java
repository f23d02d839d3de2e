/*
 * Holds the views of a promo bubble inflated once in the constructor: title, subtitle, action
 * label, badge and an action button. reset() blanks the text views between uses and setAction()
 * reconfigures the button; click listeners such as TurboEnableClickListener then change the
 * holder's views in place.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

public final class PromoBannerHolder {

    /**
     * One shared listener instance that holders install on their button; when clicked it posts a
     * traffic-stats event and logs usage.
     */
    public static final View.OnClickListener turboClickListener = new TurboClickListener();
    public final ButtonDrawableFactory drawableFactory;
    public final BubbleMenu rootView;
    public final TextView title;
    public final TextView subtitle;
    public final TextView actionLabel;
    public final TextView badge;
    private final TextView button;

    public PromoBannerHolder(ButtonDrawableFactory buttonfactory) {
        drawableFactory = buttonfactory;
        rootView = BubbleMenu.createWithBubbleView(DeviceInfo2.getAppContext(), 2130903184);
        title = (TextView) rootView.findViewById(2131362331);
        subtitle = (TextView) rootView.findViewById(2131362332);
        actionLabel = (TextView) rootView.findViewById(2131362333);
        badge = (TextView) rootView.findViewById(2131362095);
        button = (TextView) rootView.findViewById(2131362334);
    }

    // Dims the colour while night mode is on
    public static int applyNightMode(int argb) {
        if (SettingsManager.getInstance().isSettingOn("night_mode")) {
            // Masking with 0x88ffffff keeps the colour channels and caps the alpha byte:
            // 0xFF336699 becomes 0x88336699.
            argb = 0x88ffffff & argb;
        }
        return argb;
    }

    // Shows the action button in its "turbo enabled" state
    static void setTurboEnabledAction(PromoBannerHolder holder, Drawable drawable, View.OnClickListener listener) {
        holder.setAction(2131297269, 2131558662, drawable, listener);
    }

    /**
     * The action button is left as it is; only the text views and badge return to a blank state,
     * with the badge gone and the action label visible.
     */
    public final void reset() {
        title.setText(null);
        subtitle.setText(null);
        subtitle.setGravity(Gravity.CENTER_VERTICAL);
        actionLabel.setVisibility(View.VISIBLE);
        actionLabel.setText(null);
        actionLabel.setGravity(Gravity.CENTER_VERTICAL);
        badge.setVisibility(View.GONE);
    }

    /**
     * Text, colour, background and click listener are replaced together, so any earlier action is
     * fully overwritten.
     */
    public final void setAction(int textId, int textColor, Drawable drawable, android.view.View.OnClickListener listener) {
        button.setText(textId);
        button.setTextColor(textColor);
        ViewUtils.setBackgroundCompat(button, drawable);
        button.setOnClickListener(listener);
    }
}
