/*
 * Supplies one int taken from a ViewConfiguration; implementations choose which.
 */
package unnamed;

import android.view.ViewConfiguration;

interface ConfigValueProvider {

  int getConfigValue(ViewConfiguration param);
}
