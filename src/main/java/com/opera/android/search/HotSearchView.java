/*
 * Shows a horizontally centered strip of hot search words for the engine tied to this view's
 * SearchScope and rotates them. An engine change arrives through onChanged, which calls loadWords
 * to load the engine's word list and post the view itself as a Runnable. run either swaps the
 * words in directly or fades the current ones out, then reposts itself every 8 seconds.
 * populateWords reuses or inflates TextViews and shows as many words as fit, starting at
 * wordIndex, which it advances. Pressing a word pauses rotation, and clicking it posts a
 * NavigationRequest built from the URL stored in its tag.
 */
package com.opera.android.search;

import com.opera.android.R;
import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.EventBus;
import unnamed.HotSearchEngineListener;
import unnamed.HotSearchToggleListener;
import unnamed.HotSearchVisibilityListener;
import unnamed.HotWord;
import unnamed.IoUtils;
import unnamed.NamedList;
import unnamed.NavigationRequest;
import unnamed.NavigationSource;
import unnamed.PropertyAnimatorBase;
import unnamed.SearchEngine;
import unnamed.SearchEngineManager;
import unnamed.SearchEngineObserver;
import unnamed.SearchScope;
import unnamed.ExecutorRole;
import unnamed.PortalUrls;
import unnamed.UrlUtils;
import unnamed.ViewUtils;

