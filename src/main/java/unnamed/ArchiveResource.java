/*
 * Holds one archived resource, filled field by field from archive XML through setAttribute. Every
 * value arrives base64-encoded: data is kept as raw bytes, while url, mimeType, textEncoding and
 * frameName are decoded to strings. Other names are decoded and then ignored.
 */
package unnamed;

public class ArchiveResource {

    private String url = "";

    private String mimeType = "text/html";

    private String textEncoding = "UTF-8";

    private String frameName = "";

    private byte[] data = null;

    public String getUrl() {
        return url;
    }

    public void setAttribute(String name, String value) {
        if (name.equals("data")) {
            // Only data keeps its bytes; every other value is decoded with the platform default
            // charset.
            data = ArchiveUtils.base64ToBytes(value);
        }
        else {
            value = ArchiveUtils.decodeBase64(value);
            if (name.equals("url")) {
                url = value;
            }
            else if (name.equals("mimeType")) {
                mimeType = value;
            }
            else if (name.equals("textEncoding")) {
                textEncoding = value;
            }
            else if (name.equals("frameName")) {
                frameName = value;
            }
        }
    }
    
    public byte[] getData() {
        return data;
    }
  }
