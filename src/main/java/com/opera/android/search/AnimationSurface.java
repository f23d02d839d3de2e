/*
 * A full-screen overlay that swallows every touch reaching it and turns clicks on its inflated
 * overlay child into a reset call on an AnimationCallback. The overlay child is looked up in
 * onFinishInflate, so setPanelHeight only works after inflation. setPanelHeight also installs the
 * callback that onClick reads. Back-key swallowing is opt-in: setConsumeBackKey(true) requests
 * focus so key events pass through this view, and onKeyPreIme then eats the key's release.
 */
package com.opera.android.search;

import com.opera.android.R;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import unnamed.AnimationCallback;
import unnamed.IoUtils;

/**
 * 全屏的动画浮层，吞掉所有触摸事件，点击浮层时通知回调；
 * 同时负责处理返回按键
 */
public class AnimationSurface extends RelativeLayout implements View.OnClickListener {

    private FrameLayout overlayView;
    private boolean consumeBackKey;
    private AnimationCallback callback;

    /**
     * Positions the target's top margin; -1 means leave the margin as it is. Below Honeycomb the
     * layout params are edited in place, so they must be MarginLayoutParams; newer versions go
     * through IoUtils.setTopMargin.
     */
    public static void setTopMargin(View target, int topMargin) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (topMargin != -1) {
                MarginLayoutParams params = (MarginLayoutParams) target.getLayoutParams();
                params.topMargin = topMargin;
            }
        } else {
            if (topMargin != -1) {
                IoUtils.setTopMargin(target, topMargin);
            }
        }
    }

    public AnimationSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnimationSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationSurface(Context context) {
        super(context);
    }

    /**
     * Resizes only the overlay child and stores the callback. If it is passed a null callback,
     * later clicks on the overlay do nothing.
     */
    public final void setPanelHeight(AnimationCallback callback, int h) {
        // The cast works because the overlay sits inside this RelativeLayout, so its params are
        // RelativeLayout.LayoutParams.
        LayoutParams p = (LayoutParams) overlayView.getLayoutParams();
        p.height = h;
        requestLayout();

        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if(callback != null){
        	callback.reset();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        overlayView = (FrameLayout) findViewById(R.id.surface_overlay);
        overlayView.setOnClickListener(this);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && consumeBackKey) {
            // Only the release is consumed; the key-down still goes to super. As long as the flag
            // is set, each back release is swallowed.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Returning true claims the whole gesture, so touches never fall through to views behind the
     * overlay.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // eat it
        return true;
    }

    /**
     * Clearing the flag does not give focus back; it only stops onKeyPreIme from consuming the
     * key.
     */
    public void setConsumeBackKey(boolean consume) {
        consumeBackKey = consume;
        if (consumeBackKey) {
            requestFocus();
        }
    }

}
