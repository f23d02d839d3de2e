package com.opera.android.utilities;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Runs a callback when the input method reports that it has hidden the keyboard.
 */
public class IMEController$1 extends ResultReceiver {
    private final Runnable callback;

    public IMEController$1(Handler handler, Runnable callback) {
        super(handler);
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        callback.run();
    }
}
