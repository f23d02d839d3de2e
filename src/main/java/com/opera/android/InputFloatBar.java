/*
 * A row of input helper buttons that post events to the EventBus when tapped. Each of the four
 * sample buttons sends a TextInsertEvent carrying its own label text, and the msword button sends
 * a new BooleanOption. Listeners are attached in onFinishInflate, so clicks work only when the
 * view is inflated from XML.
 */
package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BooleanOption;
import unnamed.EventBus;
import unnamed.TextInsertEvent;

public class InputFloatBar extends LinearLayout implements View.OnClickListener {

  public InputFloatBar(Context context) {
    super(context);
  }

  public InputFloatBar(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public InputFloatBar(Context context, AttributeSet attributeSet, int n) {
    this(context, attributeSet);
    // The style argument is dropped; only 0 is expected.
    assert (n == 0);
  }

  @Override
  public void onClick(View view) {
    int n = view.getId();
    switch (n) {
      default: {
        if (n == R.id.input_float_bar_msword_button) {
          EventBus.post(new BooleanOption());
        }
        break;
      }
      case R.id.input_float_bar_sample_btn_4:
      case R.id.input_float_bar_sample_btn_3:
      case R.id.input_float_bar_sample_btn_2:
      case R.id.input_float_bar_sample_btn_1: {
        // The clicked id is looked up again, so the inserted text is the label of the button that
        // was tapped.
        EventBus.post(new TextInsertEvent(((TextView) this.findViewById(n)).getText().toString()));
        break;
      }
    }
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    this.findViewById(R.id.input_float_bar_sample_btn_1).setOnClickListener(this);
    this.findViewById(R.id.input_float_bar_sample_btn_2).setOnClickListener(this);
    this.findViewById(R.id.input_float_bar_sample_btn_3).setOnClickListener(this);
    this.findViewById(R.id.input_float_bar_sample_btn_4).setOnClickListener(this);
    this.findViewById(R.id.input_float_bar_msword_button).setOnClickListener(this);
  }
}
