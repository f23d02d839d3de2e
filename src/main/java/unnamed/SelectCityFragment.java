/*
 * Fragment that hosts the city picker, a bundled HTML page in a WebView. The page calls back
 * through the "SelectCityJavaObj" JavaScript bridge. Either the close button or the page's
 * selectCityDone ends in onSelectDone. onSelectDone hides the keyboard and posts a FragmentEvent
 * tagged for this fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.opera.android.settings.SettingsManager;

public final class SelectCityFragment extends AnimatedFragment implements View.OnClickListener
{
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View fragmentView = inflater.inflate(2130903158, container, false);
        fragmentView.findViewById(2131362240).setOnClickListener(this);
        WebView v = (WebView) fragmentView.findViewById(2131362241);
        IoUtils.configureWebView(v);
        WebSettingsHelper.allowUniversalAccess(v.getSettings());
        // The page reaches SelectCityJsInterface.selectCityDone under the name
        // "SelectCityJavaObj".
        v.addJavascriptInterface(new SelectCityJsInterface(this, (byte) 0), "SelectCityJavaObj");
        v.setWebChromeClient(new SelectCityChromeClient(this));
        // Uses a dark color resource in night mode; otherwise -1, which as an ARGB int is opaque
        // white.
        v.setBackgroundColor(SettingsManager.getInstance().isSettingOn("night_mode") ? getResources().getColor(2131558497) : -1);

        v.loadUrl("file:///android_asset/preinstall/leftscreen/selectcity/index.html");
        return fragmentView;
    }

    @Override
    public final void onClick(final View view) {
        // Clicks are ignored while the main activity reports that it is blocked.
        if (!DeviceInfo2.getMainActivity().isBlocked()) {
            if (view.getId() == 2131362240) {
                this.onSelectDone();
            }
        }
    }

    final void onSelectDone() {
        // Acts only while the fragment is added and not being removed. Once it is detached,
        // getActivity would be null and the close event would be posted twice.
        if (!this.isDetached() && this.isAdded() && !this.isRemoving()) {
            SoftInputHelper.hideSoftInputForView(getActivity().getCurrentFocus());
            EventBus.post(new FragmentEvent("leftscreen_weather_selectcity_fragment"));
        }
    }
}
