/*
 * Renders a browser address bar that switches between showing a page title and editing a URL or
 * search query, with a left status icon, a right stop/reload/clear button, a go button and several
 * small indicator icons. init must run first, because it looks up the child views that every other
 * method uses and attaches this object as the field's listener. Flags such as mode, isLoading,
 * isSecure, urlEmpty, specialUrl, isSearch and forceSpinner are shared state. updateButtons,
 * updateLeftState and setRightState read them to choose drawables and visibility, and changes fade
 * or cross-fade through animateVisibility. Typing runs through onTextChanged into isSearch, the go
 * button label and the listener. Submitting by the go button or Enter calls listener.navigate or a
 * search, and price results are shown as an icon that opens a bubble menu.
 */
package com.opera.android.actionbar;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.opera.android.OperaMainActivity;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.nightmode.NightModeRelativeLayout;
import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.BubbleMenu;
import unnamed.OmniBarRectProvider;
import unnamed.CompatUtils;
import unnamed.IoUtils;
import unnamed.EditTextActionModeCallback;
import unnamed.EventBus;
import unnamed.EventLogger;
import unnamed.ExecutorRole;
import unnamed.OmniBarIconRestorer;
import unnamed.LeftState;
import unnamed.MessageResult;
import unnamed.NavigationSource;
import unnamed.OmniBarButtonEvent;
import unnamed.OmniBarEventHandler;
import unnamed.OmniBarListener;
import unnamed.OmniBarMode;
import unnamed.OmniBarSwitchMaps;
import unnamed.OmniBarClickListener;
import unnamed.PriceCompareClickListener;
import unnamed.ContentCategory;
import unnamed.PriceEntry;
import unnamed.PriceEntrySelectedListener;
import unnamed.ResultCallback;
import unnamed.RightState;
import unnamed.SearchEngineManager;
import unnamed.SearchScope;
import unnamed.SizeChangedListener;
import unnamed.SoftInputHelper;
import unnamed.SoftInputModes;
import unnamed.StatCategory;
import unnamed.StringUtils;
import unnamed.ThemeManager;
import unnamed.ThemedToast;
import unnamed.TipBubble;
import unnamed.UrlFieldListener;
import unnamed.UrlUtils;
import unnamed.UsageEvent2;
import unnamed.ViewUtils;

/**
 * Acts as its own callback for the URL field: text edits, Enter key, focus, dismiss and edit-start
 * events, and width changes. It also acts as the ResultCallback whose success result is shown as a
 * toast.
 */
public class OmniBar extends NightModeRelativeLayout implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, UrlFieldListener, SizeChangedListener, ResultCallback
{
    /**
     * Maps a price provider to the icon resource placed in the price bubble header; only the two
     * providers added in the static block have an entry.
     */
    private static final HashMap PRICE_PROVIDER_ICONS = new HashMap<>();

    /**
     * Seeded from SettingsManager in init, then read and written through the static accessors.
     */
    private boolean clipboardHintShown;
    private View goButton;
    /**
     * True whenever the field is unfocused or the mode is not MODE_EDITING. onTextChanged then skips all
     * state updates.
     */
    private boolean ignoreTextChanges;
    private ColorStateList editTextColor;
    private ColorStateList titleTextColor;
    private PopupWindow pastePopup;
    private View pastePopupView;
    private BubbleMenu priceBubble;
    private TipBubble tipBubble;
    public OmniBarListener listener;
    protected boolean isSecure;
    protected boolean isSearch;
    public int mode;
    public int leftState;
    protected int rightState;
    protected View displayModeView;
    protected ImageView loadingIcon;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public ObservableEditText urlField;
    protected boolean isLoading;
    protected boolean portraitMode;
    protected boolean editStarted;
    public boolean priceButtonEnabled;
    public boolean wholePrices;
    public List priceEntries;
    public ContentCategory priceProvider;
    /**
     * Read from an integer resource in init. It is used both as the fade length and as the fade's
     * start delay, so a visibility fade ends two durations after the call.
     */
    private int animationDuration;
    /**
     * Set by setUrl only when its updateState argument is true. specialUrl is refreshed only for a
     * non-empty URL, so an empty URL leaves its previous value.
     */
    private boolean urlEmpty;
    private boolean specialUrl;
    /**
     * Lets updateLeftState show the loading spinner even while the URL is empty or internal.
     */
    private boolean forceSpinner;
    private boolean privateFlag;
    /**
     * Lazy per-resource-id cache filled by getCachedDrawable; every request for the same id gets
     * the same Drawable instance.
     */
    private final SparseArray drawableCache = new SparseArray<>();
    private final SparseArray extraCache = new SparseArray<>();
    /**
     * Holds the field's input type while setIMEPopup has switched it to TYPE_NULL; 0 means nothing
     * is saved.
     */
    private int savedInputType = 0;
    /**
     * Maps each icon view to its latest alpha animator, so a newer change can cancel a fade still
     * running on that view.
     */
    private final HashMap animations = new HashMap<>();
    private String url = "";
    private String title = "";
    /**
     * When false, the next dismissal only hides the keyboard and then resets this to true, so a
     * false value covers a single dismissal.
     */
    private boolean cancelOnDismiss = true;
    /**
     * A single listener instance handles every clickable item in the paste popup.
     */
    private final View.OnClickListener pasteClickListener = new OmniBarClickListener(this);

    static
    {
        PRICE_PROVIDER_ICONS.put(ContentCategory.HUIHUI, 2130837871);
        PRICE_PROVIDER_ICONS.put(ContentCategory.ETAO, 2130837697);
    }

