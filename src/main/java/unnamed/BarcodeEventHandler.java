/*
 * Bus subscriber for one BarcodeManager. Action URL events and omni bar option events become
 * BarcodeScanEvent objects routed through onScanRequested, which returns early unless the main
 * activity is ready. On the exit app state it deletes the saved result files in the manager's
 * result directory.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

import android.text.TextUtils;

import java.io.File;

final class BarcodeEventHandler {
  final BarcodeManager manager;

  private BarcodeEventHandler(BarcodeManager barcodeManager) {
    manager = barcodeManager;
  }

  BarcodeEventHandler(BarcodeManager barcodeManager, byte b) {
    this(barcodeManager);
  }

  @Subscribe
  public final void onScanRequested(BarcodeScanEvent event) {
    final boolean notReady = !OperaMainActivity.isReady(DeviceInfo2.getMainActivity());
    if (notReady) {
      return;
    }

    final BarcodeEntryPoint entryPoint = event.entryPoint;
    final String extra = event.extra;
  }

  @Subscribe
  public final void onActionUrl(ActionUrlEvent visitIntentEvent) {
    if ("action://barcode".equals(visitIntentEvent.entry.getUrl())) {
      final BarcodeScanEvent barcodeScanEvent = new BarcodeScanEvent(BarcodeEntryPoint.SpeedDial);
      onScanRequested(barcodeScanEvent);
    }
  }

  @Subscribe
  public final void onStateChanged(IntValue event) {
    if (event.value == AppState.EXIT) {
      int num = 0;

      // delete the saved barcode result files
      final String resultDirPath = manager.getResultPath();
      // getResultPath returns null for an empty stored path, so cleanup is skipped when no
      // directory is known.
      if (!TextUtils.isEmpty(resultDirPath)) {
        final File resultDir = new File(resultDirPath);
        File[] archiveEntries = resultDir.listFiles();
        // listFiles returns null when the path is not a readable directory.
        if (archiveEntries != null) {
          for ( File file : archiveEntries) {
            String fileName = file.getName();
            // Subdirectories and files without the barcode_ prefix that createFileName uses are
            // left alone; delete comes last in the chain, so it runs only after every other check
            // passes.
            if (file.exists() &&
                !file.isDirectory() &&
                !TextUtils.isEmpty(fileName) &&
                fileName.startsWith("barcode_") &&
                file.delete()) {
              ++num;
            }
          }
        }
      }
    }
  }

  @Subscribe
  public final void onOmniBarToggled(BooleanOption b) {
    // An enabled option reports the omni bar as the entry point, otherwise the input bar QR
    // button.
    final BarcodeEntryPoint point = b.enabled ? BarcodeEntryPoint.OmniBar : BarcodeEntryPoint.QRButton;
    final BarcodeScanEvent barcodeScanEvent = new BarcodeScanEvent(point);
    onScanRequested(barcodeScanEvent);
  }
}
