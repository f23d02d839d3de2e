/*
 * Hosts the passport pages in a WebView whose view tree the constructor inflates straight into the
 * main activity's container. This lets the page show as an overlay before, or without, being added
 * as a fragment. setShowing is the switch: showing makes the container visible and loads baseUrl,
 * while hiding clears form data, hides the keyboard and, when resumed, pops the back stack.
 * PassportWebViewClient feeds page events back through updateTitleBar, injectUserScripts and the
 * progress methods. Subclasses change behaviour through setupContent, canLoadUrl, shouldAutoLoad,
 * canGoBackFrom and canDismiss.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

@SuppressLint({"ValidFragment"})
public class PassportFragment extends AnimatedFragment implements UserJsCallback {

   // Exposed to page scripts under the interface name set in setupViews.
   private final SyncJsBridge jsBridge;
   public ViewGroup container;
   // Records whether setShowing last showed the page; setShowing and openUrl branch on it.
   private boolean showing;
   protected WebView webView;
   protected View rootView;
   protected View toolbar;
   protected View progressView;
   protected String baseUrl;
   // The WebView client resets this to false at each page start.
   boolean scriptRequested;
   // The WebView client sets this on a load or SSL error. While it is set, handleBackKey hides the
   // page instead of navigating back.
   boolean loadError;

   public PassportFragment() {
      this.jsBridge = new SyncJsBridge(this);
      this.showing = false;
      this.scriptRequested = false;
      this.loadError = false;
      // The main activity must already exist, because setupViews looks up its container.
      this.setupViews();
   }

   public PassportFragment(byte marker) {
      this.jsBridge = new SyncJsBridge(this);
      this.showing = false;
      this.scriptRequested = false;
      this.loadError = false;
      this.setupViews();
   }

   public static void showToast(String text) {
      ThemedToast.makeText(DeviceInfo2.getAppContext(), text, ThemedToast.LENGTH_SHORT).show();
   }

   final WebView getWebView() {
      return this.webView;
   }

   @Override
   public void onStart() {
      super.onStart();
      this.setupContent();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
      // The constructor attached rootView to container, so it is detached here before the fragment
      // manager places it, and the overlay container is hidden.
      if(this.rootView.getParent() == this.container) {
         this.container.removeView(rootView);
      }

      this.container.setVisibility(View.GONE);
      return this.rootView;
   }

   private static boolean isNonHttpUrl(String url) {
      return !TextUtils.isEmpty(url) && !url.startsWith("http");
   }

   private void applyBackground() {
      // In night mode the background comes from a color resource; otherwise it is -1, which is
      // opaque white as an ARGB int.
      int color = SettingsManager.getInstance().isSettingOn("night_mode") ? this.rootView.getResources().getColor(2131558497) : -1;
      this.webView.setBackgroundColor(color);
   }

   void updateTitleBar(WebView view, String title) {
      if(TextUtils.isEmpty(title)) {
         ((TextView)this.rootView.findViewById(2131362708)).setText(2131296416);
      } else {
         ((TextView)this.rootView.findViewById(2131362708)).setText(title);
      }

      UserAccountManager.getInstance();
      // The action button shows only for a logged-in user on a page whose URL starts with the gift
      // host prefix.
      if(UserAccountManager.isLoggedIn() && !TextUtils.isEmpty(view.getUrl()) && view.getUrl().startsWith("http://gift.browser.example/")) {
         this.rootView.findViewById(2131362709).setVisibility(View.VISIBLE);
      } else {
         this.rootView.findViewById(2131362709).setVisibility(View.GONE);
      }
   }

   // requests the user scripts once per page and applies the night mode state to it
   void injectUserScripts() {
      String url = this.webView.getUrl();
      // Empty URLs also pass this check, because isNonHttpUrl is false for them; portal hosts are
      // excluded.
      if(!isNonHttpUrl(url) && !PortalUrls.isPortalHost(url)) {
         assert UserJsManager.getInstance() != null;
         if(!this.scriptRequested) {
            this.scriptRequested = true;
            UserJsManager.getInstance().requestScript(this, url);
            // The script calls the page's __opera_nightmode object when it exists. Otherwise it
            // sets window flags or calls __opera_toggleNightMode when that is defined.
            boolean nightMode = SettingsManager.getInstance().isSettingOn("night_mode");
            this.onResult(new StringBuilder("if (\'__opera_nightmode\' in window)")
                  .append(nightMode
                  ? "{__opera_nightmode.open(" + nightMode
                  + ");}else {window.__opera_TurnNightOn = true;window.__opera_toggleNightMode ? __opera_toggleNightMode(true) : 1; }"
                  : "{__opera_nightmode.close();} else {window.__opera_toggleNightMode ? __opera_toggleNightMode(false) : 1;}")
                  .toString());
            this.applyBackground();
         }
      }
   }

   void showToolbar() {
      // The visibility check keeps a repeated call from restarting the animation; hideToolbar does
      // the same.
      if(this.toolbar.getVisibility() != View.VISIBLE) {
         this.toolbar.setVisibility(View.VISIBLE);
         this.toolbar.startAnimation(AnimationUtils.loadAnimation(this.rootView.getContext(), 2131034131));
      }
   }

   void hideToolbar() {
      if(this.toolbar.getVisibility() != View.GONE) {
         this.toolbar.setVisibility(View.GONE);
         this.toolbar.startAnimation(AnimationUtils.loadAnimation(this.rootView.getContext(), 2131034140));
      }

   }

   @Override
   public final void onStop() {
      super.onStop();
      this.hideProgress();
   }

   private void setupViews() {
      Activity activity = DeviceInfo2.getMainActivity();
      this.baseUrl = null;
      this.container = (ViewGroup)activity.findViewById(2131362266);
      // The view is inflated without attaching and is added to container only after its views are
      // wired below.
      this.rootView = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(2130903292, this.container, false);
      this.rootView.findViewById(2131362158).setOnClickListener(new ToolbarClickListener(this));
      this.toolbar = this.rootView.findViewById(2131362711);
      this.progressView = this.rootView.findViewById(2131362710);
      this.webView = (WebView)this.rootView.findViewById(2131362550);
      // software layer on API levels 11 to 15
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
         this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
      this.container.addView(this.rootView);
      this.webView.setOnTouchListener(new FocusOnTouchListener(this));
      this.webView.setWebViewClient(new PassportWebViewClient(this));
      this.webView.setWebChromeClient(new BrowserChromeClient(this));
      WebSettingsHelper.allowUniversalAccess(this.webView.getSettings());
      this.webView.getSettings().setJavaScriptEnabled(true);
      // Form data is saved only while night mode is off.
      this.webView.getSettings().setSaveFormData(!SettingsManager.getInstance().isSettingOn("night_mode"));
      // The value 2 is WebSettings.LOAD_NO_CACHE, so pages are fetched from the network rather
      // than the cache.
      this.webView.getSettings().setCacheMode(2);
      WebSettingsHelper.setSavePasswordCompat(this.webView.getSettings(), Boolean.valueOf(false));
      this.webView.addJavascriptInterface(this.jsBridge, "OupengBrowser");
      this.rootView.findViewById(2131362709).setOnClickListener(new ActionClickListener(this));
      this.rootView.findViewById(2131362713).setOnClickListener(new LogoutClickListener(this));
      this.toolbar.setOnClickListener(new DismissClickListener(this));
   }

   public void setupContent() {}

   @Override
   public final void onResult(String script) {
      if(script != null) {
         WebSettingsHelper.evalJavascript(this.webView, script);
      }

   }

   public final void setShowing(boolean show) {
      if(show == this.showing) {
         // Showing again while already shown reloads baseUrl when shouldAutoLoad allows it, which
         // it does by default.
         if(this.showing && this.shouldAutoLoad()) {
            this.webView.loadUrl(this.baseUrl);
         }

      } else {
         this.showing = show;
         if(show) {
            this.container.setVisibility(View.VISIBLE);
            this.applyBackground();
            // The value 130 is View.FOCUS_DOWN.
            this.webView.requestFocus(130);
            this.webView.loadUrl(this.baseUrl);
            // The visible event is posted only while rootView is still in the overlay container
            // and baseUrl starts with "http".
            if(this.rootView.getParent() == this.container && this.baseUrl != null && this.baseUrl.startsWith("http")) {
               EventBus.post(new FragmentBase(this, FragmentMode.VISIBLE));
            }
         } else {
            this.webView.clearFormData();
            SoftInputHelper.hideSoftInputForView(this.webView);
            // onHidden runs only for a fragment that is attached, added and resumed; a page never
            // added as a fragment skips it.
            if(!this.isDetached() && this.isAdded() && this.isResumed()) {
               this.onHidden();
            }
         }

      }
   }

   /**
    * The page was hidden while shown in the activity: it leaves the activity as the back key takes
    * it off (its entry goes, so the page ends and the next show makes a new one).
    */
   public void onHidden() {
      if(this.getFragmentManager() != null) {
         this.getFragmentManager().popBackStack();
      }
   }

   /** Whether the page may load the url. */
   protected boolean canLoadUrl(String url) {
      return !TextUtils.isEmpty(url);
   }

   /** Whether showing the page again reloads it. */
   protected boolean shouldAutoLoad() {
      return true;
   }

   /** Loads the url in the page without showing it. */
   public final void loadUrl(String url) {
      if(this.canLoadUrl(url)) {
         this.webView.loadUrl(url);
      }
   }

   public final void activate() {
      this.webView.onResume();
   }

   public final void deactivate() {
      this.webView.onPause();
   }

   public final void close() {
      this.setShowing(false);
   }

   public static void close(PassportFragment fragment) {
      fragment.close();
   }

   /** The toolbar's action button: the page's script handles it. */
   public static void onActionClick(PassportFragment fragment) {
      WebSettingsHelper.evalJavascript(fragment.webView, "__OP__dispatch.onActionClick()");
   }

   public final void setBaseUrl(String value) {
      this.baseUrl = value;
   }

   public final void openUrl(String url) {
      if(!this.showing) {
         // A hidden page takes url as its new base and loads it through setShowing. A page already
         // shown loads url without changing baseUrl.
         this.baseUrl = url;
         this.setShowing(true);
      } else {
         this.webView.loadUrl(url);
      }
   }

   public boolean canGoBackFrom(String url) {
      return true;
   }

   public void dismiss() {
      // By default this hides the page; a subclass that refuses dismissal reloads its base page
      // instead.
      if(this.canDismiss()) {
         this.setShowing(false);
      } else {
         this.openUrl(this.baseUrl);
      }
   }

   public boolean canDismiss() {
      return true;
   }

   public final void handleBackKey() {
      // An open toolbar is closed first, and the page stays.
      if(this.toolbar.isShown()) {
         this.hideToolbar();
      } else {
         if(this.canGoBackFrom(this.webView.getUrl())) {
            String url = this.webView.getUrl();
            // Both URLs are compared after passing each through trimSuffix with "/#" and then "/".
            // An empty current URL counts as still being on the base page.
            boolean leftBasePage = TextUtils.isEmpty(url) ? false
                  : !DataUtils.trimSuffix(DataUtils.trimSuffix(this.baseUrl.trim(), "/#"), "/")
                        .equals(DataUtils.trimSuffix(DataUtils.trimSuffix(url.trim(), "/#"), "/"));
            // When the page has left the base page and no load error is set, back stays inside the
            // WebView. Non-HTTP pages get the page script's own back handler, and others use
            // goBack.
            if(leftBasePage && !this.loadError) {
               if(isNonHttpUrl(this.webView.getUrl())) {
                  WebSettingsHelper.evalJavascript(this.webView, "__OP__dispatch.onBackKeyClick()");
                  return;
               }

               this.webView.goBack();
               return;
            }
         }

         // Reached on the base page, after a load error, or when canGoBackFrom refuses; in each
         // case the page is hidden.
         this.setShowing(false);
      }
   }

   public final void showProgress() {
      if(this.progressView != null) {
         this.progressView.setVisibility(View.VISIBLE);
      }
   }

   public final void hideProgress() {
      if(this.progressView != null) {
         this.progressView.setVisibility(View.GONE);
      }

   }
}
