package unnamed;

/**
 * Configuration object used to configure an {@link OperaAlertDialog}.
 */
public final class DialogConfig {

    String title;

    String message;

    /**
     * Parallel to buttonActions: label i belongs with action i.
     */
    String[] buttonLabels;

    DialogButtonAction[] buttonActions;

}
