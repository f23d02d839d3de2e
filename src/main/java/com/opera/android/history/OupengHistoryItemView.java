/*
 * Shows one history entry as a row with title, URL and favicon, plus an edit mode in which taps
 * toggle a checked mark. onFinishInflate looks up the child views and makes this object the click
 * listener for the row and its action button, and bindItem then fills them. enterEditMode,
 * exitEditMode and setChecked all redraw through refreshThumbnail and updateSelection. A long
 * press switches into edit mode and announces it on the EventBus. A plain tap dismisses panels and
 * records the entry, while the action button shows a bubble menu.
 */
package com.opera.android.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.custom_views.EditStateImageView;
import com.opera.android.nightmode.NightModeRelativeLayout;

import unnamed.ButtonDialog;
import unnamed.DeviceInfo2;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.EventLogger;
import unnamed.FaviconCache;
import unnamed.FlagHolder;
import unnamed.HistoryEntry;
import unnamed.HistoryItemMenu;
import unnamed.HistoryManager;
import unnamed.IoUtils;
import unnamed.ItemAnchorProvider;
import unnamed.ItemCheckedEvent;
import unnamed.ItemMenuListener;
import unnamed.RemoveSiteListener;
import unnamed.StatCategory;
import unnamed.StringBubbleMenu;
import unnamed.ToggleEvent;
import unnamed.UsageEvent2;

public class OupengHistoryItemView extends NightModeRelativeLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Computed once at class load as the pixel size for a 20dp favicon.
     */
    private static final int iconSize;
    /**
     * Public so the section view can count checked rows.
     */
    public boolean checked;
    private EditStateImageView editStateImage;
    private TextView titleView;
    private TextView urlView;
    private ImageButton actionButton;
    private HistoryEntry item;
    private boolean editMode;
    /**
     * Created on the first action-button tap and reused after that.
     */
    private StringBubbleMenu itemMenu;

    static {
        iconSize = DisplayUtils.dpToPx(20.0F);
    }

    public OupengHistoryItemView(Context context) {
        super(context);
    }

    public OupengHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OupengHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static HistoryEntry getItem(OupengHistoryItemView view) {
        return view.item;
    }

    public static void showDeleteConfirm(OupengHistoryItemView view) {
        // One listener serves both dialog buttons.
        RemoveSiteListener listener = new RemoveSiteListener(view);
        ButtonDialog dialog = new ButtonDialog(view.getContext());
        dialog.setMessage(view.getResources().getString(2131297030));
        dialog.setPositiveButton(2131296463, listener);
        dialog.setNegativeButton(2131296464, listener);
        dialog.show();
    }

    public static ImageButton getActionButton(OupengHistoryItemView view) {
        return view.actionButton;
    }

    private void toggleChecked() {
        this.checked = !this.checked;
        this.updateSelection();
        // Posted on every toggle, so listeners can recount selections.
        EventBus.post(new ItemCheckedEvent());
    }

    private void refreshThumbnail() {
        HistoryEntry entry = this.item;
        int width = iconSize;
        int height = iconSize;
        Bitmap favicon = FaviconCache.getInstance().getScaledFavicon(entry.url, width, height);
        // The favicon appears only outside edit mode; in edit mode, or when no scaled favicon is
        // cached, a fixed drawable is used instead.
        if (!this.editMode && favicon != null) {
            this.editStateImage.setImageBitmap(favicon);
        } else {
            this.editStateImage.setImageResource(2130838022);
        }

        this.editStateImage.setEdited(this.editMode);
        this.updateSelection();
        // 4 is View.INVISIBLE, which keeps the button's space so the row layout does not shift; 0
        // is View.VISIBLE.
        this.actionButton.setVisibility(this.editMode ? 4 : 0);
    }

    private void updateSelection() {
        this.editStateImage.setSelected(this.checked);
        // The selected state follows checked in any mode, but the checkmark shows only in edit
        // mode.
        this.editStateImage.setChecked(this.editMode && this.checked);
    }

    public final void enterEditMode() {
        // The guard avoids redrawing when the row is already in edit mode.
        if (!this.editMode) {
            this.editMode = true;
            this.refreshThumbnail();
        }

    }

    /**
     * Needs onFinishInflate to have run, because the child views must already exist.
     */
    public final void bindItem(HistoryEntry entry) {
        this.item = entry;
        this.titleView.setText(this.item.title);
        this.urlView.setText(this.item.url);
        this.refreshThumbnail();
    }

    public final void exitEditMode() {
        if (this.editMode) {
            // checked is cleared before the redraw, so no checkmark is left behind once edit mode
            // ends.
            this.checked = false;
            this.editMode = false;
            this.refreshThumbnail();
        }

    }

    public final void removeItem() {
        ViewParent parent = this.getParent();
        // The view is detached only from a LinearLayout parent, but the entry is deleted from
        // HistoryManager either way.
        if (parent instanceof LinearLayout) {
            ((LinearLayout)parent).removeView(this);
        }

        HistoryManager.getInstance().deleteById(this.item.itemId);
        EventBus.post(new FlagHolder(this.editMode));
    }

    public int getItemId() {
        return this.item.itemId;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // In edit mode every tap, including one on the action button, only toggles the check.
        if (this.editMode) {
            this.toggleChecked();
        } else if (id == 2131362427) {
            if (this.itemMenu == null) {
                this.itemMenu = new HistoryItemMenu(this, this.getContext());
                this.itemMenu.setup(new ItemMenuListener(this));
            }

            // The anchor is reset on each show, even when the menu itself is reused.
            this.itemMenu.setSpawner(new ItemAnchorProvider(this));
            DeviceInfo2.getMainActivity().showBubble(this.itemMenu);
        } else {
            DeviceInfo2.getMainActivity().tabManager.dismissPanels();
            HistoryEntry entry = this.item;
            IoUtils.recordHistory(entry.url, entry.title);
            EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.HISTORY_OPEN_URL.reportName);
        }
    }

    @Override
    public void onFinishInflate() {
        this.editStateImage = (EditStateImageView)this.findViewById(2131362425);
        this.titleView = (TextView)this.findViewById(2131362426);
        this.urlView = (TextView)this.findViewById(2131362428);
        this.actionButton = (ImageButton)this.findViewById(2131362427);
        this.actionButton.setOnClickListener(this);
        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the first long press posts ToggleEvent. Every long press toggles the check, and
        // returning true stops a click from firing as well.
        if (!this.editMode) {
            this.enterEditMode();
            EventBus.post(new ToggleEvent(true, false));
        }

        this.toggleChecked();
        return true;
    }

    /**
     * Unlike toggleChecked, this posts no ItemCheckedEvent.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        this.updateSelection();
    }
}
