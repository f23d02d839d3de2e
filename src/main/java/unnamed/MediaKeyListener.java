package unnamed;

/**
 * Told when the headset's media button is pressed (see MediaButtonReceiver).
 */
public interface MediaKeyListener {
    void onMediaKeyPressed();
}
