/*
 * Handles an image event for one tab. A supplied image is cut to the container's fitted thumbnail
 * size; otherwise a solid-colour placeholder of the fitted tab size is made. Either result is set
 * on the tab, and then the tab list view is refreshed for that tab.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.opera.android.TabContainer;
import com.opera.android.TabHVListView;
import com.opera.android.settings.SettingsManager;

public final class ThumbnailCallback implements EventListener
{

    final TabContainer container;
    final Tab2 tab;

    ThumbnailCallback(TabContainer _container, Tab2 _tab)
    {
        container = _container;
        tab = _tab;
    }

    @Override
    public final void onEvent(RefCountedImage image)
    {
        BitmapHolder2 img = null;

        if (image != null)
        {
            int width = image.getBitmap().bitmap.getWidth();
            int height = image.getBitmap().bitmap.getHeight();
            int thumb_width = TabContainer.fitTabWidthScale(width, height);
            int thumb_height = TabContainer.fitTabHeightScale(width, height);
            // A null region from getRegion also falls through to the placeholder below.
            img = image.getImage().getRegion(thumb_width, thumb_height);
        }

        if (img == null)
        {
            final int mock_width = TabContainer.getTabWidth();
            final int mock_height = TabContainer.getTabHeight();
            final int mock_scaled_width = TabContainer.fitTabWidthScale(mock_width, mock_height);
            final int mock_scaled_height = TabContainer.fitTabHeightScale(mock_width, mock_height);
            int mock_res;
            SettingsManager session = SettingsManager.getInstance();

            String night_mode = "night_mode";

            // Night mode picks the second of two colour resources, so the placeholder follows the
            // theme.
            boolean night_mode_on = session.isSettingOn(night_mode);

            if (!night_mode_on)
            {
                mock_res = 2131558409;
            }
            else
            {
                mock_res = 2131558410;
            }

            Context context = DeviceInfo2.getAppContext();

            Resources res = context.getResources();

            int _mock_res = mock_res;
            int mock_color = res.getColor(_mock_res);

            // RGB_565 keeps no alpha channel and uses two bytes per pixel.
            Bitmap.Config mock_pixel_config = Bitmap.Config.RGB_565;

            img = BitmapHolder2.createFilled(mock_scaled_width, mock_scaled_height,
            		mock_pixel_config, mock_color);
        }

        // This passes false, where TabThumbnailRenderer passes true; the list update then targets
        // this tab.
        this.tab.setTabSession(img, false);

        TabHVListView view = TabContainer.getTabListView(this.container);

        view.updateTabs(TabContainer.getTabsOf(this.container), true, this.tab);

    }

}
