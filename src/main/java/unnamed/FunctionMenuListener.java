package unnamed;

/**
 * What the app menu asks of the main activity.
 */
public interface FunctionMenuListener {
    void closeMenu(boolean animate);

    void findInPage();

    void share();

    void minimize();

    void openAccount();

    void exit();

    void openDownloads();
}
