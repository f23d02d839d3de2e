/*
 * Container for a primary and a secondary engine logo whose top margin and height are recomputed
 * from the display size on every measure pass, before normal measuring runs.
 */
package com.opera.android.search;

import com.opera.android.R;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.DisplayUtils;

public class SearchEngineLogoView extends RelativeLayout {
  private ImageView primaryLogo;
  private ImageView secondaryLogo;

  public SearchEngineLogoView(Context context) {
    super(context, (AttributeSet) null);
  }

  public SearchEngineLogoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchEngineLogoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    primaryLogo = (ImageView)this.findViewById(R.id.search_engine_primary_logo);
    secondaryLogo = (ImageView)this.findViewById(R.id.search_engine_secondary_logo);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int hightMeasureSpec) {
    // Sizes come from the whole display size, not from the measure specs.
    Point screenSize = DisplayUtils.getDisplaySize();
    RelativeLayout.LayoutParams layoutParams;
    // Portrait scales against a height of 1280; a height of 1920 gives a margin of 96 and a logo
    // height of 225. Landscape scales against 720, so 1080 gives 15 and 225.
    if (screenSize.x < screenSize.y) {
      int width = screenSize.x;
      int height = screenSize.y;
      layoutParams = (RelativeLayout.LayoutParams)primaryLogo.getLayoutParams();
      layoutParams.setMargins(0, 64 * height / 1280, 0, 0);
      layoutParams.height = 150 * height / 1280;
      primaryLogo.setLayoutParams(layoutParams);
      // Both logos get the same LayoutParams object, so their margin and height are always
      // identical.
      secondaryLogo.setLayoutParams(layoutParams);
    } else {
      int width = screenSize.x;
      int height = screenSize.y;
      layoutParams = (RelativeLayout.LayoutParams)primaryLogo.getLayoutParams();
      layoutParams.setMargins(0, 10 * height / 720, 0, 0);
      layoutParams.height = 150 * height / 720;
      primaryLogo.setLayoutParams(layoutParams);
      secondaryLogo.setLayoutParams(layoutParams);
    }

    // The parent measures after the params are set, so this pass uses the new sizes.
    super.onMeasure(widthMeasureSpec, hightMeasureSpec);
  }
}
