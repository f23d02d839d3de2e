package unnamed;

/**
 * Enum to track the user interaction point to initialize the barcode scanner.
 */
public enum BarcodeEntryPoint {
  QRButton(UsageEvent2.SCAN_ENTRY_INPUT_BAR.reportName),
  OmniBar(UsageEvent2.SCAN_ENTRY_OMNI_BAR.reportName),
  OperaPage(UsageEvent2.SCAN_ENTRY_RESULT_PAGE.reportName),
  ShortCut(UsageEvent2.SCAN_ENTRY_SHORT_CUT.reportName),
  WebPage(UsageEvent2.SCAN_ENTRY_WEBPAGE.reportName),
  SpeedDial(UsageEvent2.SCAN_ENTRY_SPDL.reportName);

  private final String code;

  /**
   * Each entry point keeps the report name of its matching usage event.
   */
  private BarcodeEntryPoint(String usageReport) {
    code = usageReport;
  }
}
