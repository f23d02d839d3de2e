package unnamed;

/**
 * How TipPresenter shows a tip view. OVERLAY puts it above the whole main view.
 */
public enum TipStyle {
    OVERLAY
}
