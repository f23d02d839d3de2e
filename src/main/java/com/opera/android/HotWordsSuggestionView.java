/*
 * Shows hot-word suggestions as clickable chips packed into at most two horizontal rows that fit
 * the view's content width. A rebuild copies the bound ListSuggestion's items into a working list,
 * sorts them with a shared comparator, starts from a random index and removes each word from the
 * list once it is placed, so later picks skip it. Rebuilds run on bind only after requestUpdate
 * has set the pending flag, and from a posted HotWordsRunnable when the width changes; the update
 * listener is registered with the EventBus only while the view is attached. Each chip's tag
 * carries its word's URL, which a click writes into the suggestion before the base click handling
 * runs.
 */
package com.opera.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import unnamed.AppSuggestionView;
import unnamed.EventBus;
import unnamed.EventLogger;
import unnamed.HotWord;
import unnamed.HotWordsEventHandler;
import unnamed.HotWordsRunnable;
import unnamed.LengthComparator;
import unnamed.ListSuggestion;
import unnamed.ResultItem;
import unnamed.ResultListener;
import unnamed.StatCategory;
import unnamed.UsageEvent2;

public class HotWordsSuggestionView extends AppSuggestionView implements View.OnClickListener {
  private static final Comparator comparator;
  private static final Random random;
  private LinearLayout container;
  /**
   * Pixels still free in the row being filled; set when a row is created and reduced by
   * tryAddToRow.
   */
  private int remainingWidth;
  private boolean pendingUpdate;
  private final int horizontalSpacing;
  private final int verticalSpacing;
  /**
   * Working copy of the words not yet placed during a rebuild; cleared at the start of each one.
   */
  private final List suggestions;
  private final HotWordsEventHandler updateListener;

  static {
    random = new Random();
    comparator = new LengthComparator();
  }

  public HotWordsSuggestionView(Context context) {
    super(context);
    this.suggestions = new LinkedList();
    this.updateListener = new HotWordsEventHandler(this, (byte) 0);
    this.horizontalSpacing = this.getResources().getDimensionPixelSize(R.dimen.hot_words_chip_padding_horisontal);
    this.verticalSpacing = this.getResources().getDimensionPixelSize(R.dimen.hot_words_chip_padding_vertical);
  }

