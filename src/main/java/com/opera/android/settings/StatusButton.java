/*
 * Shows a caption and an optional status line inside a night-mode frame. init inflates the child
 * layout into this view and looks up the two text views. It then hides the status and applies the
 * caption, status and background attributes from XML. setStatus keeps the caption's gravity and
 * the status view's visibility in step with whether a status is present, and setEnabled passes the
 * enabled state down to both text views.
 */
package com.opera.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opera.android.nightmode.NightModeFrameLayout;

import unnamed.AttributeIds;
import unnamed.ViewUtils;

public class StatusButton extends NightModeFrameLayout {

    /**
     * Both views are looked up once in init, and every accessor dereferences them afterwards.
     */
    private TextView captionView;
    private TextView statusView;

    public StatusButton(Context context) {
        super(context);
        this.init(context, null);
    }

    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public StatusButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation has to come first, because the findViewById lookups below search the children
        // it adds.
        LayoutInflater.from(context).inflate(2130903256, this);
        this.captionView = (TextView) this.findViewById(2131362497);
        this.statusView = (TextView) this.findViewById(2131361915);
        // This runs before the attributes are read, so a button without a status attribute starts
        // with its status hidden and its caption centered.
        this.setStatus("");
        // The one-argument constructor passes null, leaving only the empty-status state.
        if(attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, AttributeIds.SettingsStatusButton);
            int indexCount = array.getIndexCount();
            int i;
            for(i = 0; i < indexCount; ++i) {
                int index = array.getIndex(i);
                switch(index) {
                    case 0: {
                        this.setCaption(array.getString(index));
                        break;
                    }
                    case 1: {
                        this.setStatus(array.getString(index));
                        break;
                    }
                    case 2: {
                        // Attribute index 2 defaults to true. Only an explicit false removes the
                        // background of the child view found by id.
                        if(array.getBoolean(index, true)) {
                            break;
                        }

                        ViewUtils.setBackgroundCompat(this.findViewById(2131362560), (Drawable) null);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            // The array is released once every present attribute has been applied.
            array.recycle();
        }
    }

    public String getCaption() {
        // Converts the view's CharSequence text to a String on each call.
        return this.captionView.getText().toString();
    }

    public String getStatus() {
        return this.statusView.getText().toString();
    }

    public void setCaption(int resId) {
        this.captionView.setText(resId);
    }

    public void setCaption(String caption) {
        this.captionView.setText(caption);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Setting the frame's enabled flag does not change its children's flags, so both text
        // views are updated here.
        this.captionView.setEnabled(enabled);
        this.statusView.setEnabled(enabled);
    }

    /**
     * status must not be null, because its length is read. For example, "" centers the caption and
     * hides the status view, while "On" changes the caption gravity and shows "On".
     */
    public void setStatus(String status) {
        int visibility = 8;
        int centerVertical = 0x10;
        // Without a status the caption is centered vertically and the status view hidden.
        this.captionView.setGravity((status.length() == 0 ? centerVertical : 80));
        TextView statusText = this.statusView;
        if(status.length() != 0) {
            visibility = 0;
        }

        statusText.setVisibility(visibility);
        this.statusView.setText(status);
    }
}
