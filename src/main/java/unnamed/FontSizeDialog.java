/*
 * Shows a slider dialog for the web text size. It previews the size and the percentage as the
 * slider moves, and stores the choice when the dialog is cancelled. FontSizeScale converts between
 * slider levels and percentages. The stored value is a percent, which getSavedLevel turns back
 * into a level. The static currentPercent gives the settings screen the same percentage for its
 * status text.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

public final class FontSizeDialog extends DialogFragment
{
    private FontSizeScale scale;
    private TextView previewText;
    private TextView percentText;
    private TextView warningView;
    private SeekBar seekBar;

    /**
     * Refreshes the preview, the label and the warning for a slider level. The preview size is
     * percent × 16 / 100 sp, so 100% gives 16sp and 150% gives 24sp.
     */
    private void updateViews(int level)
    {
        // Only the preview view is null-checked; the label and warning views must exist in the
        // layout.
        if (previewText != null) {
            previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                scale.toPercent(level) * 16.0F / 100.0F);
        }
        percentText.setText(scale.toPercent(level) + "%");
        // The warning is shown only above 100%; INVISIBLE keeps its space, so the layout does not
        // jump.
        warningView.setVisibility(
            scale.toPercent(level) > 100 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Uses a fresh scale, so the result reflects the stored setting rather than an open dialog. In
     * linear mode a stored 87 becomes level 7 and then 85, because of integer division.
     */
    public static int currentPercent()
    {
        FontSizeScale scale = new FontSizeScale();
        return scale.toPercent(scale.getSavedLevel());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState)
    {
        // A tap outside cancels the dialog, and onCancel is where the value is saved.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(
            2130903113, container, false);
        scale = new FontSizeScale();
        previewText =
            (TextView) view.findViewById(2131362139);
        percentText =
            (TextView) view.findViewById(2131362140);
        warningView =
            (TextView) view.findViewById(2131362142);
        seekBar =
            (SeekBar) view.findViewById(2131362141);
        // The maximum is the level for 200%, which is 30 in linear mode ((200 − 50) / 5). The
        // slider then covers 50% to 200% in steps of 5.
        seekBar.setMax(scale.toLevel(200));
        int initialLevel = scale.getSavedLevel();
        seekBar.setProgress(initialLevel);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser)
            {
                updateViews(progress);
            }
        });
        // The listener does not fire for the initial setProgress, so the views are filled
        // explicitly here.
        updateViews(initialLevel);
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The theme is chosen from the night_mode setting before any view is created.
        setStyle(STYLE_NORMAL, SettingsManager.getInstance().isSettingOn("night_mode")
            ? 2131755052
            : 2131755051);
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        // Writes only when the slider moved away from the stored level. The value stored is the
        // percent, not the level.
        if (scale.getSavedLevel() != seekBar.getProgress()) {
            SettingsManager.getInstance().setInt("webview_font_size_index",
                scale.toPercent(seekBar.getProgress()));
        }
    }
}
