/*
 * Extends the favorites grid with animations on an indicator child of each cell and with EventBus
 * handling while attached. A click plays the forward pair of animators on a visible indicator, and
 * moving a cell plays the reverse pair, jumping to its end when the move is not animated. Dragging
 * sets updatePending, and a drop schedules clearPendingRunnable after animationDuration, each step
 * first removing any earlier scheduled run. Helpers walk all non-folder bookmarks under the pushed
 * favorites root to update items or badges.
 */
package com.opera.android.favorites;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AddFolderItem;
import unnamed.Bookmark;
import unnamed.CellStateHelper;
import unnamed.EventBus;
import unnamed.FavoriteBadgeBinder;
import unnamed.FavoriteFolder;
import unnamed.FavoriteGridView;
import unnamed.GridBadgeUpdater;
import unnamed.GridItemUpdater;
import unnamed.GridItemVisitor;
import unnamed.GridRefreshRunnable;
import unnamed.GridTitleEventHandler;
import unnamed.PropertyAnimatorBase;
import unnamed.PushedFavoritesManager;
import unnamed.ViewState;

public class OupengFavoriteGridView extends FavoriteGridView
{

    public OupengFavoriteGridView(Context context)
    {
        super(context);
    }

    public OupengFavoriteGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public OupengFavoriteGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Depth-first walk: folders are entered recursively and never passed to the visitor, so only
     * leaf bookmarks are visited, in child order.
     */
    private static void visitItems(FavoriteFolder folder, GridItemVisitor visitor)
    {
        for(int i = 0; i < folder.getChildCount(); i++)
        {
            Bookmark item = folder.getChild(i);
            if(item.isFolder())
            {
                visitItems((FavoriteFolder)item, visitor);
            } else
            {
                visitor.visit(item);
            }
        }

    }

    public static void openFolder(OupengFavoriteGridView grid, String folderGuid)
    {
        visitItems(PushedFavoritesManager.getInstance().getRoot(), new GridItemUpdater(grid, folderGuid));
    }

    /**
     * Resets the drag flag; the return value is always false.
     */
    public static boolean clearPendingUpdate(OupengFavoriteGridView grid)
    {
        grid.updatePending = false;
        return false;
    }

    /**
     * True picks one pair of animator resources and false the other; both animators of the pair
     * play together on the target the caller sets.
     */
    private Animator createBackground(boolean forward)
    {
        int animIn = forward ? 2131034129 : 2131034130;
        int animChange = forward ? 2131034134 : 2131034135;
        Animator outAnim1 = AnimatorInflater.loadAnimator(getContext(), animIn);
        Animator outAnim2 = AnimatorInflater.loadAnimator(getContext(), animChange);
        AnimatorSet out = new AnimatorSet();
        out.playTogether(new Animator[] {
            outAnim1, outAnim2
        });
        return out;
    }

    @Override
    protected final CellStateHelper createCellHelper(int index)
    {
        return new FavoriteBadgeBinder(index);
    }

    @Override
    public final void bindCell(int index, View view, Bookmark item)
    {
        super.bindCell(index, view, item);
        // A redraw is triggered only for an AddFolderItem bound when index equals
        // ViewState.CHANGED.
        if(index == ViewState.CHANGED && (item instanceof AddFolderItem))
        {
            invalidate();
        }
    }

    @Override
    protected final void onCellClick(View view)
    {
        super.onCellClick(view);
        View indicatorView = view.findViewById(2131362323);
        // Visibility 0 is VISIBLE; hidden or missing indicators are not animated.
        if(indicatorView != null && indicatorView.getVisibility() == 0)
        {
            Animator reset = createBackground(true);
            reset.setTarget(indicatorView);
            reset.start();
        }
    }

    @Override
    protected final PropertyAnimatorBase animateCellToPosition(View view, boolean animated)
    {
        PropertyAnimatorBase anim = super.animateCellToPosition(view, animated);
        View indicatorView = view.findViewById(2131362323);
        if(indicatorView != null && indicatorView.getVisibility() == 0)
        {
            Animator out = createBackground(false);
            out.setTarget(indicatorView);
            out.start();
            // When the move is not animated the animator is ended at once, so the indicator lands
            // in its final state without visible motion.
            if(!animated)
            {
                out.end();
            }
        }
        return anim;
    }

    @Override
    public final void onCellDragStart(Object view)
    {
        // Removing the scheduled runnable keeps a drop from an earlier drag from acting during
        // this one.
        updatePending = true;
        handler.removeCallbacks(clearPendingRunnable);
        super.onCellDragStart(view);
    }

    @Override
    public final void onCellDrop(Object view)
    {
        super.onCellDrop(view);
        handler.removeCallbacks(clearPendingRunnable);
        // Any earlier scheduled run is removed so only the latest drop's delay counts.
        handler.postDelayed(clearPendingRunnable, animationDuration);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // A new handler is created on each attach and dropped on detach, so registration matches
        // the time the view spends in a window.
        favoritesEventListener = new GridTitleEventHandler(this, (byte)0);

        EventBus.register(favoritesEventListener);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        EventBus.unregister(favoritesEventListener);
        favoritesEventListener = null;
    }

    /**
     * Passes the flag to a GridBadgeUpdater for every leaf bookmark under the pushed favorites
     * root.
     */
    public void setNotifierEnabled(boolean flag)
    {
        visitItems(PushedFavoritesManager.getInstance().getRoot(), new GridBadgeUpdater(this, flag));
    }


    private GridTitleEventHandler favoritesEventListener;
    private boolean updatePending;
    /**
     * Uses the looper of the thread that constructs the view, so the delayed runnable runs on that
     * thread.
     */
    private final Handler handler = new Handler();
    private final Runnable clearPendingRunnable = new GridRefreshRunnable(this);
}
