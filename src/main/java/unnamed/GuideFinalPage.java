/*
 * Last guide page: a GuidePage with a three-state button area driven by EventBus events and
 * clicks. The constructor registers a FinalPageEventHandler whose events call showStateTwo and
 * showStateThree, and detach unregisters it. Each show method records the state first and touches
 * views only while a button exists. As a result, createView replays the recorded state after
 * inflation, and reset, by nulling button and doneView, turns later changes into state-only
 * updates.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public final class GuideFinalPage extends GuidePage {

    private final FinalPageEventHandler eventHandler;
    private Button button;
    /**
     * One of the FinalPageState values; it starts at STATE_ONE and survives view recreation.
     */
    int state;
    private View doneView;

    public GuideFinalPage() {
        super(2130837907, 2131296728, 2131296729);
        this.eventHandler = new FinalPageEventHandler(this, (byte)0);
        this.state = FinalPageState.STATE_ONE;
        EventBus.register(this.eventHandler);
    }

    @Override
    public final View createView(Context context) {
        View view = super.createView(context);
        // Only a MinMaxLinearLayout root gets the image's minimum height scaled to the display
        // width.
        if (view instanceof MinMaxLinearLayout) {
            ImageView imageView = (ImageView) view.findViewById(2131361940);
            int i = imageView.getDrawable().getIntrinsicWidth();
            Point point = DisplayUtils.getDisplaySize();
            // Minimum height is display width times this dimension divided by the drawable's
            // intrinsic width, multiplied before the integer division. For example, width 720,
            // dimension 300 and intrinsic width 600 give 360.
            int i2 = context.getResources().getDimensionPixelSize(2131689572);
            ((MinMaxLayoutParams) imageView.getLayoutParams()).minHeight = (point.x * i2) / i;
        }
        view.findViewById(2131362162).setVisibility(View.VISIBLE);
        this.doneView = view.findViewById(2131362165);
        this.button = (Button) view.findViewById(2131362166);
        if (this.state == FinalPageState.STATE_ONE) {
            this.showStateOne();
        } else if (this.state == FinalPageState.STATE_TWO) {
            this.showStateTwo();
        } else if (this.state == FinalPageState.STATE_THREE) {
            this.showStateThree();
        }
        this.button.setOnClickListener(new FinalPageClickListener(this));
        return view;
    }

    @Override
    public final void reset() {
        this.button = null;
        this.doneView = null;
    }

    @Override
    public final void detach() {
        EventBus.unregister(this.eventHandler);
    }

    final void showStateOne() {
        this.state = FinalPageState.STATE_ONE;
        if (this.button != null) {
            this.button.setVisibility(View.GONE);
            View doneView = this.doneView;
            int visibility = View.VISIBLE;
            doneView.setVisibility(visibility);
            this.titleView.setText(2131296728);
            this.textView.setText(2131296729);
        }
    }

    /**
     * States two and three show the button with their own label and hide doneView.
     */
    final void showStateTwo() {
        this.state = FinalPageState.STATE_TWO;
        if (this.button != null) {
            this.button.setText(2131296726);
            this.button.setVisibility(View.VISIBLE);
            this.doneView.setVisibility(View.GONE);
            this.titleView.setText(2131296730);
            this.textView.setText(2131296727);
        }
    }

    final void showStateThree() {
        this.state = FinalPageState.STATE_THREE;
        if (this.button != null) {
            this.button.setText(2131296777);
            this.button.setVisibility(View.VISIBLE);
            this.doneView.setVisibility(View.GONE);
            this.titleView.setText(2131296559);
            this.textView.setText(2131296689);
        }
    }
}
