/*
 * Lays out a section with a header, a summary and a body that a toggle view can collapse and
 * expand. A click on the header link goes to onHeaderClick. A click on the toggle flips
 * `expanded`, shows or hides the body and the expandable view at once, and cross-fades header and
 * summary over 200 ms. One AnimatorSet and one FadeAnimatorListener are reused for every fade.
 * onFinishInflate finds the views and wires the listeners, so it must run before any click
 * arrives.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.nightmode.NightModeLinearLayout;

public abstract class ExpandableSectionLayout extends NightModeLinearLayout implements View.OnClickListener {
   public TextView titleView;
   public TextView subtitleView;
   protected View headerView;
   protected TextView summaryView;
   protected View bodyView;

   private AnimatorSet animator;
   private FadeAnimatorListener fadeListener;

   /**
    * Starts true, which matches onFinishInflate leaving the body visible and making the summary
    * transparent.
    */
   protected boolean expanded = true;

   public ExpandableSectionLayout(Context context) {
      super(context);
   }

   public ExpandableSectionLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * A subclass returning false gets no toggle listener, so its section stays expanded.
    */
   protected boolean isToggleEnabled() {
      return true;
   }

   protected void onToggled() {}

   protected abstract View getExpandableView();

   protected abstract String getStatName();

   @Override
   public void onClick(View v) {
      final int id = v.getId();
      if (id == R.id.recommendation_header_link_text) {
         onHeaderClick();
      } else if (id == R.id.toggle) {
         expanded = !expanded;
         if (expanded) {
            // Only expanding is logged, not collapsing.
            EventLogger.logEvent(StatCategory.UI, UsageEvent2.LEFTSCREEN_EXPANDED_COUNT, getStatName());
         }
         bodyView.setVisibility(expanded ? View.VISIBLE : View.GONE);
         getExpandableView().setVisibility(expanded ? View.VISIBLE : View.GONE);

         // Example: collapsing fades the summary in from 0 to 1 and the header out from 1 to 0.
         View showView;
         View hideView;
         if (expanded) {
            showView = headerView;
            hideView = summaryView;
         } else {
            showView = summaryView;
            hideView = headerView;
         }

         if (animator == null) {
            animator = new AnimatorSet();
            fadeListener = new FadeAnimatorListener((byte) 0);
            animator.addListener(fadeListener);
         } else {
            // Cancelling a running fade makes FadeAnimatorListener skip hiding that fade's target,
            // so a half-faded view is not hidden.
            animator.cancel();
         }
         // The views are set before start so that onAnimationStart makes the correct view visible.
         this.fadeListener.fromView = showView;
         this.fadeListener.toView = hideView;
         animator.playTogether(ObjectAnimator.ofFloat(showView, "alpha", new float[]{0f, 1f}),
                               ObjectAnimator.ofFloat(hideView, "alpha", new float[]{1f, 0f}));
         animator.setDuration(200L).start();
         onToggled();
      }
   }

   protected abstract void onHeaderClick();

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      titleView = (TextView) findViewById(R.id.recommendation_header_text);
      subtitleView = (TextView) findViewById(R.id.update_notification);

      headerView = findViewById(R.id.recommendation_header_link_text);
      headerView.setOnClickListener(this);
      // The toggle view is looked up only when toggling is enabled.
      if (isToggleEnabled()) findViewById(R.id.toggle).setOnClickListener(this);

      summaryView = (TextView) findViewById(R.id.recommendation_summary);
      IoUtils.setAlpha(summaryView, 0f);
      bodyView = findViewById(R.id.recommendation_content);
   }
}
