/*
 * Abstract base for a download entry. Subclasses supply cancel, pause, resume, start and getKind,
 * while this class holds the file, name, sizes, progress and state and posts EventBus events when
 * they change. Ordering, equality and hashing all use lastModified, newest first, and fall back to
 * the file only when both times are zero. Moving to COMPLETED through applyState records the
 * finish time and, for APK files, reads the package name and version code from the archive. open
 * either launches a viewer for the file or, when the file is gone, shows a yes/no dialog wired to
 * a CancelConfirmListener.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

public abstract class DownloadItem implements Comparable {

  /**
   * Static counter: each construction takes its current value as the id and then increments it, so
   * ids follow creation order starting at 0.
   */
  private static long nextId;
  protected long knownSize;
  protected File file;
  protected String mimeType;
  protected String name;
  protected Drawable icon;
  protected long id;
  protected int state;
  protected double progress;
  public long lastModified;
  public long totalSize;
  public String packageName;
  public long finishTime;
  public int versionCode;

  public DownloadItem() {
    // A new item starts as COMPLETED, and versionCode -1 marks that no version has been read.
    this.state = DownloadState.COMPLETED;
    this.id = nextId++;
    this.versionCode = -1;
  }

  public DownloadItem(File file) {
    this();
    this.file = file;
  }

  public abstract void cancel();

  public int compareItems(DownloadItem downloadItem) {
    // The file decides only when both times are zero; if just one is zero, that item sorts after
    // the dated one. Example: this 200 and other 100 gives Long.compare(100, 200) = -1, so the
    // newer item comes first.
    if (lastModified == 0L && downloadItem.lastModified == 0L) {
      return file.compareTo(downloadItem.file);
    }
    return Long.compare(downloadItem.lastModified, lastModified);
  }

  public int compareTo(Object downloadItem) {
    return compareItems((DownloadItem) downloadItem);
  }

  @Override
  public boolean equals(Object object) {
    // Equality follows compareItems, so two items with the same nonzero lastModified are equal
    // even when their files differ, which keeps equals consistent with hashCode.
    if (this != object) {
      if (object instanceof DownloadItem) {
        return compareItems((DownloadItem) object) == 0;
      }
      return false;
    }
    return true;
  }

  public long getBytes() {
    // With a known total, bytes are derived from the progress fraction, for example a total of
    // 1000 at 0.25 gives 250; otherwise the size stored by setKnownSize is returned.
    return totalSize > 0L ? (long) (totalSize * progress) : knownSize;
  }

  public abstract String getKind();

  public String getMimeType() {
    return mimeType;
  }

  public String getName() {
    // An explicit name wins over the file's name, and the result is null when neither is set.
    if (name != null) {
      return name;
    }
    if (file != null) {
      return file.getName();
    }
    return null;
  }

  public final File getFile() {
    return file;
  }

  public final Drawable getIcon() {
    return icon;
  }

  public final long getId() {
    return id;
  }

  public final int getState() {
    return state;
  }

  public final double getProgress() {
    return progress;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit time into an int the way Long.hashCode does; an item with time zero uses
    // the file's hash, which matches the file-based branch of compareItems.
    if (lastModified != 0L) {
      return (int) ((lastModified >>> 32) ^ lastModified);
    }
    return file.hashCode();
  }

  public final void notifyUpdated() {
    EventBus.post(new DownloadHolder2(this));
  }

  public void open() {
    DownloadManager2 downloadManager = DownloadManager2.getInstance();
    final DownloadItem downloadItem = this;
    Context context = DeviceInfo2.getMainActivity();
    // A null or missing file leads to the dialog, and both buttons use the same
    // CancelConfirmListener.
    if (file == null || !file.exists()) {
      CancelConfirmListener cancelConfirmListener =
          new CancelConfirmListener(downloadManager, downloadItem);
      ButtonDialog factory =
          new ButtonDialog(context);
      factory.setTitle(R.string.download_not_exists_title);
      factory.setMessageFromResource(R.string.download_not_exists_message);
      factory.setPositiveButton(R.string.yes_button, cancelConfirmListener);
      factory.setNegativeButton(R.string.no_button, cancelConfirmListener);
      factory.show();
    } else {
      String mimeType = downloadItem.getMimeType();
      String guessedMimeType =
          MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getExtensionWithoutDot(file));
      // The stored type is replaced by the extension-based guess when it is empty, or when it is
      // the generic octet-stream and the extension maps to the APK type, so such files open as
      // packages.
      if (TextUtils.isEmpty(mimeType) ||
          ("application/octet-stream".equalsIgnoreCase(mimeType) &&
           "application/vnd.android.package-archive".equalsIgnoreCase(guessedMimeType))) {
        mimeType = guessedMimeType;
      }
      try {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        // When no app handles the intent, a DownloadEvent for this item is posted instead.
        EventBus.post(new DownloadEvent(downloadItem));
      }
    }
  }

  public abstract void pause();

  public abstract void resume();

  public abstract void start();

  public final void setFile(File file) {
    this.file = file;
  }

  public final void setIcon(Drawable drawable) {
    icon = drawable;
  }

  public final void setName(String name) {
    this.name = name;
  }

  /**
   * Sets the state without posting events; setState calls this and then posts. Package info is
   * read only for completed APK files, and an archive that cannot be parsed leaves packageName
   * null and versionCode -1.
   */
  public final void applyState(int state) {
    this.state = state;
    if (state == DownloadState.COMPLETED && file != null) {
      String path = file.getPath();
      if (path != null && CommonUtils.isApkFile(file)) {
        PackageInfo packageInfo =
            DeviceInfo2.getAppContext().getPackageManager().getPackageArchiveInfo(path, 0);
        packageName = packageInfo == null ? null : packageInfo.packageName;

        PackageInfo versionInfo =
            DeviceInfo2.getAppContext().getPackageManager().getPackageArchiveInfo(path, 0);
        versionCode = versionInfo == null ? -1 : versionInfo.versionCode;
      }
      // The finish time is recorded once, on the first completion, and kept after that.
      if (finishTime == 0L) {
        finishTime = System.currentTimeMillis();
      }
    }
  }

  public void setKnownSize(long size) {
    // Ignored once totalSize is positive, because getBytes then derives the byte count from
    // progress instead.
    if (totalSize <= 0L) {
      knownSize = size;
      notifyUpdated();
    }
  }

  public void setState(int state) {
    // Posts a position event only on a real change; calling again with the same state does
    // nothing.
    if (this.state != state) {
      applyState(state);
      EventBus.post(new DownloadPositionEvent(this, state));
    }
  }

  public final void setProgress(double d) {
    // Posts a progress event on every call, even when the value is unchanged.
    progress = d;
    EventBus.post(new DownloadProgressEvent(this, d));
  }

}
