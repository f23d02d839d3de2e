/*
 * Holds a process-wide command line built from a text file. init reads at most 8192 bytes as
 * UTF-8, tokenize splits the text into arguments, and the resulting ArgvCommandLine is stored in
 * sInstance for getInstance. init must run before getInstance, which only asserts that an instance
 * exists. A missing or unreadable file still yields an instance, with an empty program name and no
 * switches.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public abstract class CommandLine {

  private static final AtomicReference sInstance = new AtomicReference();

  /**
   * Every constructor chain passes through the package-private byte overload, so subclasses can be
   * declared only within this package.
   */
  private CommandLine() {
  
  }

  CommandLine(byte unused) {
    this();
  }

  public static boolean isInitialized() {
    return sInstance.get() != null;
  }

  /**
   * Split command-line into tokens. String enclosed in quotes(both ' and ") are treated
   * as a single token. Quote_mark could be quoted using a backslash, as well as backslash
   * itself.
   */
  private static String[] tokenize(char[] buffer) {
    ArrayList tokenStrings = new ArrayList();
    // Tokens end at whitespace outside quotes; a quote opens or closes a quoted run without being
    // kept, and a backslash right before a quote is replaced by that quote. E.g. a "b c" d\"e
    // yields a, b c and d"e. An empty pair of quotes adds no token, and an unterminated quote
    // still keeps its text.
    char quoteChar = '\0';
    StringBuilder quoteToken = null;
    for (char c : buffer) {
      if (quoteChar == '\0' && (c == '\'' || c == '"')) {
        if (quoteToken != null && quoteToken.length() > 0 && quoteToken.charAt(quoteToken.length() - 1) == '\\') {
          quoteToken.setCharAt(quoteToken.length() - 1, c);
        } else {
          quoteChar = (quoteChar == '\0') ? c : '\0';
        }
      } else if (quoteChar == '\0' && Character.isWhitespace(c)) {
        if (quoteToken != null) {
          tokenStrings.add(quoteToken.toString());
          quoteToken = null;
        }
      } else if (c == quoteChar) {
        if (quoteToken != null && quoteToken.length() > 0) {
          if (quoteToken.charAt(quoteToken.length() - 1) == '\\') {
            quoteToken.setCharAt(quoteToken.length() - 1, c);
          } else {
            quoteChar = '\0';
          }
        } else {
          quoteChar = '\0';
        }
      } else {
        if (quoteToken == null) {
          quoteToken = new StringBuilder();
        }
        quoteToken.append(c);
      }
    }
    if (quoteToken != null) {
      if (quoteChar != '\0') {
        StringBuilder errorMessage = new StringBuilder("Unterminated quoted string: ").append((Object) quoteToken);
      }
      tokenStrings.add(quoteToken.toString());
    }
    return (String[]) tokenStrings.toArray(new String[tokenStrings.size()]);
  }

  public static CommandLine getInstance() {
  CommandLine cl = (CommandLine) sInstance.get();
  assert (cl != null);
  return cl;
  }

  /**
   * Loads the command line from the given file.
   */
  public static void init(String fileName) {
  // Stays empty if the file is missing or reading fails, which tokenizes to no arguments; an
  // IllegalArgumentException from readCommandLineFile is not caught here.
  char[] buffer = new char[0];
  try {
    buffer = readCommandLineFile(fileName);
  } catch (FileNotFoundException ignored) {
  } catch (IOException e) {
    StringBuilder errorMessage =
        new StringBuilder("error reading command line file ").append(fileName).append(e);
  }

  String[] args = tokenize(buffer);
  ArgvCommandLine argv = new ArgvCommandLine(args);
  sInstance.set(argv);
  }

  /**
   * @param fileName		Pathname of the file to be read.
   * @return char array that represents the content of the file.
   * @throws IOException
   */
  private static char[] readCommandLineFile(String fileName) throws IOException {
    InputStreamReader reader = null;
    char[] buffer;
    try {
      File file = new File(fileName);
      // The limit is checked against the file's byte length, and the buffer is sized to that
      // length. Because UTF-8 characters can take several bytes, the read may fill fewer chars,
      // and the buffer is then trimmed to amt.
      int fileLengthLimit = 8192;
      if (file.length() > fileLengthLimit) {
        throw new IOException("File " + fileName + " length " + file.length()
        		+ " exceeds limit " + fileLengthLimit);
      }
      buffer = new char[(int) file.length()];
      int amt;
      int fileLength;
      reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
      amt = reader.read(buffer);
      assert (!reader.ready());

      if (amt < buffer.length) {
        if (amt < 0) {
          fileLength = amt;
          StringBuilder errorMessage = new StringBuilder();
          errorMessage.append("0 > ").append(fileLength);
          throw new IllegalArgumentException(errorMessage.toString());
        } else {
          char[] newBuffer = new char[amt];
          fileLength = amt;
          System.arraycopy(buffer, 0, newBuffer, 0, Math.min(buffer.length, fileLength));
          buffer = newBuffer;
        }
      }
    } finally {
  IoUtils.closeAll(new Closeable[] {});
    }
    return buffer;
  }

  /**
   * Returns true if the given switch is present.
   */
  public abstract boolean hasSwitch(String switchString);

  public abstract String getSwitchValue(String switchString);
}
