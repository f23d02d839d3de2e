package unnamed;

import java.io.Serializable;

/**
 * A statistics event of the download service, kept (serialized) until a client is attached.
 */
public final class DownloadLogEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    public final StatCategory kind;
    public final boolean flag;
    public final String text1;
    public final String text2;

    public DownloadLogEvent(StatCategory kind, boolean flag, String text1, String text2) {
        this.kind = kind;
        this.flag = flag;
        this.text1 = text1;
        this.text2 = text2;
    }
}
