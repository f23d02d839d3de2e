/*
 * Gives the native bridge a file system built on java.io.File in which only existence checks and
 * deletion do real work. Every other override throws a RuntimeException at once. NativePlatform
 * creates one instance with itself and hands that same object out through getNativeFileSystem.
 */
package unnamed;

import java.io.File;

final class LocalFileSystem extends FileSystemHandle {

    @Override public final int getFileCount() { throw new RuntimeException("Invoke not implemented: getDrives"); }
    @Override public final int copyFile(String path1, String path2) { throw new RuntimeException("Invoke not implemented: openDocument"); }
    @Override public final int writeFile(String path, String content, boolean createFolders, int encoding) { throw new RuntimeException("Invoke not implemented: getFileChooser"); }
    @Override public final long getFileSize(String path) { throw new RuntimeException("Invoke not implemented: getAvailableSpace"); }
    @Override public final DownloadHandle openRecord(String path, String mode) { throw new RuntimeException("Invoke not implemented: openDirectory"); }
    @Override public final RecordHandle getRootDirectory() { throw new RuntimeException("Invoke not implemented: getDefaultDrive"); }
    /**
     * This returns true for directories as well as files, because File.exists does not tell them
     * apart, and false for a missing path.
     */
    @Override public final boolean fileExists(String path) { return new File(path).exists(); }
    // Deletes the file if present; true when it no longer exists
    @Override public final boolean isDirectory(String path) { File file = new File(path); return !file.exists() || file.delete(); }
    @Override public final boolean isReadable(String path) { throw new RuntimeException("Invoke not implemented: createFolder"); }
    @Override public final int deleteFile(String path) { throw new RuntimeException("Invoke not implemented: getPredefinedPathForMimeType"); }
}
