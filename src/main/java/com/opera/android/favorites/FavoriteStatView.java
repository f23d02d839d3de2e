/*
 * Draws two data sizes in the bottom-right corner of a speed dial cell, summed over the hosts of
 * the bookmark in the view's tag: one host for a site, the hosts of the direct children for a
 * folder. Display is controlled globally, since static state tracks every attached view, a shared
 * fade animator and a shared alpha. setStatsEnabled recollects hosts for all attached views, runs
 * the animator from its current value toward 1 or 0, and, when enabling, posts the hide task five
 * seconds later. collectItemKeys fills the host set, updateStats turns it into the size strings,
 * visibility and alpha, and onDraw paints them; the main-thread event callback is registered when
 * the class loads.
 */
package com.opera.android.favorites;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;

import com.opera.android.nightmode.NightModeView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import unnamed.BasePresenterImpl;
import unnamed.Bookmark;
import unnamed.DataUsageStats;
import unnamed.ExecutorRole;
import unnamed.FavoriteFolder;
import unnamed.IoUtils;
import unnamed.NumericStrings;
import unnamed.SiteStats;
import unnamed.StatHideRunnable;
import unnamed.StatScaleListener;
import unnamed.StatToggler;
import unnamed.UsageScope;
import unnamed.ViewUtils;
import unnamed.EventBus;

/**
 * View that draws the data usage of the sites behind a speed dial item.
 */
public class FavoriteStatView extends NightModeView
{
    // Turn data usage statistics on/off.
    private static boolean statsEnabled = false;
    /**
     * Alpha given to views that have statistics; shared by all instances and set through
     * setStatAlpha.
     */
    private static float statAlpha = 0f;

    private String primarySizeText;
    private String secondarySizeText;

    /**
     * One Paint for all instances, created by the first initPaint call.
     */
    private static Paint textPaint;

    /**
     * Hosts of the bookmark currently shown; as a set it counts a host once even when a folder
     * holds two links to it.
     */
    public final Set itemKeys = new HashSet();

    public FavoriteStatView(Context context)
    {
        super(context);
        initPaint();
    }

