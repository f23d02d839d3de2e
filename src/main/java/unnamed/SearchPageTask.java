package unnamed;

final class SearchPageTask implements Runnable {
    SearchPageTask() {
    }

    @Override
    public final void run() {
        // Posted through ThreadUtils.postOnUiThread, so this event is sent from the UI thread.
        EventBus.post(new EnginesReloadedEvent());
    }
}
