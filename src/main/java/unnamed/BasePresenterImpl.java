package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.opera.android.R;
import com.opera.android.custom_views.ThumbnailImageView;

/**
 * Speed dial link backed by an entry of the engine's speed dial tree; its title, url and
 * thumbnail are read from the tree by id.
 */
public class BasePresenterImpl extends Bookmark {
    protected final AppModule module;
    protected final int index;

    public BasePresenterImpl(AppModule module, int index) {
        this.module = module;
        this.index = index;
    }

    @Override
    public int getId() {
        return index;
    }

    @Override
    public String getTitle() {
        return module.nativeModel.getTitle(index);
    }

    @Override
    public void setTitle(String title) {
        module.nativeModel.setTitle(index, title);
    }

    @Override
    public String getUrl() {
        return module.nativeModel.getUrl(index);
    }

    @Override
    public int pushedId() {
        return module == null ? 0 : module.nativeModel.getPushedId(index);
    }

    @Override
    public String getFilePath() {
        return module == null ? null : module.nativeModel.getThumbnailPath(index);
    }

    public String getIconUrl() {
        return getUrl();
    }

    public int getIconResource() {
        return 0;
    }

    /** A fixed cell keeps its place and is not one of the user's entries. */
    public boolean isFixed() {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }

    /** Called when the cell is shown for the item. */
    public void start() {
    }

    public void onClick() {
        open();
    }

    @Override
    public void onSelected() {
        EventBus.post(new ActionRequest(this));
    }

    @Override
    public boolean isMovable() {
        return !isFixed();
    }

    @Override
    public void bindView(Context context, View view) {
        TextView title = view.findViewById(R.id.item_title);
        if (title != null) {
            title.setText(getTitle());
        }
        View thumbnail = view.findViewById(R.id.entryThumbnail);
        if (thumbnail instanceof ThumbnailImageView) {
            bindThumbnail((ThumbnailImageView) thumbnail);
        }
        start();
    }

    protected void bindThumbnail(ThumbnailImageView view) {
        String path = getFilePath();
        if (path != null) {
            view.setThumbnailFile(path);
        } else if (getIconResource() != 0) {
            view.setThumbnailResource(getIconResource());
        }
    }
}
