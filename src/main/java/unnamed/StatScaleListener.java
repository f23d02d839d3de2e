package unnamed;

import com.opera.android.favorites.FavoriteStatView;

public final class StatScaleListener implements pz {
    @Override
    public final void a(ps value) {
        // The value must hold a Float; it sets the alpha of every stat view and redraws them all.
        FavoriteStatView.setStatAlpha(((Float) value.i()).floatValue());
        FavoriteStatView.refreshAllStats();
    }
}
