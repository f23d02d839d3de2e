/*
 * Applies one frame of the start-page transition from the animator's fraction f: each property
 * moves linearly as from + (to - from) * f. The start page is scrolled and clamped, one view is
 * scaled, one translation goes to two views, and one alpha goes to up to four views plus the
 * banner, with null views skipped. Every property uses the same f, so all views stay in step.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.opera.android.OperaMainActivity;
import com.opera.android.startpage.StartPageContainerView;

public final class StartPageAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final OperaMainActivity activity;
    final boolean showStartPage;
    final StartPageContainerView startPageView;
    final boolean shouldScroll;
    final int startScrollY;
    final int endScrollY;
    final View scaleView;
    final float scaleFrom;
    final float scaleTo;
    final float translateFrom;
    final float translateTo;
    final View firstTranslateView;
    final View secondTranslateView;
    final float alphaFrom;
    final float alphaTo;
    final View firstAlphaView;
    final View secondAlphaView;
    final View thirdAlphaView;
    final View fourthAlphaView;

    public StartPageAnimationListener(OperaMainActivity activity, boolean showStartPage,
            StartPageContainerView startPageView, boolean shouldScroll, int startScrollY, int endScrollY,
            View scaleView, float scaleFrom, float scaleTo, float translateFrom, float translateTo,
            View firstTranslateView, View secondTranslateView, float alphaFrom, float alphaTo, View firstAlphaView,
            View thirdAlphaView, View fourthAlphaView) {
        this.activity = activity;
        this.showStartPage = showStartPage;
        this.startPageView = startPageView;
        this.shouldScroll = shouldScroll;
        this.startScrollY = startScrollY;
        this.endScrollY = endScrollY;
        this.scaleView = scaleView;
        this.scaleFrom = scaleFrom;
        this.scaleTo = scaleTo;
        this.translateFrom = translateFrom;
        this.translateTo = translateTo;
        this.firstTranslateView = firstTranslateView;
        this.secondTranslateView = secondTranslateView;
        this.alphaFrom = alphaFrom;
        this.alphaTo = alphaTo;
        this.firstAlphaView = firstAlphaView;
        this.secondAlphaView = null;
        this.thirdAlphaView = thirdAlphaView;
        this.fourthAlphaView = fourthAlphaView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float; any other type fails the cast.
        float f = Float.valueOf((Float) animation.getAnimatedValue()).floatValue();
        if (this.showStartPage && this.startPageView != null) {
            StartPageContainerView view = this.startPageView;
            boolean scrollForward = this.shouldScroll;
            int startY = this.startScrollY;
            // E.g. startScrollY 0, endScrollY 400 and f 0.25 give scrollY 100; the int cast
            // truncates toward zero.
            int scrollY = (int) (startY + (this.endScrollY - startY) * f);
            // Clamped into the view's min and max scroll range before events are posted, so an end
            // value past the range stops at the edge.
            view.scrolledY = IoUtils.clamp(view.getMinScrolledY(), scrollY, view.getMaxScrolledY());
            view.postScrollEvents(view.scrolledY, false, true, false);
            // The posted scale follows f when shouldScroll is true and runs backward as 1 - f
            // otherwise; e.g. f 0.25 posts 0.75 when false.
            EventBus.post(new ScaleFlags(scrollForward ? f : 1.0f - f, true, false));
            view.layoutBottomBar(view.scrolledY);
        }
        if (this.scaleView != null) {
            // E.g. scaleFrom 1.0, scaleTo 0.8 and f 0.5 give 0.9 on both axes.
            IoUtils.setScaleX(this.scaleView, this.scaleFrom + ((this.scaleTo - this.scaleFrom) * f));
            IoUtils.setScaleY(this.scaleView, this.scaleFrom + ((this.scaleTo - this.scaleFrom) * f));
        }
        float translateY = this.translateFrom + ((this.translateTo - this.translateFrom) * f);
        if (this.firstTranslateView != null) {
            IoUtils.setTranslationY(this.firstTranslateView, translateY);
        }
        if (this.secondTranslateView != null) {
            IoUtils.setTranslationY(this.secondTranslateView, translateY);
        }
        // E.g. alphaFrom 0, alphaTo 1 and f 0.3 give 0.3 for each alpha view.
        float alpha = this.alphaFrom + ((this.alphaTo - this.alphaFrom) * f);
        if (this.firstAlphaView != null) {
            IoUtils.setAlpha(this.firstAlphaView, alpha);
        }
        // The banner's view is fetched on every frame, so the alpha reaches whichever banner is
        // current, if any.
        View bannerView = BannerManager.getView();
        if (bannerView != null) {
            IoUtils.setAlpha(bannerView, alpha);
        }
        if (this.secondAlphaView != null) {
            IoUtils.setAlpha(this.secondAlphaView, alpha);
        }
        if (this.thirdAlphaView != null) {
            IoUtils.setAlpha(this.thirdAlphaView, alpha);
        }
        if (this.fourthAlphaView != null) {
            IoUtils.setAlpha(this.fourthAlphaView, alpha);
        }
    }
}
