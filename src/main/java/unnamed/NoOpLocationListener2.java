/*
 * LocationListener whose four callbacks are all empty. The instance DeviceInfo3 keeps in a static
 * field therefore reacts to no location or provider event.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/** 空实现的位置监听者
 * */
final class NoOpLocationListener2 implements LocationListener
{
	NoOpLocationListener2()
    {
    }


    @Override
    public final void onLocationChanged(Location location)
    {
    }

    @Override
    public final void onProviderDisabled(String s)
    {
    }

    @Override
    public final void onProviderEnabled(String s)
    {
    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle xBundle)
    {
    }

}
