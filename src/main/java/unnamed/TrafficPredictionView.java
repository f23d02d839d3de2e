/*
 * Drives a guide page that shows a progress bar while traffic recommendations load, then lists
 * them with check marks. startProgress fills the title background with a ClipDrawable and animates
 * its level; if data is not ready it runs a slow partial fill and forces the predictor to report.
 * onDataLoaded then speeds the bar to full while the loop animator adds one row per item. The
 * confirm click hands the unchecked set and item list to a background save task.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class TrafficPredictionView implements View.OnClickListener, TrafficListener, GuidePageItem {

    private final DefaultEventListener endListener;
    final TrafficPredictor2 predictor;
    private View confirmButton;
    View rootView;
    private View titleView;
    ViewGroup itemContainer;
    /**
     * Adds item rows one index at a time over two seconds.
     */
    private ValueAnimator loopAnimator;
    /**
     * Animates the progress bar's clip level; replaced on each startAnimation call.
     */
    private ValueAnimator enterAnimator;
    private Context context;
    final List items;
    ClipDrawable progressDrawable;
    /**
     * Holds the items the user unchecked, not the checked ones.
     */
    private final HashSet selectedItems = new HashSet();
    /**
     * Becomes true once onDataLoaded has supplied items; chooses between the full and the partial
     * progress animation.
     */
    private boolean listReady = false;

    private void startAnimation(final int startLevel, final int finalLevel, final int duration,
        final Interpolator interpolator, final Animator.AnimatorListener listener) {
        enterAnimator = ValueAnimator.ofInt(new int[] {
            startLevel, finalLevel
        }).setDuration(duration);
        enterAnimator.setInterpolator(interpolator);
        enterAnimator.addListener(listener);
        // Each run gets a fresh listener feeding the level into progressDrawable, so
        // progressDrawable must be set before this is called.
        enterAnimator.addUpdateListener(new ClipLevelListener(this));
        enterAnimator.start();
    }

    final void setItemChecked(final View itemView, final boolean willBeChecked,
        final TrafficDataItem item) {
        ((ImageView) itemView.findViewById(0x7f0a0356)).setImageResource(willBeChecked ? 0x7f02022f
            : 0x7f020231);

        // A checked item leaves the set and an unchecked one joins it, so the set ends holding the
        // rejections.
        if (willBeChecked)
            selectedItems.remove(item);
        else
            selectedItems.add(item);
    }

    final void addItemView(final ViewGroup group, final TrafficDataItem item) {
        // Items whose host uses a local scheme get no row.
        if (!PortalUrls.isLocalScheme(item.host)) {
            assert (item != null && group != null);
            final View itemview = LayoutInflater.from(context).inflate(0x7f0300ed, group, false);
            final int thumbSize =
                context.getResources().getDimensionPixelSize(0x7f0f0013);
            final int displayRadius =
                context.getResources().getDimensionPixelSize(0x7f0f00ba);

            // The icon is cast to BitmapDrawable, so getIcon must return one here; the original
            // icon is kept when scaling returns null.
            if (item.getIcon() != null) {
                Bitmap bitmap =
                    ThumbnailScaler.scale(context.getResources(),
                        ((BitmapDrawable) item.getIcon()).getBitmap(),
                        displayRadius,
                        displayRadius,
                        thumbSize);
                ((ImageView) itemview.findViewById(0x7f0a0354)).setImageDrawable(bitmap != null ? new BitmapDrawable(
                    context.getResources(),
                    bitmap) : item.getIcon());
            }

            ((TextView) itemview.findViewById(0x7f0a02cb)).setText(item.title);
            ((TextView) itemview.findViewById(0x7f0a0355)).setText(item.subtitle);
            // Applies the item's initial state before the click listener starts toggling from that
            // same state.
            setItemChecked(itemview, item.selected, item);
            itemview.setOnClickListener(new ItemCheckClickListener(this, item));
            group.addView(itemview);
        }
    }

    final void showDone() {
        ((TextView) titleView).setBackgroundColor(context.getResources().getColor(0x7f0d00a7));
        ((TextView) titleView).setText(0x7f090386);
        rootView.findViewById(0x7f0a035a).setVisibility(View.VISIBLE);
    }

    private void startLoopAnimation() {
        // Nothing starts until the view is shown and items have arrived; an empty list never
        // animates.
        if (rootView.isShown() && listReady && items.size() != 0) {
            loopAnimator = ValueAnimator.ofInt(new int[] {
                0, items.size() - 1
            }).setDuration(2000L);
            loopAnimator.addUpdateListener(new ScrollItemListener(this));
            loopAnimator.start();
        }
    }

    public final View createView(final Context context) {
        this.context = context;
        rootView =
            LayoutInflater.from(this.context)
                .inflate(0x7f0300ee,
                    null);
        titleView = rootView.findViewById(0x7f0a0358);
        itemContainer = (ViewGroup) rootView.findViewById(0x7f0a0359);
        confirmButton = rootView.findViewById(0x7f0a0078);
        confirmButton.setOnClickListener(this);
        // Both animations already ran: refill the new view with the loaded items.
        if (enterAnimator != null && loopAnimator != null) {
            Iterator iterator = items.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                TrafficDataItem trafficdataitem =
                    (TrafficDataItem) iterator.next();
                addItemView(itemContainer, trafficdataitem);
            } while (true);
            showDone();
            return rootView;
        }
        return rootView;
    }

    public final void onVisible() {
    }

    public final void onDataLoaded(List items) {
        listReady = true;
        this.items.addAll(items);
        // Only when progress has already started is the bar sped up; otherwise startProgress later
        // sees listReady and runs the full animation.
        if (enterAnimator != null) {
            if (enterAnimator != null) {
                // end() first jumps the bar to the old animation's end level, so getLevel then
                // gives the point the new run continues from to 10000.
                enterAnimator.end();
                enterAnimator.cancel();
                enterAnimator = null;
            }
            startAnimation(progressDrawable.getLevel(),
                10000,
                2300,
                new AccelerateInterpolator(),
                endListener);
            startLoopAnimation();
        }
    }

    @Override
    public final void onPageHidden() {
    }

    /** Stops the progress animations. */
    @Override
    public final void reset() {
        // Cancel also delivers onAnimationEnd, which ProgressEndListener ignores unless the level
        // is 10000.
        if (enterAnimator != null) {
            enterAnimator.cancel();
            enterAnimator = null;
        }
        if (loopAnimator != null) {
            loopAnimator.cancel();
            loopAnimator = null;
        }
    }

    @Override
    public final void detach() {
        reset();
    }

    public final void startProgress() {
        // Skipped only when both animators exist, so a page that already ran is not restarted.
        if (enterAnimator == null || loopAnimator == null) {
            if (rootView.isShown()) {
                final int width = DisplayUtils.getDisplaySize().x;
                final int height =
                    context.getResources().getDimensionPixelSize(0x7f0f00b9);

                final Bitmap bkBmp;
                bkBmp = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
                final Canvas cvs = new Canvas(bkBmp);
                final Paint p = new Paint();

                p.setColor(context.getResources().getColor(0x7f0d00a5));
                // A solid bar the width of the display and the height of a dimension resource;
                // width * 100 / 100 equals width.
                cvs.drawRect(0.0F, 0.0F,  width * 100 / 100, height, p);

                final Resources res = context.getResources();
                final BitmapDrawable bkDrawable = new BitmapDrawable(res, bkBmp);
                // Gravity 3 is LEFT and orientation 1 is HORIZONTAL, so the bar fills from the
                // left as the level goes 0 to 10000.
                progressDrawable = new ClipDrawable(bkDrawable, 3, 1);
                progressDrawable.setLevel(0);
                ViewUtils.setBackgroundCompat(titleView, progressDrawable);

                // With data ready, fill fully in 2 s; otherwise creep to level 5000 over 10 s with
                // no end action, awaiting onDataLoaded.
                if (listReady) {
                    startAnimation(0,
                        10000,
                        2000,
                        new AccelerateDecelerateInterpolator(),
                        endListener);
                } else {
                    startAnimation(0,
                        5000,
                        10000,
                        new DecelerateInterpolator(3F),
                        new EmptyAnimatorListener());
                }
            }

            if (listReady) {
                startLoopAnimation();
            } else {
                final TrafficPredictor2 predictor = this.predictor;
                // Lets the predictor report without waiting for the remote source, possibly
                // calling onDataLoaded before this returns.
                predictor.forced = true;
                predictor.notifyIfReady();
            }
        }
    }

    public TrafficPredictionView() {
        items = new ArrayList();
        endListener = new ProgressEndListener(this);
        // Creating the predictor starts the config load at once, so loading begins as soon as the
        // view object exists.
        predictor = new TrafficPredictor2(this);
    }

    public void onClick(final View view) {
        if (view.getId() != R.id.traffic_prediction_confirm) {
            return;
        }

        final TrafficPredictor2 traffic = predictor;
        final List list = items;
        final HashSet set = selectedItems;
        // With no items nothing is saved, but the change event is still posted.
        if (list.size() > 0)
            TaskScheduler.getInstance()
                .enqueue(new SaveTrafficItemsTask(traffic,
                    StartupTaskType.AddTrafficPredicationEngines,
                    set,
                    list));

        EventBus.post(new TrafficPredictionChangedEvent());
    }

}
