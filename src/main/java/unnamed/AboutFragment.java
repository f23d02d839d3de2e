/*
 * Builds an about screen from inflated layouts, adds one row that shows a version name from
 * DeviceInfo, and turns clicks on three views into bus events or a back-stack pop. onCreateView
 * registers this fragment as the click listener for the close view and for both row controls.
 * onClick drops any click that arrives while pending fragment transactions run, then posts events
 * for the clicked control and logs its id.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.settings.StatusButton;

public final class AboutFragment extends AnimatedFragment implements View.OnClickListener {
    /**
     * Pops the activity's fragment back stack; used by the close view and after the about page is
     * requested.
     */
    private void dismiss() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903116, container, false);
        view.findViewById(2131361933).setOnClickListener(this);
        ViewGroup table = (ViewGroup) view.findViewById(2131361937);
        ((TextView) view.findViewById(2131361929)).setText(getResources().getString(2131296562));
        View item = inflater.inflate(2130903040, container, false);
        table.addView(item);
        ((StatusButton) item.findViewById(2131361907)).setStatus(DeviceInfo.getVersionName(getActivity(), ""));
        item.findViewById(2131361830).setOnClickListener(this);
        item.findViewById(2131361831).setOnClickListener(this);
        // The inflated row is posted wrapped in a ViewHolder so bus subscribers receive it.
        EventBus.post(new ViewHolder(item));
        return view;
    }

    @Override
    public final void onClick(View view) {
        // executePendingTransactions returns true when it ran pending work; the click is then
        // ignored.
        if (!getActivity().getSupportFragmentManager().executePendingTransactions()) {
            int target = view.getId();
            if (target == 2131361933) {
                dismiss();
            } else {
                if (target == 2131361830) {
                    EventBus.post(new AboutOverlayEvent());
                } else if (target == 2131361831) {
                    // Navigation is requested before the fragment pops itself.
                    EventBus.post(new NavigationRequest("opera:about", NavigationSource.UiLink, LinkSource.DEFAULT));
                    EventBus.post(new AboutPageOpenedEvent());
                    dismiss();
                }
                // Reached for every id except the close view, so both row controls are logged.
                EventLogger.logEvent(StatCategory.UI, target);
            }
        }
    }
}
