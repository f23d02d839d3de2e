/*
 * Supplies the touch slop from ViewConfiguration, already scaled to the device density in pixels.
 */
package unnamed;

import android.view.ViewConfiguration;

final class TouchSlopProvider
    implements ConfigValueProvider
{

    TouchSlopProvider()
    {
    }

    @Override
    public final int getConfigValue(ViewConfiguration viewconfiguration)
    {
        return viewconfiguration.getScaledTouchSlop();
    }
}
