/*
 * Forwards headset hook presses to a single static MediaKeyListener. register stores the
 * AudioManager, this receiver's component and the listener in static fields and registers the
 * component for media button events; unregister reverses that and clears all three. Only one
 * listener is held at a time, so a new register replaces the previous one.
 */
package com.opera.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import unnamed.MediaKeyListener;

public class MediaButtonReceiver extends BroadcastReceiver {
  private static MediaKeyListener mediaKeyListener;
  private static AudioManager audioManager;
  private static ComponentName receiverComponent;

  public static void unregister() {
    // A null audioManager means nothing is registered, so a second unregister is a no-op.
    if (audioManager != null) {
      AudioManager audioManager = MediaButtonReceiver.audioManager;
      audioManager.unregisterMediaButtonEventReceiver(MediaButtonReceiver.receiverComponent);
      MediaButtonReceiver.receiverComponent = null;
      MediaButtonReceiver.audioManager = null;
      MediaButtonReceiver.mediaKeyListener = null;
    }
  }

  public static void register(MediaKeyListener listener, Context context) {
    MediaButtonReceiver.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    MediaButtonReceiver.receiverComponent = new ComponentName(context, MediaButtonReceiver.class);
    MediaButtonReceiver.mediaKeyListener = listener;
    AudioManager audioManager = MediaButtonReceiver.audioManager;
    audioManager.registerMediaButtonEventReceiver(MediaButtonReceiver.receiverComponent);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    assert ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction()));
    // An intent without the key event extra is ignored.
    KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
    if (keyEvent != null) {
      // Only a press of the headset hook button is handled.
      if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_HEADSETHOOK) {
        return;
      }
      // Only ACTION_DOWN passes, so the release does not fire the listener a second time.
      if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
        return;
      }
      // Presses that arrive after unregister are dropped here.
      if (mediaKeyListener != null) {
        mediaKeyListener.onMediaKeyPressed();
      }
    }
  }
}
