package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;

/**
 * Keeps the location of saved barcode results.
 */
public class BarcodeManager {
  private final PageIndex prefs;

  private final Context context;

  private static BarcodeManager instance;

  private BarcodeManager(Context context) {
    prefs = new PageIndex(PageType.BAR_CODE_SCAN_PAGE);
    this.context = context;

    // The handler receives its events on the main executor.
    EventBus.register(new BarcodeEventHandler(this, (byte) 0), ExecutorRole.Main);
  }

  public static BarcodeManager getInstance() {
    // Null until init(Context) has run.
    return instance;
  }

  public static void init(Context context) {
    instance = new BarcodeManager(context);
  }

  /**
   * Check to see if path is in the barcode result parent folder.
   *
   * @param path to check
   * @return true if path is a barcode archive
   */
  public static boolean isBarcodeUri(String path) {
    // Null and non-file paths give false without touching instance; other paths need init() to
    // have run.
    return (!((path == null) || !path.startsWith("file://"))) && path
        .startsWith("file://" + instance.getResultPath());
  }

  /**
   * @return formatted file name
   */
  public static String createFileName() {
    // Seconds since the epoch, so two names created within the same second are equal.
    return "barcode_" + String.valueOf(System.currentTimeMillis() / 1000);
  }

  public static WeakReference instanceRef;

  public final String getResultPath() {
    String path = prefs.getCachedPath("result");
    // An empty cached path is reported as null.
    if (TextUtils.isEmpty(path)) {
      path = null;
    }
    
    return path;
  }

  public final String getResultText() {
    String textResult = null;
    final String resultPath = prefs.getPath("result");
    if (!TextUtils.isEmpty(resultPath)) {
      textResult = resultPath;
    }

    // Reads under the prefs lock; an empty path yields an empty string without a file read.
    synchronized (prefs) {
      String filePath = textResult;
      return TextUtils.isEmpty(filePath) ? "" : FileUtils.readText(new File(filePath), Charset.defaultCharset());
    }
  }
}
