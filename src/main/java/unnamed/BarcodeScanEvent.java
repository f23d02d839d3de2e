package unnamed;

/**
 * Barcode scan request.
 */
public class BarcodeScanEvent {
  public final BarcodeEntryPoint entryPoint;

  /**
   * Optional extra data of the request.
   */
  public final String extra;

  public BarcodeScanEvent(BarcodeEntryPoint entryPoint) {
    // Requests without extra data carry null in extra.
    this(entryPoint, null);
  }

  public BarcodeScanEvent(BarcodeEntryPoint entryPoint, String extra) {
    this.entryPoint = entryPoint;
    this.extra = extra;
  }
}
