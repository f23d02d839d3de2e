package unnamed;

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
        y transaction = fragment.C.b.a();
        transaction.b(fragment);
        transaction.a();
        fragment.C.b.b();
    }
}
