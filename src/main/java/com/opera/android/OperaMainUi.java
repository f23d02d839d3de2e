/*
 * Root layout of the main UI: once inflated it wires the action bar's slide animation, and after
 * its first draw it posts a single MainUiDrawnEvent.
 */
package com.opera.android;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.opera.android.actionbar.ActionBar;

import unnamed.ActionBarScrollListener;
import unnamed.KeyboardAwareLayout;
import unnamed.ViewMarginAnimator;
import unnamed.MarginSide;
import unnamed.EventBus;
import unnamed.MainUiDrawnEvent;

public class OperaMainUi extends KeyboardAwareLayout {

    private boolean initialDrawDone;
    private boolean primaryFlag = true;
    private boolean secondaryFlag = true;

    public OperaMainUi(Context context) {
        super(context);
    }

    public OperaMainUi(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public OperaMainUi(Context context, AttributeSet attributeSet, int res) {
        super(context, attributeSet, res);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Posted after super.dispatchDraw, so the children have been drawn; initialDrawDone limits
        // it to the first frame.
        if(!this.initialDrawDone) {
            this.initialDrawDone = true;
            EventBus.post(new MainUiDrawnEvent());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ActionBar actionBar = (ActionBar)this.findViewById(R.id.actionbar);
        // The assert requires this wiring to run only once for the action bar.
        assert actionBar.slidingBar == null;

        // The action bar slides by animating the top margin of its parent view; the duration comes
        // from an integer resource and autoHide is switched on.
        actionBar.slidingBar = ((View)actionBar.getParent());
        actionBar.actionBarParams = ((FrameLayout.LayoutParams)actionBar.slidingBar.getLayoutParams());
        actionBar.contentBar = actionBar.getRootView().findViewById(R.id.contentBar);
        actionBar.slideAnimator = new ViewMarginAnimator(actionBar.slidingBar, MarginSide.TOP);
        long duration = actionBar.getResources().getInteger(2131492888);
        actionBar.slideAnimator.animator.setDuration(duration);
        actionBar.slideAnimator.autoHide = true;
        actionBar.pendingAction = new ActionBarScrollListener(actionBar, ((byte)0));

        ViewMarginAnimator slideAnimator = actionBar.slideAnimator;
        ActionBarScrollListener scrollListener = actionBar.pendingAction;
        // The same ActionBarScrollListener instance is registered both for the animator's start
        // and end events and for its per-frame updates.
        slideAnimator.animator.addListener((Animator.AnimatorListener) scrollListener);
        slideAnimator.animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) scrollListener);
    }

    @Override
    protected void onLayout(boolean flag, int l, int t, int r, int b) {
        super.onLayout(flag, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
