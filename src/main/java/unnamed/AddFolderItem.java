/*
 * A fixed grid cell that acts as the add-favorite entry. It cannot be dragged, edited or removed,
 * and its URL is always the add-favorite special URL. A click posts an ActionRequest for the cell
 * itself and logs a UI usage event. Its count is set by view-mode events through
 * ViewModeEventHandler, and each real change posts a StringEvent2 carrying that URL so subscribers
 * can react.
 */
package unnamed;

import com.opera.android.custom_views.ThumbnailImageView;
import com.opera.android.settings.SettingsManager;

public final class AddFolderItem extends BaseErrorPagePresenter {
    private String title;
    private int    count;

    public AddFolderItem() {
        super(null, 0);
        // Registers a handler on the main executor that calls setCount(1) or setCount(0) when the
        // view mode changes.
        EventBus.register(new ViewModeEventHandler(this, (byte) 0), ExecutorRole.Main);
    }

    @Override
    public final boolean isFixed() {
        return true;
    }

    @Override
    public final void onClick() {
        EventBus.post(new ActionRequest(this));
        EventLogger.logEvent(StatCategory.UI,
                UsageEvent2.PLUS.reportName);
    }

    @Override
    public final void setState(final int x) {
        // Only the dragging state is dropped, so this cell is never shown as lifted; every other
        // state goes to the base class.
        if (x != CellState.DRAGGING) {
            super.setState(x);
        }
    }

    @Override
    protected final void bindThumbnail(final ThumbnailImageView view) {
        view.setTintColor(view.getResources()
                .getColorStateList(2131558684));
        // Chooses one of two drawables by whether the night_mode setting is on when the thumbnail
        // is bound.
        view.setThumbnailResource(SettingsManager.getInstance().isSettingOn(
                "night_mode") ? 2130837729
                : 2130837728);
    }

    @Override
    public final void setTitle(final String title) {
        this.title = title;
    }

    public final void setCount(final int count) {
        // Posting only on a real change avoids repeated events. FavoritesManager.isInFavorites
        // counts this item as present only while count is above zero.
        if (this.count != count) {
            this.count = count;
            EventBus.post(new StringEvent2(SpecialUrls.getAddFavoriteUrl()));
        }
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final int getIconResource() {
        return 0;
    }

    @Override
    public final String getIconUrl() {
        return null;
    }

    @Override
    public final String getUrl() {
        return SpecialUrls.getAddFavoriteUrl();
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final int getBadgeType() {
        return BadgeType.FOLDER;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final boolean isRemovable() {
        return false;
    }

    @Override
    public final void onSelected() {

    }
}
