/*
 * Dialog fragment that hosts a web view for an OAuth authorization login and reports the result to
 * a TokenListener. onCreateView sizes and configures the web view and forces portrait. It also
 * replaces the soft input mode, saving both settings. Then it attaches LoginWebViewClient and
 * LoginChromeClient and loads the authorization page. Those clients deliver the code when the
 * redirect appears. onDismiss restores the saved settings and, if no code arrived, reports null
 * with true. Night mode is applied by running a script in the page and by tinting the web view
 * background.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.opera.android.browser.webview.NightModeWebView;
import com.opera.android.settings.SettingsManager;

public class NightModeLoginDialog extends DialogFragment
    implements UserJsCallback
{

    /**
     * Gets the code with false from the web view client, or null with true from onDismiss when no
     * code arrived.
     */
    final TokenListener callback;
    /**
     * authorized and codeReceived are set together by the web view client. codeReceived is also
     * set by onDismiss after it reports a cancel.
     */
    boolean authorized;
    boolean codeReceived;
    /**
     * Rotation value saved in onCreateView and restored in onDismiss; it stays -1 until
     * onCreateView runs.
     */
    private int savedOrientation;
    private int savedUiFlags;
    NightModeWebView webView;
    /**
     * Set in onDismiss and reset in onCreate. Both web clients check it before delivering a code
     * or injecting the script.
     */
    boolean dismissed;
    /**
     * True once the user script has been requested for the current page; cleared at each page
     * start.
     */
    boolean loading;
    View overlayView;

    private NightModeLoginDialog(TokenListener tokenlistener)
    {
        super();
        savedOrientation = -1;
        savedUiFlags = SoftInputModes.DEFAULT;
        callback = tokenlistener;
    }

    public static NightModeLoginDialog create(TokenListener tokenlistener)
    {
        return new NightModeLoginDialog(tokenlistener);
    }

    /**
     * Builds a script that opens or closes the page's night mode object only if the page defines
     * it, so pages without that object are not affected. onResult runs the script in the web view.
     * The background is then set to a color resource in night mode and to -1 otherwise, which as
     * an ARGB int is opaque white.
     */
    final void applyNightMode()
    {
        boolean flag = SettingsManager.getInstance().isSettingOn("night_mode");
        StringBuilder stringbuilder = (new StringBuilder()).append("if ('__opera_nightmode' in window)");
        String s;
        if(flag)
            s = "{__opera_nightmode.open(false);}";
        else
            s = "{__opera_nightmode.close();}";
        onResult(stringbuilder.append(s).toString());
        if(webView != null && !dismissed)
        {
            int i = webView.getResources().getColor(0x7f0d0061);
            NightModeWebView nightmodewebview = webView;
            if(!flag)
                i = -1;
            nightmodewebview.setBackgroundColor(i);
        }
    }

    /**
     * Sizes the web view to 80% of the screen width and height using integer math; for example, a
     * 1080 by 1920 screen gives 864 by 1536. Does nothing after dismissal or while webView is
     * null.
     */
    private void resizeWebView()
    {
        if(!dismissed && webView != null)
        {
            Context context = DeviceInfo2.getAppContext();
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)webView.getLayoutParams();
            layoutparams.width = (80 * DeviceInfo.getScreenWidth(context)) / 100;
            layoutparams.height = (80 * DeviceInfo.getScreenHeight(context)) / 100;
            webView.setLayoutParams(layoutparams);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.dialog_login_disk, viewgroup, false);
        overlayView = view.findViewById(R.id.loading_overlay_disk);
        webView = (NightModeWebView)view.findViewById(R.id.js_webview_disk);
        ImageView imageview = (ImageView)overlayView.findViewById(R.id.loading_icon_disk);
        ((TextView)overlayView.findViewById(R.id.loading_text_disk)).setText((new StringBuilder()).append(getActivity().getString(R.string.app_drawer_connecting)).append(getActivity().getString(R.string.disk)).toString());
        imageview.setImageResource(R.drawable.loading_icon);
        // Must come after the findViewById above, because resizeWebView returns early while
        // webView is null.
        resizeWebView();
        WebSettings websettings = webView.getSettings();
        websettings.setLoadWithOverviewMode(true);
        websettings.setUseWideViewPort(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setJavaScriptEnabled(true);
        WebSettingsHelper.setSavePasswordCompat(websettings, Boolean.valueOf(false));
        WebSettingsHelper.disableLightTouch(websettings);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            new NotificationBuilder2(websettings);
        } 
        
        else
        {
            // Older platforms: install a zoom controller with hidden controls through reflection
            NightModeWebView nightmodewebview = webView;
            ZoomButtonsController zoombuttonscontroller = new ZoomButtonsController(nightmodewebview);
            zoombuttonscontroller.getZoomControls().setVisibility(View.GONE);
            ReflectionUtils.setField(nightmodewebview, "mZoomButtonsController", zoombuttonscontroller);
        }
        // The rotation setting and input mode saved here are restored in onDismiss; requesting
        // orientation 1 keeps the activity in portrait while the dialog is open.
        savedOrientation = SettingsManager.getInstance().getScreenRotation().value;
        DeviceInfo2.getMainActivity().setRequestedOrientation(1);
        savedUiFlags = SoftInputHelper.getSoftInputMode();
        SoftInputHelper.setSoftInputMode(DeviceInfo2.getMainActivity().getWindow(), SoftInputModes.DEFAULT);
        // The clients are attached before loadUrl, so the first load already passes through them.
        webView.setWebViewClient(new LoginWebViewClient(this, (byte)0));
        webView.setWebChromeClient(new LoginChromeClient(this, (byte)0));
        // The redirect_uri in this request matches the prefix LoginWebViewClient checks; if the
        // two differ, the code is never caught.
        webView.loadUrl("https://openapi.baidu.com/oauth/2.0/authorize?response_type=code&force_login=1&display=mobile&scope=basic+netdisk+pcs_music+pcs_album+pcs_doc+pcs_video&client_id=YOUR_CLIENT_ID&redirect_uri=http://www.redirect.example");
        applyNightMode();
        // Touching outside cancels the dialog, and the resulting onDismiss reports a cancel if no
        // code has arrived.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    /**
     * The theme is chosen from the night_mode setting only here, so changing the setting while the
     * dialog is open does not restyle it. applyNightMode reads the setting again each time it
     * runs. Resetting dismissed lets a re-created fragment act again.
     */
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        boolean flag = SettingsManager.getInstance().isSettingOn("night_mode");
        int i;
        if(flag)
            i = 0x7f100028;
        else
            i = 0x7f100027;
        setStyle(STYLE_NORMAL, i);
        if(!TipFlags.isBitSet())
            TipFlags.setBit(4);
        dismissed = false;
    }

    /**
     * Implements UserJsCallback and is also called directly by applyNightMode; a null script is
     * ignored.
     */
    @Override
    public final void onResult(String s)
    {
        if(s != null)
            WebSettingsHelper.evalJavascript(webView, s);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        resizeWebView();
    }

    /**
     * Restores the orientation and soft input mode saved in onCreateView, then marks the dialog
     * dismissed so the web clients stop acting.
     */
    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        super.onDismiss(dialoginterface);
        DeviceInfo2.getMainActivity().setRequestedOrientation(savedOrientation);
        SoftInputHelper.setSoftInputMode(DeviceInfo2.getMainActivity().getWindow(), savedUiFlags);
        dismissed = true;
        // Setting codeReceived after the report means a later dismissal does not report a cancel
        // again.
        if(!authorized && !codeReceived)
        {
            callback.onTokenReceived(null, true);
            codeReceived = true;
        }
    }

}
