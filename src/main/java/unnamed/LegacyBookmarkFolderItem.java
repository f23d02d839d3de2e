/*
 * A grid item for the legacy bookmarks folder that binds only its title text. It cannot be edited,
 * removed, moved or expanded. On selection it runs the base behaviour first and then tells the
 * favorites store that the legacy folder was opened.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class LegacyBookmarkFolderItem extends FavoriteItemBase {

    public LegacyBookmarkFolderItem(final AppModule owningAppModule, final int parentId) {
        super(owningAppModule, parentId);
    }

    @Override
    public final void bindView(final Context context, final View view) {
        ((TextView) view.findViewById(R.id.item_title)).setText(getTitle());
    }

    @Override
    public final void unbindView(final View view) {
    }

    @Override
    public final ItemViewType getViewType() {
        return ItemViewType.LEGACY_BOOKMARK_FOLDER_VIEW_TYPE;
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
    public final boolean isMovable() {
        return false;
    }

    @Override
    public final void onSelected() {
        super.onSelected();
        AppModule.instance.favorites.onLegacyFolderOpened();
    }

    @Override
    public final boolean isExpandable() {
        return false;
    }

}
