/*
 * Toolbar that hides itself when its close button is tapped, after posting an ImeToolbarCloseEvent
 * on the EventBus so other components can react. The click listener is attached in
 * onFinishInflate, so the close button does nothing until the layout has been inflated.
 */
package com.opera.android.ime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.R;
import com.opera.android.nightmode.NightModeLinearLayout;

import unnamed.EventBus;
import unnamed.ImeToolbarCloseEvent;

public class BrowserIMEToolBar extends NightModeLinearLayout implements View.OnClickListener {
    public BrowserIMEToolBar(Context context) {
        super(context);
    }

    public BrowserIMEToolBar(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.browser_ime_toolbar_btn_close:
            EventBus.post(new ImeToolbarCloseEvent());
            setVisibility(GONE);
            break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.browser_ime_toolbar_btn_close).setOnClickListener(this);
    }
}
