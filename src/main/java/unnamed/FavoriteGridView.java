/*
 * Lays out bookmark cells from a FavoriteFolderAdapter in a grid of fixed-width columns, building
 * only the rows near the visible area and keeping detached cells by view type for reuse. onMeasure
 * derives the column count and one row height, onLayout rebuilds the cells from item 0, and
 * setScrollOffset then calls refillVisibleCells to add and drop rows at the edges as the visible
 * rect moves. The drag callbacks hit-test the point into a cell and a zone, then reorder the item
 * or move it into a folder through the adapter and slide the dragged cell toward its slot.
 * selectedPosition carries the dragged item's index from onCellDragStart until onCellDrop.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.opera.android.OperaMainActivity;
import com.opera.android.settings.SettingsManager;

import java.util.Collection;
import java.util.LinkedList;

@SuppressWarnings("rawtypes")
public class FavoriteGridView extends AdapterView
        implements FavoriteGridListener, DragListener, NightModeAware {

    /**
     * Static and one-shot: onLayout reports the cell count to it once and then clears it, so
     * another report needs another registration.
     */
    private static IndexListener maxCellsListener;
    /**
     * Reused buffer for getLocalVisibleRect; onLayout and refillVisibleCells fill it, and
     * animateCellToPosition reads its width from the last fill.
     */
    private final Rect visibleRect = new Rect();
    /**
     * Detached cells keyed by ItemViewType; obtainCellView takes views from it, and onLayout trims
     * each list to one view after laying out.
     */
    private final PendingViewTracker viewRecycler = new PendingViewTracker();
    protected final Context context;

    private ChangeObserver dataObserver;
    private PendingLayoutController adapterObserver;
    private ItemAnimationCallback gridListener;
    /** The cell that a drag move is animating, and that move, until the move ends. */
    private View movingCell;
    private PropertyAnimatorBase cellMove;
    protected FavoriteFolderAdapter adapter;
    /**
     * Width in pixels of every cell; setColumnWidth rejects zero or negative values, since
     * onMeasure divides by columnWidth plus spacing.
     */
    private int columnWidth = 200;
    /**
     * Set only in onMeasure and at least 1; row and column arithmetic by division and modulo needs
     * a measure pass before layout or hit testing.
     */
    private int columnCount;
    protected int scrollOffset;
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Static, so every instance shares the value that the most recent init read from resources.
     */
    public static int animationDuration;

    protected CellStateHelper cellStateHelper;
    /**
     * Adapter index of the dragged item, or INVALID_POSITION when nothing is dragged or the item
     * was not in this folder at drag start; onCellDragOver updates it as the item moves.
     */
    private int selectedPosition = AdapterView.INVALID_POSITION;
    private boolean nightMode;
    private int highlightColor;

    public FavoriteGridView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FavoriteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
        init();
    }

    public FavoriteGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(context, attrs);
        init();
    }

    /**
     * Adds up to one row of cells starting at adapter position currentIndex and returns the last
     * cell added, or null when currentIndex is at or past the item count. index is the child slot
     * for the first cell: 0 inserts at the front, while -1 appends. pushBack puts the row's top at
     * top; otherwise its bottom sits at top, for rows added above. Example: columnCount 4 and 10
     * items with currentIndex 8 give limitIndex 10, so only two cells.
     */
    private View layoutRow(int index, int currentIndex, int top, int startX, boolean pushBack) {
        View cell = null;
        int limitIndex = Math.min(currentIndex + columnCount, getItemCount());
        for (int i = currentIndex; i < limitIndex; i++) {
            cell = this.obtainCellView(i);
            LayoutParams lp = cell.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            addViewInLayout(cell, index, lp);
            // Width is exactly columnWidth unless the cell's params ask otherwise; height is
            // unconstrained so the cell picks its own.
            cell.measure(ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), 0, lp.width),
                    ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height));
            if (pushBack) {
                cell.layout(startX, top, startX + columnWidth, top + cell.getMeasuredHeight());
            } else {
                cell.layout(startX, top - cell.getMeasuredHeight(), startX + columnWidth, top);
            }
            // With -1 every cell is appended in turn, so only a real slot is advanced to keep the
            // row's cells in order.
            if (index >= 0) {
                index++;
            }
            startX += columnWidth + horizontalSpacing;
        }
        return cell;
    }

    private void init() {
        // highlightColor has been read from attributes only when the constructor got an
        // AttributeSet; the single-argument constructor leaves it 0.
        FavoriteGridView.animationDuration = this.getResources().getInteger(2131492869);
        this.cellStateHelper = this.createCellHelper(this.highlightColor);
        this.cellStateHelper.listener = this;
    }

    /**
     * Moves count children from child index startPos into the recycler, rebinding each with reason
     * OFFSCREEN, and then detaches them in one call; callers always pass a whole row.
     */
    private void recycleCells(int startPos, int count) {
        for (int i = startPos; i < startPos + count; i++) {
            View cell = this.getChildAt(i);
            Bookmark b = CellStateHelper.getBookmark(cell);
            this.viewRecycler.addPendingView(b.getViewType(), cell);
            this.adapter.bindView(cell, RecycleReason.OFFSCREEN);
        }
        this.removeViewsInLayout(startPos, count);
    }

    /**
     * Applies a cell state to a cell's visibility and scale; the state indexes the mapping table
     * at animType - 1. A null cell, as findCellView returns for an item with no laid-out cell, is
     * ignored.
     */
    private static void applyCellState(int animType, View cell, boolean highlight) {
        if (cell == null) {
            return;
        }
        switch (AnimationTypeMaps.typeOrdinals[animType - 1]) {
            default:
                break;
            case 1:
                cell.setVisibility(VISIBLE);
                animateCellState(cell, highlight, false);
                break;
            case 2:
            case 3:
                // Clears the 1.1 scale a long press leaves and the pressed look before the cell is
                // hidden.
                IoUtils.setScaleX(cell, 1f);
                IoUtils.setScaleY(cell, 1f);
                cell.setPressed(false);
                ViewUtils.setVisibilityCompat(cell, INVISIBLE);
                break;
            case 4:
                animateCellState(cell, true, true);
                break;
        }
    }

    /**
     * Only the three listed attribute indexes are read; anything not set keeps 0. The TypedArray
     * is recycled afterward, as the platform requires.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AttributeIds.FavoriteGridView);
        for (int attrsCount = styledAttributes.getIndexCount(), i = 0; i < attrsCount; ++i) {
            int attr = styledAttributes.getIndex(i);
            switch (attr) {
                case 0:
                    this.horizontalSpacing = styledAttributes.getDimensionPixelSize(attr, 0);
                    break;
                case 1:
                    this.verticalSpacing = styledAttributes.getDimensionPixelSize(attr, 0);
                    break;
                case 2:
                    this.highlightColor = styledAttributes.getColor(attr, 0);
                    break;
            }
        }
        styledAttributes.recycle();
    }

    private static void animateCellState(View cell, boolean animate, boolean hideSelection) {
        // The animator is the tag that obtainCellView sets, so the cell must have passed through
        // obtainCellView first.
        VisibilityAnimator animator = getCellTag(cell);
        animator.animateVisibility(cell, hideSelection, animate);
    }

    // Finds the cell under (x, y) and the part of it that was hit.
    private Size hitTestCell(float x, float y) {
        Size position = null;
        for (int i = 0; i < this.getChildCount(); i++) {
            final View cell = this.getChildAt(i);
            float cellLeft = cell.getLeft();
            float cellTop = cell.getTop();
            float cellWidth = cell.getWidth();
            float cellHeight = cell.getHeight();
            // One fifth of the width on each side counts as an edge: for a 200 px cell, x 0 to 40
            // past its left is LEFT_EDGE, 40 to 160 CENTER and 160 to 200 RIGHT_EDGE.
            float visibleRatio = cellWidth / 5.0f;

            // Children are in row order, so a y below the last child is past the grid and reported
            // as INVALID_POSITION; a y above every row, or no children, ends the loop and returns
            // null.
            if (y < cellTop || y > cellTop + cellHeight) {
                if (i == this.getChildCount() - 1 && y > cellTop + cellHeight) {
                    return new Size(AdapterView.INVALID_POSITION, HitZone.NONE);
                }
                continue;
            }
            // A point right of a cell moves on to the next child, so a point in the gap before a
            // cell hits that cell as BEFORE; in the last column the point stays with that cell
            // with zone NONE.
            if (x > cellLeft + cellWidth && i % this.columnCount != this.columnCount - 1) {
                if (i == this.getChildCount() - 1) {
                    return new Size(AdapterView.INVALID_POSITION, HitZone.NONE);
                }
                continue;
            } else {
                int zone = HitZone.NONE;
                if (x < cellLeft) {
                    zone = HitZone.BEFORE;
                } else {
                    if (x < cellLeft + visibleRatio) {
                        zone = HitZone.LEFT_EDGE;
                    } else if (x < cellLeft + cellWidth - visibleRatio) {
                        zone = HitZone.CENTER;
                    } else if (x < cellLeft + cellWidth) {
                        zone = HitZone.RIGHT_EDGE;
                    }
                }
                // The position is the bookmark's folder index, not the child index, since the
                // laid-out rows may not start at item 0.
                position = new Size(getPositionForView(cell), zone);
                break;
            }
        }
        return position;
    }

    /**
     * Returns the first of two child views found by id, falling back to the second, or null when
     * neither exists.
     */
    protected static Object getPrimaryView(View view) {
        View gestureTarget = view.findViewById(2131362150);
        if (gestureTarget == null) {
            gestureTarget = view.findViewById(2131362153);
        }
        return gestureTarget;
    }

    /**
     * Starts a slide of the cell to the slot its folder index gives, or returns null. A cell whose
     * bookmark left the folder is hidden at once; a DRAGGING cell is left alone unless useCurrent
     * is set. Example: columnCount 4 and index 6 give row 1, column 2, so x is the left offset
     * plus 2 × (columnWidth + horizontalSpacing) and y is the top padding plus one row height and
     * spacing.
     */
    protected PropertyAnimatorBase animateCellToPosition(View cell, boolean useCurrent) {
        int index = getPositionForView(cell);
        if (index < 0) {
            cell.clearAnimation();
            cell.setVisibility(INVISIBLE);
        } else {
            if (CellStateHelper.getState(cell) != CellState.DRAGGING || useCurrent) {
                int rowIndex = index / this.columnCount;
                int colIndex = index % this.columnCount;
                int startX = this.computeLeftPadding(this.visibleRect.right - this.visibleRect.left);
                int x = startX + colIndex * (this.columnWidth + this.horizontalSpacing);
                int startY = this.getPaddingTop();
                // Every row is taken to be as tall as the first child.
                int y = startY + rowIndex * (this.getChildAt(0).getHeight() + this.verticalSpacing);
                Point dest = new Point(x, y);
                PropertyAnimatorBase anim = PropertyAnimatorBase.animate(cell).setInterpolator(new AccelerateDecelerateInterpolator()).x((float) dest.x).y(dest.y).setDuration(FavoriteGridView.animationDuration);
                // A cell that was the drop target goes back to NORMAL as it slides away.
                if (CellStateHelper.getState(cell) == CellState.DROP_TARGET) {
                    CellStateHelper.setState(cell, CellState.NORMAL);
                }
                return anim;
            }
        }
        return null;
    }

    /**
     * Recycles rows that have scrolled out and lays out rows that have scrolled in. Returns false
     * when the view has no visible area or waits for a layout, so setScrollOffset can retry later.
     * Rows are recycled only while more than 7 exist.
     */
    final boolean refillVisibleCells() {
        boolean updatedVisibleCells = false;
        // A change of the folder asks for a layout, which lays the cells out again from item 0.
        // Until it runs (a start page out of the window gets it only after it is attached again)
        // the cells stand at their old positions, so no row is filled from them.
        if (!this.isLayoutRequested() && this.getLocalVisibleRect(this.visibleRect)) {
            final int visibleTop = this.visibleRect.top;
            final int visibleBottom = this.visibleRect.bottom;
            if (visibleBottom > visibleTop) {
                // Drop rows scrolled out above the visible area, add rows scrolled in from above
                while (true) {
                    // The top row is recycled only when the second row also lies fully above the
                    // visible area, which keeps one off-screen row as a margin.
                    if (this.getChildCount() > this.columnCount) {
                        final View bottomRowTopCell = this.getChildAt(this.columnCount);
                        if (bottomRowTopCell != null && this.getRowNum() > 7 && bottomRowTopCell.getBottom() < visibleTop) {
                            this.recycleCells(0, this.columnCount);
                            continue;
                        }
                    }
                    View topCell = this.getChildAt(0);
                    // Adding stops when nothing is laid out, the top row is itself above the
                    // visible area, or item 0 is already shown.
                    if (topCell == null || topCell.getBottom() < visibleTop || this.getPositionForView(topCell) <= 0) {
                        break;
                    }
                    // Inserts the previous row at child slot 0 with its bottom one vertical
                    // spacing above the current top row.
                    updatedVisibleCells |= (this.layoutRow(0, this.getPositionForView(topCell) - this.columnCount, topCell.getTop() - this.verticalSpacing, this.computeLeftPadding(this.visibleRect.right - this.visibleRect.left), false) != null);
                }
                // Same for rows below the visible area
                while (true) {
                    // Child index of the first cell of the last row: 10 children in 4 columns give
                    // 9 - 9 % 4 = 8.
                    int lastTopCellIndex = this.getFirstChildIndexOfLastRow();
                    if (lastTopCellIndex > this.columnCount) {
                        final View topRowLastCell = this.getChildAt(lastTopCellIndex - this.columnCount);
                        // Mirrors the top case: the last row is recycled only when the row before
                        // it starts below the visible area.
                        if (topRowLastCell != null && this.getRowNum() > 7 && topRowLastCell.getTop() > visibleBottom) {
                            this.recycleCells(lastTopCellIndex, this.getChildCount() - lastTopCellIndex);
                            continue;
                        }
                    }
                    View bottomCell = this.getChildAt(lastTopCellIndex);
                    // Adding stops when the last row starts below the visible area or the next row
                    // would start at or past the item count.
                    if (bottomCell == null || bottomCell.getTop() > visibleBottom || this.getPositionForView(bottomCell) + this.columnCount >= this.getItemCount()) {
                        break;
                    }
                    // Appends the next row one vertical spacing below the current last row.
                    updatedVisibleCells |= (this.layoutRow(-1, this.getPositionForView(bottomCell) + this.columnCount, bottomCell.getBottom() + this.verticalSpacing, this.computeLeftPadding(this.visibleRect.right - this.visibleRect.left), true) != null);
                }
                if (updatedVisibleCells) {
                    this.invalidate();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Centres the columns by splitting the width left after padding and the cells with the spacing
     * between them. Example: width 1000, no padding, 4 columns of 200 with spacing 20 leave 1000 -
     * 880 + 20 = 140, so the grid starts at 70. With nothing left over it starts at the left
     * padding.
     */
    private int computeLeftPadding(int width) {
        int x = this.getPaddingLeft();
        int emptyHorizontalSpace = width - this.getPaddingLeft() - this.getPaddingRight()
                - this.columnCount * (this.columnWidth + this.horizontalSpacing) + this.horizontalSpacing;
        if (emptyHorizontalSpace > 0) {
            x += emptyHorizontalSpace / 2;
        }
        return x;
    }

    protected static Object getSecondaryView(View view) {
        return view.findViewById(2131362154);
    }

    /**
     * Gets a cell for the position from the adapter, offering a recycled view of the same
     * ItemViewType; if the adapter returns a different view, the offered one goes back to the
     * recycler. The cell is then tagged once with a visibility animator suited to folder or plain
     * bookmark, the bookmark is pointed at this grid, and its current state is applied without
     * highlight.
     */
    private View obtainCellView(int position) {
        ItemViewType type = ((Bookmark) this.adapter.getItem(position)).getViewType();
        LinkedList recycledViews = (LinkedList) this.viewRecycler.pendingViews.get(type);
        View recycledCell = recycledViews.isEmpty() ? null : (View) recycledViews.remove(0);
        View cell = this.adapter.getView(position, recycledCell, this);
        if (recycledCell != null && cell != recycledCell) {
            this.viewRecycler.addPendingView(type, recycledCell);
        }
        Bookmark bookmark = CellStateHelper.getBookmark(cell);
        VisibilityAnimator animator = getCellTag(cell);
        if (animator == null) {
            if (bookmark.isFolder()) {
                cell.setTag(2131361810, new IconVisibilityAnimator(this, (byte) 0));
            } else {
                cell.setTag(2131361810, new SimpleVisibilityAnimator(this, (byte) 0));
            }
        } else {
            // A reused cell keeps its tag, so the asserted pairing holds only while views are
            // recycled within their own view type.
            assert bookmark.isFolder() && animator instanceof IconVisibilityAnimator || !bookmark.isFolder() && animator instanceof SimpleVisibilityAnimator;
        }
        bookmark.listener = this;
        FavoriteGridView.applyCellState(bookmark.state, cell, false);
        return cell;
    }

    /**
     * The parts of a cell that the visibility animators move: the whole cell, its thumbnail and
     * its title.
     */
    static View getCellBounds(View cell) {
        return cell;
    }

    static View getCellIcon(View cell) {
        View icon = cell.findViewById(R.id.entryThumbnail);
        return icon != null ? icon : cell;
    }

    static View getCellLabel(View cell) {
        // Returns null when the cell has no title view.
        return cell.findViewById(R.id.item_title);
    }

    protected static View getFallbackView(View view) {
        return view.findViewById(2131362153);
    }

    /**
     * Uses the same tag key obtainCellView writes; a cell that never passed through it gives null.
     */
    private static VisibilityAnimator getCellTag(View view) {
        return (VisibilityAnimator) view.getTag(2131361810);
    }

    /** The move animation still running on the cell, or null. */
    final PropertyAnimatorBase getRunningMove(View cell) {
        return cell == this.movingCell ? this.cellMove : null;
    }

    /** The running move ended or was cancelled. */
    final void endCellMove() {
        this.movingCell = null;
        this.cellMove = null;
    }

    /**
     * Compares by identity among the laid-out children, so an item outside the built rows gives
     * null.
     */
    protected final View findCellView(Bookmark target) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View cell = this.getChildAt(i);
            final Bookmark bookmark = CellStateHelper.getBookmark(cell);
            boolean matches = bookmark == target;
            if (matches) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Overridable factory; init calls it from the constructor, which in Java runs before a
     * subclass's own fields are initialised.
     */
    protected CellStateHelper createCellHelper(int highlightColor) {
        return new CellStateHelper(highlightColor);
    }

    public final void onDragExit(float x, float y) {
        // Clears the first DROP_TARGET cell unless the exit point is on that same cell outside its
        // BEFORE zone; when hitTestCell returns null nothing is cleared.
        final Size pos = this.hitTestCell(x, y);
        if (pos != null) {
            int i = 0;
            while (i < this.getChildCount()) {
                final View cell = this.getChildAt(i);
                int cellPos = this.getPositionForView(cell);
                if (CellStateHelper.getState(cell) == CellState.DROP_TARGET
                        && (cellPos != pos.position || pos.zone == HitZone.BEFORE
                        || pos.zone == HitZone.BEFORE)) {
                    CellStateHelper.setState(cell, CellState.NORMAL);
                    break;
                }
                i++;
            }
        }
    }

    /**
     * Handles a drag hovering at (x, y). A CENTER hit on a non-dragging cell that can form a
     * folder, or on a folder that accepts drops, marks it DROP_TARGET; any other hit reorders the
     * dragged item to the hit index, adjusted by zone and direction.
     */
    public final void onCellDragOver(final float x, final float y, final Object target) {
        assert target instanceof Bookmark;
        final Bookmark dragged = (Bookmark) target;
        if (!dragged.canMove() && !this.adapter.isShowing(dragged.parent)) {
            return;
        }
        final Size pos = this.hitTestCell(x, y);
        if (pos == null) {
            return;
        }
        int targetIndex = pos.position;
        // INVALID_POSITION, a point below the last row, means the end of the list.
        if (targetIndex < 0) {
            targetIndex = this.getItemCount();
        }
        if (pos.zone == HitZone.CENTER) {
            for (int i = 0; i < this.getChildCount(); ++i) {
                final View child = this.getChildAt(i);
                if (this.getPositionForView(child) == pos.position) {
                    if (CellStateHelper.getState(child) != CellState.DRAGGING) {
                        final Bookmark hitBookmark = CellStateHelper.getBookmark(child);
                        if (hitBookmark.canFormFolder() || (hitBookmark.isFolder() && hitBookmark.acceptsDrop())) {
                            if (dragged.canMove()) {
                                CellStateHelper.setState(child, CellState.DROP_TARGET);
                            }
                        }
                        return;
                    }
                }
            }
        } else {
            // Edge zones shift the target by the direction of travel: moving backward onto a right
            // edge targets the slot after the hit cell (except in the last column), and moving
            // forward onto a left edge or gap targets the slot before it. Example: from 5 onto the
            // left edge of item 8 the target becomes 7.
            if (pos.zone == HitZone.RIGHT_EDGE && this.selectedPosition > targetIndex && (targetIndex % this.columnCount != this.columnCount - 1)) {
                ++targetIndex;
            } else if ((pos.zone == HitZone.LEFT_EDGE || pos.zone == HitZone.BEFORE) && this.selectedPosition < targetIndex && this.selectedPosition >= 0) {
                --targetIndex;
            }
            if (this.selectedPosition >= 0) {
                this.adapter.moveItem(this.selectedPosition, targetIndex);
            } else {
                // The item was not in this folder at drag start: if it is now, it moves by its
                // current index; otherwise it is placed relative to the item at the
                // adapter-adjusted index targetIndex - 1, or null when that index is negative.
                final FavoriteFolderAdapter adapter = this.adapter;
                final Bookmark child2 = (Bookmark) target;
                final int k = adapter.folder.indexOfChild(child2);
                if (k >= 0) {
                    adapter.moveItem(k, targetIndex);
                } else {
                    final int upTo = adapter.adjustTarget(-1, targetIndex - 1);
                    final Bookmark previous = (upTo >= 0) ? ((Bookmark) adapter.getItem(upTo)) : null;
                    adapter.moveItemBefore(child2, previous);
                }
            }
            // A drop past the end records the item as the last one.
            this.selectedPosition = ((pos.position < 0) ? (this.getItemCount() - 1) : targetIndex);
        }
    }

    private int getFirstChildIndexOfLastRow() {
        return this.getChildCount() - 1 - (this.getChildCount() - 1) % this.columnCount;
    }

    protected void onCellClick(View v) {
    }

    /**
     * Starts a long press unless a popup or modal state is showing or the bookmark is locked: it
     * blocks the parent from intercepting touches and scales the cell from its centre to 1.1, and
     * CellAnimatorListener finishes the press when that animation ends. Outside night mode it also
     * posts FolderToggleEvent(true).
     */
    public final void onCellLongPress(View v, Bookmark target, LongPressCallback params) {
        OperaMainActivity mainActivity = DeviceInfo2.getMainActivity();
        boolean drag;
        if (mainActivity.currentPopup != null || mainActivity.isModal()) {
            drag = true;
        } else {
            drag = false;
        }
        if (drag) return;
        if (target.isLocked()) return;
        if (!this.nightMode) {
            EventBus.post(new FolderToggleEvent(true));
        }
        PropertyAnimatorBase.cancel(v);
        this.getParent().requestDisallowInterceptTouchEvent(true);
        // Pivot at the centre so the cell grows evenly; the scale is reset to 1 first so the
        // animation always starts from normal size.
        IoUtils.setPivotX(v, v.getWidth() / 2);
        IoUtils.setPivotY(v, v.getHeight() / 2);
        IoUtils.setScaleX(v, 1.0f);
        IoUtils.setScaleY(v, 1.0f);
        PropertyAnimatorBase.animate(v).scaleX(1.1f).scaleY(1.1f).setDuration(v.getResources().getInteger(2131492874)).setListener(new CellAnimatorListener(this, v, params, target)).start();
    }

    private int getItemCount() {
        return (this.adapter != null) ? this.adapter.getCount() : 0;
    }

    public void onCellVisibility(View cell, boolean visible) {
    }

    /**
     * Laid-out rows, rounding up: 9 children in 4 columns give 8 / 4 + 1 = 3.
     */
    private int getRowNum() {
        return (this.getChildCount() - 1) / this.columnCount + 1;
    }

    @Override
    public final void onItemBound(Bookmark item, int state) {
        // For an item with no laid-out cell findCellView gives null, and applyCellState then does
        // nothing.
        bindCell(state, this.findCellView(item), item);
    }

    /**
     * Shows a cell in the given CellState.
     */
    public void bindCell(int state, View cell, Bookmark item) {
        // Overridable; unlike obtainCellView, a bound state is applied with highlight on.
        applyCellState(state, cell, true);
    }

    @Override
    public void onCellEvent(int type, View cell, Bookmark item) {
        // Events go nowhere until setGridListener is called; the disappear case is forwarded only
        // while the active tab is not loading and has a tab view.
        if (gridListener == null) return;
        switch (AnimationTypeMaps.stateOrdinals[type - 1]) {
            default:
                break;
            case 1:
                this.gridListener.onItemDetached(item);
                break;
            case 2:
                if (!DeviceInfo2.getMainActivity().tabManager.getActiveTab().isLoading() && DeviceInfo2.getMainActivity().tabManager.getActiveTab().getTabView() != null) {
                    this.gridListener.onItemDisappear(cell, item);
                }
                break;
            case 3:
                this.gridListener.onItemAppear(cell, item);
                break;
        }
    }

    public static void setOnMaxShownCellsInFavoritePageCalculatedListener(IndexListener calculatedListener) {
        FavoriteGridView.maxCellsListener = calculatedListener;
    }

    /**
     * Marks the dragged bookmark DRAGGING and finds its adapter index by stable id, or -1 when it
     * is not in this folder. A trailing AddFolderItem is removed from the pushed-favorites root
     * for the drag.
     */
    public void onCellDragStart(Object target) {
        final Bookmark dragged = (Bookmark) target;
        dragged.setState(CellState.DRAGGING);
        long id = dragged.getId();
        int i = 0;
        while (i < this.getItemCount()) {
            if (id == this.adapter.getItemId(i)) {
                break;
            }
            ++i;
        }
        this.selectedPosition = ((i >= this.getItemCount()) ? -1 : i);
        FavoritesRootFolder root = (FavoritesRootFolder) PushedFavoritesManager.getInstance().getRoot();
        if (root.getLastItem() instanceof AddFolderItem) {
            root.removeItem(root.getLastItem());
        }
    }

    /**
     * Handles each move of a drag. Over another cell's body, the item goes into that folder or is
     * passed with it to FavoriteFolderAdapter.moveItemTo, but only while the target cell's
     * visibility animator reports it is animating; a point below the grid moves an item from
     * another folder to null. Otherwise the dragged cell is centred on the point and slid toward
     * its slot, and that move is kept for getRunningMove.
     */
    public final void onCellDragMove(Object target, final float x, final float y) {
        final Size pos = this.hitTestCell(x, y);
        final Bookmark dragged = (Bookmark) target;
        if (pos != null && (pos.zone == HitZone.LEFT_EDGE || pos.zone == HitZone.CENTER || pos.zone == HitZone.RIGHT_EDGE)) {
            Bookmark current = (Bookmark) this.adapter.getItem(pos.position);
            if (dragged != current) {
                if (!current.acceptsDrop() || !dragged.canMove()) {
                    return;
                }
                if (dragged.isFolder() && current.isFolder()) {
                    FavoriteFolderAdapter.moveItemTo(current, dragged);
                    return;
                }
                if (current.isFolder()) {
                    if (dragged.parent == current) {
                        return;
                    }
                    final VisibilityAnimator tag = getCellTag(this.findCellView(current));
                    if (tag.isAnimating()) {
                        final FavoriteFolder targetFolder = (FavoriteFolder) current;
                        // Both checks run before moveItemToFolder; a layout is requested only when
                        // neither the old parent nor the target folder is the one shown.
                        final boolean adjustPosition = !this.adapter.isShowing(dragged.parent) && !this.adapter.isShowing(targetFolder);
                        this.adapter.moveItemToFolder(dragged, targetFolder);
                        if (adjustPosition) {
                            this.requestLayout();
                        }
                        return;
                    }
                } else {
                    final VisibilityAnimator tag = getCellTag(this.findCellView(current));
                    if (tag.isAnimating()) {
                        FavoriteFolderAdapter.moveItemTo(current, dragged);
                        if (!dragged.isFolder() || current.isFolder()) {
                            return;
                        }
                    }
                }
            }
        } else if (pos != null && pos.position == AdapterView.INVALID_POSITION && !this.adapter.isShowing(dragged.parent)) {
            if (dragged.canMove()) {
                this.adapter.moveItemToFolder(dragged, null);
            }
            return;
        }
        View childAt = this.findCellView(dragged);
        if (childAt != null) {
            // Centres the cell on the point at its current size: a 200 × 240 cell at (500, 300) is
            // laid out from (400, 180) to (600, 420).
            int left = (int) x - (childAt.getRight() - childAt.getLeft()) / 2;
            int top = (int) y - (childAt.getBottom() - childAt.getTop()) / 2;
            childAt.layout(left, top, childAt.getRight() + left - childAt.getLeft(), childAt.getBottom() + top - childAt.getTop());
            childAt.bringToFront();
            // useCurrent lets the DRAGGING cell slide from the finger position toward its slot.
            final PropertyAnimatorBase animateCellToPosition = this.animateCellToPosition(childAt, true);
            final ItemAnimatorListener listener = new ItemAnimatorListener(this);
            if (animateCellToPosition != null) {
                animateCellToPosition.setListener(listener);
                this.movingCell = childAt;
                this.cellMove = animateCellToPosition;
            }
        }
    }

    /**
     * Stores the mode and cross-fades each cell's selection view: entering night mode it goes from
     * alpha 0 to 1, leaving it from 1 to 0, with SelectionFadeListener at the end.
     */
    public final void setNightModeState(boolean isNight) {
        this.nightMode = isNight;
        this.cellStateHelper.nightMode = isNight;
        for (int i = 0; i < this.getChildCount(); i++) {
            final View cell = this.getChildAt(i);
            CellStateHelper helper = this.cellStateHelper;
            View selectionView = cell.findViewById(2131362155);
            if (selectionView != null) {
                PropertyAnimatorBase.cancel(selectionView);
                float alpha;
                if (helper.nightMode) {
                    alpha = 0.0f;
                } else {
                    alpha = 1.0f;
                }
                IoUtils.setAlpha(selectionView, alpha);
                PropertyAnimatorBase.animate(selectionView).alpha(1.0f - alpha).setDuration(cell.getResources().getInteger(2131492874)).setListener(new SelectionFadeListener(helper, selectionView)).start();
            }
        }
    }

    /**
     * Refills rows at once; when refillVisibleCells cannot run yet (layout pending or nothing
     * visible) the same refill is posted to the message queue.
     */
    public final void setScrollOffset(int offset) {
        this.scrollOffset = offset;
        if (this.adapter == null) {
            return;
        }
        if (!this.refillVisibleCells()) {
            this.post(new ShowCellsRunnable(this));
        }
    }

    /**
     * Returns the dragged bookmark and every laid-out cell to NORMAL, except those already
     * DROPPED, and clears the drag index.
     */
    public void onCellDrop(Object target) {
        final Bookmark dragged = (Bookmark) target;
        if (dragged.state != CellState.DROPPED) {
            dragged.setState(CellState.NORMAL);
        }
        for (int i = 0; i < this.getChildCount(); i++) {
            View cell = this.getChildAt(i);
            if (CellStateHelper.getState(cell) != CellState.DROPPED) {
                CellStateHelper.setState(cell, CellState.NORMAL);
            }
        }
        this.selectedPosition = AdapterView.INVALID_POSITION;
    }

    /**
     * For a folder, finishDrag runs between beginBatch and endBatch. dirty is read before
     * finishDrag so it reflects the parent the item had during the drag.
     */
    public final void onCellDragEnd(Object target) {
        final Bookmark dragged = (Bookmark) target;
        // DROPPED is set first so onCellDrop, which skips DROPPED items, leaves this one alone.
        dragged.setState(CellState.DROPPED);
        FavoriteFolder folder = null;
        if (dragged.isFolder()) {
            folder = (FavoriteFolder) dragged;
            folder.beginBatch();
        }
        boolean dirty = !this.adapter.isShowing(dragged.parent);
        dragged.finishDrag();
        if (dirty) {
            this.requestLayout();
        }
        if (folder != null) {
            folder.endBatch();
        }
    }

    @Override
    public FavoriteFolderAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public int getPositionForView(View view) {
        final FavoriteFolderAdapter adapter = this.adapter;
        Bookmark bookmark = CellStateHelper.getBookmark(view);
        return adapter.folder.indexOfChild(bookmark);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the stored night-mode setting to the cells each time the view is attached.
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = this.getPaddingTop();
        int startX = this.computeLeftPadding(r - l);
        this.getLocalVisibleRect(this.visibleRect);

        // recycle cell views
        for (int i = 0; i < this.getChildCount(); i++) {
            View cell = this.getChildAt(i);
            Bookmark bookmark = CellStateHelper.getBookmark(cell);
            this.viewRecycler.addPendingView(bookmark.getViewType(), cell);
            this.adapter.bindView(cell, RecycleReason.RELAYOUT);
        }

        removeAllViewsInLayout();
        int rowNum = 0;
        for (int i = 0; i < this.getItemCount(); i += this.columnCount) {
            View cell = this.layoutRow(-1, i, y, startX, true);
            rowNum++;
            // With 100 px rows and 10 px spacing, y after row n is 110n, so a visible bottom of
            // 1000 stops layout after row 10; a short view still gets 7 rows.
            if ((y = cell.getBottom() + this.verticalSpacing) > this.visibleRect.bottom && rowNum >= 7) {
                break;
            }
        }

        for (LinkedList recycledCellViews : (Collection<LinkedList>) this.viewRecycler.pendingViews.values()) {
            if (recycledCellViews.size() > 1) {
                recycledCellViews.subList(1, recycledCellViews.size()).clear();
            }
        }
        if (maxCellsListener != null && this.getItemCount() > 0 && ViewUtils.hasAncestorOfType(this, StartPageViewPager.class)) {
            // Rows that fit the visible height, rounded up and at least 7. Example: height 1000,
            // no padding, spacing 10 and cells of 100 give (1010 + 109) / 110 = 10 rows, so
            // columnCount × 10 cells are reported.
            int myHeight = this.visibleRect.bottom - this.visibleRect.top - this.getPaddingTop() + this.verticalSpacing;
            int cellHeightPlusSpacing = this.getChildAt(0).getHeight() + this.verticalSpacing;
            int numRows = Math.max((myHeight + cellHeightPlusSpacing - 1) / cellHeightPlusSpacing, 7);
            maxCellsListener.onIndexChanged(numRows * this.columnCount);
            maxCellsListener = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth;
        int viewHeight;
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Example: width 1000, no padding, columnWidth 200, spacing 20 give (1000 + 20) / 220 = 4
        // columns.
        this.columnCount = Math.max(1,
                (viewWidth - this.getPaddingLeft() - this.getPaddingRight()
                        + this.horizontalSpacing) / (this.columnWidth + this.horizontalSpacing));
        int cellHeight = 0;
        final int count = this.getItemCount();
        if (count > 0) {
            View cell = this.obtainCellView(0);
            LayoutParams lp = cell.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
                cell.setLayoutParams(lp);
            }
            cell.measure(ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), 0, lp.width),
                    ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height));
            cellHeight = cell.getMeasuredHeight();

            ItemViewType type = ((Bookmark) this.adapter.getItem(0)).getViewType();
            this.adapter.bindView(cell, RecycleReason.RELAYOUT);
            this.viewRecycler.addPendingView(type, cell);
        }

        int measuredHeight;
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            // Spacing lies only between rows: 10 items in 4 columns give 3 rows, so 3 × (spacing +
            // height) - spacing.
            if (count <= this.columnCount) {
                measuredHeight = getPaddingTop() + getPaddingBottom() + cellHeight;
            } else {
                final int rowNum = (count - 1) / this.columnCount + 1;
                measuredHeight = this.getPaddingTop() + this.getPaddingBottom() + rowNum * (this.verticalSpacing + cellHeight) - this.verticalSpacing;
            }
        } else if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = this.getPaddingTop() + this.getPaddingBottom();
            for (int i = 0; i < count; i += this.columnCount) {
                measuredHeight += cellHeight;
                if (i + this.columnCount < count) {
                    measuredHeight += this.verticalSpacing;
                }
                // Clamped to the limit as soon as a row reaches it.
                if (measuredHeight >= viewHeight) {
                    measuredHeight = viewHeight;
                    break;
                }
            }
        } else {
            measuredHeight = viewHeight;
        }
        if (widthMode == MeasureSpec.AT_MOST) {
            // A short single row narrows the grid: 2 items in 4 columns of 200 with spacing 20
            // need 2 × 220 - 20 = 420 plus padding.
            int rowColumnCount = Math.min(this.getItemCount(), this.columnCount);
            viewWidth = Math.min(viewWidth, rowColumnCount * (this.columnWidth + this.horizontalSpacing) + this.getPaddingLeft() + this.getPaddingRight() - this.horizontalSpacing);
        }
        this.setMeasuredDimension(viewWidth, measuredHeight);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.setAdapter((FavoriteFolderAdapter) adapter);
    }

    /**
     * Detaches both observers from the old adapter, then attaches new ones and gives the adapter
     * the cell helper as factory. The asserted stable ids are what onCellDragStart uses to find
     * the dragged item. A layout is requested whether or not the new adapter is null.
     */
    public void setAdapter(FavoriteFolderAdapter adapter) {
        if (this.adapter != null) {
            if (this.adapterObserver != null) {
                this.adapter.removeListener(this.adapterObserver);
                this.adapterObserver = null;
            }
            if (this.dataObserver != null) {
                this.adapter.unregisterDataSetObserver(this.dataObserver);
                this.dataObserver = null;
            }
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.factory = this.cellStateHelper;
            this.adapterObserver = new PendingLayoutController(this, (byte) 0);
            this.adapter.addListener(this.adapterObserver);
            assert this.adapter.hasStableIds();
            this.dataObserver = new ChangeObserver(this);
            this.adapter.registerDataSetObserver(this.dataObserver);
        }
        this.invalidate();
        this.requestLayout();
    }

    public void setColumnWidth(int columnWidth) {
        if (columnWidth <= 0) {
            throw new IllegalArgumentException("Invalid columnWidth : " + columnWidth);
        }
        this.columnWidth = columnWidth;
    }

    public void setGridListener(ItemAnimationCallback gridListener) {
        this.gridListener = gridListener;
    }

    @Override
    public void setNightMode(boolean mode) {
        for (int i = 0; i < this.getChildCount(); i++) {
            // Applies the night-mode look to each laid-out cell according to its bookmark's view
            // type.
            this.cellStateHelper.applyNightMode(this.getChildAt(i), CellStateHelper.getBookmark(this.getChildAt(i)).getViewType(), mode);
        }
    }

    @Override
    public void setSelection(int position) {
    }
}
