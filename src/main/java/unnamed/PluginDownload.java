/*
 * Records one plugin download: its key, type, source URL, silent flag, and the task that performs
 * it. Its status queries are derived from the task, and a missing task reads as DELETED.
 */
package unnamed;

import java.io.File;

public final class PluginDownload {
    public boolean silent;
    String id;
    String url;
    int type;
    Download task;

    PluginDownload(String id, int type, String url, boolean silent) {
        this.id = id;
        this.type = type;
        this.url = url;
        this.silent = silent;
    }

    public final boolean isInProgress() {
        // Any existing task that is not complete counts as in progress, so paused and failed tasks
        // count too. A completed task whose file was deleted also counts.
        return task != null && !isComplete();
    }

    final boolean isComplete() {
        return task != null && task.state == DownloadState2.COMPLETED &&
                task.targetFile.exists();
    }

    final File getFile() {
        return task != null ? task.targetFile : null;
    }

    final DownloadState2 getState() {
        return task != null ? task.state : DownloadState2.DELETED;
    }
}
