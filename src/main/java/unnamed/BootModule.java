package unnamed;

/**
 * The engine's boot stage: while it boots, the dialog given here shows its progress.
 */
public final class BootModule {
    public ProgressDialogController progressController;
}
