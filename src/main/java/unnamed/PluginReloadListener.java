/*
 * Bus subscriber held by a PluginDetailFragment that removes that fragment when a reload is
 * requested. executePendingTransactions makes the removal finish before this handler returns.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;

final class PluginReloadListener {
    final PluginDetailFragment fragment;

    private PluginReloadListener(PluginDetailFragment fragment) {
        this.fragment = fragment;
    }

    PluginReloadListener(PluginDetailFragment fragment, byte ignored) {
        this(fragment);
    }

    @Subscribe
    public final void onReloadRequested(PluginReloadEvent event) {
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
        fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
    }
}
