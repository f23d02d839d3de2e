/*
 * Timer tick for a WavesView. While the mode is increasing, each tick counts down and calls
 * applyScale with 0.08 until the count runs out, then switches the mode to decreasing. While
 * decreasing, each tick calls applyScale with -0.01 and restarts the view once its second offset
 * drops below 2. Each tick ends with postInvalidate, which can be called from the timer thread.
 */
package unnamed;

import com.opera.android.startpage.WavesView;

import java.util.TimerTask;

public final class WavesTimerTask
  extends TimerTask
{
	final WavesView view;

	  private WavesTimerTask(WavesView view)
	  {
	    this.view = view;
	  }

	public final void run() {
		if (WavesView.getMode(this.view) == WavesMode.INCREASING) {
			// When the count reaches 0 or below, no growth is applied on that tick; only the mode
			// changes.
			if (WavesView.decrementRemaining(this.view) > 0) WavesView.applyScale(this.view, 0.08F);
			else
				this.view.mode = WavesMode.DECREASING;
		}
		// Not an else-if, so the tick that switches the mode also applies the first shrink.
		if (WavesView.getMode(this.view) == WavesMode.DECREASING) {
			WavesView.applyScale(this.view, -0.01F);
			
			if (WavesView.getSecondOffset(this.view) < 2.0F) WavesView.restart(this.view);
		}
		this.view.postInvalidate();
	}
	
	WavesTimerTask(WavesView paramView, byte paramByte) {
		this(paramView);
	}
}
