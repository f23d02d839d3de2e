/*
 * Supplies the scaled paging touch slop from a ViewConfiguration as this provider's config value.
 */
package unnamed;

import android.view.ViewConfiguration;

final class ViewConfigTouchSlop implements ConfigValueProvider {
	@Override
	public final int getConfigValue(ViewConfiguration viewConfiguration) {
		return viewConfiguration.getScaledPagingTouchSlop();
	}
}
