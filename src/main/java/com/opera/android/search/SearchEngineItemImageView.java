/*
 * Image view for one engine item whose picture follows the SearchEngine stored as its tag, showing
 * the focused icon while selected and the normal icon otherwise. An optional color state list read
 * from attributes is multiplied over the image for each drawable state.
 */
package com.opera.android.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.opera.android.nightmode.NightModeImageView;

import unnamed.AttributeIds;
import unnamed.SearchEngine;

public class SearchEngineItemImageView extends NightModeImageView {
  private ColorStateList tintColors;

  public SearchEngineItemImageView(Context context) {
    super(context);
    readAttributes(context, (AttributeSet) null);
  }

  public SearchEngineItemImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public SearchEngineItemImageView(Context context, AttributeSet attrs, int defStyle) {
    this(context, attrs);
    assert defStyle == 0;
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    // Only the entry at styleable index 1 is read, as the tint list; other entries are skipped,
    // and the TypedArray is recycled after the loop.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeIds.ThumbnailImageView);
    int count = typedArray.getIndexCount();
    for (int i = 0; i < count; i++) {
      int attribute = typedArray.getIndex(i);
      switch (attribute) {
        case 1:
          tintColors = typedArray.getColorStateList(attribute);
          break;
        default:
          break;
      }
    }
    typedArray.recycle();
  }

  private void updateTagDrawable(boolean selected) {
    // Without a tag the current drawable is left unchanged.
    if (getTag() == null) return;
    SearchEngine searchEngine = ((SearchEngine) getTag());
    setImageDrawable(selected ? searchEngine.getFocusedIcon(getResources()) : searchEngine.getIcon(getResources()));
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    if (tintColors == null) return;
    // A color of 0, the fallback when no state matches, removes the filter instead of multiplying
    // by transparent.
    int color = tintColors.getColorForState(getDrawableState(), 0);
    if (color == 0) clearColorFilter();
    else setColorFilter(color, PorterDuff.Mode.MULTIPLY);
  }

  @Override
  public void setSelected(boolean selected) {
    // The icon is swapped only when the selected flag really changes.
    boolean oldSelected = isSelected();
    super.setSelected(selected);
    if (oldSelected != selected) {
      updateTagDrawable(selected);
    }
  }

  @Override
  public void setTag(Object tag) {
    super.setTag(tag);
    // Setting the tag redraws with the current selection, so a tag assigned after setSelected
    // still shows the right icon.
    updateTagDrawable(isSelected());
  }
}
