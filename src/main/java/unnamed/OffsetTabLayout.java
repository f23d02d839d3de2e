/*
 * Tab strip view that, before Honeycomb, applies its Y translation to touch dispatch and hit
 * testing itself. It also swaps its text and indicator colors when night mode changes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;

public class OffsetTabLayout extends NightModeView2 {

    public OffsetTabLayout(Context context) {
        super(context);
    }

    public OffsetTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
	    boolean bool;
	    // Before API 11, the translation comes from IoUtils. The event is shifted into the
	    // untranslated frame for dispatch, then shifted back so the caller sees its coordinates
	    // unchanged.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
	      float f = IoUtils.getTranslationY(this);
	      paramMotionEvent.offsetLocation(0.0F, -f);
	      bool = super.dispatchTouchEvent(paramMotionEvent);
	      // Undoes the shift, because the same event object continues up the caller's dispatch.
	      paramMotionEvent.offsetLocation(0.0F, f);
	    }
	    else {
	      bool = super.dispatchTouchEvent(paramMotionEvent);
	    }
	    return bool;
	  }
	  
	  public void getHitRect(Rect paramRect) {
		    super.getHitRect(paramRect);
		    // Moves the hit rect by the translation. For example, a translation of -48 turns top
		    // 0, bottom 48 into top -48, bottom 0.
		    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		      float f = IoUtils.getTranslationY(this);
		      paramRect.top = ((int)(f + paramRect.top));
		      paramRect.bottom = ((int)(f + paramRect.bottom));
		    }
		  }
	  
	  public void setNightMode(boolean paramBoolean) {
		    int i = 0;
		    // Compared with the stored mode before super is called, so the colors are reapplied
		    // only when the mode actually differs.
		    if (paramBoolean != this.nightMode)
		    {
		      i = 1;
		    }
		    super.setNightMode(paramBoolean);
		    if (i != 0)
		    {
		      int j;
		      int k;
		      // The true branches hold the night-mode color ids. The false branches use the same
		      // ids StartPageViewPager applies at inflation.
		      if (paramBoolean) {
			j = 2131558416;
		      } else {
			j = 2131558415;
		      }
		      setTextColor(getResources().getColor(j));if (paramBoolean) {
			  k = 2131558414;
		      } else {
			  k = 2131558413;
		      }
		       setTabIndicatorColorResource(k);
		    }
		  }
}
