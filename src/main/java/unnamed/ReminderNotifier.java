/*
 * Shows a reminder by type: 1 and 2 as a banner, 3 to 5 as a PromptDialog filled by
 * ReminderDialogBinder, and other types not at all. ReminderEventListener sets pendingBytes just
 * before showing type 2, and the banner text formats it.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public final class ReminderNotifier {
    static long pendingBytes;

    static {
        ReminderNotifier.pendingBytes = 0;
    }

    public static void showReminder(int type) {
        switch(type) {
            case 1:
            case 2: {
                Context context = DeviceInfo2.getMainActivity();
                View view = View.inflate(context, 2130903108, null);
                ReminderClickListener listener = new ReminderClickListener();
                view.findViewById(2131362127).setOnClickListener(listener);
                view.findViewById(2131362128).setOnClickListener(listener);
                TextView textView = (TextView) view.findViewById(2131362126);

                if(type == 1) {
                    // The button that turns compression on is shown
                    // only for type 1.
                    view.findViewById(2131362127).setVisibility(View.VISIBLE);
                    textView.setText(2131296955);
                }
                else if(type == 2) {
                    view.findViewById(2131362127).setVisibility(View.GONE);
                    // Negative amounts are clamped, so they print as 0 B.
                    long bytes = Math.max(ReminderNotifier.pendingBytes, 0);
                    String size;
                    if(bytes < 1024) {
                        size = bytes + " B";
                    }
                    else if(bytes < 1048576) {
                        // Integer division, so 1536 bytes shows as 1 KB.
                        size = bytes / 1024 + " KB";
                    }
                    else {
                        // The power of 1024 picks the unit letter from "KMGTPE".
                        int exponent = (int)(Math.log(bytes) / Math.log(1024));
                        // For example, 5,000,000 bytes gives exponent 2 and a value near 4.77,
                        // printed as 4.8 MB. Values above 100 drop the decimal, so 157,286,400
                        // bytes prints as 150 MB. The exponent is at least 2 here, so the letter
                        // starts at M.
                        double value = bytes / Math.pow(1024, exponent);
                        String format = value <= 100 ? "%.1f %cB" : "%.0f %cB";
                        size = String.format(Locale.US, format, value, "KMGTPE".charAt(exponent - 1));
                    }
                    textView.setText(Html.fromHtml(context.getString(2131296956, new Object[]{size})));
                }

                BannerManager.show(ToolbarState.BANNER, view);
                break;
            }
            case 3:
            case 4:
            case 5: {
                PromptDialog dialog = new PromptDialog(new ReminderDialogBinder(type));
                dialog.show();
                break;
            }
            default:
                break;
        }
    }
}