public class HotSearchView extends LinearLayout implements View.OnClickListener, View.OnTouchListener,
        SearchEngineObserver, Runnable {

    /* @formatter:off */

    private NamedList hotWords;
    /**
     * Set by onChanged from the provider for the current location.
     */
    private SearchEngine engine;
    private LinearLayout wordContainer;
    /**
     * While true, requestLayout calls are swallowed so the child changes in populateWords do not
     * each trigger a layout pass.
     */
    private boolean updating;
    /**
     * Set when populateWords sees the container's height change; it yields one real requestLayout
     * after updating is cleared.
     */
    private boolean needsLayout;
    boolean autoRotate = true;
    /**
     * Position in hotWords.items of the next word to display; it stays below the list size because
     * of the modulo in populateWords.
     */
    private int wordIndex;
    /**
     * The scope used both to pick the engine in onChanged and to filter events in handles.
     */
    private SearchScope location = SearchScope.SEARCH_VIEW;
    /**
     * Uptime of the last click on a word, used to drop clicks that come within 300 ms of the
     * previous one.
     */
    private long lastClickTime;
    /**
     * Registered with the EventBus; null while detached from a window.
     */
    private HotSearchEngineListener engineListener;

    /* @formatter:on */

    public HotSearchView(Context context) {
        super(context);
        init();
    }

    public HotSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init();
    }

    public HotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Registration happens at construction, so the first onAttachedToWindow finds the listener
     * already set and skips. In landscape the view starts INVISIBLE, and show() will not reveal it
     * in that orientation.
     */
    private void init() {
        engineListener = new HotSearchEngineListener(this, (byte) 0);
        EventBus.register(engineListener, ExecutorRole.Main);   // listen for events on the main thread
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setVisibility(INVISIBLE);
        }

    }

    /**
     * Loads the hot words of the given search engine and schedules showing them
     */
    public final void loadWords(String engine) {
        // Cancels any pending run so that reloading never leaves two rotations queued.
        removeCallbacks(this);
        hotWords = SearchResourcesProvider.getEngine(engine);
        wordIndex = 0;
        if (hasWords()) {
            // Hides the visible container so the old words are not seen while the new list is
            // swapped in.
            if (ViewUtils.isVisibleOnScreen((View) getParent()) && wordContainer.isShown()) {
                ViewUtils.setVisibilityCompat(wordContainer, INVISIBLE);
            }
            // Starts at a random word; with 10 words this gives an index from 0 to 9.
            wordIndex = (int) (Math.random() * hotWords.items.size());
            // The first display comes 30 ms later through run rather than right away.
            postDelayed(this, 30);
        } else {
            // An empty or missing list collapses the container entirely.
            ViewUtils.setVisibilityCompat(wordContainer, GONE);
        }
    }

    @Override
    public final boolean handles(SearchScope where) {
        return where.matches(location);
    }

    @Override
    public final void onChanged() {
        // Gets the engine for this view's location and reloads its words, which also restarts the
        // rotation schedule.
        engine = SearchEngineManager.providerFor(location).getEngine();
        loadWords(engine.getId()); // reload hot words of the current engine
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        String word = (String) v.getTag();
        // Example: last click at 1000 ms and this one at 1250 ms gives 250, which is not over 300,
        // so the click is dropped.
        if ((word != null) && ((now - lastClickTime) > 300L)) {
            String url = PortalUrls.resolveOriginalUrl(word);
            EventBus.post(new NavigationRequest(url, NavigationSource.SearchQuery));
        }
        // Updated even for dropped clicks, so rapid repeated taps keep pushing the window forward.
        lastClickTime = now;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only runs after a detach has cleared the listener, so the view listens again when it is
        // re-attached.
        if (engineListener == null) {
            engineListener = new HotSearchEngineListener(this, (byte) 0);
            EventBus.register(engineListener, ExecutorRole.Main);   // listen for events on the main thread
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (engineListener != null) {
            // Unregistering on detach stops the bus from delivering engine changes to a view that
            // is off screen.
            EventBus.unregister(engineListener);
            engineListener = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        wordContainer = (LinearLayout) findViewById(R.id.hot_search_words);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // LinearLayout's own child layout is replaced; only the word container is placed, centered
        // by layoutWords.
        layoutWords();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // The container is measured at most as wide as this view minus padding, with unlimited
        // height.
        measureContainer(width, height);
        final int measuredHeight = wordContainer.getMeasuredHeight();
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, height);
        } else {
            // Example: a container 40 px tall with 8 px top and bottom padding gives a measured
            // height of 56.
            int max = Math.max(0, measuredHeight + getPaddingTop() + getPaddingBottom());
            setMeasuredDimension(width, max);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the word TextViews get this listener, in populateWords.
        if (v instanceof TextView) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press cancels the pending rotation so the word under the finger does not
                // change.
                removeCallbacks(this);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                 // should be resume rotating if it stops while pressing one of the hot word
                scheduleRotate();
                break;
            }
        }
        // Returning false lets the normal click handling run, so onClick still fires.
        return false;
    }

    @Override
    public void requestLayout() {
        // Layout requests are ignored while populateWords runs; it issues one itself at the end if
        // needed.
        if (!updating) {
            super.requestLayout();
        }
    }
    

    @Override
    public void run() {
        if (hasWords()) {
            // Words change with a fade only when both the parent and this view are on screen;
            // otherwise they are replaced without animation.
            if ((ViewUtils.isVisibleOnScreen((View) getParent())) && (isShown())) {
                if (wordContainer.isShown()) {
                    animateContainer(false, new HotSearchToggleListener(this)); // fade out the current words
                } else {
                    populateWords();
                    fadeIn();
                }
            } else {
                populateWords();
            }
            // Reschedules every time there are words; with no words nothing is posted and rotation
            // stops.
            scheduleRotate();
        }
    }

    public void setLocation(SearchScope location) {
        this.location = location;
    }

    public final void show() {
        // Landscape keeps the view hidden, matching init.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Forces the container visible and sets the starting alpha opposite to the target. When fading
     * out it goes from 1 to 0 over 150 ms, and the listener takes over when the animation ends.
     */
    private void animateContainer(boolean visible, Animator.AnimatorListener listener) {
        wordContainer.setVisibility(VISIBLE);
        IoUtils.setAlpha(wordContainer, (visible) ? 0.0f : 1.0f);
        PropertyAnimatorBase.animate(wordContainer).alpha((visible) ? 1.0f : 0.0f).setDuration(150)
                .setListener(listener).start();
    }

    private void fadeIn() {
        animateContainer(true, new HotSearchVisibilityListener(this));
    }

    /**
     * In landscape this returns 0, so populateWords shows only the first word, which is always
     * allowed. Example in portrait: width 720, own padding 16 and 16, container padding 8 and 8,
     * no margins gives 672.
     */
    private int getMaxHotWordViewWidth() {
        Resources resources = getResources();
        int orientation = resources.getConfiguration().orientation;
        int maxWidth = 0;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            MarginLayoutParams lp = (MarginLayoutParams) wordContainer.getLayoutParams();
            maxWidth = getWidth() - getPaddingLeft() - getPaddingRight() // padding of parent
                                                                            //linearlayout
                    - wordContainer.getPaddingLeft() - wordContainer.getPaddingRight() // padding of
                                                                                          //hot search
                                                                                          //txt
                    - lp.leftMargin - lp.rightMargin; // margin of hot search linearlayout
        }
        return maxWidth;
    }

    private boolean hasWords() {
        return (hotWords != null) && (hotWords.items.size() > 0);
    }

    // when position and size change
    private void layoutWords() {

        int measuredWidth = wordContainer.getMeasuredWidth(); // size
        int horizontalPadding = getPaddingLeft();
        // Example: width 720, padding 20 on each side and a container measured at 400 gives a gap
        // of (720 - 40 - 400) / 2 = 140, so left is 160.
        int gap = (getWidth() - getPaddingLeft() - getPaddingRight() - measuredWidth)
                / 2;
        int left = horizontalPadding + gap; // position
        int top = getPaddingTop(); // position
        wordContainer.layout(left, top, left + measuredWidth,
                top + wordContainer.getMeasuredHeight());
        // Redraws right away, because this can run from populateWords outside a layout pass.
        invalidate();
    }

    private void measureContainer(int width, int height) {
        // Width is capped at the space inside the padding (AT_MOST); height is left UNSPECIFIED so
        // the container takes the height its words need.
        int widthConstraint = width - getPaddingLeft() - getPaddingRight();
        int heightConstraint = height - getPaddingTop() - getPaddingBottom();
        int widthSpec = MeasureSpec.makeMeasureSpec(widthConstraint, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(heightConstraint, MeasureSpec.UNSPECIFIED);
        wordContainer.measure(widthSpec, heightSpec);
    }

    // fills the container with as many words as fit and advances "wordIndex"
    private void populateWords() {

        // Set before any child changes so that the requestLayout calls they trigger are swallowed.
        updating = true;

        if (hasWords()) {
            List<HotWord> words = hotWords.items;
            int count = words.size();
            int maxWidth = getMaxHotWordViewWidth();
            int width = 0;
            int i = 0;
            // Goes through at most count words, so no word appears twice in one pass.
            for (; i < count; i++) {
                assert (wordIndex < words.size());
                HotWord w = words.get(wordIndex);

                // add word view to container if it's needed
                if (wordContainer.getChildCount() == i) {

                    // R.layout.hotword = TextView
                    TextView hotWordItemView = (TextView) LayoutInflater.from(getContext()).inflate(
                            R.layout.hotword, wordContainer, false);

                    wordContainer.addView(hotWordItemView);
                    hotWordItemView.setOnClickListener(this);
                    hotWordItemView.setOnTouchListener(this);
                }

                TextView child = (TextView) wordContainer.getChildAt(i);
                child.setTag(w.url);
                child.setText(w.label);

                // calculate width needed by the word
                // taking into account padding and margins
                Paint paint = child.getPaint();
                Rect bounds = new Rect();
                String str = child.getText().toString();
                paint.getTextBounds(str, 0, str.length(), bounds);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // The text's right bound plus the view's padding and margins is the horizontal
                // space this word occupies.
                int widthNeeded = bounds.right + child.getPaddingLeft() + child.getPaddingRight()
                        + lp.leftMargin + lp.rightMargin;

                // check whether word fits to the screen
                if (((width + widthNeeded) < maxWidth) || (i == 0)) {
                    child.setVisibility(VISIBLE);
                } else {
                    // wordIndex is not advanced here, so the word that did not fit leads the next
                    // rotation.
                    break; // not enough space on the screen leave this view
                }
                // Because words.size() equals count, this is (wordIndex + 1) % count; with 5
                // words, index 4 wraps to 0.
                wordIndex = (wordIndex + words.size() + 1) % count;
                width += widthNeeded;
            }

            // leftovers - hide
            while (i < wordContainer.getChildCount()) {
                wordContainer.getChildAt(i).setVisibility(GONE);
                i++;
            }

            int oldH = wordContainer.getMeasuredHeight();
            // Re-measures with the current size to find whether the new set of words changed the
            // container's height.
            measureContainer(getWidth(), getHeight());
            int newH = wordContainer.getMeasuredHeight();
            if (oldH != newH) {
                needsLayout = true;
            }
            layoutWords();
        }
        updating = false;
        // Because updating is already false here, this requestLayout goes through.
        if (needsLayout) {
            requestLayout();
            needsLayout = false;
        }
    }

    /**
     * Replaces any pending run with a single one 8 seconds from now.
     */
    private void scheduleRotate() {
        removeCallbacks(this);
        postDelayed(this, 8000);
    }

    /**
     * These static methods give other classes access to the private state and steps above.
     */
    public static void refreshWords(HotSearchView self) {
        self.populateWords();
    }

    public static boolean hasHotWords(HotSearchView self) {
        return self.hasWords();
    }

    public static void fadeInView(HotSearchView self) {
        self.fadeIn();
    }

    public static LinearLayout getWordContainer(HotSearchView self) {
        return self.wordContainer;
    }

    public static SearchScope getLocation(HotSearchView self) {
        return self.location;
    }

}
