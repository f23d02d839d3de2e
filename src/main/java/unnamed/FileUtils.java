/*
 * Static file helpers for copying files and streams, deleting recursively, creating directories,
 * parsing names and extensions, and reading or writing whole text files. Except copyStream, the
 * methods report I/O failure by returning false or null. writeText throws only for null arguments
 * or errors other than IOException. createDirectories walks a path through findOrCreateDirectory,
 * which moves to a numbered sibling when a plain file blocks a path part. Both getExtension
 * variants go through getFullExtension, which keeps two-part extensions listed in
 * compoundExtensions.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

public final class FileUtils {
    // Extensions made of two dot-separated parts that are returned whole.
    private static final Set compoundExtensions;

    static {
        compoundExtensions = new HashSet();
        compoundExtensions.add("");
        compoundExtensions.add("");
        compoundExtensions.add("");
        compoundExtensions.add("");
    }

    /**
     * Copies the whole file through file channels and overwrites target; it returns false when
     * source is missing or any I/O step throws.
     */
    public static boolean copyFile(File source, File target) {
        if (!source.exists()) {
            return false;
        }

        FileInputStream stream = null;
        FileOutputStream outStream = null;
        try {
            stream = new FileInputStream(source);
            FileChannel in = stream.getChannel();
            outStream = new FileOutputStream(target);
            FileChannel out = outStream.getChannel();
            out.transferFrom(in, 0L, in.size());
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeAll(new Closeable[]{stream});
            IoUtils.closeAll(new Closeable[]{outStream});
        }
    }

    /**
     * Copies in 4 KB chunks until the end of the stream; neither stream is closed or flushed here.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] arr;
        int read;
        final int bufferSize = 4096;
        arr = new byte[bufferSize];
        do {
            read = in.read(arr);
            if (read == -1) {
                return;
            }
            out.write(arr, 0, read);
        } while (true);
    }

    /**
     * Deletes everything under path but keeps path itself, and skips any directory whose absolute
     * path equals an entry of paths, with all its contents. Only writable entries are removed. A
     * directory is deleted after its children, so it goes only if it ended up empty.
     */
    public static void deleteContents(String path, String[] paths) {
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        File children[] = file.listFiles();
        for (File child : children) {
            boolean exclude = false;
            if (child.isDirectory()) {
                String absolutePath = child.getAbsolutePath();
                if (paths != null) {
                    for (String excPath : paths) {
                        if (absolutePath.equals(excPath)) {
                            exclude = true;
                        }
                    }
                }
                if (exclude) {
                    continue;
                }
                deleteContents(child.getAbsolutePath(), paths);
            }
            if (child.canWrite()) {
                child.delete();
            }
        }
    }

    /**
     * Returns path if it is a directory. If a plain file has that name, it tries path1, path2 and
     * so on, returning the first one that is an existing directory or creating the first free
     * name; a file named docs makes it try docs1 next. It returns null when mkdir fails.
     */
    private static File findOrCreateDirectory(File path) {
        if (path.exists()) {
            if (path.isDirectory()) {
                return path;
            }
            String absolutePath = path.getAbsolutePath();
            int count = 1;
            do {
                path = new File(absolutePath + count);
                if (!path.exists()) {
                    break;
                }
                if (path.isDirectory()) {
                    return path;
                }
                count++;
            } while (true);
        }
        // mkdir creates only the last part, so the parent must already exist.
        if (!path.mkdir()) {
            path = null;
        }
        return path;
    }

    /**
     * Returns the extension with its dot, such as .txt, or an empty string when there is none.
     */
    public static String getExtension(File file) {
        return getFullExtension(file.getName());
    }

    public static String getExtensionWithoutDot(File file) {
        return getExtensionWithoutDot(file.getName());
    }

    public static String getFileName(String url) {
        String name;
        // lastIndexOf gives -1 without a slash, so slash becomes 0 and the empty name is chosen.
        int slash = url.lastIndexOf('/') + 1;
        if (!url.endsWith("") && slash > 0) {
            name = url.substring(slash);
        } else {
            name = "";
        }
        return name;
    }

    /**
     * For example notes.txt gives txt, and a name with no dot gives an empty string.
     */
    public static String getExtensionWithoutDot(String name) {
        String ext = getFullExtension(name);
        return TextUtils.isEmpty(ext) ? "" : ext.substring(1);
    }

    /**
     * Deletes dir and everything below it and goes on after failures, returning true only if every
     * entry and dir itself were deleted; a plain file is simply deleted.
     */
    public static boolean deleteRecursively(File dir) {
        boolean ret = true;
        if (dir.isDirectory()) {
            File children[] = dir.listFiles();
            for (File child : children) {
                if (child.isDirectory()) {
                    if (!deleteRecursively(child)) {
                        ret = false;
                    }
                } else if (!child.delete()) {
                    ret = false;
                }
            }
        }
        // dir.delete() is evaluated first, so the directory is still attempted after a child
        // failed.
        return dir.delete() && ret;
    }

    /**
     * Finds the last dot and, if an earlier dot exists, tests the text from that earlier dot
     * against compoundExtensions; for example a.b.c checks .b.c and otherwise returns .c.
     */
    private static String getFullExtension(String filename) {
        int dot = filename.lastIndexOf('.');
        if (dot == -1) {
            return "";
        }
        // When the only dot is the first character, dot - 1 is -1 and lastIndexOf returns -1, so
        // no compound check happens.
        int prev = filename.lastIndexOf('.', dot - 1);
        if (prev != -1) {
            String ext = filename.substring(prev);
            if (compoundExtensions.contains(ext)) {
                return ext;
            }
        }
        return filename.substring(dot);
    }

    /**
     * Empty names and names over 255 characters are rejected before the pattern test.
     */
    public static boolean isValidFileName(String fileName) {
        if (TextUtils.isEmpty(fileName) || fileName.length() > 255)
            return false;
        return fileName.matches("");
    }

    /**
     * Returns the directory actually used for file, which may be a numbered variant, or null on
     * failure. When the parent already exists only file itself is resolved. Otherwise the absolute
     * path is split and rebuilt one token at a time, and each step goes through
     * findOrCreateDirectory.
     */
    public static File createDirectories(File file) {
        File parent;
        File dir;
        parent = file.getAbsoluteFile().getParentFile();
        if (parent == null || !parent.exists() || !parent.isDirectory()) {
            String normalized;
            String token;
            String dirPath;
            normalized = file.getAbsolutePath();
            dirPath = "";
            String tokens[] = normalized.split("");
            int length = tokens.length;
            dir = null;
            for (int i = 0; i < length; i++) {
                token = tokens[i];
                if (!"".equals(token)) {
                    dirPath = dirPath + token;
                    dir = findOrCreateDirectory(new File(dirPath));
                    if (dir == null) {
                        return null;
                    }
                    // Continuing from the returned directory carries a numbered substitute into
                    // the rest of the path.
                    dirPath = dir.getAbsolutePath() + "";
                }
            }

        } else {
            dir = findOrCreateDirectory(file);
        }
        return dir;

    }

    /**
     * Makes dir exist as a directory: a plain file in the way is deleted first, and false is
     * returned when that delete fails. Otherwise the result is true when dir already was a
     * directory or mkdirs succeeded.
     */
    public static boolean ensureDirectory(File dir) {
        boolean ret = false;
        boolean exists = dir.exists();
        if (exists && !dir.isDirectory()) {
            // After this line, exists means the blocking file is still there.
            exists = !dir.delete();
            if (exists) {
                return ret;
            }
        }
        ret = exists || dir.mkdirs();

        return ret;
    }

    /**
     * Reads the whole file in the given charset; it returns null if opening or reading fails and
     * drops any partly read text.
     */
    public static String readText(File file, Charset encoding) {
        String text = null;
        InputStream input = null;
        try {
            input = new FileInputStream(file);
            Reader reader = new InputStreamReader(input, encoding);
            char buffer[] = new char[4096];
            StringBuilder builder = new StringBuilder();
            do {
                int n = reader.read(buffer);
                if (n == -1) {
                    break;
                }
                builder.append(buffer, 0, n);
            } while (true);
            text = builder.toString();
        } catch (IOException ex) {

        } finally {
            IoUtils.closeAll(new Closeable[] {input});
        }
        return text;
    }

    /**
     * Replaces the file's contents with chars. An IOException while opening or writing returns
     * false. Otherwise the result comes from closing the writer, which also flushes bytes the
     * encoder still holds.
     */
    public static boolean writeText(CharSequence chars, File file, Charset encoding) {
        boolean ok = false;
        if (chars == null || file == null || encoding == null)
            throw new NullPointerException();

        FileOutputStream os = null;
        Writer writer;
        try {
            os = new FileOutputStream(file);
            writer = new OutputStreamWriter(os, encoding).append(chars);
        } catch (IOException ex) {
            IoUtils.closeAll(new Closeable[0]);
            IoUtils.closeQuietly((Closeable) null);
            return ok;
        } catch (Throwable t) {
            IoUtils.closeAll(new Closeable[0]);
            IoUtils.closeQuietly((Closeable) null);
            throw t;
        }

        if (writer == null)
            IoUtils.closeAll(new Closeable[0]);
        ok = IoUtils.tryClose(writer);

        return ok;
    }

    /**
     * Reads the file in the platform default charset and uses its length to presize the builder; a
     * failed open or read yields null.
     */
    public static String readTextFile(String filePath) {
        String output = null;

        File file; {
            file = new File(filePath);
            long length = file.length();
            // 0x7fffffff is Integer.MAX_VALUE, the largest capacity the builder can be given.
            if (length > 0x7fffffff) {
                return null;
            }
            InputStream input = null;
            try {
                input = new FileInputStream(filePath);
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                StringBuilder builder = new StringBuilder((int) length);
                char buffer[] = new char[4096];
                do {
                    int n = reader.read(buffer, 0, 4096);
                    if (n <= 0) {
                        break;
                    }
                    builder.append(buffer, 0, n);
                } while (true);
                output = builder.toString();
            } catch (IOException ex) {
            } finally {
                IoUtils.closeAll(new Closeable[] {input});
            }
        }

        return output;
    }
}