    public FavoriteStatView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    public FavoriteStatView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPaint();
    }

    public static float setStatAlpha(float v)
    {
        statAlpha = v;
        return v;
    }

    /**
     * Formats one byte total of stats: 1 picks getBytes with false, 2 picks getBytes with true, 0
     * throws, and any other value also picks the true variant.
     */
    private static String formatSizeText(Context context, SiteStats stats, int i)
    {
        long l = stats.getBytes(UsageScope.TOTAL, false);
        long l1 = stats.getBytes(UsageScope.TOTAL, true);
        if(i == 0) {
            throw new IllegalStateException();
        }
        if(i == 1){
            return Formatter.formatShortFileSize(context, l);
        } else {
            return Formatter.formatShortFileSize(context, l1);
        }
    }

    /**
     * Rebuilds the host set from the bookmark. A BasePresenterImpl adds its own host, a
     * FavoriteFolder adds the host of each direct child without entering nested folders, and any
     * other type or null leaves the set empty. It always ends by recomputing the statistics.
     */
    private void collectItemKeys(Bookmark bmk)
    {
        itemKeys.clear();
        if(bmk instanceof BasePresenterImpl)
        {
            String s = NumericStrings.nullToEmpty(bmk.getUrl());
            String host = DataUsageStats.hostOf(s);

            itemKeys.add(host);
        } else
        if(bmk instanceof FavoriteFolder)
        {
            FavoriteFolder fol = (FavoriteFolder)bmk;
            int count = fol.getChildCount();
            for(int i = 0; i < count; i++)
            {
                Bookmark child = fol.getChild(i);
                String url = NumericStrings.nullToEmpty(child.getUrl());
                String host = DataUsageStats.hostOf(url);
                itemKeys.add(host);
            }

        }
        updateStats();
    }

    public static void setStatsEnabled(boolean flag)
    {
        setFavStatViewEnabled(flag);
    }

    public static boolean isStatsEnabled()
    {
        return statsEnabled;
    }

    /**
     * Reapplies alpha to every attached view: views with statistics get statAlpha, the others 0. A
     * view with statistics must be VISIBLE here, otherwise this throws IllegalStateException.
     */
    public static void refreshAllStats()
    {
        for(Iterator iterator = attachedViews.iterator(); iterator.hasNext();)
        {
            FavoriteStatView view = (FavoriteStatView)iterator.next();
            if(view.hasStats)
            {
                if(view.getVisibility() != 0)
                {
                    throw new IllegalStateException("StatView should be VISIBLE.");
                }
                IoUtils.setAlpha(view, statAlpha);
            } else
            {
                IoUtils.setAlpha(view, 0.0F);
            }
        }
    }

    public void updateStats()
    {
        // Statistics count as visible while enabled and also while the fade animator runs, so a
        // view updated during a fade-out stays VISIBLE.
        boolean isVisible = isStatVisible();
        boolean flag1;
        if(isVisible)
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        int vis = 0;
        if(flag1)
        {
            vis = 0;
        } else
        {
            vis = 8;
        }

        if(getVisibility() != vis)
        {
            ViewUtils.setVisibilityCompat(this, vis);
        }

        // Nothing is computed while GONE; the strings and hasStats keep their previous values.
        if(getVisibility() != 8)
        {
            DataUsageStats dataUsageStats = DataUsageStats.getInstance();
            Set set = itemKeys;
            // -1 means that no site with statistics was found yet.
            long l = -1L;
            long l1 = -1L;
            // Sums both totals over hosts that have a SiteStats entry and skips the rest. Both
            // sums switch from -1 to 0 at the first host found: for host a with 100 and 40 bytes
            // from getBytes with true and false, host b with no entry and host c with 20 and 5, l
            // ends at 120 and l1 at 45; with no host found both stay -1.
            for(Iterator iterator1 = set.iterator(); iterator1.hasNext();)
            {
                String s = (String)iterator1.next();
                SiteStats siteStats = dataUsageStats.getSite(s);
                if(siteStats != null)
                {
                    if(l < 0L)
                    {
                        l = 0L;
                        l1 = 0L;
                    }
                    l += siteStats.getBytes(UsageScope.TOTAL, true);
                    l1 += siteStats.getBytes(UsageScope.TOTAL, false);
                }
            }


            // A combined SiteStats exists only when at least one host had statistics; otherwise
            // hasStats is false, both strings are cleared and the view becomes fully transparent.
            SiteStats stats = null;
            if(l >= 0L && l1 >= 0L)
            {
                stats = new SiteStats("folder", l, l1, 0L, 0L);
            }

            boolean flag = false;
            if(stats != null)
            {
                flag = true;
            }
            hasStats = flag;
            if(hasStats)
            {
                // Arguments 1 and 2 choose which combined total each string shows.
                primarySizeText = formatSizeText(getContext(), stats, 1);
                secondarySizeText = formatSizeText(getContext(), stats, 2);
                IoUtils.setAlpha(this, statAlpha);
            } else
            {
                primarySizeText = null;
                secondarySizeText = null;
                IoUtils.setAlpha(this, 0.0F);
            }
            invalidate();
        }
    }

    private void initPaint()
    {
        // Clears the will-not-draw flag so onDraw is called for this view.
        setWillNotDraw(false);
        if(textPaint == null)
        {
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            // Default family in bold (style 1); the stroke width is used by the line drawn through
            // the secondary text.
            textPaint.setTypeface(Typeface.create((String)null, 1));
            textPaint.setTextSize(getResources().getDimensionPixelSize(2131689480));
            textPaint.setStrokeWidth(2.0F);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Attached views form the set walked by refreshAllStats and setStatsEnabled; on detach the
        // view is removed before the super call.
        attachedViews.add(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        attachedViews.remove(this);
        super.onDetachedFromWindow();
    }

    private static boolean isStatVisible()
    {
        return statsEnabled || fadeAnimator.isRunning();
    }

    /**
     * Sets the global flag and, when enabling, recollects hosts for every attached view from its
     * tag. The fade starts from the animator's current value when it is mid-run, otherwise from 0
     * when enabling or 1 when disabling, so a quick reversal does not jump. Any pending hide task
     * is dropped, and a new one is posted only when enabling.
     */
    private static void setFavStatViewEnabled(boolean flag)
    {
        float fromStatAlpha;
        float targetStatAlpha;
        statsEnabled = flag;
        if(flag)
        {
            FavoriteStatView view;
            // The update clause runs after each body, so collectItemKeys receives the view just
            // taken from the iterator.
            for(Iterator iterator = attachedViews.iterator(); iterator.hasNext(); view.collectItemKeys((Bookmark)view.getTag()))
            {
                view = (FavoriteStatView)iterator.next();
            }

        }
        boolean statsOn = statsEnabled;
        fromStatAlpha = statsOn ? 0.0F : 1.0F;
        if(fadeAnimator.isRunning())
        {
            fromStatAlpha = ((Float)fadeAnimator.getAnimatedValue()).floatValue();
        }
        if(fadeAnimator.isStarted())
        {
            fadeAnimator.cancel();
        }
        targetStatAlpha = statsOn ? 1.0F : 0.0F;
        fadeAnimator.setFloatValues(new float[] {fromStatAlpha, targetStatAlpha});
        fadeAnimator.start();
        handler.removeCallbacks(disableTask);
        if(statsEnabled)
        {
            // Turn the statistics off again five seconds after they were turned on.
            handler.postDelayed(disableTask, 5000L);
        }
    }

    /**
     * Text is right-aligned at a fixed inset from the bottom-right corner. The primary string sits
     * on the baseline; the baseline then moves up by the height of the last measured text bounds
     * plus a gap, and the secondary string is drawn there with a horizontal line through it.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.save();
        canvas.clipRect(getLeft(), getTop(), getRight(), getBottom());
        int x = getWidth() - getResources().getDimensionPixelSize(2131689722);
        int y = getHeight() - getResources().getDimensionPixelSize(2131689722);
        if(!TextUtils.isEmpty(primarySizeText))
        {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.getTextBounds(primarySizeText, 0, primarySizeText.length(), textBounds);
            textPaint.setColor(getResources().getColorStateList(2131558711).getColorForState(getDrawableState(), 0));
            canvas.drawText(primarySizeText, x, y, textPaint);
        }
        y -= textBounds.height() + getResources().getDimensionPixelSize(2131689723);
        if(!TextUtils.isEmpty(secondarySizeText))
        {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.getTextBounds(secondarySizeText, 0, secondarySizeText.length(), textBounds);
            textPaint.setColor(getResources().getColorStateList(2131558712).getColorForState(getDrawableState(), 0));
            canvas.drawText(secondarySizeText, x, y, textPaint);
            // The line sits half the text height above the baseline and runs from x minus the
            // measured text width to x.
            int yWithOffset = y - (int)((float)textBounds.height() / 2.0F);
            int xRight = x - textBounds.width();
            canvas.drawLine(xRight, yWithOffset, x, yWithOffset, textPaint);
        }
        canvas.restore();
    }

    /**
     * While statistics are visible a new tag recollects hosts at once, so a view given a different
     * bookmark shows that bookmark's data.
     */
    @Override
    public void setTag(Object obj)
    {
        super.setTag(obj);
        if(isStatVisible())
        {
            collectItemKeys((Bookmark)getTag());
        }
    }

    // Fields
    public boolean hasStats;

    private static final Set attachedViews = new HashSet();
    private static final ValueAnimator fadeAnimator;
    /**
     * Bound to the main looper, so the delayed hide task runs on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable disableTask;
    private static final StatToggler mainThreadCallback = new StatToggler((byte)0);
    private static final Rect textBounds = new Rect();

    /**
     * Runs once when the class loads: registers the callback for main-thread delivery, builds a
     * 200 ms animator whose updates go to StatScaleListener, and creates the hide task posted by
     * setFavStatViewEnabled.
     */
    static
    {
        EventBus.register(mainThreadCallback, ExecutorRole.Main);
        fadeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(200L);
        fadeAnimator.addUpdateListener(new StatScaleListener());
        disableTask = new StatHideRunnable();
    }
}
