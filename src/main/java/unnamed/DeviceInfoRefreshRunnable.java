/*
 * Calls DeviceInfo2.refresh when run; it holds no state.
 */
package unnamed;

public final class DeviceInfoRefreshRunnable implements Runnable {

  @Override
  public final void run() {
    DeviceInfo2.refresh();
  }

}
