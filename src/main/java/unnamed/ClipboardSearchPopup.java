/*
 * Watches the system clipboard from the ongoing service and keeps one floating overlay text bar in
 * step with it. The listener set up in the constructor sends each primary clip change to
 * onClipChanged, which asks setState for SHOWN or HIDDEN. setState acts only on a real change of
 * state, and show builds the bar only when it is first needed. A tap on the bar goes through
 * openClip, which dismisses the bar before it starts the browser activity.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.opera.android.OperaStartActivity;
import com.opera.android.ongoing.WeatherAndSearchService;

/**
 * Clipboard search of the ongoing service: when text is copied in any app, a small floating bar
 * offers to search it (or to open it when it is an address) in the browser.
 */
public final class ClipboardSearchPopup {
    public final WeatherAndSearchService service;
    public final ClipboardManager clipboardManager;
    public final HttpRequestSender httpClient = new HttpRequestSender();
    public ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;
    /**
     * When false, onClipChanged hides the bar whatever text was copied.
     */
    public boolean searchEnabled = true;
    /**
     * Trimmed text of the latest clip, or null; the bar displays it and openClip reads it.
     */
    public String clipText;
    private final WindowManager windowManager;
    /**
     * Non-null only while the view is attached to the window manager.
     */
    private TextView bar;
    /**
     * setState sets this before it calls show, so show sets it back to HIDDEN when adding the view
     * fails, and a later clip change tries again.
     */
    private PanelState state = PanelState.HIDDEN;

    public ClipboardSearchPopup(WeatherAndSearchService service) {
        this.service = service;
        this.clipboardManager = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        this.windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        this.clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                onClipChanged();
            }
        };
        // From here on, a primary clip change in any app reaches onClipChanged.
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
    }

    final void onClipChanged() {
        final ClipData clip = clipboardManager.getPrimaryClip();
        CharSequence text = null;
        // Only the first item counts; coerceToText also turns a URI or intent item into text.
        if (clip != null && clip.getItemCount() > 0) {
            text = clip.getItemAt(0).coerceToText(service);
        }
        // Whitespace-only text trims to empty and hides the bar, just like a missing clip.
        clipText = text != null ? text.toString().trim() : null;
        if (searchEnabled && !TextUtils.isEmpty(clipText)) {
            setState(PanelState.SHOWN);
        } else {
            setState(PanelState.HIDDEN);
        }
    }

    public final void setState(PanelState newState) {
        // A repeated SHOWN only refreshes the text: copying "a" and then "b" keeps the same bar
        // and swaps its text. A repeated HIDDEN does nothing.
        if (newState == state) {
            if (newState == PanelState.SHOWN && bar != null) {
                bar.setText(clipText);
            }
            return;
        }
        state = newState;
        if (newState == PanelState.SHOWN) {
            show();
        } else {
            dismiss();
        }
    }

    private void show() {
        if (bar == null) {
            bar = new TextView(service);
            bar.setSingleLine();
            bar.setEllipsize(TextUtils.TruncateAt.END);
            bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openClip();
                }
            });
            // Full width (-1 is MATCH_PARENT), wrap-content height (-2), pinned to the top. The
            // window is not focusable, so the app below keeps key input. Android O and later need
            // TYPE_APPLICATION_OVERLAY instead of TYPE_PHONE.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -2,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP;
            try {
                windowManager.addView(bar, params);
            } catch (RuntimeException e) {
                // Without the overlay permission the bar cannot be shown.
                bar = null;
                state = PanelState.HIDDEN;
                return;
            }
        }
        // Runs for a newly built bar and for an existing one alike.
        bar.setText(clipText);
    }

    /** Removes the floating bar, if shown. */
    public final void dismiss() {
        // Cleared first so that the next SHOWN request builds and attaches a new bar.
        state = PanelState.HIDDEN;
        if (bar != null) {
            try {
                windowManager.removeView(bar);
            } catch (RuntimeException e) {
                // Already gone.
            }
            // Setting it to null makes show build a new view next time.
            bar = null;
        }
    }

    /** Hands the copied text to the browser: an address is opened, other text searched. */
    final void openClip() {
        // Read before the bar closes; the bar closes even when nothing gets opened below.
        final String text = clipText;
        dismiss();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String url = text;
        // Text that UrlUtils takes for an address is opened as it is. Other text goes through the
        // search view's engine, and when there is no engine nothing opens.
        if (!UrlUtils.isUrlLike(text)) {
            final SearchEngine engine = SearchEngineManager.providerFor(SearchScope.SEARCH_VIEW).getEngine();
            if (engine == null) {
                return;
            }
            url = engine.buildSearchUrl(text, false);
        }
        // An explicit intent to OperaStartActivity with the URL as data. NEW_TASK is needed
        // because a service, not an activity, starts it.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), service, OperaStartActivity.class);
        IntentRouter.putIntentType(intent, IntentType.CLIPBOARD_SEARCH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
