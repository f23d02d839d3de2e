/*
 * Shows the detail page for one plugin by putting a PluginItemView inside a scroll view in the
 * inflated layout. The caller sets plugin, and optionally scrollOnCreate, before the view is
 * created. While the view exists, a PluginReloadListener on the bus removes this fragment when a
 * reload is requested. onDestroyView unregisters both bus listeners. A tap on one header view pops
 * the fragment back stack.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.ObservableScrollView;

public final class PluginDetailFragment extends Fragment implements View.OnClickListener {
    Plugin plugin;
    boolean scrollOnCreate;
    private PluginItemView pluginView;
    private final PluginReloadListener busListener = new PluginReloadListener(this, (byte) 0);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(2130903116, container, false);
        rootView.findViewById(2131361933).setOnClickListener(this);
        final ViewGroup contentContainer = (ViewGroup) rootView
                .findViewById(2131361937);
        final TextView titleTextView = (TextView) rootView.findViewById(2131361929);
        titleTextView.setText(getResources().getString(2131296856));
        final ObservableScrollView scrollView = new ObservableScrollView(
                inflater.getContext());
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer.addView(scrollView);

        pluginView = new PluginItemView(inflater.getContext(), plugin);
        scrollView.addView(pluginView);
        // The flag is cleared first so that a later recreation of the view does not scroll again.
        // The task runs from the message queue 10 ms after this method returns.
        if (scrollOnCreate) {
            scrollOnCreate = false;
            new Handler().postDelayed(new ScrollToEndTask(this, scrollView),
                    10);
        }
        EventBus.register(busListener);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The item view registered its own listener in its constructor. It is dropped together
        // with the fragment's view, so its listener is unregistered here.
        EventBus.unregister(pluginView.listener);
        pluginView = null;
        EventBus.unregister(busListener);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == 2131361933) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
