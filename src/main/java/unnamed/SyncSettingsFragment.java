/*
 * Builds the sync settings screen in code as one vertical list: the user name, one check box per
 * synced data kind, a sync-now button and a link import button. Each check box reads and writes
 * its kind's enabled flag through PassportUtils, keyed by the same string it shows as its label.
 * The two buttons start a single sync pass and post a request for the link import screen.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The sync settings of the signed-in user: which data is synced (favorites, bookmarks), a
 * button that syncs at once and one that opens the link import.
 */
public final class SyncSettingsFragment extends Fragment {
    /**
     * Each string is both a check box label and the key given to PassportUtils, so adding one here
     * adds a check box.
     */
    private static final String[] TABS = { "favorite", "bookmark" };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final NodeRegistry registry = NodeRegistry.getInstance();
        registry.refresh();
        final LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        final TextView user = new TextView(getActivity());
        user.setText(UserAccountManager.getUserName());
        content.addView(user);
        for (final String tab : TABS) {
            final CheckBox box = new CheckBox(getActivity());
            box.setText(tab);
            // The stored flag is applied before the listener is attached, so this first setChecked
            // does not write the flag back.
            box.setChecked(PassportUtils.isTabEnabled(tab));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // Each pass of the loop captures its own tab, so each box changes only its own
                    // flag.
                    PassportUtils.setTabEnabled(tab, checked);
                }
            });
            content.addView(box);
        }
        final Button syncNow = new Button(getActivity());
        syncNow.setText(android.R.string.ok);
        syncNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking boxes only changes flags; a sync runs when this button is clicked.
                NodeRegistry.getInstance().startSyncOnce();
            }
        });
        content.addView(syncNow);
        // the link import page (an account of the link server brought into this one)
        final Button linkImport = new Button(getActivity());
        linkImport.setText(R.string.sync_link_import);
        linkImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks through the event bus for the link import fragment to be shown in full
                // screen mode.
                EventBus.post(new FragmentBase(new LinkSyncFragment(), FragmentMode.FULL_SCREEN));
            }
        });
        content.addView(linkImport);
        return content;
    }
}
