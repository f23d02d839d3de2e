/*
 * Event-bus subscriber that GiftPingManager registers on the main executor; it forwards session,
 * page and note events to the manager.
 */
package unnamed;

final class GiftEventHandler {
    private GiftEventHandler(GiftPingManager manager) {
        this.manager = manager;
    }

    GiftEventHandler(GiftPingManager manager, byte b) {
        this(manager);
    }

    final GiftPingManager manager;

    /**
     * A session reset logs the user out, passing null.
     */
    @Subscribe public final void onSessionReset(SessionResetEvent event) {
        UserAccountManager.getInstance().logout(null);
    }

    /**
     * Sends the URL of each non-private http or https page load to the gift bridge as command 5.
     * Every page load, private or not, then lets the manager ping if its next ping time has
     * passed.
     */
    @Subscribe public final void onPageNavigated(PageLoadEvent event) {
        if (!event.tab.isPrivate()) {
            String url = event.tab.getCurrentUrl();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                AppModule.instance.giftBridge.sendCommand(5, 0, 0, url);
            }
        }
        manager.checkPingTime();
    }

    @Subscribe public final void onPageEvent(StringBooleanEvent pageEvent) {
        manager.checkPingTime();
    }

    /**
     * When the current note differs from the last seen one, marks it as seen, persists it and
     * posts NamedId(-1, null). It then pings if the user is logged in with credit, shows the gift
     * page and posts a refresh.
     */
    @Subscribe public final void onConfigUpdated(NoteReadEvent config) {
        if (manager.lastNoteId != manager.curNoteId) {
            manager.lastNoteId = manager.curNoteId;
            manager.saveState();
            EventBus.post(new NamedId(-1, null));
        }
        manager.pingIfLoggedIn();
        LoginPageManager.showGiftPage();

        EventBus.post(new RefreshEvent2());
    }
}