    public OmniBar(Context context)
    {
        super(context);
    }

    public OmniBar(Context context, AttributeSet set)
    {
        super(context, set);
    }

    /**
     * Delegates to the two-argument constructor; defStyle is not passed on and is expected to be
     * 0.
     */
    public OmniBar(Context context, AttributeSet set, int defStyle)
    {
        this(context, set);
        assert defStyle == 0;
    }

    /**
     * Cancels the animator last stored for the view; the map entry is left in place and is
     * replaced by the next animation.
     */
    private void cancelAnimation(View view)
    {
        ObjectAnimator animation = (ObjectAnimator) animations.get(view);

        if (animation != null)
        {
            animation.cancel();
        }
    }

    /**
     * Changes an icon's visibility and, optionally, its drawable. It applies the change at once
     * before layout and fades it in or out afterwards. When the visibility already matches, a
     * visible icon cross-fades to the new drawable and a hidden one just swaps it.
     */
    private void animateVisibility(ImageView view, int visibility, Drawable drawable)
    {
        // A bar of width 0 has not been laid out, so nothing can be seen animating; the end state
        // is applied directly.
        if (getWidth() == 0)
        {
            if (drawable != null)
            {
                view.setImageDrawable(drawable);
            }

            ViewUtils.setVisibilityCompat(view, visibility);
        }
        else
        {
            // A view that was never measured is measured with an UNSPECIFIED spec, so it has a
            // size before its alpha is animated.
            if (view.getMeasuredWidth() == 0)
            {
                int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(measureSpec, measureSpec);
            }

            cancelAnimation(view);

            if (view.getVisibility() == visibility)
            {
                if (drawable != null)
                {
                    if (visibility == 0)
                    {
                        // Cross-fade from the currently shown image to the new one
                        Drawable current = view.getDrawable();

                        // When a previous cross-fade is still installed, its second layer (the
                        // image it was fading to) becomes the new start layer. This keeps the
                        // layers from nesting and starts the fade from what is on screen.
                        if (current instanceof TransitionDrawable)
                        {
                            TransitionDrawable previous = (TransitionDrawable) current;
                            assert previous.getNumberOfLayers() == 2;
                            current = previous.getDrawable(1);
                        }

                        Drawable[] layers = {current, drawable};
                        TransitionDrawable transition = new TransitionDrawable(layers);
                        transition.setCrossFadeEnabled(true);
                        view.setImageDrawable(transition);
                        transition.startTransition(animationDuration);
                    }
                    else
                    {
                        view.setImageDrawable(drawable);
                    }
                }
            }
            else
            {
                // For a show, the drawable is set and the view made VISIBLE before the fade, so
                // the fade-in can be seen. A hide keeps the view visible until the animation's
                // listener runs.
                boolean show = visibility == 0;

                if (show)
                {
                    if (drawable != null)
                    {
                        view.setImageDrawable(drawable);
                    }

                    view.setVisibility(View.VISIBLE);
                }

                // alpha is the end value: showing animates 0 to 1, hiding animates 1 to 0.
                float alpha = show ? 1.0F : 0.0F;
                ObjectAnimator animation = ObjectAnimator.ofFloat(view, "alpha", new float[] {1.0F - alpha, alpha}).setDuration(animationDuration);
                // The fade starts only after a pause of one animationDuration.
                animation.setStartDelay(animationDuration);
                // The listener receives the target visibility, the direction and the drawable, so
                // it can apply the end state when the animation finishes.
                animation.addListener(new OmniBarIconRestorer(this, view, visibility, show, drawable));
                // Stored so a later call on the same view can cancel this animator.
                animations.put(view, animation);
                animation.start();
            }
        }
    }

    private void setIconVisible(ImageView view, boolean visible, Drawable drawable, boolean animate)
    {
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden icon takes no layout space.
        int visibility = visible ? 0 : 8;

        if (!animate)
        {
            // A running fade is cancelled first, so its end listener cannot overwrite the state
            // applied directly below.
            cancelAnimation(view);

            if (drawable != null)
            {
                view.setImageDrawable(drawable);
            }

            ViewUtils.setVisibilityCompat(view, visibility);
        }
        else
        {
            animateVisibility(view, visibility, drawable);
        }
    }

    private void setIconVisible(ImageView view, boolean visible, boolean animate)
    {
        setIconVisible(view, visible, null, animate);
    }

    /**
     * Static bridge that takes the bar explicitly and forwards to the private showPriceBubble.
     */
    public static void openPriceBubble(OmniBar bar, View view)
    {
        bar.showPriceBubble(view);
    }

    /**
     * Replaces the field's current selection with the text, or inserts at the cursor when start
     * equals end. A null text counts as empty. For example, "abc" with 1..2 selected and "X"
     * inserted becomes "aXc". Nothing happens when the field reports no selection (-1).
     */
    public static void insertText(OmniBar bar, String text)
    {
        int selectionStart = bar.urlField.getSelectionStart();
        int selectionEnd = bar.urlField.getSelectionEnd();

        if (selectionStart != -1 && selectionEnd != -1)
        {
            bar.urlField.getText().replace(selectionStart, selectionEnd, text == null ? "" : text);
        }
    }

