package unnamed;

/**
 * Run once after the next layout pass of a view (see ViewUtils.runOnGlobalLayout).
 */
public interface LayoutCallback {
    void onLayout();
}
