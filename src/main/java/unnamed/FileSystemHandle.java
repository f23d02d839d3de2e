/*
 * Stores native c()'s int as the handle on construction. Subclasses answer per-file queries by
 * String name, copy, write and delete files with int results, and report sizes as long. They also
 * hand out a DownloadHandle per record and a RecordHandle for the root.
 */
package unnamed;

@UsedByNative
public abstract class FileSystemHandle extends NativeObject {
   public FileSystemHandle() {
      super((byte) 0);
      this.handle = this.c();
   }

   private native int c();
   @UsedByNative
   public abstract int getFileCount();
   @UsedByNative
   public abstract int copyFile(String filename, String path);
   @UsedByNative
   public abstract int writeFile(String filename, String path, boolean auto_rename, int offset);
   @UsedByNative
   public abstract long getFileSize(String filename);
   /**
    * Returns a DownloadHandle rather than a RecordHandle, and only getRootDirectory yields a
    * RecordHandle.
    */
   @UsedByNative
   public abstract DownloadHandle openRecord(String filename, String path);
   @UsedByNative
   public abstract RecordHandle getRootDirectory();
   @UsedByNative
   public abstract boolean fileExists(String filename);
   @UsedByNative
   public abstract boolean isDirectory(String filename);
   @UsedByNative
   public abstract boolean isReadable(String filename);
   @UsedByNative
   public abstract int deleteFile(String filename);
}
