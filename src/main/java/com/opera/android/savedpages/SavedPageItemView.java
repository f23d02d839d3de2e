/*
 * Shows one saved entry in the saved-pages list, either a folder or a saved page. onFinishInflate
 * caches the child views, and setData fills them from the item. For pages, what is shown depends
 * on SavedPageManager2's selectionMode: the action icon, the thumbnail and the checked state.
 */
package com.opera.android.savedpages;

import com.opera.android.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.EditStateImageView;
import com.opera.android.nightmode.NightModeRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DataUtils;
import unnamed.PageInfo;
import unnamed.SavedFolder;
import unnamed.SavedItem;
import unnamed.SavedPageManager2;

public class SavedPageItemView extends NightModeRelativeLayout {
    /**
     * 20 dp converted to pixels and rounded: density 2.0 gives 40.5, truncated to 40; density 1.5
     * gives 30.5, truncated to 30. It is computed once at class load, so the SavedPageManager2
     * singleton's context must already be set.
     */
    private static final int iconSize =
            (int) (SavedPageManager2.getInstance().context.getResources().getDisplayMetrics().density * 20 + 0.5F);
    private ImageView actionButton;
    private TextView dateView;
    private EditStateImageView thumbnail;
    private TextView titleView;
    private TextView sizeView;

    private SavedItem data;

    public SavedPageItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SavedPageItemView(Context context, AttributeSet attributeSet, int paramInt) {
        super(context, attributeSet, paramInt);
    }

    public SavedPageItemView(Context context) {
        super(context);
    }

    public SavedItem getData() {
        return this.data;
    }

    @Override
    public void onFinishInflate() {
        // setData depends on these cached views, so it must only be called after inflation has
        // finished.
        this.thumbnail = ((EditStateImageView) findViewById(R.id.thumbnail));
        this.titleView = ((TextView) findViewById(R.id.title));
        this.dateView = ((TextView) findViewById(R.id.date));
        this.sizeView = ((TextView) findViewById(R.id.size));
        this.actionButton = ((ImageView) findViewById(R.id.action_button));
    }

    @SuppressLint("SimpleDateFormat")
    public void setData(SavedItem paramSavedItem) {
        this.data = paramSavedItem;
        // Text is cleared as well as hidden, so a reused view keeps no date or size from a page it
        // showed earlier.
        if (this.data instanceof SavedFolder) {
            this.thumbnail.setImageResource(R.drawable.folder_icon);
            this.dateView.setVisibility(View.GONE);
            this.dateView.setText("");
            this.sizeView.setVisibility(View.GONE);
            this.sizeView.setText("");
            // 16 is Gravity.CENTER_VERTICAL, centring the lone title; pages use 80,
            // Gravity.BOTTOM, leaving room for the date and size lines.
            this.titleView.setGravity(16);
            this.actionButton.setVisibility(View.GONE);
        } else {
            boolean isEditing = SavedPageManager2.getInstance().selectionMode;
            // In selection mode the action button shows the share icon, otherwise the overflow
            // icon.
            this.actionButton.setImageResource(isEditing ? R.drawable.news_popup_share : R.drawable.navigation_overflow);
            // The tag carries the item, so the single shared click listener can tell which row's
            // button was pressed.
            actionButton.setTag(data);
            actionButton.setOnClickListener(SavedPageManager2.getInstance().view);
            // Any non-folder item is treated as a PageInfo; any other SavedItem type would fail
            // this cast.
            PageInfo page = (PageInfo) paramSavedItem;
            Date localDate = new Date(page.getTime());
            // A new formatter is made on each call and uses the default time zone, so the same
            // timestamp can show a different day on another device.
            SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            this.dateView.setText(localSimpleDateFormat.format(localDate));
            this.dateView.setVisibility(View.VISIBLE);
            long size = page.getFileSize();
            this.sizeView.setText(DataUtils.formatByteSize(size));
            this.sizeView.setVisibility(View.VISIBLE);
            this.titleView.setGravity(80);
            boolean selected = false;
            if (isEditing) {
                selected = SavedPageManager2.getInstance().isSelected(getData());
            }
            Bitmap bitmap = null;
            // The favicon is used only outside selection mode and only when it has a non-zero
            // size; otherwise the generic saved-page drawable is shown.
            if (!isEditing) {
                bitmap = page.icon;
            }
            if (!isEditing && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                // Scaled to an iconSize square without filtering, whatever the source aspect
                // ratio.
                this.thumbnail.setImageBitmap(Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, false));
                this.thumbnail.setEdited(isEditing);
                this.thumbnail.setSelected(selected);
            } else {
                this.thumbnail.setImageResource(R.drawable.saved_web_page);
                this.thumbnail.setEdited(isEditing);
                this.thumbnail.setSelected(selected);
            }
            // A row shows as checked only while selecting and only if the manager reports it
            // selected.
            this.thumbnail.setChecked(isEditing && selected);
        }
        this.titleView.setText(paramSavedItem.getTitle());
    }
}
