/*
 * EditText that reports focus changes, the Back key before the IME, one successful context-menu
 * item and width changes to optional listeners. It also keeps the last context menu and action
 * mode it created in public fields. Each listener is a single slot replaced by its setter, and
 * null turns its callbacks off.
 */
package com.opera.android.custom_views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;

import com.opera.android.nightmode.NightModeEditText;

import unnamed.ViewStateListener;
import unnamed.ViewScrollListener;

public class ObservableEditText extends NightModeEditText {
    private ViewStateListener listener;
    private ViewScrollListener sizeChangedListener;
    public ActionMode actionMode;
    public ContextMenu contextMenu;

    public ObservableEditText(Context context) {
        super(context);
    }

    public ObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
        contextMenu = menu;
    }

    /**
     * The listener hears the new focus before the superclass runs its own focus handling.
     */
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if(listener != null) {
            listener.onActiveChanged(focused);
        }

        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean isKeyPreImeHandled;
        // With a listener set, Back is consumed for every action, so the superclass never
        // sees it. The listener is called only for ACTION_UP, once per press.
        if(keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            if(event.getAction() == KeyEvent.ACTION_UP) {
                listener.onImageChanged();
            }

            isKeyPreImeHandled = true;
        } else {
            isKeyPreImeHandled = super.onKeyPreIme(keyCode, event);
        }

        return isKeyPreImeHandled;
    }

    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        if(sizeChangedListener != null) {
            // Only widths are forwarded; a height-only change still calls the listener, with equal
            // new and old widths.
            sizeChangedListener.onScrollChanged(this, newWidth, oldWidth);
        }

    }

    public boolean onTextContextMenuItem(int id) {
        // The listener is told only when the superclass reports it handled the item and the id
        // matches this one.
        boolean handled = super.onTextContextMenuItem(id);
        if(handled && id == 16908322) {
            if(listener != null) {
                listener.onDrawableStateChanged();
            }
        }

        return handled;
    }

    public void setListener(ViewStateListener listener) {
        this.listener = listener;
    }

    public void setSizeChangedListener(ViewScrollListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    @TargetApi(11)
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Keeps whatever the superclass returned so other code can reach the running action mode.
        actionMode = super.startActionMode(callback);
        return actionMode;
    }
}
