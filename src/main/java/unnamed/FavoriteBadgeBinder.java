/*
 * Shows, hides and fills the count badge on a favorite grid cell. The badge view is inflated from
 * a ViewStub the first time it has to show. A folder, or an item whose badge type is folder, gets
 * the summed count of the items it holds and is hidden when that sum is 0. A marked item of item
 * type gets an item-styled badge with empty text. bindView runs the base binding and then always
 * updates the badge with badges enabled.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

public class FavoriteBadgeBinder extends CellStateHelper {

    public FavoriteBadgeBinder() {
    }

    public FavoriteBadgeBinder(final int position) {
        super(position);
    }

    /**
     * When showBadge is false the type stays NONE and the badge stays hidden, but a badge that was
     * inflated earlier is still set to GONE below.
     */
    static void updateBadge(final View cell, final Bookmark item, final boolean showBadge) {
        View badge = cell.findViewById(R.id.gt_item_favorite_badge);
        int type = BadgeType.NONE;
        boolean showBadgePrivate = false;
        boolean isFolder = false;
        if (showBadge) {
            if (item.isFolder()) {
                showBadgePrivate = true;
                isFolder = true;
                type = BadgeType.FOLDER;
            } else {
                // A non-folder gets a badge only if it is marked in favorites. Its type comes from
                // its own badge type, which can also be FOLDER, as with AddFolderItem.
                showBadgePrivate = FavoritesManager.isInFavorites(item);
                if (showBadgePrivate) {
                    type = FavoritesManager.getItemType(item);
                    isFolder = type == BadgeType.FOLDER;
                }
            }
        }
        int badgeCount = 0;
        if (isFolder) {
            // For folder types the count decides visibility, so a folder whose items add up to 0
            // shows no badge.
            final int n = badgeCount = FavoritesManager.countItems(item);
            showBadgePrivate = n > 0;
        }
        if (showBadgePrivate) {
            if (badge == null) {
                // The stub is inflated only when no badge view is found yet.
                final ViewStub stub = (ViewStub) cell.findViewById(R.id.gt_item_favorite_badge_stub);
                if (stub != null) {
                    badge = stub.inflate();
                }
            }
            if (badge != null) {
                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) badge
                        .getLayoutParams();
                final Resources res = badge.getResources();
                int resId = 0;
                final View bg = badge.findViewById(R.id.gt_item_favorite_icon);
                // A folder badge gets zero top margin and the icon width collapses to 0. An item
                // badge is offset by a sum of dimension resources, minus 1 px.
                if (type == BadgeType.FOLDER) {
                    params.topMargin = 0;
                    bg.getLayoutParams().width = 0;
                    resId = 2130837983;
                } else if (type == BadgeType.ITEM) {
                    final int x = res.getDimensionPixelSize(2131689492);
                    params.topMargin = x + res.getDimensionPixelSize(2131689595)
                            - res.getDimensionPixelSize(2131689493)
                            - 1;
                    bg.getLayoutParams().width = x + res
                            .getDimensionPixelSize(2131689596) - 1;
                    resId = 2130837986;
                }
                badge.setLayoutParams(params);
                // Types other than folder and item keep the background they already had.
                if (resId != 0) {
                    badge.findViewById(R.id.gt_item_favorite_bg).setBackgroundResource(resId);
                }
                ((TextView) badge.findViewById(R.id.gt_item_favorite_bg))
                .setText(badgeCount > 99 ? "99+" : badgeCount > 0 ? String.valueOf(badgeCount)
                        : "");
            }
        }
        if (badge != null) {
            badge.setVisibility(showBadgePrivate ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected final void bindView(final Context context, final View view, final Bookmark item) {
        super.bindView(context, view, item);
        updateBadge(view, item, true);
    }
}
