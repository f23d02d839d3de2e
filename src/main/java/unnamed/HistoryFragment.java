/*
 * Builds the history screen: onCreateView wires the list, its DateGroupAdapter, the clear control
 * and a HistoryListener that regroups the adapter on store changes. clearHistory and onDestroyView
 * undo the listener registration. The clear control opens a confirmation dialog that resets
 * HistoryManager, and a click on an entry row goes through ItemClickListener2.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Screen listing history. It keeps the adapter current through a listener registered on AppModule.
 */
public class HistoryFragment extends AnimatedFragment implements View.OnClickListener {
    /**
     * Non-null only between onCreateView and the first of clearHistory or onDestroyView.
     */
    private HistoryListener historyListener;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    /**
     * Calls UiHelper.close and unregisters the listener; nulling the field keeps onDestroyView
     * from removing it a second time.
     */
    final void clearHistory() {
        UiHelper.close();
        if(historyListener != null) {
            AppModule.instance.removeHistoryListener(historyListener);
            historyListener = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2130903116, container, false);
        // Clicks on this view reach onClick, which calls clearHistory.
        rootView.findViewById(2131361933).setOnClickListener(this);
        ViewGroup contentContainer = (ViewGroup) rootView.findViewById(2131361937);
        ((TextView) rootView.findViewById(2131361929)).setText(getActivity().getString(2131296401));

        View historyListLayout = inflater.inflate(2130903135, container, false);
        contentContainer.addView(historyListLayout);
        ListView historyListView = (ListView) historyListLayout.findViewById(2131362178);

        View emptyView = historyListLayout.findViewById(2131362179);
        // This view opens the clear confirmation and is also the view HistoryListener shows or
        // hides.
        emptyView.setOnClickListener(new ClearClickListener(this, container));
        // A separate view is shown by the ListView while the adapter has no rows.
        historyListView.setEmptyView(historyListLayout.findViewById(2131362177));
        DateGroupAdapter adapter = new DateGroupAdapter(container.getContext());
        historyListView.setAdapter(adapter);
        historyListView.setOnItemClickListener(new ItemClickListener2(this, adapter));

        // Created after the adapter has done its first regroup, so the constructor sees the
        // initial row count.
        historyListener = new HistoryListener(this, adapter, historyListLayout, emptyView);
        AppModule.instance.addHistoryListener(historyListener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if(historyListener != null) {
            AppModule.instance.removeHistoryListener(historyListener);
            historyListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131361933) {
            clearHistory();
        }
    }
}
