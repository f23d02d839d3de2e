/*
 * Opens file streams under named subfolders of the app's files directory. A single shared instance
 * is used, and its root path is refreshed from the app context on every getInstance call.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileStorage {
    private static final FileStorage instance = new FileStorage();
    private String rootDir;

    public static FileStorage getInstance() {
        // Kept under the app's files folder, once the app has a context.
        if (DeviceInfo2.getAppContext() != null) {
            instance.rootDir = DeviceInfo2.getAppContext().getFilesDir().getPath();
        }
        return instance;
    }

    /**
     * Makes sure path is a directory, replacing a plain file of the same name; mkdirs also creates
     * missing parents. The returned stream truncates any existing content.
     */
    public final OutputStream openOutputStream(String childDirName, String name) throws IOException {
        String path = this.rootDir + "/" + childDirName;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (!dir.isDirectory()) {
            dir.delete();
            dir.mkdirs();
        }
        File file = new File(path, name);
        if (!file.exists()) {
            file.createNewFile();
        }
        return new FileOutputStream(file);
    }

    /**
     * Creates nothing; a missing file raises FileNotFoundException.
     */
    public final InputStream openInputStream(String childDirName, String name) throws FileNotFoundException {
        return new FileInputStream(this.rootDir + "/" + childDirName + "/" + name);
    }
}
