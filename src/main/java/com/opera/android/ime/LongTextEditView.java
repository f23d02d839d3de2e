/*
 * Overlay for typing longer text. The send button escapes the typed text and posts it as a
 * NamedValue on the EventBus. Both send and any other click routed here slide the view down out of
 * its parent, hide the soft keyboard and clear the field. onFinishInflate binds the two buttons
 * and the editText field, so it must run before any click or hide call.
 */
package com.opera.android.ime;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.opera.android.R;
import com.opera.android.nightmode.NightModeLinearLayout;

import unnamed.EventBus;
import unnamed.LongTextEditVisibilityListener;
import unnamed.NamedValue;
import unnamed.SoftInputHelper;

public class LongTextEditView extends NightModeLinearLayout implements View.OnClickListener {
    public EditText editText;

    public LongTextEditView(Context context) {
        super(context);
    }

    public LongTextEditView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.browser_ime_inputbox_btn_send) {
            String value = editText.getText().toString();
            // Backslashes are escaped first so the backslashes added by the later replacements are
            // not doubled again. For example, a"b becomes a\"b, and a line break becomes the two
            // characters \n.
            value = value.replace("\\", "\\\\").replace("\n", "\\n").replace("\"", "\\\"").replace("'", "\\'");
            EventBus.post(new NamedValue(value));
            hide();
        } else {
            hide();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.browser_ime_inputbox_btn_cancel).setOnClickListener(this);
        findViewById(R.id.browser_ime_inputbox_btn_send).setOnClickListener(this);

        editText = (EditText) findViewById(R.id.browser_ime_inputbox_text);
    }

    public final void hide() {
        // Animates translationY from 0 to the parent's height over 200 ms, which moves the view
        // just past the parent's bottom edge. The parent must be a ViewGroup for the cast to
        // succeed.
        Animator transition = ObjectAnimator.ofFloat(this, "translationY",
                new float[]{0.0F, ((ViewGroup) getParent()).getHeight()});
        transition.setDuration(200L).start();
        transition.addListener(new LongTextEditVisibilityListener(this));

        SoftInputHelper.hideSoftInputForView(editText);
        editText.setText("");
    }
}
