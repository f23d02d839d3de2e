/*
 * Maps between slider levels and text-size percentages. By default it uses a linear scale of 50%
 * plus 5% per level. Before API 14 it switches to the fixed table when a reflective write to the
 * WebView TextSize enum fails.
 */
package unnamed;

import android.os.Build;
import android.webkit.WebSettings;

import com.opera.android.settings.SettingsManager;

import java.lang.reflect.Field;
import java.util.Arrays;

final class FontSizeScale
{
    /**
     * The table is sorted ascending, which toLevel's binary search requires.
     */
    final int[] sizes;
    boolean linearScale;

    public final int getSavedLevel()
    {
        return toLevel(SettingsManager.getInstance().getIntValue("webview_font_size_index"));
    }

    final int toPercent(int level)
    {
        // In table mode the level must be a valid table index (0 to 4); a larger level throws.
        return linearScale ? level * 5 + 50 : sizes[level];
    }

    final int toLevel(int percent)
    {
        // In table mode an unlisted percent rounds up to the next entry: 120 gives insertion point
        // 3, the 150% slot. A percent above 200 gives index 5, which is outside the table.
        return linearScale ? (percent - 50) / 5 :
            Arrays.binarySearch(sizes, percent) < 0 ?
                -Arrays.binarySearch(sizes, percent) - 1 : Arrays.binarySearch(sizes, percent);
    }

    public FontSizeScale()
    {
        sizes = new int[] {
            50, 75, 100, 150, 200
        };
        // On API 14 and later the reflection is skipped and the scale stays linear.
        linearScale = true;
        // Before API 14 the text size can only be changed in steps; fall back to
        // the fixed table when the TextSize value cannot be patched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            try
            {
                WebSettings.TextSize textsize = WebSettings.TextSize.SMALLEST;
                Field field = WebSettings.TextSize.class.getDeclaredField("value");
                field.setAccessible(true);
                field.setInt(textsize, 100);
            }
            catch (Exception exception)
            {
                // Any failure of the reflective write switches to the five fixed sizes.
                linearScale = false;
            }
        }
    }
}
