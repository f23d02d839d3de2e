/*
 * Base data for a saved page or folder, matching one savedpage row: id, uuid, parent, title, time,
 * folder flag, file name and size.
 */
package unnamed;

public abstract class SavedItem {

    int id;
    private String title;
    private long time;
    final String uuid;
    /**
     * Mutable because SavedFolder.addChild reassigns it; a folder starts at -1.
     */
    int parentId;
    final boolean isFolder;
    private final String legacyName;
    private String fileName;
    private final long fileSize;

    SavedItem(int id, String uuid, int parentId, String title, boolean isFolder, long time, String fileName, long fileSize) {
        super();
        this.id = id;
        this.title = title;
        this.time = time;
        this.uuid = uuid;
        this.parentId = parentId;
        this.isFolder = isFolder;
        this.legacyName = null;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    /**
     * Always returns true at this level; confirmRename treats false as a rejected title.
     */
    boolean setTitle(String title) {
        this.title = title;
        return true;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
