package unnamed;

/**
 * Bus event posted when the downloads page enters (flag true) or leaves edit (selection) mode.
 */
public final class DownloadFlagHolder {
    public final boolean flag;

    public DownloadFlagHolder(boolean flag) {
        this.flag = flag;
    }
}
