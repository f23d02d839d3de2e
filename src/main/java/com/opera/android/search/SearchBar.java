/*
 * A search input bar that switches between an editing mode, with a focused text field, engine
 * icon, clear button and action button, and a preview mode that shows the saved text in a plain
 * label. Each edit flows through onTextChanged into the TextSink listener and also swaps the icon
 * for the clear button and relabels the action button between go and cancel. setState moves
 * between the modes: entering editing restores savedText and posts a delayed keyboard task, and
 * leaving it captures the field's text into savedText and the preview label. onFinishInflate binds
 * every child view, so it must run before the other methods, and the listener must be set before
 * edits, clicks or size changes arrive.
 */
package com.opera.android.search;

import com.opera.android.R;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.settings.SettingsManager;

import unnamed.IoUtils;
import unnamed.PropertyAnimatorBase;
import unnamed.SearchBarFocusRunnable;
import unnamed.SearchBarState;
import unnamed.SearchBarVisibilityListener;
import unnamed.EditTextActionCallback;
import unnamed.SearchEngine;
import unnamed.SearchEngineManager;
import unnamed.SearchScope;
import unnamed.SoftInputHelper;
import unnamed.SoftInputModes;
import unnamed.TextSink;
import unnamed.ViewStateListener;

public class SearchBar extends LinearLayout
    implements ViewStateListener, TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
  /**
   * Posted by setState when editing starts, 120 ms after focus is requested; focusSearchField
   * removes any pending run before it shows the soft input itself.
   */
  private final Runnable showKeyboardTask = new SearchBarFocusRunnable(this);

  public TextSink listener;
  /**
   * Holds the last value accepted by setState, starting at 0; setState ignores a repeat of the
   * same value.
   */
  public int state;
  private View actionContainer;
  private Button actionButton;
  private View clearButton;
  private ImageView searchIcon;
  private ObservableEditText searchInput;
  /**
   * Text taken from the field when leaving the editing mode; it is shown in textPreview meanwhile
   * and put back into the field when editing resumes.
   */
  private CharSequence savedText;
  private TextView textPreview;

  public SearchBar(Context context) {
    super(context);
  }

  public SearchBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchBar(Context context, AttributeSet attrs, int defStyle) {
    this(context, attrs);

    assert defStyle == 0;
  }

  public static int getStateOf(SearchBar searchBar) {
    return searchBar.state;
  }

  private void hideView(View view) {
    // Fades out only a view that is currently visible, so a hidden view is not animated again.
    if (view.getVisibility() == View.VISIBLE) animateVisibility(view, false);
  }

  /**
   * Forces the view visible, starts it at alpha 0 when fading in or 1 when fading out, and
   * animates to the other end over 100 ms; SearchBarVisibilityListener gets the view and direction
   * for when the animation ends.
   */
  private void animateVisibility(View view, boolean visible) {
    view.setVisibility(View.VISIBLE);
    IoUtils.setAlpha(view, visible ? 0f : 1f);
    PropertyAnimatorBase.animate(view).alpha(!visible ? 0f : 1f).setDuration(100L).setListener(new SearchBarVisibilityListener(this, view, visible)).start();
  }

  private void showView(View view) {
    if (view.getVisibility() != View.VISIBLE) animateVisibility(view, true);
  }

  private boolean isTextEmpty() {
    return TextUtils.isEmpty(searchInput.getText());
  }

  public final void focusSearchField() {
    // The delayed task is cancelled first, so the focus and soft-input request below is the only
    // one made.
    removeCallbacks(showKeyboardTask);
    searchInput.requestFocus();
    SoftInputHelper.showSoftInput2(searchInput);
  }

  public final void showKeyboard(Runnable causedByOmniitemStart) {
    // Passes the field and the given runnable to SoftInputHelper.hideSoftInput.
    SoftInputHelper.hideSoftInput(searchInput, causedByOmniitemStart);
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }

  @Override
  public final void onActiveChanged(boolean active) {
    Activity activity = ((Activity) getContext());
    if (active) SoftInputHelper.setDefaultSoftInputMode(activity.getWindow());
    // The caret goes to the end of the text when the bar becomes active and to the start when it
    // becomes inactive.
    Selection.setSelection(searchInput.getText(), active ? searchInput.length() : 0);
    TextSink textSinkListener = listener;
    if (!active) {
      // Only on deactivation is the window switched to the ADJUST_RESIZE soft input mode, through
      // a deferred call.
      SoftInputHelper.setSoftInputModeLater(activity.getWindow(), SoftInputModes.ADJUST_RESIZE);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onImageChanged() {
    listener.show();
  }

  @Override
  public final void onDrawableStateChanged() {
    TextSink textSinkListener = listener;
  }

  int getState() {
    return state;
  }

  public String getText() {
    return searchInput.getText().toString();
  }

  @Override
  public void onClick(View source) {
    // Dispatches on the clicked view's id; ids other than the clear and action buttons do nothing.
    switch (source.getId()) {
      case R.id.search_input_clear_button:
        // Emptying the field fires onTextChanged, which resets the icon and action label; the
        // button is then hidden outright and focus returns to the field.
        searchInput.setText("");
        clearButton.setVisibility(View.GONE);
        focusSearchField();
        break;

      case R.id.cancel_or_go_button:
        // The action button submits non-empty text to listener.setText, and with empty text, when
        // it reads cancel, calls listener.show instead.
        if (!isTextEmpty()) {
          CharSequence searchText = searchInput.getText();
          listener.setText(searchText.toString());
        } else {
          listener.show();
        }
        break;
    }
  }

  @Override
  public boolean onEditorAction(TextView source, int actionId, KeyEvent event) {
    // A null event, as sent for an IME action without a key event, returns false so the default
    // editor handling applies.
    if (event == null) return false;
    switch (event.getKeyCode()) {
      case KeyEvent.KEYCODE_ENTER:
        // Enter is consumed on both key down and key up, but the text is sent only on up, so one
        // press submits once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
          listener.setText(source.getText().toString());
        }

        return true;
    }

    return false;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    clearButton = findViewById(R.id.search_input_clear_button);
    clearButton.setOnClickListener(this);
    searchInput = (ObservableEditText) findViewById(R.id.search_input);
    searchInput.setListener(this);
    searchInput.setOnEditorActionListener(this);
    searchInput.addTextChangedListener(this);
    searchIcon = (ImageView) findViewById(R.id.search_icon);
    actionContainer = findViewById(R.id.search_bar_action_container);
    actionButton = (Button) findViewById(R.id.cancel_or_go_button);
    actionButton.setOnClickListener(this);
    textPreview = (TextView) findViewById(R.id.text_preview);
    // The custom selection action mode callback needs API 11 or later, so older devices keep the
    // default menu.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // set our custom edit text action menu
      searchInput.setCustomSelectionActionModeCallback(new EditTextActionCallback(searchInput));
    }
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldW, int oldH) {
    super.onSizeChanged(width, height, oldW, oldH);
    // Every size change of the bar calls listener.hide.
    listener.hide();
  }

  @Override
  public void onTextChanged(CharSequence cs, int start, int before, int count) {
    // Each edit is forwarded to the listener before the widgets are updated. Typing the first
    // character fades the icon out and the clear button in; hideView and showView act only on a
    // real visibility change, so later characters start no new animations.
    listener.setText(cs);

    if (!TextUtils.isEmpty(cs)) {
      hideView(searchIcon);
      showView(clearButton);
      actionButton.setText(R.string.omnibar_go);
    } else {
      hideView(clearButton);
      showView(searchIcon);
      actionButton.setText(R.string.browser_function_cancel);
    }
  }

  void setListener(TextSink textSinkListener) {
    listener = textSinkListener;
  }

  void setState(int newState) {
    // A repeated state is ignored, so entering editing twice neither resets the text nor posts the
    // keyboard task again.
    if (state == newState) return;
    if (newState == SearchBarState.EDITING) {
      actionContainer.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(savedText)) setText(savedText);
      else setText("");
      actionButton.setVisibility(View.VISIBLE);
      // With restored non-empty text the icon is hidden at once, matching what onTextChanged shows
      // for non-empty input.
      if (!isTextEmpty()) searchIcon.setVisibility(View.GONE);
      SearchEngine engine = SearchEngineManager.providerFor(SearchScope.SEARCH_VIEW).getEngine();
      boolean useLightIcon = SettingsManager.getInstance().isSettingOn("night_mode");
      // The engine icon is drawn at 0.48 alpha when the night_mode setting is on and at 0.18
      // otherwise.
      Drawable iconDrawable = IoUtils.withAlpha(getResources(), engine.getIconDrawable(getResources()), useLightIcon ? 0.48f : 0.18f);
      searchIcon.setImageDrawable(iconDrawable);
      searchInput.requestFocus();
      textPreview.setVisibility(View.GONE);
      postDelayed(showKeyboardTask, 120);
    } else {
      // Any state other than EDITING takes this branch: the action area becomes INVISIBLE, keeping
      // its space, while the button is GONE.
      searchIcon.setImageDrawable(null);
      actionContainer.setVisibility(View.INVISIBLE);
      actionButton.setVisibility(View.GONE);
      savedText = searchInput.getText();
      if (!TextUtils.isEmpty(savedText)) {
        textPreview.setText(savedText);
      } else {
        // With nothing saved the preview is cleared and its current hint colors are applied again,
        // so the hint shows.
        textPreview.setText(null);
        ColorStateList hintTextColors = textPreview.getHintTextColors();
        // re-apply the current hint colors
        textPreview.setHintTextColor(hintTextColors);
      }
      // The preview fades in only on the EDITING to PREVIEW move; other moves leave its visibility
      // as it was.
      if (state == SearchBarState.EDITING && newState == SearchBarState.PREVIEW) {
        animateVisibility(textPreview, true);
      }
    }
    // The state is stored last, so the check above still sees the previous state.
    state = newState;
  }

  void setText(CharSequence text) {
    searchInput.setText(text);
    // When the field has focus, the caret is placed after the new text so typing continues at the
    // end.
    if (searchInput.isFocused()) {
      android.text.Spannable s = searchInput.getText();
      Selection.setSelection(s, searchInput.length());
    }
  }
}
