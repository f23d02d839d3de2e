/*
 * Header row for a left-screen section; other classes in the package read and change its title,
 * subtitle and arrow views directly. onFinishInflate finds these views, hides the leading view and
 * starts the arrow invisible. iconResId starts at 0, so the first indicator that
 * LeftScreenSectionView compares against it always gets applied.
 */
package com.opera.android.leftscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.R;
import com.opera.android.nightmode.NightModeRelativeLayout;

class LeftScreenFloatTitleView extends NightModeRelativeLayout {
    TextView titleView;
    TextView subtitleView;
    View arrowView;
    int iconResId = 0;

    public LeftScreenFloatTitleView(Context context) {
        super(context);
    }

    public LeftScreenFloatTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final String getTitle() {
        return titleView.getText().toString();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView)findViewById(R.id.leftscreen_section_title);
        findViewById(R.id.leftscreen_section_title_leading).setVisibility(View.GONE);
        subtitleView = (TextView)findViewById(R.id.leftscreen_section_subtitle);
        arrowView = findViewById(R.id.leftscreen_section_arrow);
        arrowView.setVisibility(View.INVISIBLE);
    }
}
