/*
 * Ends a location window: unregisters DeviceInfo's shared listener from this manager and clears
 * the handler and task fields.
 */
package unnamed;

import android.location.LocationManager;

final class LocationUpdateRemover implements Runnable {

    final LocationManager manager;

    LocationUpdateRemover(LocationManager lm) {
        manager = lm;
    }

    @Override
    public final void run() {
        manager.removeUpdates(DeviceInfo.locationListener);
        DeviceInfo.locationHandler = null;
        DeviceInfo.locationTimeoutTask = null;
    }
}
