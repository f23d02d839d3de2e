/*
 * Routes clicks in a notification view to the service's popup handler: three item views dispatch
 * code 5 with their item's url, and one more view dispatches code 4 with no url.
 */
package unnamed;

import android.view.View;

import com.opera.android.pushednotification.DisplayNotificationService;

final class NotificationItemClickListener implements View.OnClickListener {
	final NotificationView view;

	NotificationItemClickListener(NotificationView paramNotificationView) {
		this.view = paramNotificationView;
	}

	@Override
	public final void onClick(View paramView) {
		// The view's context must be the DisplayNotificationService, or this cast throws.
		PopupHandler localPopupHandler = ((DisplayNotificationService) this.view.context).handler;
		switch (paramView.getId()) {
		// Each item case reads its holder by fixed position 0, 1 or 2, so items needs that many
		// entries.
		case 2131361815:
			localPopupHandler.dispatch(5, ((NotificationItemHolder) this.view.items.get(0)).url);
			break;
		case 2131361820:
			localPopupHandler.dispatch(5, ((NotificationItemHolder) this.view.items.get(1)).url);
			break;
		case 2131361824:
			localPopupHandler.dispatch(5, ((NotificationItemHolder) this.view.items.get(2)).url);
			break;
		case 2131361829:
			localPopupHandler.dispatch(4, null);
			break;
		}
	}
}
