package unnamed;

/**
 * What a button of a server-configured dialog does when pressed.
 */
public interface DialogButtonAction {
    void perform();
}