  public HotWordsSuggestionView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.suggestions = new LinkedList();
    this.updateListener = new HotWordsEventHandler(this, (byte) 0);
    this.horizontalSpacing = this.getResources().getDimensionPixelSize(R.dimen.hot_words_chip_padding_horisontal);
    this.verticalSpacing = this.getResources().getDimensionPixelSize(R.dimen.hot_words_chip_padding_vertical);
  }

  public HotWordsSuggestionView(Context context, AttributeSet attributeSet, int n) {
    super(context, attributeSet, n);
    this.suggestions = new LinkedList();
    this.updateListener = new HotWordsEventHandler(this, (byte) 0);
    this.horizontalSpacing = this.getResources().getDimensionPixelSize(R.dimen.hot_words_chip_padding_horisontal);
    this.verticalSpacing = this.getResources().getDimensionPixelSize(R.dimen.hot_words_chip_padding_vertical);
  }

  private static int measureChip(HotWord word, TextView view) {
    view.setText(word.label);
    view.setTag(word.url);
    // measure(0, 0) passes an UNSPECIFIED spec of size 0 in both directions, so the result is the
    // chip's natural width for this text; the same TextView is reused for each candidate until one
    // is placed.
    view.measure(0, 0);
    return view.getMeasuredWidth();
  }

  // Lays the hot words out in at most two rows, starting at a random word.
  private void rebuildRows() {
    this.container.removeAllViews();
    this.suggestions.clear();
    int n = this.getWidth();
    List list = ((ListSuggestion) this.suggestion).items;
    // A zero width (not yet laid out) or an empty list skips the layout and leaves the view gone.
    if (n > 0 && !list.isEmpty()) {
      this.suggestions.addAll(list);
      Collections.sort(this.suggestions, comparator);
      int n2 = this.suggestions.size();
      // Random start in [0, size), so repeated rebuilds show different words first.
      int n3 = random.nextInt(n2);
      int n4 = 1;
      TextView textView = null;
      LinearLayout linearLayout = null;
      this.remainingWidth = this.getContentMaxWidth();
      // At most one pass per original word; each pass places at most one chip, or breaks once two
      // rows are full.
      for (int j = 0; j < n2; ++j) {
        HotWord word = (HotWord) this.suggestions.get(n3);
        if (textView == null) {
          textView = (TextView) this.inflate(this.getContext(), R.layout.hot_word_chip, null);
          textView.setOnClickListener(this);
          textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        }
        if (linearLayout != null) {
          // First try the current word in the open row; once placed it is removed from the list,
          // so n3 already points at the next word.
          if (this.tryAddToRow(word, textView, linearLayout)) {
            textView = null;
          } else if (n3 > 0 && this.tryAddToRow((HotWord) this.suggestions.get(0), textView, linearLayout)) {
            textView = null;
            // Removing the index-0 filler shifted every later word down by one, so the decrement
            // keeps n3 on the same word; n3 > 0 above excludes the case where index 0 is the word
            // that just failed.
            --n3;
          }
        }
        if (textView != null) {
          // n4 is the row count plus one, so it reaches 3 after the second row is created and
          // nothing more is placed.
          if (n4 > 2) {
            break;
          }
          linearLayout = null;
          int n5 = HotWordsSuggestionView.measureChip(word, textView);
          int n6 = this.getContentMaxWidth();
          // A word wider than the whole content width gets no row and is not removed, so its chip
          // stays pending and the next pass reads the same index.
          if (n5 <= n6) {
            linearLayout = new LinearLayout(this.getContext());
            linearLayout.addView(textView);
            this.container.addView(linearLayout);
            // Only rows after the first get the vertical gap on top.
            if (this.container.getChildCount() > 1) {
              ((LinearLayout.LayoutParams) linearLayout.getLayoutParams()).topMargin = this.verticalSpacing;
            }
            this.remainingWidth = n6 - n5;
            this.suggestions.remove(word);
          }
          if (linearLayout != null) {
            textView = null;
            ++n4;
          }
        }
        // After removing the last element n3 equals the new size, so it wraps to the front.
        n3 = n3 == this.suggestions.size() ? 0 : n3;
      }
    }
    // 8 is View.GONE and 0 is View.VISIBLE: the view hides when it has no width or placed no rows.
    int n7 = n <= 0 || this.container.getChildCount() <= 0 ? 8 : 0;
    this.setVisibility(n7);
  }

  private boolean tryAddToRow(HotWord word, TextView view, LinearLayout linearLayout) {
    int n = HotWordsSuggestionView.measureChip(word, view);
    // Needs more than the spacing left over after the chip: with 180 px free, a 100 px chip and 10
    // px spacing, 80 > 10, so it is added and 180 - 110 = 70 px remain; with 110 px free the same
    // chip leaves exactly 10 and is rejected.
    if (this.remainingWidth - n > this.horizontalSpacing) {
      linearLayout.addView((View) view);
      ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = this.horizontalSpacing;
      this.remainingWidth -= this.horizontalSpacing + n;
      this.suggestions.remove(word);
      return true;
    }
    return false;
  }

  public static boolean requestUpdate(HotWordsSuggestionView hotWordsSuggestionView) {
    // Only marks the view; the rebuild happens at the next bind. Always returns true.
    hotWordsSuggestionView.pendingUpdate = true;
    return true;
  }

  public static void rebuild(HotWordsSuggestionView hotWordsSuggestionView) {
    hotWordsSuggestionView.rebuildRows();
  }

  private int getContentMaxWidth() {
    // Row width available to chips: the view width minus the container's horizontal padding.
    return this.getWidth() - this.container.getPaddingLeft() - this.container.getPaddingRight();
  }

  @Override
  public final void bind(ResultListener onResultSelectedListener, ResultItem resultItem, boolean bl) {
    this.appSuggestionView = onResultSelectedListener;
    this.suggestion = resultItem;
    // Looked up on each bind, before any rebuild, since rebuildRows and getContentMaxWidth both
    // use it.
    this.container = (LinearLayout) this.findViewById(R.id.hot_words_container);
    // Without a prior requestUpdate, bind keeps the chips from the last rebuild.
    if (this.pendingUpdate) {
      this.rebuildRows();
      this.pendingUpdate = false;
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    EventBus.register(this.updateListener);
  }

  @Override
  public void onClick(View view) {
    String string2 = (String) view.getTag();
    // Chips without a URL tag do nothing on click.
    if (TextUtils.isEmpty(string2)) {
      return;
    }
    ((ListSuggestion) this.suggestion).url = string2;
    super.onClick(view);
    EventLogger.logEvent(StatCategory.UI, UsageEvent2.HOT_WORD_CLICKED, "Suggestion");
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.unregister(this.updateListener);
  }

  @Override
  protected void onSizeChanged(int n, int n2, int n3, int n4) {
    super.onSizeChanged(n, n2, n3, n4);
    // Only a change of width (new against old) reruns the layout; posting runs the rebuild later
    // on the UI thread instead of inside onSizeChanged.
    if (n != n3) {
      this.post(new HotWordsRunnable(this));
    }
  }
}
