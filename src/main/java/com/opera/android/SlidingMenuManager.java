package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.MenuSide;
import unnamed.MenuView;

/**
 * The frame that holds a sliding menu (the tab menu): it opens the menu over the content and
 * shows the content again, telling the menu view.
 */
public class SlidingMenuManager extends FrameLayout {
    private MenuView menuView;
    private boolean open;
    private Object behindViewMode;

    public SlidingMenuManager(Context context) {
        super(context);
    }

    public SlidingMenuManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuView(MenuView menuView) {
        this.menuView = menuView;
    }

    /** How much of the content stays visible beside the open menu (a BehindViewMode). */
    public void setBehindViewMode(Object mode) {
        behindViewMode = mode;
        requestLayout();
    }

    public Object getBehindViewMode() {
        return behindViewMode;
    }

    /** Whether the sliding menu is in use: the frame is on screen. */
    public boolean isActive() {
        return isShown();
    }

    public boolean isOpen() {
        return open;
    }

    /** Opens the menu; focusView gets the focus back when it closes. */
    public void showMenu(View focusView) {
        if (open) {
            return;
        }
        open = true;
        setVisibility(View.VISIBLE);
        if (menuView != null) {
            menuView.getView().setVisibility(View.VISIBLE);
            menuView.onOpened(focusView);
            // Opened: the menu takes clicks after the refresh that onOpened posts.
            post(new Runnable() {
                @Override
                public void run() {
                    if (open) {
                        menuView.setMenuEnabled(true);
                    }
                }
            });
        }
    }

    /** Closes the menu and shows the content; the menu view closes too (notify is its force). */
    public void showContent(boolean animate, boolean notify) {
        if (!open) {
            return;
        }
        open = false;
        if (menuView != null) {
            // The menu (opened from the left) is told first, and tells its listener it closes.
            menuView.onSideChanged(MenuSide.LEFT);
            if (!animate) {
                menuView.cancelAnimation();
            }
            menuView.closeThen(null, notify);
        }
    }
}