    /**
     * Passes the query untrimmed to the listener, then logs the event with the title of the engine
     * currently chosen for the omnibar scope.
     */
    private void searchFor(String query)
    {
        listener.search(query);
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.SEARCH_IN_OMNIBAR.reportName, SearchEngineManager.providerFor(SearchScope.OMNI_BAR).getEngine().getTitle());
    }

    public static boolean isClipboardHintShown(OmniBar bar)
    {
        return bar.clipboardHintShown;
    }

    /**
     * Returns the value it stores, so callers can use the assignment inline.
     */
    public static boolean setClipboardHintShown(OmniBar bar, boolean shown)
    {
        bar.clipboardHintShown = shown;
        return shown;
    }

    /**
     * Returns true when every price lies within 0.01 of its nearest integer, and also for an empty
     * list. For example, 12.004 counts as whole and 12.5 does not.
     */
    public static boolean hasWholePrices(List list)
    {
        for (PriceEntry entry : (List<PriceEntry>) list)
        {
            if (Math.abs(entry.price - Math.rint(entry.price)) >= 0.01)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Picks the view that shows a left state. LOADING uses loadingIcon, SEARCH while editing uses
     * the view looked up by id, and every other case uses leftButton.
     */
    private View getLeftView(int state)
    {
        return state == LeftState.LOADING ? loadingIcon : state == LeftState.SEARCH && mode == OmniBarMode.MODE_EDITING ? findViewById(2131362398) : leftButton;
    }

    /**
     * Builds and shows the price bubble. A tip currently shown by the activity is removed if it is
     * this bar's tipBubble. The rows come from priceEntries, the header icon from priceProvider,
     * and the anchor rectangle from OmniBarRectProvider around the given view. The context must be
     * an OperaMainActivity, because of the casts.
     */
    private void showPriceBubble(View view)
    {
        if (tipBubble != null && tipBubble == ((OperaMainActivity) getContext()).tipBubble)
        {
            ((OperaMainActivity) getContext()).removeTip();
        }

        // Local copies of the entries and provider are used for this bubble; entries must not be
        // null.
        List entries = priceEntries;
        ContentCategory provider = priceProvider;
        assert entries != null;
        BubbleMenu bubble = new BubbleMenu(getContext());
        bubble.setBubbleView(2130903235);
        bubble.setSeparatorResource(2130903236);
        bubble.setOnEntrySelelectedListener(new PriceEntrySelectedListener(this));
        bubble.setViews(createPriceViews(entries));
        ((ImageView) bubble.getBubbleView().findViewById(2131362511)).setImageResource((Integer) PRICE_PROVIDER_ICONS.get(provider));
        priceBubble = bubble;
        priceBubble.setSpawner(new OmniBarRectProvider(this, view));
        ((OperaMainActivity) getContext()).prepareBubble();
        ((OperaMainActivity) getContext()).showBubble(priceBubble);
    }

    public static void refreshLoadingIcon(OmniBar bar)
    {
        bar.updateLoadingIcon();
    }

    // Gives all price labels the width of the widest one
    private static void alignPriceWidths(List list)
    {
        // Works in two passes. The first measures each label with an UNSPECIFIED spec to find its
        // natural width; the second fixes every label to the maximum width with MATCH_PARENT (-1)
        // height. For example, widths 40, 55 and 48 all become 55.
        int maxWidth = 0;

        for (int index = 0; index < list.size(); index++)
        {
            View view = ((View) list.get(index)).findViewById(2131362509);
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(measureSpec, measureSpec);

            if (view.getMeasuredWidth() > maxWidth)
            {
                maxWidth = view.getMeasuredWidth();
            }
        }

        for (int index = 0; index < list.size(); index++)
        {
            ((View) list.get(index)).findViewById(2131362509).setLayoutParams(new LinearLayout.LayoutParams(maxWidth, -1));
        }
    }

    /** Flipped each time the navigation bar changes sides (OmniBarEventHandler). */
    public static boolean isPrivateFlag(OmniBar bar)
    {
        return bar.privateFlag;
    }

    public static void setPrivateFlag(OmniBar bar, boolean flag)
    {
        bar.privateFlag = flag;
    }

    public static boolean setCancelOnDismiss(OmniBar bar, boolean cancel)
    {
        bar.cancelOnDismiss = cancel;
        return cancel;
    }

    /**
     * Inflates one row per price entry, fills in the title and formatted price, and keeps the
     * entry's URL as the row's tag. The first row gets an extra child made visible and its own
     * background. An empty list returns an empty list and skips that styling and the width
     * alignment.
     */
    private List createPriceViews(List list)
    {
        List views = new ArrayList<>();

        for (PriceEntry entry : (List<PriceEntry>) list)
        {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(2130903234, null);
            ((TextView) layout.findViewById(2131362507)).setText(entry.title);
            TextView priceView = (TextView) layout.findViewById(2131362509);

            if (wholePrices)
            {
                // Math.rint rounds half to even, so 12.5 shows as 12 and 13.5 as 14.
                priceView.setText("\uffe5" + (int) Math.rint(entry.price));
            }
            else
            {
                // Locale.US keeps '.' as the decimal mark whatever the device locale, so 12.34
                // shows as 12.3.
                priceView.setText("\uffe5" + String.format(Locale.US, "%.1f", Double.valueOf(entry.price)));
            }

            layout.setTag(entry.url);
            views.add(layout);
        }

        if (views.size() > 0)
        {
            ((View) views.get(0)).findViewById(2131362508).setVisibility(View.VISIBLE);
            ((View) views.get(0)).setBackgroundResource(2130837628);
            alignPriceWidths(views);
        }

        return views;
    }

    public static boolean inDashboardState(OmniBar bar)
    {
        return bar.isDashboardState();
    }

    public static HashMap getAnimations(OmniBar bar)
    {
        return bar.animations;
    }

    public static PopupWindow getPastePopup(OmniBar bar)
    {
        return bar.pastePopup;
    }

    /**
     * Recomputes every icon from the current flags. The price button shows only outside editing
     * when priceButtonEnabled, and the secure icon only outside editing when isSecure. The right
     * button becomes CLEAR while editing, and otherwise STOP or RELOAD by isLoading.
     */
    private void updateButtons(boolean animate)
    {
        updatePrivateModeIcon(animate);

        if (mode != OmniBarMode.MODE_EDITING && priceButtonEnabled)
        {
            showPriceButton(animate);
        }
        else
        {
            hidePriceButton(animate);
        }

        setIconVisible((ImageButton) findViewById(2131362401), mode != OmniBarMode.MODE_EDITING && isSecure, animate);
        updateLeftState();

        if (mode == OmniBarMode.MODE_EDITING)
        {
            setRightState(RightState.CLEAR);
        }
        else
        {
            int state = isLoading ? RightState.STOP : RightState.RELOAD;

            // setRightState does nothing for an unchanged state. The button's visibility is
            // therefore refreshed here directly, because urlEmpty or specialUrl may have changed.
            if (rightState == state)
            {
                setIconVisible(rightButton, shouldShowRightButton(), shouldAnimateRightButton());
            }
            else
            {
                setRightState(state);
            }
        }

        // The view with this id is set to GONE on every refresh.
        ViewUtils.setVisibilityCompat(findViewById(2131362405), 8);
    }

    public static void closeBubble(OmniBar bar)
    {
        bar.dismissBubble();
    }

    static boolean isDebugMode()
    {
        return false;
    }

    private boolean isDashboardState()
    {
        return leftState == LeftState.DASHBOARD;
    }

    /**
     * While editing, the button acts as the clear button and shows only when text changes are
     * tracked and the field has text. Outside editing, it is hidden for an empty or internal URL.
     */
    private boolean shouldShowRightButton()
    {
        boolean show = true;

        if (mode == OmniBarMode.MODE_EDITING)
        {
            if (ignoreTextChanges || urlField.length() <= 0)
            {
                show = false;
            }
        }
        else if (urlEmpty || specialUrl)
        {
            show = false;
        }

        return show;
    }

    /**
     * The change fades when the button is about to show or a URL is present; only hiding with an
     * empty URL happens instantly.
     */
    private boolean shouldAnimateRightButton()
    {
        return shouldShowRightButton() || !urlEmpty;
    }

    private void updateIsSearch()
    {
        // isSearch is true when the trimmed field text is not URL-like; for example, "weather
        // today" makes it a search.
        isSearch = !UrlUtils.isUrlLike(getUrlField().getText().toString().trim());
    }

    private void updateLeftState()
    {
        setLeftState(mode != OmniBarMode.MODE_EDITING && ((!StringUtils.isEmpty(url) && UrlUtils.isUrlLike(url)) || isLoading) && (!isLoading || !urlEmpty && !specialUrl || forceSpinner)
                ? isLoading ? LeftState.LOADING : LeftState.DASHBOARD : isSearch ? LeftState.SEARCH : LeftState.URL);
    }

    /**
     * Closes the field's selection UI, but only when a context menu or action mode is open. The
     * selection is dropped, the menu closed and the action mode finished, and the field's
     * references are cleared. Action modes are only checked on Honeycomb and later.
     */
    private void clearSelection()
    {
        if (urlField.contextMenu != null || urlField.actionMode != null)
        {
            Selection.removeSelection(urlField.getText());
            ObservableEditText field = urlField;

            if (field.contextMenu != null)
            {
                field.contextMenu.close();
                field.contextMenu = null;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                if (field.actionMode != null)
                {
                    field.actionMode.finish();
                    field.actionMode = null;
                }
            }
        }
    }

    private boolean isEditMode()
    {
        return mode == OmniBarMode.MODE_EDITING;
    }

    boolean isUrlFieldEmpty()
    {
        return TextUtils.isEmpty(getUrlField().getText().toString());
    }

    private void updateGoButton()
    {
        // One of three labels is chosen: search with empty text, search with text, or URL. Search
        // with empty text is the case where onClick cancels the edit instead of searching.
        int textId = isSearch ? isUrlFieldEmpty() ? 2131296878 : 2131296879 : 2131296877;
        ((Button) goButton).setText(getResources().getString(textId));
        boolean emptySearch = isSearch && isUrlFieldEmpty();
        goButton.setBackgroundResource(emptySearch ? 2130837520 : 2130837519);
        ((Button) goButton).setTextColor(getResources().getColorStateList(emptySearch ? 2131558647 : 2131558648));
    }

    /**
     * With the compression setting on, an AnimationDrawable resource is set and started unless it
     * is already running; the cast requires that resource to be an AnimationDrawable. With the
     * setting off, a static image is used.
     */
    private void updateLoadingIcon()
    {
        if (SettingsManager.getInstance().getCompression())
        {
            loadingIcon.setImageResource(2130838260);
            AnimationDrawable drawable = (AnimationDrawable) loadingIcon.getDrawable();

            if (!drawable.isRunning())
            {
                drawable.start();
            }
        }
        else
        {
            loadingIcon.setImageResource(2130837993);
        }
    }

    private void dismissBubble()
    {
        ((OperaMainActivity) getContext()).dismissBubble();
    }

    /**
     * Only acts outside editing. An empty title clears the field, and a non-URL title is cut with
     * an end ellipsis to the field's measured width. URL-like titles are set unchanged. Before
     * layout the width is 0, so nothing is cut; onViewSizeChanged calls this again once the width
     * changes.
     */
    private void showTitle()
    {
        if (!isEditMode())
        {
            urlField.setTextColor(titleTextColor);
            ObservableEditText field = urlField;
            String text = title;

            if (TextUtils.isEmpty(text))
            {
                text = "";
            }
            else if (!UrlUtils.isUrlLike(text))
            {
                int measuredWidth = urlField.getMeasuredWidth();

                if (measuredWidth > 0)
                {
                    text = TextUtils.ellipsize(text, urlField.getPaint(), measuredWidth, TextUtils.TruncateAt.END).toString();
                }
            }

            field.setText(text);
        }
    }

    private void setHasReceivedPrice(boolean received)
    {
        // Stored in the private "oupeng_price" preferences; apply writes asynchronously, so a read
        // right after may still see the old value in storage but not in memory.
        SharedPreferences.Editor editor = getContext().getSharedPreferences("oupeng_price", Context.MODE_PRIVATE).edit();
        editor.putBoolean("has_received_price_result", received);
        editor.apply();
    }

    /**
     * Runs when the state changes, and also for SEARCH even when unchanged, so the search engine
     * icon is reloaded each time. displayModeView is visible only in MODE_NORMAL.
     */
    private void setLeftState(int state)
    {
        if (state != leftState || state == LeftState.SEARCH)
        {
            int previousState = leftState;
            leftState = state;
            displayModeView.setVisibility(mode == OmniBarMode.MODE_NORMAL ? 0 : 8);
            updateLoadingIcon();

            if (leftState != LeftState.LOADING && (leftState != LeftState.SEARCH || mode != OmniBarMode.MODE_EDITING))
            {
                Drawable drawable;

                // OmniBarSwitchMaps translates leftState into one of three cases: the omnibar
                // engine's icon, a fixed cached drawable, or the dashboard icon.
                switch (OmniBarSwitchMaps.leftStates[leftState - 1])
                {
                    case 1:
                        drawable = SearchEngineManager.providerFor(SearchScope.OMNI_BAR).getEngine().getIcon(getResources());
                        break;

                    case 2:
                        drawable = getCachedDrawable(2130837649);
                        break;

                    case 3:
                        drawable = getCachedDrawable(getDashboardIconId());
                        break;

                    default:
                        assert false : "invalid left state";
                        return;
                }

                // When the previous state was neither LOADING nor SEARCH, leftButton was already
                // the visible view, so only its image changes, through animateVisibility.
                // Otherwise the old view is made INVISIBLE (4) and leftButton is shown at full
                // alpha without animation.
                if (previousState != LeftState.LOADING && previousState != LeftState.SEARCH)
                {
                    animateVisibility(leftButton, 0, drawable);
                }
                else
                {
                    ViewUtils.setVisibilityCompat(getLeftView(previousState), 4);
                    leftButton.setImageDrawable(drawable);
                    IoUtils.setAlpha(leftButton, 1.0F);
                    ViewUtils.setVisibilityCompat(leftButton, 0);
                }

                // The left button is clickable only in DASHBOARD, matching the check in onClick.
                leftButton.setClickable(isDashboardState());
            }
            else
            {
                // Loading and editing-search states each have their own view, so the old one is
                // made INVISIBLE and the new one VISIBLE.
                ViewUtils.setVisibilityCompat(getLeftView(previousState), 4);
                getLeftView(leftState).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * URL-like text becomes url in display format and is written to the field only while it is
     * focused. Other non-empty text is cleaned and written to the field at once, leaving url
     * unchanged. Empty text clears url, and clears the field if it is focused.
     */
    private void setTextInternal(CharSequence text)
    {
        String s = text.toString();

        if (UrlUtils.isUrlLike(s))
        {
            url = UrlUtils.formatUrl(s, UrlUtils.DISPLAY_FORMAT);
        }
        else
        {
            if (!TextUtils.isEmpty(s))
            {
                urlField.setText(UrlUtils.cleanupText(text.toString()));
                return;
            }

            url = "";
        }

        if (urlField.isFocused())
        {
            urlField.setText(url);
        }
    }

    public final Drawable getCachedDrawable(int id)
    {
        Drawable drawable = (Drawable) drawableCache.get(id);

        if (drawable == null)
        {
            drawable = getContext().getResources().getDrawable(id);
            drawableCache.put(id, drawable);
        }

        return drawable;
    }

    /**
     * The input type is restored first, because a TYPE_NULL field would not open the keyboard.
     */
    public final void focusUrlField()
    {
        setIMEPopup(true);
        SoftInputHelper.showSoftInput2(urlField);
        getUrlField().setCursorVisible(true);
    }

    /**
     * Must be called after inflation, since it finds the child views by id. leftState and
     * rightState start at 0, so the first setLeftState or setRightState with a real state passes
     * its "changed" check. The event handler is registered to run on the main executor.
     */
    public final void init(OmniBarListener listener)
    {
        editTextColor = getResources().getColorStateList(2131558646);
        titleTextColor = getResources().getColorStateList(2131558645);
        urlField = (ObservableEditText) findViewById(2131362400);
        leftButton = (ImageButton) findViewById(2131362396);
        rightButton = (ImageButton) findViewById(2131362404);
        displayModeView = findViewById(2131361934);
        loadingIcon = (ImageView) findViewById(2131362397);
        updateLoadingIcon();
        animationDuration = getResources().getInteger(2131492886);
        SettingsManager.getInstance();
        clipboardHintShown = SettingsManager.isClipboardHintShown();
        this.listener = listener;
        mode = OmniBarMode.MODE_NORMAL;
        leftState = 0;
        rightState = 0;
        isSecure = false;
        urlField.setListener(this);
        urlField.setOnEditorActionListener(this);
        urlField.addTextChangedListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            EditText field = urlField;
            field.setCustomSelectionActionModeCallback(new EditTextActionModeCallback(field));
        }

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        portraitMode = true;
        EventBus.register(new OmniBarEventHandler(this, (byte) 0), ExecutorRole.Main);
        goButton = findViewById(2131361912);
        goButton.setOnClickListener(this);
        urlField.setSizeChangedListener(this);
        findViewById(2131362405).setOnClickListener(this);
    }

    @Override
    public final void onViewSizeChanged(View view, int width, int oldWidth)
    {
        // Only width changes of the URL field matter, because showTitle cuts the title to that
        // width.
        if (width != oldWidth && view == urlField)
        {
            showTitle();
        }
    }

    /**
     * With updateState true, urlEmpty and specialUrl are recomputed from the text before the
     * buttons are redrawn. A focused field gets its cursor moved to the end. The go button is
     * updated only while text changes are tracked.
     */
    public final void setUrl(CharSequence text, boolean updateState)
    {
        if (updateState)
        {
            urlEmpty = TextUtils.isEmpty(text.toString());

            if (!urlEmpty)
            {
                specialUrl = UrlUtils.isInternal(text.toString());
            }
        }

        setTextInternal(text);

        if (urlField.isFocused())
        {
            Selection.setSelection(urlField.getText(), urlField.length());
        }

        updateButtons(true);

        if (!ignoreTextChanges)
        {
            updateGoButton();
        }
    }

    /** A failed message request leaves the omnibar as it is. */
    @Override
    public final void onFailure(Exception exception)
    {
    }

    @Override
    public final void onSuccess(Object result)
    {
        // The result must be a MessageResult; its message is shown as a short toast.
        MessageResult message = (MessageResult) result;
        ThemedToast.makeText(getContext(), message.message, ThemedToast.LENGTH_SHORT).show();
    }

    public final void updatePrivateModeIcon(boolean animate)
    {
        // Shown only in MODE_NORMAL while the "private_mode" setting is on.
        setIconVisible((ImageButton) findViewById(2131362402), mode == OmniBarMode.MODE_NORMAL && SettingsManager.getInstance().isSettingOn("private_mode"), animate);
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    /**
     * Offers actions for the field text and the trimmed clipboard text, and shows nothing when
     * both are empty. The popup view is inflated and its click listeners attached only once, while
     * item visibility is recomputed on each call.
     */
    public final void showPastePopup()
    {
        clearSelection();
        String text = urlField.getText().toString();
        String clipboardText = IoUtils.hasClipboardText() ? IoUtils.getClipboardText().trim() : "";
        boolean textEmpty = TextUtils.isEmpty(text);
        boolean clipboardEmpty = TextUtils.isEmpty(clipboardText);

        if (!textEmpty || !clipboardEmpty)
        {
            if (pastePopupView == null)
            {
                pastePopupView = View.inflate(getContext(), 2130903226, null);
                pastePopupView.findViewById(2131362498).setOnClickListener(pasteClickListener);
                pastePopupView.findViewById(2131362500).setOnClickListener(pasteClickListener);
                pastePopupView.findViewById(2131362502).setOnClickListener(pasteClickListener);
                pastePopupView.findViewById(2131362504).setOnClickListener(pasteClickListener);
                pastePopupView.findViewById(2131362505).setOnClickListener(pasteClickListener);
            }

            // Five items show only when the field has text. The next item shows only when both the
            // field and the clipboard have text, and the last one only when the clipboard has
            // text.
            pastePopupView.findViewById(2131362498).setVisibility(textEmpty ? 8 : 0);
            pastePopupView.findViewById(2131362499).setVisibility(textEmpty ? 8 : 0);
            pastePopupView.findViewById(2131362500).setVisibility(textEmpty ? 8 : 0);
            pastePopupView.findViewById(2131362501).setVisibility(textEmpty ? 8 : 0);
            pastePopupView.findViewById(2131362504).setVisibility(textEmpty ? 8 : 0);
            pastePopupView.findViewById(2131362503).setVisibility(!textEmpty && !clipboardEmpty ? 0 : 8);
            pastePopupView.findViewById(2131362502).setVisibility(!clipboardEmpty ? 0 : 8);

            if (pastePopup == null)
            {
                // Created once, with MATCH_PARENT (-1) width and WRAP_CONTENT (-2) height and a
                // transparent background so touches outside reach it; it is anchored below the
                // field.
                pastePopup = new PopupWindow(pastePopupView, -1, -2);
                pastePopup.setBackgroundDrawable(new ColorDrawable(0));
                pastePopup.setOutsideTouchable(true);
            }

            pastePopup.showAsDropDown(urlField);
        }
    }

    @Override
    public final void onUrlFieldFocusChanged(boolean focused)
    {
        // Text changes are tracked only while the field has focus.
        ignoreTextChanges = !focused;
        Activity activity = (Activity) getContext();

        if (focused)
        {
            SoftInputHelper.setSoftInputMode(activity.getWindow(), SoftInputModes.RESIZE);
        }

        // The cursor goes to the end on focus and to the start on blur, so an unfocused long URL
        // shows its beginning.
        Selection.setSelection(urlField.getText(), focused ? urlField.length() : 0);
        listener.onFocusChanged(focused);

        if (!focused)
        {
            SoftInputHelper.setSoftInputMode(activity.getWindow(), SoftInputModes.UNFOCUSED);
            clearSelection();
        }

        // Reset on every focus change, so setMode replaces the field text with url again unless a
        // new edit starts.
        editStarted = false;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {
    }

    @Override
    public final void onUrlFieldDismissed()
    {
        // The popup is closed first. A dismissal then cancels the edit through the listener,
        // unless cancelOnDismiss was cleared.
        if (pastePopup != null)
        {
            pastePopup.dismiss();
        }

        if (cancelOnDismiss)
        {
            listener.onEditCancelled();
        }
        else
        {
            SoftInputHelper.hideSoftInputForView(getUrlField());
            cancelOnDismiss = true;
        }
    }

    public final void hidePriceButton(boolean animate)
    {
        // priceBubble is never reset in this class, so once a bubble has been made, every later
        // hide also asks the activity to dismiss its bubble.
        if (priceBubble != null)
        {
            dismissBubble();
        }

        setIconVisible((ImageButton) findViewById(2131362403), false, animate);
    }

    @Override
    public final void onUrlFieldEditStarted()
    {
        // Marks user editing so that setMode does not overwrite the typed text with url.
        editStarted = true;
        listener.onEditStarted();
    }

    public final void showPriceButton(boolean animate)
    {
        // Requires price entries and a provider; a new click listener is attached on each call.
        assert priceEntries != null && priceProvider != null;
        ImageButton button = (ImageButton) findViewById(2131362403);
        button.setOnClickListener(new PriceCompareClickListener(this));
        setIconVisible(button, true, animate);

        // The bubble opens by itself only the first time a price result arrives
        if (!getContext().getSharedPreferences("oupeng_price", Context.MODE_PRIVATE).getBoolean("has_received_price_result", false))
        {
            showPriceBubble(button);
            setHasReceivedPrice(true);
        }
    }

    public final boolean isEditingSearch()
    {
        return mode == OmniBarMode.MODE_EDITING && isSearch;
    }

    /** Whether search from the omnibar is offered (search engines are available). */
    public boolean isSupported()
    {
        return SearchEngineManager.isSupported();
    }

    /** Marks the omnibar active (its URL field takes part in the action bar's state). */
    public void setActive(boolean active)
    {
        setActivated(active);
        urlField.setActivated(active);
    }

    public int getDashboardIconId()
    {
        // Chooses one of two dashboard icons by the compression setting; setLeftState caches the
        // result.
        return SettingsManager.getInstance().getCompression() ? 2130837994 : 2130837993;
    }

    public ObservableEditText getUrlField()
    {
        return urlField;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        if (id == 2131362404)
        {
            // Right button: the switch map gives stop, reload, or clear. Clear reopens the
            // keyboard and empties the field.
            switch (OmniBarSwitchMaps.rightStates[rightState - 1])
            {
                case 1:
                    listener.stopLoading();
                    EventLogger.logEvent(StatCategory.UI, UsageEvent2.OMNI_BAR_STOP);
                    break;

                case 2:
                    listener.reload();
                    EventLogger.logEvent(StatCategory.UI, UsageEvent2.OMNI_BAR_REFRESH);
                    break;

                case 3:
                    SoftInputHelper.showSoftInput2(urlField);
                    urlField.setText("");
                    break;

                default:
                    break;
            }
        }
        else if (id == 2131361912)
        {
            // Go button: a search with empty text cancels the edit, and a search with text
            // searches the raw text. URLs are trimmed and navigated as typed.
            if (isSearch)
            {
                if (isUrlFieldEmpty())
                {
                    listener.onEditCancelled();
                }
                else
                {
                    searchFor(getUrlField().getText().toString());
                }
            }
            else
            {
                listener.navigate(getUrlField().getText().toString().trim(), NavigationSource.Typed);
            }
        }
        else if (id == 2131362405)
        {
            EventBus.post(new OmniBarButtonEvent(true));
        }
        else if (id == 2131362396 && leftState == LeftState.DASHBOARD)
        {
            // The button's screen rectangle is shrunk on the right and bottom by two dimension
            // resources before it is passed to showDashboard.
            Rect rect = BubbleMenu.getScreenRect(leftButton);
            rect.right -= getContext().getResources().getDimensionPixelSize(2131689558);
            rect.bottom -= getContext().getResources().getDimensionPixelSize(2131689713);
            listener.showDashboard(rect);
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        assert view == (TextView) findViewById(2131362400);

        if (event != null)
        {
            switch (event.getKeyCode())
            {
                // Both key-down and key-up are consumed,
                // but only the up acts, so one press submits once. A null event returns false.
                case KeyEvent.KEYCODE_ENTER:
                    if (event.getAction() == KeyEvent.ACTION_UP)
                    {
                        if (isSearch)
                        {
                            // Searches pass the text untrimmed and navigation trims it, as with
                            // the go button; keys other than Enter fall through to default
                            // handling.
                            searchFor(view.getText().toString());
                        }
                        else
                        {
                            listener.navigate(view.getText().toString().trim(), NavigationSource.Typed);
                        }
                    }

                    return true;

                default:
                    break;
            }
        }

        return false;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
        // Programmatic text changes while not tracked are skipped. updateIsSearch must run first,
        // because updateGoButton and updateLeftState both read isSearch.
        if (!ignoreTextChanges)
        {
            updateIsSearch();
            updateGoButton();
            updateLeftState();

            if (mode == OmniBarMode.MODE_EDITING)
            {
                if (rightState == RightState.CLEAR)
                {
                    // Only the clear button follows the text; for example, deleting the last
                    // character hides it.
                    setIconVisible(rightButton, shouldShowRightButton(), true);
                }

                listener.onTextChanged(sequence);
            }
        }
    }

    public void setForceSpinner(boolean forceSpinner)
    {
        // Takes effect at the next updateLeftState, for instance from setIsLoading or
        // onTextChanged.
        this.forceSpinner = forceSpinner;
    }

    public void setIMEPopup(boolean enabled)
    {
        // Disabling saves the current input type and sets TYPE_NULL, so taps do not open the
        // keyboard, and hides the cursor. The guard keeps a second disable from overwriting the
        // saved type with TYPE_NULL.
        if (!enabled)
        {
            if (urlField.getInputType() != InputType.TYPE_NULL)
            {
                savedInputType = urlField.getInputType();
                urlField.setInputType(InputType.TYPE_NULL);
                urlField.setCursorVisible(false);
            }
        }
        else if (urlField.getInputType() == 0)
        {
            // Restores only when the type is currently TYPE_NULL (0).
            urlField.setInputType(savedInputType);
            savedInputType = 0;
            urlField.setCursorVisible(true);
        }
    }

    public void setIsLoading(boolean loading)
    {
        // Starting a load hides the price button. Finishing re-enables it only when entries and a
        // provider are present, and it appears at the next updateButtons.
        if (loading)
        {
            priceButtonEnabled = false;
            hidePriceButton(true);
        }
        else if (priceEntries != null && priceProvider != null)
        {
            priceButtonEnabled = true;
        }

        // isLoading must be set before updateLeftState, which reads it. While editing,
        // setRightState ignores STOP and RELOAD.
        isLoading = loading;
        updateLeftState();
        setRightState(loading ? RightState.STOP : RightState.RELOAD);
    }

    public void setIsSecure(boolean secure)
    {
        if (isSecure != secure)
        {
            isSecure = secure;
            // Animated only on a change; unlike updateButtons, this does not check the editing
            // mode.
            setIconVisible((ImageButton) findViewById(2131362401), secure, true);
        }
    }

    public void setMode(int mode)
    {
        if (this.mode != mode)
        {
            // Leaving editing commits non-empty typed text through setTextInternal, so a URL-like
            // entry becomes url.
            if (this.mode == OmniBarMode.MODE_EDITING)
            {
                String text = urlField.getText().toString();

                if (!TextUtils.isEmpty(text))
                {
                    setTextInternal(text);
                }
            }

            this.mode = mode;
            // Set before any setText below, so these programmatic writes do not run the edit
            // handling in onTextChanged.
            ignoreTextChanges = this.mode != OmniBarMode.MODE_EDITING;

            if (isEditMode())
            {
                urlField.setTextColor(editTextColor);

                // The field is filled with url only if the user has not started editing, which
                // keeps typed text.
                if (!editStarted)
                {
                    urlField.setText(url);
                }
            }
            else
            {
                showTitle();
            }

            updateIsSearch();
            // Buttons change without animation on a mode switch, after isSearch has been
            // recomputed for the new text.
            updateButtons(false);
        }
    }

    @Override
    public void setNightMode(boolean nightMode)
    {
        super.setNightMode(nightMode);

        // leftButton is null before init, so an early call only updates the base class. In night
        // mode the button is tinted with a color filter, which is removed otherwise.
        if (leftButton != null)
        {
            if (nightMode)
            {
                int color = getResources().getColor(2131558598);
                ThemeManager.applyFilter(leftButton, color);
            }
            else
            {
                ThemeManager.clearFilter(leftButton);
            }
        }
    }

    public void setPortraitMode(boolean portrait)
    {
        if (portraitMode != portrait)
        {
            portraitMode = portrait;
        }
    }

    protected void setRightState(int state)
    {
        // While editing, only CLEAR is accepted, so a load finishing does not replace the clear
        // button with stop or reload.
        if (mode != OmniBarMode.MODE_EDITING || state == RightState.CLEAR)
        {
            // A state change that should not be shown hides the button at once, before the new
            // image is chosen.
            if (rightState != state && !shouldShowRightButton())
            {
                ViewUtils.setVisibilityCompat(rightButton, 8);
            }

            if (state != rightState)
            {
                rightState = state;
                Drawable drawable;

                // The switch map gives one cached drawable per case: stop, reload or clear,
                // matching onClick.
                switch (OmniBarSwitchMaps.rightStates[state - 1])
                {
                    case 1:
                        drawable = getCachedDrawable(2130838185);
                        break;

                    case 2:
                        drawable = getCachedDrawable(2130838090);
                        break;

                    case 3:
                        drawable = getCachedDrawable(2130838018);
                        break;

                    default:
                        assert false : "unsupported state";
                        drawable = null;
                        break;
                }

                boolean visible = rightButton.getVisibility() == 0;
                boolean show = shouldShowRightButton();

                // When visibility already matches, only the image is swapped. Otherwise the
                // visibility and the image change together, faded as shouldAnimateRightButton
                // decides.
                if (visible == show)
                {
                    rightButton.setImageDrawable(drawable);
                }
                else
                {
                    setIconVisible(rightButton, show, drawable, shouldAnimateRightButton());
                }
            }
        }
    }

    public void setTitle(String title)
    {
        // Equal titles and titles UrlUtils marks as ignored leave the shown title unchanged.
        if (!this.title.equals(title) && !UrlUtils.isIgnoredTitle(title))
        {
            this.title = title;
            showTitle();
        }
    }
}
