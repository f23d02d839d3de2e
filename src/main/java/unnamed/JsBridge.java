/*
 * Exposes methods to page JavaScript through @JavascriptInterface. The WebView calls these off the
 * main thread, so many of them hand their arguments to small Runnable tasks posted on a
 * main-looper handler, and those tasks then act on the owning tab. The others run inline:
 * orientation locking, the open-in-new-tab flag, and the ad-filter queries, which read
 * AdFilterManager directly. lockOrientation saves the configured rotation that unlockOrientation
 * later restores, so the two are meant to run in that order. cancelPendingCallbacks drops every
 * task still queued.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.opera.android.OperaMainActivity;
import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class JsBridge extends Counter {
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whatever thread the
     * JavaScript call came in on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    final Tab tab;
    /**
     * Rotation setting saved by lockOrientation for unlockOrientation to restore; it is -1 until
     * lockOrientation first runs.
     */
    private int savedOrientation = -1;

    @JavascriptInterface
    public final boolean lockOrientation() {
        OperaMainActivity mainActivity = DeviceInfo2.getMainActivity();
        // Saved before locking, so unlockOrientation brings back the configured rotation and not
        // the one requested here.
        this.savedOrientation = SettingsManager.getInstance().getScreenRotation().value;
        int currentOrientation = DeviceInfo.getScreenOrientation(mainActivity);
        // Keep reverse portrait (9), otherwise lock to portrait (1).
        int targetOrientation = currentOrientation == 9 ? 9 : 1;
        mainActivity.setRequestedOrientation(targetOrientation);
        tab.contents.setOrientation(targetOrientation);
        // True when the activity had to turn: a current value of 1 gives target 1 and false, 9
        // gives 9 and false, and any other value gives target 1 and true.
        return currentOrientation != targetOrientation;
    }

    @JavascriptInterface
    public final void unlockOrientation() {
        DeviceInfo2.getMainActivity().setRequestedOrientation(this.savedOrientation);
        tab.contents.setOrientation(this.savedOrientation);
    }

    @JavascriptInterface
    public final void preload(String str, String str2) {
        // Queued so that the tab decides on the main thread whether to load now or to keep the URL
        // for later.
        this.handler.post(new PreloadTask(this, str, str2));
    }

    @JavascriptInterface
    public final void setVideoSrc(String str, String str2, String str3) {
        this.handler.post(new SetVideoSrcTask(this, str, str2, str3));
    }

    @JavascriptInterface
    public final void setFullscreen(boolean z) {
        this.handler.post(new SetFullscreenTask(this, z));
    }

    @JavascriptInterface
    public final void setHasMediaPlaying(boolean z) {
        // The task checks contents again when it runs, because it runs after this call has
        // returned.
        if (this.tab.contents != null) {
            this.handler.post(new SetHasMediaPlayingTask(this, z));
        }
    }

    @JavascriptInterface
    public final void historyGo(int i) {
        this.handler.post(new HistoryGoTask(this, i));
    }

    @JavascriptInterface
    public final void historyBack() {
        // Back and forward are historyGo with -1 and +1 steps.
        historyGo(-1);
    }

    @JavascriptInterface
    public final void historyForward() {
        historyGo(1);
    }

    @JavascriptInterface
    public final void historyPushState(String str, String str2) {
        if (this.tab.contents != null) {
            this.handler.post(new HistoryPushStateTask(this, str, str2));
        }
    }

    @JavascriptInterface
    public final void setOpenInNewTab() {
        // Written directly on the calling thread, not posted to the handler.
        this.tab.tabManager.openInNewTab = true;
    }

    @JavascriptInterface
    public final boolean shouldCheckUrlViaJS() {
        // True only on API levels below Honeycomb (11) while the ad filter is enabled.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && AdFilterManager.getInstance().isEnabled();
    }

    @JavascriptInterface
    public final boolean matchUrl(String str, int i, String str2, boolean z) {
        return AdFilterManager.getInstance().shouldBlock(str, i, str2, z);
    }

    @JavascriptInterface
    public final String getSelectorsForDomain(String str) {
        AdFilterManager instance = AdFilterManager.getInstance();
        List list = null;
        // With the filter off or not loaded, list stays null and the method returns an empty
        // string.
        if (instance.isEnabled() && instance.filter != null) {
            ElementRuleIndex elementRuleIndex = instance.filter.elementRules;
            list = new ArrayList();
            // Domain-specific selectors are looked up under the normalized form of the domain.
            String normalizeDomain = ElementRuleIndex.normalizeDomain(str);
            if (elementRuleIndex.rulesByDomain.containsKey(normalizeDomain)) {
                list.addAll((Collection) elementRuleIndex.rulesByDomain.get(normalizeDomain));
            }
            // Adds every selector key whose list of excluded domains does not contain str as it
            // was passed in.
            for (Map.Entry entry : (Set<Map.Entry>) elementRuleIndex.excludedRulesByDomain.entrySet()) {
                if (!((List) entry.getValue()).contains(str)) {
                    list.add(entry.getKey());
                }
            }
            // combinedDomains is appended as one more element, so a non-null list always has at
            // least one entry and only the null case reaches the empty return.
            list.add(elementRuleIndex.combinedDomains);
        }
        if (list == null || list.size() == 0) {
            return "";
        }
        // Joins each element's string form with commas; for example, selectors "#ad" and ".banner"
        // plus combinedDomains C give "#ad,.banner,C".
        return TextUtils.join(",", list);
    }

    @JavascriptInterface
    public final void webTouchStart(boolean z, boolean z2) {
        this.handler.post(new WebTouchStartTask(this, z, z2));
    }

    @JavascriptInterface
    public final void webTouchOver() {
        this.handler.post(new WebTouchOverTask(this));
    }

    /** The page's focused input: its text and type go to the long text editor (MainEventHandler). */
    @JavascriptInterface
    public final void receiveCurrentEditText(String str, String str2) {
        final StringPair2 input = new StringPair2();
        input.key = str;
        input.value = str2;
        // Posted so the event reaches the bus on the main thread; input is final so that the
        // lambda can capture it.
        this.handler.post(() -> EventBus.post(input));
    }

    final void cancelPendingCallbacks() {
        // A null token removes every queued task and message for this handler, so tasks already
        // posted never reach the tab.
        this.handler.removeCallbacksAndMessages(null);
    }

    private JsBridge(Tab tab) {
        this.tab = tab;
    }

    // Accessor constructor; the byte parameter is unused.
    JsBridge(Tab tab, byte b) {
        this(tab);
    }
}
