package unnamed;

/**
 * The gift (credits) service of the engine: commands go to the native side, which sends the gift
 * pings and reads and reports through the callback handle (0 ping, 1 signed in with the user id,
 * 2 signed out).
 */
public class GiftBridge {
    private PreferenceHandle callback;

    public void setCallback(PreferenceHandle callback) {
        this.callback = callback;
        nativeSetCallback(callback);
    }

    public PreferenceHandle getCallback() {
        return callback;
    }

    public void sendCommand(int command, int arg1, int arg2, String text) {
        nativeSendCommand(command, arg1, arg2, text);
    }

    private native void nativeSetCallback(PreferenceHandle callback);

    private native void nativeSendCommand(int command, int arg1, int arg2, String text);
}
