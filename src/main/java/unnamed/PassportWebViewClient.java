/*
 * Feeds the fragment's WebView page events back into it. Starting a page resets the per-page flags
 * and shows progress. Finishing updates the title bar, hides progress and injects user scripts,
 * and load or SSL errors set loadError.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PassportWebViewClient extends WebViewClient {

   final PassportFragment fragment;

   PassportWebViewClient(PassportFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onPageFinished(WebView webView, String url) {
      this.fragment.updateTitleBar(webView, webView.getTitle());
      this.fragment.hideProgress();
      this.fragment.injectUserScripts();
      // The finish-load check is posted only while the page is still an overlay in the container.
      if(this.fragment.rootView.getParent() == this.fragment.container) {
         this.fragment.container.post(new FinishLoadRunnable(this));
      }
   }

   @Override
   public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
      this.fragment.scriptRequested = false;
      this.fragment.loadError = false;
      this.fragment.showProgress();
   }

   @Override
   public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
      this.fragment.loadError = true;
      PassportFragment.showToast(webView.getResources().getString(2131296843));
      // A failed page other than baseUrl is backed out of, while a failed base page stays.
      if(!TextUtils.equals(webView.getOriginalUrl(), this.fragment.baseUrl)) {
         webView.goBack();
      }
   }

   @Override
   public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
      this.fragment.loadError = true;
      handler.cancel();
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
      // When the handler returns false, loading continues in this WebView.
      return ShareUrlHandler.getInstance().shouldHandleLoad(url);
   }
}
