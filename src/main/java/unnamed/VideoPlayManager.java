/*
 * Singleton that coordinates in-page video handling: it owns the white list of pages with known
 * videos, the URL interceptor for the custom video scheme, and a lazily created download tracker.
 * The constructor wires the interceptor, installs download actions on the shared PlaybackControls
 * and registers an event subscriber on the main executor. Page changes and video events both lead
 * into handleEntry, which shows a playback bar and may start playback. playVideo hands the URL to
 * an external player by intent or, when none is available, prompts about the plugin package.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class VideoPlayManager {
  /**
   * Built during class initialization, so the constructor's registrations happen the first time
   * the class is used.
   */
  private static VideoPlayManager instance = new VideoPlayManager();

  public final OupengVideoUrlHandler requestCallback;
  /**
   * Last entry passed to handleEntry; it is set before any check, so it changes even when nothing
   * is shown.
   */
  VideoDownloadItem currentEntry;
  private VideoDownloadTracker downloadHistory;
  private QvodPluginUtils[] listeners;
  public VideoWhiteList whiteList;

  private VideoPlayManager() {
    this.downloadHistory = null;

    this.whiteList = new VideoWhiteList();
    this.requestCallback = new OupengVideoUrlHandler(this, (byte) 0);

    // playVideo runs its body once per element of this array, so more elements would repeat the
    // launch or the prompt.
    this.listeners = (new QvodPluginUtils[] { new QvodPluginUtils() });

    PlaybackControls cm = PlaybackControls.getControlsManager();
    cm.actions = new VideoDownloadActions(this, (byte) 0);

    EventBus.register(new VideoEventSubscriber(this, (byte) 0), ExecutorRole.Main);
  }

  public static VideoPlayManager getInstance() {
    return instance;
  }

  /**
   * Records the entry as current, then branches on its type. One branch shows the primary bar and
   * plays the video once. The other shows the secondary bar when prompting is allowed, a video URL
   * exists and the prompt was not dismissed.
   */
  final void handleEntry(VideoDownloadItem entry) {
    currentEntry = entry;
    if("".equals(entry.type)) {
      if(!TextUtils.isEmpty(entry.videoUrl)) {
        PlaybackControls cm = PlaybackControls.getControlsManager();
        cm.setPrimaryBarVisible(true);
        if(!entry.played) {
          // played is set before playing, so a later page change for the same entry only shows the
          // bar.
          entry.played = true;
          playVideo(entry.videoUrl, entry.player);
        }
      }
    } else if("".equals(entry.type) && entry.allowPrompt && !TextUtils.isEmpty(entry.videoUrl)) {
      if(!entry.promptDismissed) {
        PlaybackControls cm = PlaybackControls.getControlsManager();
        cm.setSecondaryBarVisible(true);
      }
    }
  }

  // Hides both bars, then re-applies the white list entry matching the given page.
  final void onPageChanged(String url, boolean markPlayed) {
    PlaybackControls.getControlsManager().setPrimaryBarVisible(false);
    PlaybackControls.getControlsManager().setSecondaryBarVisible(false);
    VideoDownloadItem entry = whiteList.findEntry(url);
    if(entry != null) {
      // markPlayed marks a playable entry as played, so handleEntry shows its bar without starting
      // playback.
      if(markPlayed && "".equals(entry.type)) {
        entry.played = true;
      }
      handleEntry(entry);
    }
  }

  final void startDownload(String inUrl)
  {
    // The tracker is created on the first download request.
    if(downloadHistory == null) {
      downloadHistory = new VideoDownloadTracker();
    }

    VideoDownloadTracker tracker = downloadHistory;
    PlaybackControls cm = PlaybackControls.getControlsManager();
    String domain = UrlUtils.getHost2(cm.toolbar.getCurrentTab().getCurrentUrl());
    if(!tracker.pendingUrls.contains(inUrl)) {
      String downloadName = domain.replace('.', '-');
      WebviewDownloadManager.getInstance().startDownload(downloadName, inUrl, UserAgent.get());
      tracker.pendingUrls.add(inUrl);
      tracker.scheduleSave();
    } else {
      Activity activity = DeviceInfo2.getMainActivity();
      String message = domain + activity.getString(2131296823);
      ThemedToast.makeText(activity, message, ThemedToast.LENGTH_SHORT).show();
    }
  }

  final void playVideo(String url, String player) {
    // Nothing happens unless both the URL and the player name are non-empty.
    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(player)) {
      QvodPluginUtils[] plugins = listeners;
      int count = plugins.length;
      int i = 0;
      while (i < count) {
        QvodPluginUtils listener = plugins[i];
        // Only one player name is acted on; any other name passes through the loop with no effect.
        if (player.equals("")) {
          if (QvodPluginUtils.isQvodAvailable()) {
            if (!TextUtils.isEmpty(url) && QvodPluginUtils.isQvodAvailable()) {
              try {
                String action;
                if (QvodPluginUtils.isQvodPlayerInstalled()) {
                  action = "QvodPlayer.VIDEO_PLAY_ACTION";
                } else {
                  action = "QvodPlugin.Opera.VIDEO_PLAY_ACTION";
                }
                Intent intent = new Intent(action);
                intent.setDataAndType(Uri.parse(url), "video/*");
                DeviceInfo2.getMainActivity().startActivity(intent);
              } catch (Exception e) {
              }
            }
          } else {
            // No player available: look up the plugin package and, if it is known but not
            // installed, tie this listener to it and show a dialog.
            PluginManager mgr = PluginManager.getInstance();
            PackageEntry entry = mgr.findPluginByPackage("com.qvod.plugin.for_opera");
            if (entry != null && !entry.isInstalled()) {
              if (!PluginManager.assertionsDisabled && entry == null) {
                throw new AssertionError();
              }
              mgr.pluginsByPackage.put(entry, listener);

              PluginDownload dlData = mgr.getDownloadRecord(entry);
              // A download record that is not silent and is in progress leads to a dialog whose
              // subscriber is registered on the event bus after showing. Otherwise an install
              // prompt with the plugin's title and description is shown.
              if (dlData != null && !dlData.silent && dlData.isInProgress()) {
                mgr.startDownloadFor(entry);
                Activity activity = DeviceInfo2.getMainActivity();
                ButtonDialog dialog = new ButtonDialog(activity);
                DialogDismissSubscriber s = new DialogDismissSubscriber(mgr, entry, dialog);
                DismissClickListener2 clickListener = new DismissClickListener2(mgr, entry);
                ReleaseOnDismissListener releaseListener = new ReleaseOnDismissListener(mgr, s);
                dialog.setTitle(2131296866);
                dialog.setMessage(activity.getString(2131296867, entry.getTitle()));
                dialog.setNegativeButton(2131296868, clickListener);
                dialog.setPositiveButton(2131296869, clickListener);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                EventBus.register(s);
                dialog.setOnDismissListener(releaseListener);
              } else {
                Activity activity = DeviceInfo2.getMainActivity();
                ItemActionClickListener actionClickListener = new ItemActionClickListener(mgr, entry);
                ButtonDialog dialog = new ButtonDialog(activity);
                dialog.setTitle(activity.getString(2131296865, entry.getTitle()));
                dialog.setMessage(entry.getDescription());
                dialog.setNegativeButton(2131296464, actionClickListener);
                dialog.setPositiveButton(2131296858, actionClickListener);
                // Unlike the download dialog, this prompt cannot be dismissed by touching outside
                // it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
              }
            } else if (!PluginManager.assertionsDisabled) {
              throw new AssertionError("should never be reached");
            }
          }
        }
        i++;
      }
    }
  }
}
