/*
 * Keeps a history list's expanded date groups across instance-state save and restore.
 * onSaveInstanceState wraps the list's own state under "instance_state" and the adapter's saved
 * state under "adapter_state" in one Bundle. onRestoreInstanceState reads the same keys back,
 * refills the adapter's expanded-group set, rebuilds its items and then hands the inner state to
 * the superclass.
 */
package com.opera.android.history;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.opera.android.nightmode.NightModeListView;

import unnamed.DateGroupAdapter;
import unnamed.ExpandedGroup;

public class HistoryListView extends NightModeListView {

    /**
     * When false, the framework's save and restore pass skips this view and its children entirely.
     */
    public boolean saveStateEnabled = true;


    public HistoryListView(Context context) {
        super(context);
    }

    public HistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray container) {
        if (this.saveStateEnabled) {
            super.dispatchRestoreInstanceState(container);
        }
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray container) {
        if (this.saveStateEnabled) {
            super.dispatchSaveInstanceState(container);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes a DateGroupAdapter is already set; restore fails otherwise.
        DateGroupAdapter adapter = (DateGroupAdapter)this.getAdapter();
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle)state;
            Parcelable adapterState = bundle.getParcelable("adapter_state");
            this.getContext();
            // Cleared first so restored groups replace the current set; a missing "adapter_state"
            // leaves every group collapsed.
            adapter.expandedGroups.clear();
            if (adapterState instanceof Bundle) {
                for (Bundle groupState : ((Bundle)adapterState).<Bundle>getParcelableArrayList("expanded_groups")) {
                    adapter.expandedGroups.add(new ExpandedGroup(groupState));
                }
            }
            adapter.rebuildItems();
            // Unwraps the superclass's own state, so super never sees the outer Bundle.
            state = bundle.getParcelable("instance_state");
        }

        // A state that is not a Bundle reaches the superclass unchanged.
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        DateGroupAdapter adapter = (DateGroupAdapter)this.getAdapter();
        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_state", superState);
        bundle.putParcelable("adapter_state", adapter.saveState());
        return bundle;
    }
}
